/*
 * Renders one small piece of UI content chosen by actionId, as a three-argument function that
 * returns Unit. Every branch casts the second argument to the Composer and the third to the
 * Integer change flags; only case 19 reads the first argument, as a TemplateItem. Each branch
 * emits its content only when composer.shouldExecute agrees, and otherwise calls
 * composer.skipToGroupEnd. Most branches emit one TextTokens.Label with a fixed string; the rest
 * emit a body text, a divider, a template row, or an icon, a spacer and a label.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ToolbarActionContent implements Function3 {
    /**
     * Set at construction, so one instance always renders the same branch.
     */
    public final byte actionId;

    public ToolbarActionContent(byte actionId) {
        this.actionId = actionId;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        // Ids 0 to 28 have their own cases; any other byte value, including a negative one, falls
        // to default, which shows the "New template" label.
        switch (actionId) {
            default: {
                Composer composer = (Composer) object2;
                // Unboxing throws NullPointerException if the third argument is null, and the cast
                // fails if it is not an Integer.
                int flags = (Integer) object3;
                // shouldExecute gets bit 0x01 of the flags and a test that is false only when bit
                // 0x10 is set and bit 0x01 is clear. Example: flags 16 give 16 & 0x11 = 16, so the
                // test is false; flags 17 and flags 0 give 17 and 0, so it is true.
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    // Most plain labels in this class pass the same trailing arguments, 6, 0 and
                    // 262142, and differ only in their string.
                    TextTokens.Label("New template", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    // Taken when shouldExecute returns false, so no label is emitted in this call.
                    composer.skipToGroupEnd();
                }
                // Every branch returns Unit.INSTANCE, whether it rendered or skipped.
                return Unit.INSTANCE;
            }
            case 28: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                // Example: flags 1 favor rendering on both arguments, since 1 & 1 = 1 and 1 & 0x11
                // = 1, which is not 16.
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    // Unlike the plain labels, this one passes a size modifier of 24 and the
                    // textSecondary color from the composer's LocalColors value, cast to
                    // ThemeValues, with different trailing ints.
                    TextTokens.Label("No templates match your search.", Modifiers.size(Modifier.Companion, 24.0F), ((ThemeValues) composer.consume(ThemeLocals.LocalColors)).values.textSecondary, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 54, 0, 262136);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Cases 21 and 27 show different prompts about creating a template; only the string
            // differs.
            case 27: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("Create your first template", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 26: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    // Uses ComponentTokens.BodyText with a long fixed sentence in place of a
                    // TextTokens.Label.
                    ComponentTokens.BodyText("Templates appear in the template picklist of VNC and SSH sessions. Tap one there to insert its text, for example a PowerShell script.", composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Cases 5, 7, 9, 10, 16 and 25 all produce the same "Cancel" label, so any of these
            // ids renders identically.
            case 25: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 24: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("Delete", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 23: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("Duplicate", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Identical to case 28, including its size modifier and secondary color.
            case 22: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("No templates match your search.", Modifiers.size(Modifier.Companion, 24.0F), ((ThemeValues) composer.consume(ThemeLocals.LocalColors)).values.textSecondary, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 54, 0, 262136);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 21: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("Create a template", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 20: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("Manage", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // The only branch that uses the first argument; it renders a TemplateRow for the given
            // TemplateItem.
            case 19: {
                TemplateItem template = (TemplateItem) object;
                Composer composer = (Composer) object2;
                // Unlike the other branches, flags may be changed below before the skip test.
                int flags = (Integer) object3;
                // Record whether the template changed unless the caller already did
                if ((flags & 6) == 0) {
                    flags |= composer.changed(template) ? 4 : 2;
                }
                // Here the test also involves bit 0x02: it is false only when 0x10 and 0x02 are
                // set and 0x01 is clear. Example: 18 & 0x13 = 18, so an unchanged template skips;
                // 20 & 0x13 = 16, so a changed one renders.
                if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                    // Only bits 0x02, 0x04 and 0x08 are forwarded to TemplateRow; for flags 20
                    // that is 20 & 0xE = 4.
                    TemplateRows.TemplateRow(template, null, null, 0L, 0L, 0L, 0L, 0L, composer, flags & 0xE);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Cases 15 and 18 both render the "Erase" label.
            case 18: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("Erase", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 17: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("Open", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 16: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 15: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("Erase", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 14: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("Show log", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("Close", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    // Emits three items in order: the default icon, a spacer of size 4, then the
                    // "Reconnect" label; reordering these calls changes the order of the emitted
                    // items.
                    IconHolder.Icon(AppIcons.defaultIcon(), null, null, 0L, composer, 48, 12);
                    // Spacer takes the composer first and the modifier second, the reverse of the
                    // argument order Label uses.
                    SpacerHolder.Spacer(composer, Modifiers.size(Modifier.Companion, 4.0F));
                    TextTokens.Label("Reconnect", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    // Differs from case 14's "Show log" by passing AppColors.accent as the color,
                    // with different trailing ints.
                    TextTokens.Label("Show log", null, AppColors.accent, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("Disconnect", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("Sign in", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("Copy", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    // The label ends with a single ellipsis character, not three dots.
                    TextTokens.Label("Keys\u2026", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("Templates", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    TextTokens.Label("Keyboard", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 0: {
                Composer composer = (Composer) object2;
                int flags = (Integer) object3;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    // The only branch that emits a divider; its padding modifier has one non-zero
                    // value, 8.0, as its second argument.
                    ComponentTokens.Divider(Modifiers.padding(Modifier.Companion, 0.0F, 8.0F, 0.0F, 0.0F, 13), 0.0F, 0L, composer, 6, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
