/*
 * Single shared sentinel that ComposeBlockLambda compares by identity to detect an unfilled
 * remembered slot.
 */
package unnamed;

public final class PrototypeHolder {

    public static final SentinelValue defaultPrototype = new SentinelValue((byte) 1);
}
