/*
 * Wraps one of four actions as a no-argument function, chosen by kind. The meaning of value and
 * target depends on kind, and each case casts them to the types it needs. Every branch returns
 * Unit.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionRunnable implements Function0 {
    public final byte kind;
    public final Object value;
    public final Object target;

    public ActionRunnable(Object value, Object target, byte kind) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;

        switch (kind) {
            case 0:
                MutableState host = (MutableState) target;
                Protocol current = (Protocol) host.getValue();
                Protocol selectedProtocol = (Protocol) value;
                // Picking the protocol already held clears it to null. Any other choice, including
                // a choice made while the state is null, stores the picked protocol.
                host.setValue(current == selectedProtocol ? null : selectedProtocol);
                return unit;
            case 1:
                Function1 handler = (Function1) value;
                Shortcut shortcut = (Shortcut) target;
                handler.invoke(shortcut);
                return unit;
            case 2:
                NetworkEnvironment registry = (NetworkEnvironment) value;
                ConnectionProfile controller = (ConnectionProfile) target;
                registry.connect(controller);
                return unit;
            // Every kind other than 0, 1 or 2 lands here. The Template in target is replaced by a
            // TemplateDrafts.copy of it. That copy receives value as its fourth argument, null,
            // false and 0L in the other slots, and 123 as the last argument.
            default:
                MutableState draft = (MutableState) target;
                draft.setValue(TemplateDrafts.copy((Template) draft.getValue(), null, null, (String) value, null, null, false, 0L, 123));
                return unit;
        }
    }
}
