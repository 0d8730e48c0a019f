// Stands in for a settable future's failure value: the exception the future failed with.
package futures;

public final class FutureFailure {
    public final Throwable exception;

    public FutureFailure(Throwable exception) {
        this.exception = exception;
    }
}
