// Stands in for a settable future's base: the value is set once by compare-and-set, then waiters are woken.
package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class AbstractFutureBase implements Future<Object> {
    private static final AtomicReferenceFieldUpdater<AbstractFutureBase, Object> VALUE =
            AtomicReferenceFieldUpdater.newUpdater(AbstractFutureBase.class, Object.class, "value");
    public static final AtomicHelper ATOMIC_HELPER = new AtomicHelper();

    private volatile Object value;

    public static final class AtomicHelper {
        public boolean casValue(AbstractFutureBase future, Object expect, Object update) {
            return VALUE.compareAndSet(future, expect, update);
        }
    }

    /**
     * Only wakes threads blocked in get; Guava's complete also runs the future's listeners.
     */
    public static void complete(AbstractFutureBase future) {
        synchronized (future) {
            future.notifyAll();
        }
    }

    /**
     * Always returns false and never cancels, unlike Guava's AbstractFuture, which cancels a
     * pending future and returns true.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return value != null;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (value == null) {
            wait();
        }
        return result();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (value == null) {
            long left = end - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    private Object result() throws ExecutionException {
        if (value instanceof FutureFailure) {
            throw new ExecutionException(((FutureFailure) value).exception);
        }
        return value;
    }
}
