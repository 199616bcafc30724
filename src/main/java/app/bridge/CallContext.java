package app.bridge;

/**
 * Marks what a result was produced for; it carries no members of its own.
 */
public interface CallContext {
}
