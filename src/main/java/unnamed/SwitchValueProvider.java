/*
 * Supplies a value on demand, chosen by a one-byte kind: invoke switches on kind and either builds
 * a new object (key tables, states, a UUID, a serial descriptor, a path measure), returns a shared
 * constant, throws for a missing composition local, or returns null. Nothing is cached, so every
 * invoke of a building kind makes a new result. The kind is fixed at construction and read only by
 * invoke, which may be called any number of times.
 */
package unnamed;

import kotlin.Unit;

import android.graphics.PathMeasure;

import java.util.UUID;

public final class SwitchValueProvider implements ScrollSettings {
    /**
     * Selects the invoke branch and never changes after construction; cases 0 to 28 are handled,
     * and any other value, including a negative byte, falls to default and yields null.
     */
    public final byte kind;

    /**
     * The owner argument is neither stored nor read; this constructor always selects kind 25, so
     * invoke builds the kotlin.Unit serial descriptor.
     */
    public SwitchValueProvider(UnitDescriptorSource owner) {
        this.kind = 25;
    }

    public SwitchValueProvider(byte b) {
        this.kind = b;
    }

    /**
     * Each call re-runs the chosen branch: kinds 5, 6, 16, 18, 23, 26 and 28 give a new object
     * every time, while kinds 0 and 1 return shared static values.
     */
    @Override // unnamed.ScrollSettings
    public final Object invoke() {
        // Only case 25 assigns and reads i.
        int i;
        switch (this.kind) {
            case 0:
                return DefaultValueHolder.VALUE;
            case 1:
                return FallbackValueHolder.VALUE;
            case 2:
                // key names to keysym values
                SimpleHashMap keys = new SimpleHashMap(8);
                keys.put("esc", 65307);
                keys.put("escape", 65307);
                keys.put("tab", 65289);
                keys.put("enter", 65293);
                keys.put("return", 65293);
                keys.put("del", 65535);
                keys.put("delete", 65535);
                keys.put("ins", 65379);
                keys.put("insert", 65379);
                keys.put("bksp", 65288);
                keys.put("backspace", 65288);
                keys.put("home", 65360);
                keys.put("end", 65367);
                keys.put("pgup", 65365);
                keys.put("pageup", 65365);
                keys.put("pgdn", 65366);
                keys.put("pagedown", 65366);
                keys.put("up", 65362);
                keys.put("down", 65364);
                keys.put("left", 65361);
                keys.put("right", 65363);
                keys.put("space", 32);
                keys.put("prtsc", 65377);
                keys.put("print", 65377);
                keys.put("menu", 65383);
                keys.put("pause", 65299);
                keys.put("break", 65299);
                // Adds twelve more entries: i2 runs from 1 to 12 and the value is 65469 + i2, so
                // i2 = 1 stores 65470 and i2 = 12 stores 65481, the same values case 3 gives
                // KeyCode.F1 and KeyCode.F12.
                int i2 = 1;
                while (i2 < 13) {
                    String name = ObjectHelper.concat(i2, "f");
                    KeySymMap keySyms = KeySymTable.TABLE;
                    keys.put(name, Integer.valueOf(65469 + i2));
                    i2++;
                }
                // The table is handed back through MapUtil.toReadOnlyMap, not as the SimpleHashMap
                // it was filled in.
                return MapUtil.toReadOnlyMap(keys);
            case 3:
                // key codes to keysym values
                ValuePair[] pairs = new ValuePair[42];
                pairs[0] = new ValuePair(new KeyCode(KeyCode.BACKSPACE), 65288);
                pairs[1] = new ValuePair(new KeyCode(KeyCode.TAB), 65289);
                pairs[2] = new ValuePair(new KeyCode(KeyCode.ENTER), 65293);
                pairs[3] = new ValuePair(new KeyCode(KeyCode.NUMPAD_ENTER), 65293);
                pairs[4] = new ValuePair(new KeyCode(KeyCode.ESCAPE), 65307);
                pairs[5] = new ValuePair(new KeyCode(KeyCode.DELETE), 65535);
                pairs[6] = new ValuePair(new KeyCode(KeyCode.INSERT), 65379);
                pairs[7] = new ValuePair(new KeyCode(KeyCode.HOME), 65360);
                pairs[8] = new ValuePair(new KeyCode(KeyCode.END), 65367);
                pairs[9] = new ValuePair(new KeyCode(KeyCode.PAGE_UP), 65365);
                pairs[10] = new ValuePair(new KeyCode(KeyCode.PAGE_DOWN), 65366);
                pairs[11] = new ValuePair(new KeyCode(KeyCode.LEFT), 65361);
                pairs[12] = new ValuePair(new KeyCode(KeyCode.RIGHT), 65363);
                pairs[13] = new ValuePair(new KeyCode(KeyCode.UP), 65362);
                pairs[14] = new ValuePair(new KeyCode(KeyCode.DOWN), 65364);
                pairs[15] = new ValuePair(new KeyCode(KeyCode.SHIFT_LEFT), 65505);
                pairs[16] = new ValuePair(new KeyCode(KeyCode.SHIFT_RIGHT), 65506);
                pairs[17] = new ValuePair(new KeyCode(KeyCode.CTRL_LEFT), 65507);
                pairs[18] = new ValuePair(new KeyCode(KeyCode.CTRL_RIGHT), 65508);
                pairs[19] = new ValuePair(new KeyCode(KeyCode.ALT_LEFT), 65513);
                pairs[20] = new ValuePair(new KeyCode(KeyCode.ALT_RIGHT), 65514);
                pairs[21] = new ValuePair(new KeyCode(KeyCode.META_LEFT), 65515);
                pairs[22] = new ValuePair(new KeyCode(KeyCode.META_RIGHT), 65516);
                pairs[23] = new ValuePair(new KeyCode(KeyCode.CAPS_LOCK), 65509);
                pairs[24] = new ValuePair(new KeyCode(KeyCode.NUM_LOCK), 65407);
                pairs[25] = new ValuePair(new KeyCode(KeyCode.SCROLL_LOCK), 65300);
                pairs[26] = new ValuePair(new KeyCode(KeyCode.PRINT_SCREEN), 65377);
                pairs[27] = new ValuePair(new KeyCode(KeyCode.PAUSE), 65299);
                pairs[28] = new ValuePair(new KeyCode(KeyCode.MENU), 65383);
                pairs[29] = new ValuePair(new KeyCode(KeyCode.SPACE), 32);
                pairs[30] = new ValuePair(new KeyCode(KeyCode.F1), 65470);
                pairs[31] = new ValuePair(new KeyCode(KeyCode.F2), 65471);
                pairs[32] = new ValuePair(new KeyCode(KeyCode.F3), 65472);
                pairs[33] = new ValuePair(new KeyCode(KeyCode.F4), 65473);
                pairs[34] = new ValuePair(new KeyCode(KeyCode.F5), 65474);
                pairs[35] = new ValuePair(new KeyCode(KeyCode.F6), 65475);
                pairs[36] = new ValuePair(new KeyCode(KeyCode.F7), 65476);
                pairs[37] = new ValuePair(new KeyCode(KeyCode.F8), 65477);
                pairs[38] = new ValuePair(new KeyCode(KeyCode.F9), 65478);
                pairs[39] = new ValuePair(new KeyCode(KeyCode.F10), 65479);
                pairs[40] = new ValuePair(new KeyCode(KeyCode.F11), 65480);
                pairs[41] = new ValuePair(new KeyCode(KeyCode.F12), 65481);
                return MapUtil.mapOfPairs(pairs);
            case 4:
                // Maps the 26 letter keys to lowercase letters and the ten digit keys to their
                // digit characters; 26 + 10 gives the 36 slots, all filled.
                ValuePair[] letterPairs = new ValuePair[36];
                letterPairs[0] = new ValuePair(new KeyCode(KeyCode.KEY_A), 'a');
                letterPairs[1] = new ValuePair(new KeyCode(KeyCode.KEY_B), 'b');
                letterPairs[2] = new ValuePair(new KeyCode(KeyCode.KEY_C), 'c');
                letterPairs[3] = new ValuePair(new KeyCode(KeyCode.KEY_D), 'd');
                letterPairs[4] = new ValuePair(new KeyCode(KeyCode.KEY_E), 'e');
                letterPairs[5] = new ValuePair(new KeyCode(KeyCode.KEY_F), 'f');
                letterPairs[6] = new ValuePair(new KeyCode(KeyCode.KEY_G), 'g');
                letterPairs[7] = new ValuePair(new KeyCode(KeyCode.KEY_H), 'h');
                letterPairs[8] = new ValuePair(new KeyCode(KeyCode.KEY_I), 'i');
                letterPairs[9] = new ValuePair(new KeyCode(KeyCode.KEY_J), 'j');
                letterPairs[10] = new ValuePair(new KeyCode(KeyCode.KEY_K), 'k');
                letterPairs[11] = new ValuePair(new KeyCode(KeyCode.KEY_L), 'l');
                letterPairs[12] = new ValuePair(new KeyCode(KeyCode.KEY_M), 'm');
                letterPairs[13] = new ValuePair(new KeyCode(KeyCode.KEY_N), 'n');
                letterPairs[14] = new ValuePair(new KeyCode(KeyCode.KEY_O), 'o');
                letterPairs[15] = new ValuePair(new KeyCode(KeyCode.KEY_P), 'p');
                letterPairs[16] = new ValuePair(new KeyCode(KeyCode.KEY_Q), 'q');
                letterPairs[17] = new ValuePair(new KeyCode(KeyCode.KEY_R), 'r');
                letterPairs[18] = new ValuePair(new KeyCode(KeyCode.KEY_S), 's');
                letterPairs[19] = new ValuePair(new KeyCode(KeyCode.KEY_T), 't');
                letterPairs[20] = new ValuePair(new KeyCode(KeyCode.KEY_U), 'u');
                letterPairs[21] = new ValuePair(new KeyCode(KeyCode.KEY_V), 'v');
                letterPairs[22] = new ValuePair(new KeyCode(KeyCode.KEY_W), 'w');
                letterPairs[23] = new ValuePair(new KeyCode(KeyCode.KEY_X), 'x');
                letterPairs[24] = new ValuePair(new KeyCode(KeyCode.KEY_Y), 'y');
                letterPairs[25] = new ValuePair(new KeyCode(KeyCode.KEY_Z), 'z');
                letterPairs[26] = new ValuePair(new KeyCode(KeyCode.KEY_0), '0');
                letterPairs[27] = new ValuePair(new KeyCode(KeyCode.KEY_1), '1');
                letterPairs[28] = new ValuePair(new KeyCode(KeyCode.KEY_2), '2');
                letterPairs[29] = new ValuePair(new KeyCode(KeyCode.KEY_3), '3');
                letterPairs[30] = new ValuePair(new KeyCode(KeyCode.KEY_4), '4');
                letterPairs[31] = new ValuePair(new KeyCode(KeyCode.KEY_5), '5');
                letterPairs[32] = new ValuePair(new KeyCode(KeyCode.KEY_6), '6');
                letterPairs[33] = new ValuePair(new KeyCode(KeyCode.KEY_7), '7');
                letterPairs[34] = new ValuePair(new KeyCode(KeyCode.KEY_8), '8');
                letterPairs[35] = new ValuePair(new KeyCode(KeyCode.KEY_9), '9');
                return MapUtil.mapOfPairs(letterPairs);
            case 5:
                return new IndexState(3);
            case 6:
                return new PointState(0, 0);
            case 7:
                // Kinds 7 and 10 never return a value: invoking them always throws an
                // IllegalStateException naming the missing composition local.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 8:
                // Kind 8 returns null as its value, the same result as an unknown kind.
                return null;
            case 9:
                StyleToken primaryStyle = PrimaryStyles.DEFAULT;
                return CommonDefaults.STYLE;
            case 10:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 11:
                // Kinds 11 and 15 make the same call; kinds 12 and 13 differ from it only in the
                // argument.
                return dk1.v(Boolean.FALSE);
            case 12:
                return dk1.v(Boolean.TRUE);
            case 13:
                return dk1.v("");
            case 14:
                // Runs for its effect on LogLevel.ERROR and returns the unit value rather than a
                // result.
                LogLevel.ERROR.update(null, y70.b);
                return Unit.INSTANCE;
            case 15:
                return dk1.v(Boolean.FALSE);
            case 16:
                return new IndexState(2);
            case 17:
                return new ThemeValues(ColorPalette.of(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1, 65535), new TypographyValues(), new ShapeValues(), ThemeExtras.DEFAULT);
            case 18:
                // A fresh random UUID on every call, so repeated invocations do not reuse one
                // identifier.
                return UUID.randomUUID();
            case 19:
                float f = SizeTokens.VALUE;
                return SizeDefaults.INSTANCE;
            case 20:
                float f2 = SpacingTokens.VALUE;
                return SpacingDefaults.INSTANCE;
            case 21:
                TokenColor color = ColorTokens.DEFAULT;
                return ColorDefaults.INSTANCE;
            case 22:
                TokenColor color2 = ColorTokens.DEFAULT;
                return CommonDefaults.COLOR;
            case 23:
                return new VisibilityHolder(VisibilityMode.Visible);
            case 24:
                // The scope is passed to ArrowIcons.release before it is returned, so the caller
                // receives it after that call has run.
                ScopeHandle scope = ArrowIcons.newScope(ContextValues.EMPTY);
                ArrowIcons.release(scope, null);
                return scope;
            case 25:
                // With structureKind fixed to OBJECT, i is 1 only when that kind is CLASS;
                // otherwise the descriptor is built, provided o82.T("kotlin.Unit") is false.
                DescriptorKind structureKind = DescriptorKind.OBJECT;
                // The array is empty, so the list passed to BuiltDescriptor is empty.
                SchemaBuilder[] schemaBuilderArr = new SchemaBuilder[0];
                if (!o82.T("kotlin.Unit")) {
                    if (structureKind != DescriptorKind.CLASS) {
                        i = 0;
                    } else {
                        i = 1;
                    }
                    if (i == 0) {
                        DescriptorBuilder builder = new DescriptorBuilder("kotlin.Unit");
                        // The element count is read from the builder just made, so it is whatever
                        // DescriptorBuilder holds after its constructor.
                        return new BuiltDescriptor("kotlin.Unit", structureKind, builder.elementNames.size(), ArrayUtil.toList(schemaBuilderArr), builder);
                    }
                    // If Checks.fail returns instead of throwing, the caller gets null.
                    Checks.fail("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    return null;
                }
                // Reached when o82.T("kotlin.Unit") is true; again null follows if Checks.fail
                // returns.
                Checks.fail("Blank serial names are prohibited");
                return null;
            case 26:
                return new ValueStore();
            case 27:
                StyleToken secondaryStyle = SecondaryStyles.DEFAULT;
                return SecondaryStyleDefaults.INSTANCE;
            case 28:
                // A new PathMeasure is wrapped on every call, so two results never share one
                // measuring object.
                return new PathMeasureWrapper(new PathMeasure());
            default:
                return null;
        }
    }
}
