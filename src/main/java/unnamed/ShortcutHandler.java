/*
 * Produces one fixed piece of composable content picked by the actionId byte set in the
 * constructor: a text label through TextComponents.text, or an icon through IconDisplay.show with
 * a MaterialIcons image. Each invoke call unboxes the change mask and asks composer.shouldExecute
 * whether to emit; otherwise it calls skipToGroupEnd, so previously emitted content is kept. Cases
 * 0 to 28 each have their own branch, cases 22 to 25 emit nothing, and any other actionId,
 * including negative bytes, falls to the default branch. An instance can be invoked repeatedly
 * because it keeps no state besides actionId.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Composable label and icon content for the file transfer, key combination and log views, selected by actionId. */
public final class ShortcutHandler implements Function2 {
    @Override
    public final Object invoke(final Object composerParam, final Object changedParam) {
        // In every branch composerParam is the Composer and changedParam the changed bit mask, and every branch returns
        // Unit.
        switch (this.actionId) {
            // actionId 0 shows the "Paste folder" label; cases 0 to 7 and 10 are the file transfer
            // labels and differ from each other only in the string passed.
            case 0: {
                Composer composer = (Composer) composerParam;
                // Unboxing throws NullPointerException for a null argument, and the cast throws
                // ClassCastException for a non-Integer, before anything is emitted.
                int changed = (Integer) changedParam;
                // Bit 0 of changed is passed through. The first argument is false only when the
                // low two bits equal 2, so 2 gives false and 3 gives true. Without execution the
                // group is skipped.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComponents.text("Paste folder", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    // Skipping keeps whatever this group emitted on the previous pass instead of
                    // clearing it.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Case 1 repeats case 0 with another label, so any change to the shouldExecute test
            // has to be made in every case alike.
            case 1: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                // Worked value: changed 4 has low bits 0, so the first argument is true and bit 0
                // passes 0.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComponents.text("Paste from clipboard", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Case 2 labels the copy action toward the device.
            case 2: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComponents.text("Copy to device", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Case 3 labels folder creation.
            case 3: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComponents.text("New folder", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Case 4 is the rename label.
            case 4: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComponents.text("Rename", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Case 5 is the delete label, and case 6 supplies the warning text that goes with it.
            case 5: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComponents.text("Delete", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // The whole warning is one label string, so any line wrapping is left to
            // TextComponents.text.
            case 6: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComponents.text("They will be permanently deleted from the remote machine, including folder contents.",
                            null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Case 7 labels the name input.
            case 7: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComponents.text("Name", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Icon cases pass an image, a description string and fixed trailing arguments; case 8
            // uses the refresh image described as "Refresh".
            case 8: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    IconDisplay.show(MaterialIcons.refresh(), "Refresh", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Cases 9, 11, 28 and the default all show MaterialIcons.close() and differ only in
            // their description strings.
            case 9: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    IconDisplay.show(MaterialIcons.close(), "Close file transfer", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Case 10 belongs with the file transfer labels even though its number comes after the
            // icons in cases 8 and 9.
            case 10: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComponents.text("Paste files", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // The plain "Close" description differs from case 9's, so the two close icons can be
            // told apart by description.
            case 11: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    IconDisplay.show(MaterialIcons.close(), "Close", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Cases 12 to 15 give the modifier labels Ctrl, Alt, Shift and Win/⌘ in that order.
            case 12: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComponents.text("Ctrl", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComponents.text("Alt", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 14: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComponents.text("Shift", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 15: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComponents.text("Win/\u2318", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Case 16 labels the key entry, and case 17 supplies its example text.
            case 16: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComponents.text("Key", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 17: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComponents.text("e, 5, F4, Esc, Del, Tab\u2026", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null,
                            composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Cases 18 to 21 emit the same four modifier labels as cases 12 to 15, in the same
            // order, so both ranges render identically.
            case 18: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComponents.text("Ctrl", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComponents.text("Alt", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 20: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComponents.text("Shift", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 21: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Same Win/⌘ text as case 15.
                    TextComponents.text("Win/\u2318", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Cases 22 to 25 have no content: when shouldExecute is true the group stays empty,
            // and otherwise skipToGroupEnd runs, so nothing is ever drawn for them.
            case 22: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Behaves exactly like case 22.
            case 23: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Behaves exactly like case 22.
            case 24: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // The last of the empty cases, identical to case 22.
            case 25: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Case 26 is the log title.
            case 26: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    TextComponents.text("Log", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Case 27 is the only icon case that passes null as its description.
            case 27: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    IconDisplay.show(MaterialIcons.search(), null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Case 28 closes the search with its own description string.
            case 28: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    IconDisplay.show(MaterialIcons.close(), "Clear search", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Covers 29 and every other actionId not matched above, negative bytes included, by
            // showing the close icon described as "Close log".
            default: {
                Composer composer = (Composer) composerParam;
                int changed = (Integer) changedParam;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    IconDisplay.show(MaterialIcons.close(), "Close log", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * actionId is fixed here and read on each invoke; there is no range check, so any byte is
     * accepted and unmatched values reach the default branch.
     */
    public ShortcutHandler(final byte actionId) {
        this.actionId = actionId;
    }

    /**
     * Selects the switch branch in invoke.
     */
    public final byte actionId;
}
