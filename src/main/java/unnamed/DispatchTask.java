/*
 * When invoked, runs one of three actions picked by kind: it starts a reachability test, starts a
 * coroutine task for a session, or disconnects a session after an optional confirmation step. Both
 * constructors fill the same five fields. The typed constructor always sets kind 2 and puts its
 * arguments into the exact slots that case 2 casts back.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * One Function0 whose action depends on kind; the five generic fields are cast differently in each
 * case, so constructor argument positions must match the case used.
 */
public final class DispatchTask implements Function0 {
    public final byte kind;
    public final Object receiver;
    public final Object callback;
    public final Object state;
    public final Object owner;
    public final Object target;

    /**
     * Stores scope as the receiver, askingState as the state, env as the owner, session as the
     * target and onDone as the callback, which is the layout case 2 expects.
     */
    public DispatchTask(NetworkEnvironment env, RemoteSession session, CoroutineScope scope, Function0 onDone, MutableState askingState) {
        this.kind = 2;
        this.receiver = scope;
        this.state = askingState;
        this.owner = env;
        this.target = session;
        this.callback = onDone;
    }

    @Override
    public final Object invoke() {
        byte k = this.kind;
        Unit u = Unit.INSTANCE;
        final Object t = this.target;
        final Object o = this.owner;
        final Object s = this.state;
        final Object c = this.callback;
        final Object r = this.receiver;

        // Kinds 1 to 3 have bodies and any other kind returns Unit;
        // mismatched field types throw ClassCastException.
        switch (k) {
            case 1:
                CoroutineScope scope = (CoroutineScope)r;
                MutableState state = (MutableState)c;
                NetworkEnvironment env = (NetworkEnvironment)s;
                ConnectionProfile profile = (ConnectionProfile)o;
                Notifier notifier = (Notifier)t;
                // The flag is set to true before the launch, and ReachabilityTestJob is given the
                // same state object.
                state.setValue(Boolean.TRUE);
                CoreUtils.launch(scope, null, new ReachabilityTestJob(env, profile, notifier, state, null), 3);
                return u;
            case 2:
                CoroutineScope scope2 = (CoroutineScope)r;
                MutableState state2 = (MutableState)s;
                NetworkEnvironment env2 = (NetworkEnvironment)o;
                RemoteSession pid2 = (RemoteSession)t;
                Function0 cb2 = (Function0)c;
                // The state is set to false before a CoroutineTask tagged 9 is launched with the
                // environment, session and callback.
                state2.setValue( Boolean.FALSE );
                CoreUtils.launch(scope2, null,  new CoroutineTask(env2, pid2, cb2, null, (byte) 9), 3);
                return u;
            case 3:{
                NetworkEnvironment environment = (NetworkEnvironment)r;
                RemoteSession session = (RemoteSession)c;
                State settings= (State)s;
                // Here the receiver holds the environment and the callback slot holds the session,
                // which is a different layout from cases 1 and 2.
                MutableState connectedState = (MutableState)o;
                MutableState disconnectConfirmState= (MutableState)t;
                // ask for confirmation first when the settings require it and a connection is up
                if(((AppSettings)settings.getValue()).confirmDisconnect &&  ConnectionUiUtils.nullSafeEquals(connectedState.getValue(), ConnectedStatus.INSTANCE))
                    disconnectConfirmState.setValue( Boolean.TRUE );
                else
                    environment.disconnect( session );
                return u;

            }
        }
        return u;

    }

    /**
     * The meaning of each slot depends on kind. Case 1, for example, expects a scope, then a
     * MutableState as the callback, then an environment as the state, a profile as the owner and a
     * notifier as the target.
     */
    public DispatchTask( Object receiver, Object callback, Object state, Object owner, Object target, byte kind)
    {
        this.kind = kind;
        this.receiver =receiver;
        this.callback= callback;
        this.state = state;
        this.owner= owner;
        this.target = target;
    }



}
