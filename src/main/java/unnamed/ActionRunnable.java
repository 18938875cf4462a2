package unnamed;

import kotlin.Unit;

/**
 * Runs one of four actions chosen by kind. value and target are cast to the types that kind
 * expects, so a mismatched pair fails with ClassCastException.
 */
public final class ActionRunnable implements ue0 {
    public final byte kind;
    public final Object value;
    public final Object target;

    public ActionRunnable(Object value, Object target, byte kind) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    @Override
    public final Object a() {
        Unit unit = Unit.INSTANCE;

        switch (kind) {
            case 0:
                t51 host = (t51) target;
                ProtocolType current = (ProtocolType) host.getValue();
                ProtocolType selectedProtocol = (ProtocolType) value;
                // Picking the protocol that is already selected clears the selection to null; any
                // other pick replaces it.
                host.setValue(current == selectedProtocol ? null : selectedProtocol);
                return unit;
            case 1:
                ShortcutHandler handler = (ShortcutHandler) value;
                Shortcut shortcut = (Shortcut) target;
                handler.dispatch(shortcut);
                return unit;
            case 2:
                ConnectionRegistry registry = (ConnectionRegistry) value;
                ShellController controller = (ShellController) target;
                registry.connect(controller.getId());
                return unit;
            default:
                t51 draft = (t51) target;
                draft.setValue(ConnectionDraft.copy((ConnectionDraft) draft.getValue(), null, null, (String) value, null, null, false, 0L, 123));
                return unit;
        }
    }
}
