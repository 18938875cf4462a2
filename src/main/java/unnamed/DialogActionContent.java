package unnamed;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument content for a shortcut. Case 0 shows the shortcut's text in a monospace font.
 * Every other id shows its content description.
 */
public final class DialogActionContent implements Function2 {
    public final byte actionId;
    public final Shortcut shortcut;

    public DialogActionContent(Shortcut shortcut, byte actionId) {
        this.actionId = actionId;
        this.shortcut = shortcut;
    }

    @Override
    public final Object invoke(Object composerParam, Object changedParam) {
        switch (actionId) {
            default: {
                Composer composer = (Composer) composerParam;
                int flags = ((Number) changedParam).intValue();
                // The first argument is false only when bit 0x02 is set and bit 0x01 is clear,
                // for example with flags 2.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    TextComponents.text(shortcut.contentDescription, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 0: {
                Composer composer = (Composer) composerParam;
                int flags = ((Number) changedParam).intValue();
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    StyledTexts.text(shortcut.text, null, 0L, 0L, FontFamily.Companion.getMonospace(), null, 0L, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
