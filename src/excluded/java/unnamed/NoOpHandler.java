/*
 * Subclass of HandlerBase that adds nothing and keeps every inherited behavior.
 */
package unnamed;

public final class NoOpHandler extends HandlerBase {}
