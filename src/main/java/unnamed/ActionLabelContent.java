/*
 * Implements a three-argument callback whose variant byte picks one fixed piece of UI content to
 * emit through the composer. Every branch casts its arguments the same way: first the receiver
 * scope (RowScope, LazyItemScope or SnackbarData), second the Composer, third a boxed Integer
 * of change bits. Each branch asks composer.shouldExecute whether to emit. On true it emits text,
 * an icon or a slot; on false it calls skipToGroupEnd instead. Every branch returns Unit.INSTANCE.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.SnackbarData;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ActionLabelContent implements Function3 {
    /**
     * Fixed at construction. invoke maps the values 0 to 28 to their own branches and every other
     * byte value, negative ones included, to the default branch.
     */
    public final byte variant;

    public ActionLabelContent(byte variant) {
        this.variant = variant;
    }

    // Each variant renders the content of one button or dialog slot.
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte variant = this.variant;
        // Shared empty modifier. Branch 1, branch 23 and the default decorate it with padding or
        // an inset; text branches that pass null use no modifier at all.
        Modifier modifier = Modifier.Companion;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                // Unboxing obj3 throws NullPointerException if it is null and ClassCastException
                // if it is not an Integer. Callers must therefore always pass a boxed int as the
                // third argument.
                int intValue = (Integer) obj3;
                // Calling getClass() throws NullPointerException on a null scope. So a null first
                // argument fails here before anything is emitted, even though the scope is not
                // used afterwards.
                rowScope.getClass();
                // Only bits 1 and 16 of the change word matter here. The first argument is false
                // only when bit 16 is set and bit 1 is clear. For example, intValue 16 gives 16 &
                // 17 == 16, so false; 17 gives 17, so true; 0 gives 0, so true. Bit 1 alone is
                // passed as the second argument.
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // Emits the literal label with every optional argument left at null, zero or
                    // false. The trailing 6, 0 and 262142 are the same in most text branches of
                    // this switch.
                    TextComponents.text("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    // On the skip path nothing is emitted, and the branch still returns Unit as
                    // the emitting path does.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                LazyItemScope itemScope = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                itemScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // Case 1 emits a divider rather than text. Its modifier is the empty one
                    // padded with 8.0f in the second of the four padding slots, and 13 is passed
                    // along unchanged.
                    ConnectionComposables.divider(UiKit.paddingSides(modifier, 0.0f, 8.0f, 0.0f, 0.0f, 13), 0.0f, 0L, composer, 6, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Cases 2 through 11 repeat the case 0 pattern and differ only in the label string, so
            // changing one label never affects another branch.
            case 2: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    TextComponents.text("Keyboard", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    TextComponents.text("Templates", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // The label ends in a single ellipsis character, written as a Unicode escape
                    // rather than three dots.
                    TextComponents.text("Keys\u2026", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    TextComponents.text("Copy", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // The Cancel label is emitted by variants 0, 6, 8, 10, 11, 17 and 26. Each
                    // keeps its own branch, so renaming it means editing all seven.
                    TextComponents.text("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    TextComponents.text("Sign in", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    TextComponents.text("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    TextComponents.text("Disconnect", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    TextComponents.text("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    TextComponents.text("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 12: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // Case 15 shows the same Show log text, but this branch differs from it. It
                    // passes AppColors.accent as the third argument and uses 390 and 262138 as
                    // trailing integers instead of 6 and 262142, so the two variants are not
                    // interchangeable.
                    TextComponents.text("Show log", null, AppColors.accent, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 13: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // Case 13 emits three items in order: the refresh icon, a spacer inset by
                    // 4.0f, then the Reconnect text. Reordering these calls changes the order in
                    // which the composer receives them.
                    IconDisplay.show(MaterialIcons.refresh(), null, null, 0L, composer, 48, 12);
                    Spacers.spacer(composer, UiKit.padding(modifier, 4.0f));
                    TextComponents.text("Reconnect", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 14: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    TextComponents.text("Close", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 15: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    TextComponents.text("Show log", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 16: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // Cases 16 and 19 both emit Erase through separate branches, so both must be
                    // edited to change that label.
                    TextComponents.text("Erase", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 17: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    TextComponents.text("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 18: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    TextComponents.text("Open", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 19: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    TextComponents.text("Erase", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 20: {
                SnackbarData snackbarData = (SnackbarData) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                // Case 20 takes a SnackbarData, makes no getClass check and computes its own change
                // bits. When neither bit 2 nor bit 4 is set, it asks composer.changed(snackbarData)
                // and records 4 for changed or 2 for unchanged.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(snackbarData) ? 4 : 2;
                }
                // The mask grows to 19 because bit 2 now counts too. Starting from 16, an
                // unchanged slot gives 18, and 18 & 19 == 18, so the first argument is false. A
                // changed slot gives 20, and 20 & 19 == 16, so it stays true.
                if (composer.shouldExecute((intValue & 19) != 18, intValue & 1)) {
                    // Only bits 2, 4 and 8 of the change word (intValue & 14) are handed on to
                    // Snackbars.snackbar; every other argument is left null or zero.
                    Snackbars.snackbar(snackbarData, null, null, 0L, 0L, 0L, 0L, 0L, composer, intValue & 14);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 21: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    TextComponents.text("Manage", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 22: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    TextComponents.text("Create a template", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 23: {
                LazyItemScope itemScope = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                itemScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // Reads the theme through composer.consume(ThemeLocals.theme) on every emitting
                    // call and colors the message with its colors.mutedText, inset by 24.0f. The
                    // cast to ThemeValues throws if the consumed value is of another type.
                    TextComponents.text("No templates match your search.", UiKit.padding(modifier, 24.0f), ((ThemeValues) composer.consume(ThemeLocals.theme)).colors.getMutedText(), 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 54, 0, 262136);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 24: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    TextComponents.text("Duplicate", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 25: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    TextComponents.text("Delete", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 26: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    TextComponents.text("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 27: {
                LazyItemScope itemScope = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                itemScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // Emits the longer explanatory text through ComponentTokens.BodyText instead of
                    // TextComponents.text, with 0 as its only extra argument.
                    ComponentTokens.BodyText("Templates appear in the template picklist of VNC and SSH sessions. Tap one there to insert its text, for example a PowerShell script.", (Composer) composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 28: {
                RowScope rowScope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                rowScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // Cases 22 and 28 emit different template-creation labels from the same
                    // argument pattern.
                    TextComponents.text("Create your first template", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                LazyItemScope itemScope = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                itemScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // Identical to case 23, so any unmatched variant shows the no-match message. A
                    // variant added without its own case lands here rather than failing.
                    TextComponents.text("No templates match your search.", UiKit.padding(modifier, 24.0f), ((ThemeValues) composer.consume(ThemeLocals.theme)).colors.getMutedText(), 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 54, 0, 262136);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
