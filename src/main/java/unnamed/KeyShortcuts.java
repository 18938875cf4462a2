package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class KeyShortcuts {
    public static final ArrayList shortcuts;
    public static final ArrayList otherShortcuts;

    static {
        // Win and ⌘+Space both use 65515 as their first key.
        List shortcutList = ListFactory.toKeysymList(new KeyComboInfo[]{new KeyEntry("Esc", 65307), new KeyEntry("Tab", 65289), new KeyEntry("←", 65361), new KeyEntry("↑", 65362), new KeyEntry("↓", 65364), new KeyEntry("→", 65363), new KeyEntry("Home", 65360), new KeyEntry("End", 65367), new KeyEntry("PgUp", 65365), new KeyEntry("PgDn", 65366), new KeyEntry("Del", 65535), new KeyEntry("Ins", 65379), new KeyCombo("Ctrl+Alt+Del", ListFactory.toKeysymList(new Integer[]{65507, 65513, 65535})), new KeyCombo("Win", ListFactory.singleKeysym(65515)), new KeyCombo("Win+E", ListFactory.toKeysymList(new Integer[]{65515, 101})), new KeyCombo("Win+R", ListFactory.toKeysymList(new Integer[]{65515, 114})), new KeyCombo("Alt+Tab", ListFactory.toKeysymList(new Integer[]{65513, 65289})), new KeyCombo("⌘+Space", ListFactory.toKeysymList(new Integer[]{65515, 32})), new KeyEntry("PrtSc", 65377)});
        // F1..F12 map to keysyms 65470..65481
        NumberSequence range = new IntRangeIterable(1, 12, 1);
        // Only a starting capacity; the list grows if the range holds more.
        int intValue = CollectionUtils.sizeOrDefault(range, 10);
        ArrayList<KeyEntry> destination = new ArrayList<KeyEntry>(intValue);
        Iterator it = range.iterator();
        while (true) {
            StepIterator stepIterator = (StepIterator) it;
            if (!stepIterator.hasNext) {
                break;
            }
            int key = stepIterator.nextInt();
            String strFormat = MessageFormatter.format(key, "F");
            KeyLookup keyLookup = KeyMappings.DEFAULT;
            // Equals key + 65469, so F1 gives 65470 and F12 gives 65481.
            destination.add(new KeyEntry(strFormat, key - (-65469)));
        }
        shortcuts = ListUtils.combine(shortcutList, destination);
        // A variant with literal |, ~, / and - entries, and without Ins, PrtSc or the key
        // combinations; F1..F12 are appended the same way.
        List symbolShortcutList = ListFactory.toKeysymList(new KeyComboInfo[]{new KeyEntry("Esc", 65307), new KeyEntry("Tab", 65289), new KeyEntry("←", 65361), new KeyEntry("↑", 65362), new KeyEntry("↓", 65364), new KeyEntry("→", 65363), new Label("|", "|"), new Label("~", "~"), new Label("/", "/"), new Label("-", "-"), new KeyEntry("Home", 65360), new KeyEntry("End", 65367), new KeyEntry("PgUp", 65365), new KeyEntry("PgDn", 65366), new KeyEntry("Del", 65535)});
        NumberSequence range8 = new IntRangeIterable(1, 12, 1);
        int size8 = CollectionUtils.sizeOrDefault(range8, 10);
        ArrayList<KeyEntry> functionKeys = new ArrayList<KeyEntry>(size8);
        Iterator objIterator = range8.iterator();
        while (true) {
            StepIterator stepIterator = (StepIterator) objIterator;
            if (!stepIterator.hasNext) {
                break;
            }
            int num4 = stepIterator.nextInt();
            String strFormat = MessageFormatter.format(num4, "F");
            KeyLookup keyLookup = KeyMappings.DEFAULT;
            functionKeys.add(new KeyEntry(strFormat, num4 - (-65469)));
        }
        otherShortcuts = ListUtils.combine(symbolShortcutList, functionKeys);
    }

    /**
     * All seven argument slots are always compared by the composer; the caller's bits are only
     * ORed in.
     */
    public static final void shortcutsContent(List list, KeyboardLayout keyboardLayout, boolean showUnusualKeysText, ActionCallback onKeySelected, ClickHandler firstHandler, ClickHandler secondHandler, ClickHandler thirdHandler, UiComposer composer, int i) {
        composer.startRestartGroup(-2028378719);
        int dirty = i | (composer.changed(list) ? 4 : 2) | (composer.changed(keyboardLayout) ? 32 : 16) | (composer.changedFlag(showUnusualKeysText) ? 256 : 128) | (composer.changedInstance(onKeySelected) ? 2048 : 1024) | (composer.changedInstance(firstHandler) ? 16384 : 8192) | (composer.changedInstance(secondHandler) ? 131072 : 65536) | (composer.changedInstance(thirdHandler) ? 1048576 : 524288);
        // 599186 is the "unchanged" bit of all seven slots. The surface is skipped only when none
        // changed and bit 0 is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 599187) != 599186)) {
            ComposeSurface.surface(ComposeLayoutOps.DEFAULT, null, 0L, 0L, 3.0f, 0.0f, CoroutineHelpers.rememberComposableLambda(-919256602, new ContentLambda(firstHandler, secondHandler, thirdHandler, keyboardLayout, showUnusualKeysText, list, onKeySelected), composer), composer, 12607494, 110);
        } else {
            composer.skipToGroupEnd();
        }
        ComposeScopeHolder scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ContentLambda(list, keyboardLayout, showUnusualKeysText, onKeySelected, firstHandler, secondHandler, thirdHandler, i);
        }
    }

    public static final void shortcutButton(DispatchLambdaTarget target, ActionCallback callback, ActionCallback inputCallback, ActionCallback keyCallback, UiComposer composer, int i) {
        composer.startRestartGroup(-169396298);
        int dirty = i | (composer.changed(target) ? 4 : 2) | (composer.changedInstance(callback) ? 32 : 16) | (composer.changedInstance(inputCallback) ? 256 : 128) | (composer.changedInstance(keyCallback) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 1171) != 1170)) {
            Object cached = composer.rememberedValue();
            ComposerEmpty empty = ComposerEmptyHolder.EMPTY;
            if (cached == empty) {
                // Remembered once: two zero-width spaces with range (2, 2), past both characters.
                cached = SshConnector.createState(new TextContent("\u200b\u200b", NumberUtils.range(2, 2), 4));
                composer.updateRememberedValue(cached);
            }
            ComposeStateReader textState = (MutableValueHolder) cached;
            TextContent textContent = (TextContent) textState.getValue();
            InputOptions inputOptions = new InputOptions(7, 0, 113);
            ComposeModifier modifier = ComposeModifierFactory.withIndentModifier(CoroutineHelpers.padded(ComposeLayoutOps.weightedAlign(BaseModifier.EMPTY, 1.0f), 0.0f), target);
            // 2048 in the keyCallback slot means it changed, so the key handler is rebuilt only
            // then.
            int keyChanged = (dirty & 7168) == 2048 ? 1 : 0;
            Object keyHandler = composer.rememberedValue();
            if (keyChanged != 0 || keyHandler == empty) {
                keyHandler = new ComposeEffectLambda(keyCallback, (byte) 1);
                composer.updateRememberedValue(keyHandler);
            }
            ComposeModifier modifier2 = FlowFactory.withCallback(modifier, (ActionCallback) keyHandler);
            // The value handler holds both callbacks and the text state, so it is rebuilt when
            // either callback changed.
            int valueChanged = ((dirty & 896) == 256 ? 1 : 0) | ((dirty & 112) == 32 ? 1 : 0);
            Object valueHandler = composer.rememberedValue();
            if (valueChanged != 0 || valueHandler == empty) {
                valueHandler = new ProbeCallback(inputCallback, callback, textState, (byte) 15);
                composer.updateRememberedValue(valueHandler);
            }
            ComposeTextField.textField(textContent, (ActionCallback) valueHandler, modifier2, false, null, inputOptions, null, 0, 0, null, null, null, null, composer, 100663296);
        } else {
            composer.skipToGroupEnd();
        }
        ComposeScopeHolder scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RestartLambda(target, callback, inputCallback, keyCallback, i, (byte) 3);
        }
    }
}
