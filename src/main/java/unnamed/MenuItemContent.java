/*
 * Draws one of many small composable slots chosen by kind: text labels, icons with descriptions, a
 * drag handle, a back arrow, empty slots, or a settings top app bar. invoke casts its arguments to
 * a Composer and an Integer of change flags. Every case first asks shouldExecute whether to emit,
 * and calls skipToGroupEnd when it says no. Two cases build their vector icons on first use and
 * cache them in static fields, which are shared across all instances and calls.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

/**
 * One Function2 serves many small composable slots. kind picks which case runs, so each id value
 * must stay tied to the same case body.
 */
public final class MenuItemContent implements Function2 {
    /**
     * Set once in the constructor and read by every invoke, so a given instance always draws the
     * same slot.
     */
    public final byte kind;

    /**
     * Ids 0 to 28 have their own case. Any other byte, including a negative one, falls to default
     * and shows the top app bar titled DefaultTokens.settingsTitle.
     */
    public MenuItemContent(byte kind) {
        this.kind = kind;
    }

    /**
     * p1 must be a Composer and p2 an Integer. A Long or other Number fails the cast, and a null
     * p2 throws NullPointerException when unboxed. Every case returns Unit.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        // Cases are matched on the raw byte value. Reusing an existing id for new content would
        // change what current callers of that id draw, so new content needs a new id.
        switch (b) {
            case 0:
                {
                    Composer composer = (Composer) p1;
                    // Only bits 0 and 1 of this value are read, through & 3 and & 1. Higher bits
                    // have no effect in any case.
                    int intValue = (Integer) p2;
                    // For example, intValue 2 gives false for the first argument, while 3 or 0
                    // give true. When shouldExecute returns false, the branch calls skipToGroupEnd and emits nothing else.
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        IconDisplay.show(MaterialIcons.delete(), "Clear log", null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    // Another worked value: intValue 1 gives 1 & 3 = 1, so the first argument is
                    // true, and 1 & 1 = 1 is passed as the second.
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        // Ids 1 to 4, 11, 12, 21 and 26 to 28 differ only in the string passed to
                        // TextComponents.text. Their trailing integer arguments are identical.
                        TextComponents.text("Follow", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        TextComponents.text("Problems only", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        TextComponents.text("Details", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 4:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        TextComponents.text("Search the log", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 5:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        // Every argument before composer is null, 0.0f or 0L, so only the composer
                        // and the fixed value 196608 vary from an all-default call.
                        SheetDefaults.dragHandle(null, 0.0f, 0.0f, null, 0L, composer, 196608);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Ids 6 to 10 and 13 to 16 have no body. They call skipToGroupEnd only when shouldExecute returns false, and
            // otherwise return without emitting anything.
            case 6:
                {
                    // Deleting any of these empty cases would send its id to default, which draws
                    // the top app bar instead of nothing.
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 7:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 8:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 9:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 10:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 11:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        // Ids 11 and 12 are adjacent in the switch but belong to separate
                        // instances; each MenuItemContent draws only the one label its kind
                        // selects.
                        TextComponents.text("User name", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 12:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        TextComponents.text("Password", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 13:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 14:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 15:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 16:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 17:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        // Unlike the IconDisplay.show cases, arrowBack receives only the value 6
                        // and the composer, so no description string is supplied here.
                        MaterialIcons.arrowBack(6, composer);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 18:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        // Ids 0, 18, 19, 20 and 22 to 25 each pass an ImageVector and a
                        // description string to IconDisplay.show with the same trailing 48, 12.
                        IconDisplay.show(MaterialIcons.back(), "Back to connections", null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 19:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        // The vector comes from MaterialIcons each time this case runs. Ids 20 and
                        // 23 are the only cases that build and cache a vector themselves.
                        IconDisplay.show(MaterialIcons.moreVert(), "More options", null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 20:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        ImageVector imageVector = MenuIcons.arrowDownImage;
                        // The vector is built on the first call and stored in MenuIcons.arrowDownImage. Later calls
                        // skip the builder and reuse that stored vector.
                        if (imageVector == null) {
                            // Four 24.0f values follow the name. Compared with id 23, only the
                            // name and the boolean before 96 differ: false here, true there.
                            VectorBuilder builder = new VectorBuilder("Filled.KeyboardArrowDown", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            BrushFill solidColor = new BrushFill(IconTint.color);
                            // 32 is only the starting capacity; eight nodes are added below.
                            ArrayList arrayList = new ArrayList<>(32);
                            // Tracing the points: start at (7.41, 8.59), line to (12, 13.17),
                            // relative (4.59, -4.58) to (16.59, 8.59), line to (18, 10), relative
                            // (-6, 6) to (12, 16), relative (-6, -6) to (6, 10), and relative
                            // (1.41, -1.41) back to (7.41, 8.59) before Close.
                            arrayList.add(new PathNode.MoveTo(7.41f, 8.59f));
                            arrayList.add(new PathNode.LineTo(12.0f, 13.17f));
                            arrayList.add(new PathNode.RelativeLineTo(4.59f, -4.58f));
                            arrayList.add(new PathNode.LineTo(18.0f, 10.0f));
                            arrayList.add(new PathNode.RelativeLineTo(-6.0f, 6.0f));
                            arrayList.add(new PathNode.RelativeLineTo(-6.0f, -6.0f));
                            arrayList.add(new PathNode.RelativeLineTo(1.41f, -1.41f));
                            arrayList.add(PathNode.Close.INSTANCE);
                            VectorBuilder.addPaths(builder, arrayList, solidColor);
                            imageVector = builder.build();
                            // Because the field is static, one built vector serves every
                            // MenuItemContent instance and every later id 20 call.
                            MenuIcons.arrowDownImage = imageVector;
                        }
                        // Both the freshly built and the cached vector reach this single call, so
                        // the first call and later calls draw the same icon and description.
                        IconDisplay.show(imageVector, "Exit full screen", null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 21:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        TextComponents.text("Disconnect?", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 22:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        IconDisplay.show(MaterialIcons.keyboard(), "Show keyboard", null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 23:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        ImageVector imageVector = SendIconHolder.sendIcon;
                        // This uses the same build-once caching as id 20, stored in
                        // SendIconHolder.sendIcon instead of MenuIcons.arrowDownImage.
                        if (imageVector == null) {
                            VectorBuilder builder = new VectorBuilder("AutoMirrored.Filled.Send", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                            BrushFill solidColor = new BrushFill(IconTint.color);
                            // Seven nodes are added, well under the starting capacity of 32.
                            ArrayList arrayList = new ArrayList<>(32);
                            // Tracing the points: (2.01, 21) to (23, 12) to (2.01, 3) to (2, 10),
                            // relative (15, 2) to (17, 12), relative (-15, 2) to (2, 14), and
                            // Close returns to (2.01, 21).
                            arrayList.add(new PathNode.MoveTo(2.01f, 21.0f));
                            arrayList.add(new PathNode.LineTo(23.0f, 12.0f));
                            arrayList.add(new PathNode.LineTo(2.01f, 3.0f));
                            arrayList.add(new PathNode.LineTo(2.0f, 10.0f));
                            arrayList.add(new PathNode.RelativeLineTo(15.0f, 2.0f));
                            arrayList.add(new PathNode.RelativeLineTo(-15.0f, 2.0f));
                            arrayList.add(PathNode.Close.INSTANCE);
                            VectorBuilder.addPaths(builder, arrayList, solidColor);
                            imageVector = builder.build();
                            SendIconHolder.sendIcon = imageVector;
                        }
                        // Only the description Insert template reaches IconDisplay.show; the
                        // vector's name string stays inside the built vector.
                        IconDisplay.show(imageVector, "Insert template", null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 24:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        IconDisplay.show(MaterialIcons.fileTransfer(), "File transfer", null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 25:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        // The close vector is described as Disconnect, which differs from id 21's
                        // label Disconnect? only by the question mark.
                        IconDisplay.show(MaterialIcons.close(), "Disconnect", null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 26:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        // This literal label is separate from DefaultTokens.settingsTitle, which
                        // only the default case passes to the top bar.
                        TextComponents.text("Settings", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 27:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        TextComponents.text("Erase all data?", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 28:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        // The only two-sentence label. It is still a single string argument, with
                        // every styling argument left null, zero or false like the other text
                        // cases.
                        TextComponents.text("This cannot be undone. Open sessions will be disconnected.", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        // Only the title and composer are supplied; every other topBar argument
                        // before composer is null or 0.0f.
                        AppBars.topBar(DefaultTokens.settingsTitle, null, null, null, 0.0f, null, null, null, composer, 6, 510);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
