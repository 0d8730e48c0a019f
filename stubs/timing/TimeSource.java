// Stands in for the crash reporter's clock.
package timing;

public interface TimeSource {
    long getCurrentTimeMillis();
}
