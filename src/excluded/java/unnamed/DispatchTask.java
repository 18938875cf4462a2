package unnamed;

import kotlin.Unit;

import android.os.Trace;

/**
 * One Supplier whose action depends on kind; the five generic fields are cast differently in each
 * case, so constructor argument positions must match the case used.
 */
public final class DispatchTask implements Supplier {
    public final byte kind;
    public final Object receiver;
    public final Object callback;
    public final Object state;
    public final Object owner;
    public final Object target;

    /**
     * Fixes kind 2; each argument goes to the field that case 2 casts it from.
     */
    public DispatchTask(NetworkEnvironment env, ConnectionTarget pid, CoroutineScope scope, Supplier cb, MutableState reachableState) {
        this.kind = 2;
        this.receiver = scope;
        this.state = reachableState;
        this.owner = env;
        this.target = pid;
        this.callback = cb;
    }

    @Override
    public final Object get() {
        byte k = this.kind;
        Unit u = Unit.INSTANCE;
        final Object t = this.target;
        final Object o = this.owner;
        final Object s = this.state;
        final Object c = this.callback;
        final Object r = this.receiver;

        // Any kind outside 0..4 takes the default branch; mismatched field types there throw
        // ClassCastException.
        switch (k) {
            case 0: {
                Supplier supplier = (Supplier)c;
                ActionSpec v1 = (ActionSpec)s;
                ((ActionHost)r).perform( supplier, v1, (String)o,(ActionListener)t );
                return u;
            }
            case 1:
                CoroutineScope scope = (CoroutineScope)r;
                MutableState state = (MutableState)c;
                NetworkEnvironment env = (NetworkEnvironment)s;
                ConnectionTarget pid = (ConnectionTarget)o;
                Notifier notifier = (Notifier)t;
                // The flag is set synchronously, before the job is launched, so readers see it
                // without waiting for the coroutine.
                state.setValue(Boolean.TRUE);
                Coroutines.launch(scope, null, new ReachabilityTestJob(env, pid, notifier, state, null), 3);
                return u;
            case 2:
                CoroutineScope scope2 = (CoroutineScope)r;
                MutableState state2 = (MutableState)s;
                NetworkEnvironment env2 = (NetworkEnvironment)o;
                ConnectionTarget pid2 = (ConnectionTarget)t;
                Supplier cb2 = (Supplier)c;
                // Cleared synchronously, before the coroutine is launched.
                state2.setValue( Boolean.FALSE );
                Coroutines.launch(scope2, null,  new CoroutineTask(env2, pid2, cb2, null, (byte) 9), 3);
                return u;
            case 3:{
                ShellNavigator cNav = (ShellNavigator)r;
                ShellController controller = (ShellController)c;
                State p= (State)s;
                MutableState connectedState = (MutableState)o;
                MutableState disconnectConfirmState= (MutableState)t;
                // ask for confirmation first when the settings require it and a connection is up
                if(((AppSettings)p.getValue()).confirmDisconnect &&  ConnectionUiUtils.nullSafeEquals((ConnectedStatus)connectedState.getValue(), Connected.INSTANCE))
                    disconnectConfirmState.setValue( Boolean.TRUE );
                else
                    cNav.navigateTo( controller.getId() );
                return u;

            }case 4:
                StyledNode node = (StyledNode)r;
                StyleInputs inputs = (StyleInputs)c;
                StyleProperties prev = (StyleProperties)s;
                StyleProperties next = (StyleProperties)o;
                ValueRef container = (ValueRef)t;

                StyleBuilder builder = node.styleBuilder;
                StyleDefinition definition = node.styleDefinition;
                // Trace sections must pair, so endSection sits in finally and runs even when
                // building throws.
                Trace.beginSection("Compose:Styles:build");
                try {
                    builder.node = node;
                    builder.inputs = inputs.snapshot();
                    StyleProperties current = builder.currentProperties;
                    StyleProperties spare = builder.spareProperties;
                    // swap buffers, reusing the spare one after a reset
                    if (spare != null) {
                        StyleReset.DEFAULT.applyTo(spare);
                    } else {
                        spare = new StyleProperties();
                    }
                    builder.currentProperties = spare;
                    builder.spareProperties = current;
                    // Cleared so no result from the previous build survives the swap.
                    builder.cachedResult = null;
                    definition.buildInto(builder);
                    builder.finish();
                } finally {
                    Trace.endSection();
                }
                // Runs after the trace section has ended, so it is not counted under
                // "Compose:Styles:build".
                builder.applyChanges(0, prev);
                node.previousProperties = prev;
                node.nextProperties = next;
                container.value = builder.result();
                return u;

            default:
                CoroutineScope scope1 = (CoroutineScope)r;
                NetworkEnvironment env1 = (NetworkEnvironment)c;
                Session session = (Session)s;
                Renderer renderer = (Renderer)o;
                Notifier noce = (Notifier)t;
                Coroutines.launch(scope1, null, new SessionTask(env1, session, renderer, noce, null, (byte) 2), 3);
                return u;

        }

    }

    /**
     * Argument order differs from the field declaration order; kind comes last.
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
