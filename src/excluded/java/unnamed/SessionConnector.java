/*
 * Turns a session start into a two-argument function: the constructor captures five values, and
 * each invoke hands them to SessionRunner.run together with the scope from the first argument.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Two-argument function that passes the captured arguments, the scope and the adjusted flags on to SessionRunner.
public final class SessionConnector implements Function2 {
    public final String name;
    public final SessionHandle handle;
    public final ChannelRef sink;
    public final ChannelRef source;
    public final long interval;

    /**
     * unusedFlags is accepted but never stored.
     */
    public SessionConnector(String name, SessionHandle handle, ChannelRef sink, ChannelRef source, long interval, int unusedFlags) {
        this.name = name;
        this.handle = handle;
        this.sink = sink;
        this.source = source;
        this.interval = interval;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer scope = (Composer) first;
        ((Integer) second).getClass();
        int id = VelocityKt.updateFlags(1);
        SessionRunner.run(name, handle, sink, source, interval, scope, id);
        return Unit.INSTANCE;
    }
}
