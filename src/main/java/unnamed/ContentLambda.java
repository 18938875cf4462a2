/*
 * Holds a family of two-argument callbacks in one class. The byte `index`, fixed at construction,
 * picks which body `invoke` runs. Indices 0 and 1 are folding steps that join items with ", ", one
 * into a String and one into a shared StringBuilder. Every other index receives a `Composer` and an
 * int of flags, asks `scope.shouldExecute` whether to run, and either emits one icon or text into
 * the scope or calls `skipToGroupEnd`. Three icon branches build a vector image on first use and
 * cache it in a static field, so later calls reuse it.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;

import java.util.ArrayList;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {

    /**
     * Selects the branch of `invoke`. Values 0 to 28 have their own case, and any other value,
     * including negative ones since byte is signed, falls to the default branch.
     */
    public final byte index;

    /**
     * Stores the selector only. One instance behaves as exactly one of the callbacks below for its
     * whole life.
     */
    public ContentLambda(byte index) {
        this.index = index;
    }

    /**
     * The meaning and types of both arguments depend on `index`. Passing the wrong types fails at
     * the casts with ClassCastException. In the Composer branches a null `o2` fails when it is
     * unboxed to int.
     */
    @Override
    public final Object invoke(Object o1, Object o2) {
        byte index = this.index;
        // Every Composer branch returns this same object. Only cases 0 and 1 return a computed value.
        Unit unitValue = Unit.INSTANCE;

        switch (index) {
            case 0: {
                // Accumulator-and-element step: `o1` is the text built so far and `o2` is the next
                // Label.
                String text = (String) o1;
                Label it = (Label) o2;
                // Calling `getClass` on both values throws NullPointerException at once if either
                // is null, before any joining is attempted.
                text.getClass();
                it.getClass();
                // An empty accumulator means no element has been added yet, so no separator is
                // written. Folding labels A then B gives "" → "A" → "A, B".
                if (text.length() == 0) {
                    return it.toString();
                } else {
                    return new StringBuilder(text).append(", ").append(it).toString();
                }
            }
            case 1: {
                // Step over a StringBuilder that the caller keeps and passes back in. The builder
                // is changed in place rather than copied.
                StringBuilder builder = (StringBuilder) o1;
                Object nextItem = o2;
                // The separator is added only when the builder already holds more than one
                // character, so a builder of length 0 or 1 counts as empty. Starting from "[" and
                // adding x then y gives "[x", then "[x, y".
                if (builder.length() > 1) {
                    builder.append(", ");
                }
                // Returns the same builder instance it received, after appending the item's string
                // form, so the next step can keep appending to it.
                return builder.append(nextItem);
            }
            case 2: {
                // Cases 2, 3 and 4 emit nothing themselves. They only fall back to
                // `skipToGroupEnd` when the scope says not to execute.
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                // Both arguments come from the low two bits of `flags`: bit 0 as an int and "low
                // bits not equal to 2" as a boolean. For flags 2 this passes (0, false), for 3 it
                // passes (1, true), and for 0 it passes (0, true).
                if (!scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 3: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (!scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 4: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (!scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 5: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                // Runs the drawing only when the scope allows it, otherwise skips the group. Every
                // later case uses the same pattern.
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    ImageVector image = HomeIcons.homeImage;
                    // The home image is built once and stored in `HomeIcons.homeImage`. After
                    // that, each call reads the stored image and skips the path construction.
                    if (image == null) {
                        // Uses the same name-plus-24-unit setup as the create and settings icons
                        // in cases 7 and 11.
                        VectorBuilder b = new VectorBuilder("Filled.Home", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        // The fill brush is made from `IconTint.color`.
                        BrushFill brush = new BrushFill(IconTint.color);
                        PathData data = new PathData((byte) 22);
                        // Traced point by point, the outline goes (10,20) up to (10,14), right to
                        // (14,14), down to (14,20), right to (19,20), up to (19,12), right to
                        // (22,12), to the apex (12,3), to (2,12), right to (5,12), down to (5,20),
                        // and closes back to (10,20).
                        data.moveTo(10.0F, 20.0F);
                        data.verticalLineToRelative(-6.0F);
                        data.horizontalLineToRelative(4.0F);
                        data.verticalLineToRelative(6.0F);
                        data.horizontalLineToRelative(5.0F);
                        data.verticalLineToRelative(-8.0F);
                        data.horizontalLineToRelative(3.0F);
                        data.lineTo(12.0F, 3.0F);
                        data.lineTo(2.0F, 12.0F);
                        data.horizontalLineToRelative(3.0F);
                        data.verticalLineToRelative(8.0F);
                        data.close();
                        // Hands the collected path nodes and the brush to the builder. This must
                        // happen before `build`, or the image would hold no path.
                        VectorBuilder.addPaths(b, (ArrayList) data.nodes, brush);
                        image = b.build();
                        HomeIcons.homeImage = image;
                    }
                    // The null second argument is the slot where later cases pass a label such as
                    // "Cancel" or "Back".
                    IconDisplay.show(image, null, null, 0L, scope, 48, 12)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 6: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    // Draws a fixed caption. Apart from the text and the scope, the argument list
                    // is the same in every text case.
                    TextComponents.text("Connections", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 7: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    ImageVector image = CreateIcons.createImage;
                    // Same build-once scheme as case 5, with the image kept in
                    // `CreateIcons.createImage`.
                    if (image == null) {
                        VectorBuilder b = new VectorBuilder("Filled.Create", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        BrushFill brush = new BrushFill(IconTint.color);
                        PathData data = new PathData((byte) 22);
                        // First closed subpath: from (3,17.25) down to y 21, right 3.75 to
                        // (6.75,21), to (17.81,9.94), then back by (-3.75,-3.75) to (14.06,6.19),
                        // and closed at the start.
                        data.moveTo(3.0F, 17.25F);
                        data.verticalLineTo(21.0F);
                        data.horizontalLineToRelative(3.75F);
                        data.lineTo(17.81F, 9.94F);
                        data.lineToRelative(-3.75F, -3.75F);
                        data.lineTo(3.0F, 17.25F);
                        data.close();
                        // Second closed subpath, starting at (20.71,7.04). Relative lines and
                        // curves take it around and back by a net offset of zero before the close.
                        data.moveTo(20.71F, 7.04F);
                        data.curveToRelative(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
                        data.lineToRelative(-2.34F, -2.34F);
                        data.curveToRelative(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                        data.lineToRelative(-1.83F, 1.83F);
                        data.lineToRelative(3.75F, 3.75F);
                        data.lineToRelative(1.83F, -1.83F);
                        data.close();
                        VectorBuilder.addPaths(b, (ArrayList) data.nodes, brush);
                        image = b.build();
                        CreateIcons.createImage = image;
                    }
                    IconDisplay.show(image, null, null, 0L, scope, 48, 12)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 8: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    TextComponents.text("Templates", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 9: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    // The icon comes from `MaterialIcons.list()` on every call. Nothing is cached in
                    // this branch.
                    IconDisplay.show(MaterialIcons.list(), null, null, 0L, scope, 48, 12)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 10: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    TextComponents.text("Log", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 11: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    ImageVector image = SettingsIcons.settingsImage;
                    // Build-once scheme again, cached in `SettingsIcons.settingsImage`.
                    if (image == null) {
                        VectorBuilder b = new VectorBuilder("Filled.Settings", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        BrushFill brush = new BrushFill(IconTint.color);
                        PathData data = new PathData((byte) 22);
                        // Outer outline: a chain of relative lines and curves that starts at
                        // (19.14,12.94) and returns to that exact point before closing.
                        data.moveTo(19.14F, 12.94F);
                        data.curveToRelative(0.04F, -0.3F, 0.06F, -0.61F, 0.06F, -0.94F);
                        data.curveToRelative(0.0F, -0.32F, -0.02F, -0.64F, -0.07F, -0.94F);
                        data.lineToRelative(2.03F, -1.58F);
                        data.curveToRelative(0.18F, -0.14F, 0.23F, -0.41F, 0.12F, -0.61F);
                        data.lineToRelative(-1.92F, -3.32F);
                        data.curveToRelative(-0.12F, -0.22F, -0.37F, -0.29F, -0.59F, -0.22F);
                        data.lineToRelative(-2.39F, 0.96F);
                        data.curveToRelative(-0.5F, -0.38F, -1.03F, -0.7F, -1.62F, -0.94F);
                        data.lineTo(14.4F, 2.81F);
                        data.curveToRelative(-0.04F, -0.24F, -0.24F, -0.41F, -0.48F, -0.41F);
                        data.horizontalLineToRelative(-3.84F);
                        data.curveToRelative(-0.24F, 0.0F, -0.43F, 0.17F, -0.47F, 0.41F);
                        data.lineTo(9.25F, 5.35F);
                        data.curveTo(8.66F, 5.59F, 8.12F, 5.92F, 7.63F, 6.29F);
                        data.lineTo(5.24F, 5.33F);
                        data.curveToRelative(-0.22F, -0.08F, -0.47F, 0.0F, -0.59F, 0.22F);
                        data.lineTo(2.74F, 8.87F);
                        data.curveTo(2.62F, 9.08F, 2.66F, 9.34F, 2.86F, 9.48F);
                        data.lineToRelative(2.03F, 1.58F);
                        data.curveTo(4.84F, 11.36F, 4.8F, 11.69F, 4.8F, 12.0F);
                        // A reflective curve reuses the mirror of the previous curve's second
                        // control point as its first one, so only one control point and the end
                        // point are given.
                        data.reflectiveCurveToRelative(0.02F, 0.64F, 0.07F, 0.94F);
                        data.lineToRelative(-2.03F, 1.58F);
                        data.curveToRelative(-0.18F, 0.14F, -0.23F, 0.41F, -0.12F, 0.61F);
                        data.lineToRelative(1.92F, 3.32F);
                        data.curveToRelative(0.12F, 0.22F, 0.37F, 0.29F, 0.59F, 0.22F);
                        data.lineToRelative(2.39F, -0.96F);
                        data.curveToRelative(0.5F, 0.38F, 1.03F, 0.7F, 1.62F, 0.94F);
                        data.lineToRelative(0.36F, 2.54F);
                        data.curveToRelative(0.05F, 0.24F, 0.24F, 0.41F, 0.48F, 0.41F);
                        data.horizontalLineToRelative(3.84F);
                        data.curveToRelative(0.24F, 0.0F, 0.44F, -0.17F, 0.47F, -0.41F);
                        data.lineToRelative(0.36F, -2.54F);
                        data.curveToRelative(0.59F, -0.24F, 1.13F, -0.56F, 1.62F, -0.94F);
                        data.lineToRelative(2.39F, 0.96F);
                        data.curveToRelative(0.22F, 0.08F, 0.47F, 0.0F, 0.59F, -0.22F);
                        data.lineToRelative(1.92F, -3.32F);
                        data.curveToRelative(0.12F, -0.22F, 0.07F, -0.47F, -0.12F, -0.61F);
                        data.lineTo(19.14F, 12.94F);
                        data.close();
                        // Inner ring: from (12,15.6), the first curve ends 3.6 left and up at
                        // (8.4,12). Three reflective curves then reach (12,8.4), (15.6,12) and
                        // back to (12,15.6), giving four quarter arcs of radius 3.6 around
                        // (12,12).
                        data.moveTo(12.0F, 15.6F);
                        data.curveToRelative(-1.98F, 0.0F, -3.6F, -1.62F, -3.6F, -3.6F);
                        data.reflectiveCurveToRelative(1.62F, -3.6F, 3.6F, -3.6F);
                        data.reflectiveCurveToRelative(3.6F, 1.62F, 3.6F, 3.6F);
                        data.reflectiveCurveTo(13.98F, 15.6F, 12.0F, 15.6F);
                        data.close();
                        VectorBuilder.addPaths(b, (ArrayList) data.nodes, brush);
                        image = b.build();
                        SettingsIcons.settingsImage = image;
                    }
                    // Shows the settings image, whether it was just built or read from the cache.
                    IconDisplay.show(image, null, null, 0L, scope, 48, 12)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 12: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    TextComponents.text("Settings", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 13: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    // Unlike the bare icon cases, this one passes a label ("Cancel") in the second
                    // slot.
                    IconDisplay.show(MaterialIcons.close(), "Cancel", null, 0L, scope, 48, 12)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 14: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    // Draws the same caption as case 6. The two cases differ only by index.
                    TextComponents.text("Connections", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 15: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    TextComponents.text("Address", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 16: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    // Draws a fixed sample string as plain text. It is drawn the same way as every
                    // other caption here.
                    TextComponents.text("user@host:port", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 17: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    // Same back icon as the default branch, but labeled "Back" instead of "Parent
                    // folder".
                    IconDisplay.show(MaterialIcons.back(), "Back", null, 0L, scope, 48, 12)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 18: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    // Edit icon comes from `MaterialIcons.edit()`, not from the cached create image
                    // built in case 7.
                    IconDisplay.show(MaterialIcons.edit(), "Edit", null, 0L, scope, 48, 12)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 19: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    // Delete icon from `MaterialIcons.delete()` with its label.
                    IconDisplay.show(MaterialIcons.delete(), "Delete", null, 0L, scope, 48, 12)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 20: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    // Caption text only. Any confirm or cancel controls are not emitted here.
                    TextComponents.text("Delete connection?", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 21: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    TextComponents.text("New connection", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 22: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    // Search icon with no label, like the other bare icon cases.
                    IconDisplay.show(MaterialIcons.search(), null, null, 0L, scope, 48, 12)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 23: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    TextComponents.text("Search connections", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 24: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    // Clear icon without a label. Case 25 is the labeled "Clear search" variant
                    // and uses a different icon source.
                    IconDisplay.show(MaterialIcons.clear(), null, null, 0L, scope, 48, 12)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 25: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    // `MaterialIcons.close()` is also used by case 27. The two cases differ only in
                    // their labels.
                    IconDisplay.show(MaterialIcons.close(), "Clear search", null, 0L, scope, 48, 12)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 26: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    TextComponents.text("All", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 27: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    // Same icon as case 25, labeled "Disconnect".
                    IconDisplay.show(MaterialIcons.close(), "Disconnect", null, 0L, scope, 48, 12)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            case 28: {
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    // Last explicitly numbered case. Index 29 and above, plus negative indices,
                    // fall to the default below.
                    TextComponents.text("Quick connect", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
            default: {
                // Catch-all branch: any index not matched above draws the back icon labeled
                // "Parent folder", under the same execute-or-skip rule.
                Composer scope = (Composer) o1;
                int flags = (Integer) o2;
                if (scope.shouldExecute(((flags & 3) != 2), (flags & 1))) {
                    IconDisplay.show(MaterialIcons.back(), "Parent folder", null, 0L, scope, 48, 12)
                    ;
                } else {
                    scope.skipToGroupEnd();
                }
                return unitValue;
            }
        }
    }


}
