/*
 * Captures a key combination, the onSendKeys callback and a terminal flag in final fields, so that
 * ShortcutCatalog.emitCustomCombination can run later as a no-argument function. Nothing is sent
 * when the object is built; each invoke call performs one emission.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Stores the arguments for a later emitCustomCombination call. invoke passes them in constructor
 * order and returns Unit.
 */
public final class DeferredUpdate implements Function0 {
    /**
     * A null comboKeyCode is passed through unchanged, because the boxed Integer type allows a
     * combination without a key code.
     */
    public final Integer comboKeyCode;
    public final Function1 onSendKeys;
    public final String comboLabel;
    public final boolean forTerminal;
    /**
     * The four modifier fields hold the state objects themselves, so emitCustomCombination sees
     * their values at invoke time, not at construction.
     */
    public final MutableState ctrl;
    public final MutableState alt;
    public final MutableState shift;
    public final MutableState win;

    public DeferredUpdate(Integer comboKeyCode, Function1 onSendKeys, String comboLabel, boolean forTerminal, MutableState ctrl,
            MutableState alt, MutableState shift, MutableState win) {
        this.comboKeyCode = comboKeyCode;
        this.onSendKeys = onSendKeys;
        this.comboLabel = comboLabel;
        this.forTerminal = forTerminal;
        this.ctrl = ctrl;
        this.alt = alt;
        this.shift = shift;
        this.win = win;
    }

    @Override
    public final Object invoke() {
        ShortcutCatalog.emitCustomCombination(
                this.comboKeyCode,
                this.onSendKeys,
                this.comboLabel,
                this.forTerminal,
                this.ctrl,
                this.alt,
                this.shift,
                this.win
        );
        return Unit.INSTANCE;
    }
}
