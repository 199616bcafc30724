/*
 * A single callback that takes any number of untyped arguments.
 */
package model;

public interface ArgsListener {
    void invoke(Object... args);
}
