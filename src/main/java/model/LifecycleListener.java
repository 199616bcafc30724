/*
 * Callbacks for start, stop, pause and resume events; this interface enforces no order among them.
 */
package model;

public interface LifecycleListener {
    void start();

    void stop();

    void pause();

    void resume();
}
