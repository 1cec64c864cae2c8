/*
 * A Runnable whose run method does nothing when it is executed.
 */
package app.tracker;

public final class EmptyTask implements Runnable {
    @Override
    public void run() {
    }
}
