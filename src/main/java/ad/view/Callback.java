/*
 * Declares one no-argument, no-result action for callers to implement.
 */
package ad.view;

public interface Callback {
    public abstract void run();
}
