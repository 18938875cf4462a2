/*
 * Provides two fixed lists of extra keys and two composables: an on-screen key bar and a keyboard
 * input field. Both lists are built once at class load from named keys, key combinations and, in
 * the terminal list, literal text entries, followed by F1 to F12. ExtraKeysBar draws a given list
 * inside a surface and reports picks through onKeySelected. KeyboardField hosts a focusable text
 * field whose key events and text changes go to the given callbacks. Both composables compute
 * change flags for their arguments, skip their body when all are unchanged, and register a restart
 * lambda that replays the call.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class KeyShortcuts {
    /**
     * Each entry is a KeyEntry (a label and one code) or a KeyCombo (a label and a list of codes).
     */
    public static final List vncExtraKeys;
    public static final List terminalExtraKeys;

    static {
        List shortcutList = Arrays.asList(new KeyComboInfo[]{new KeyEntry("Esc", 65307), new KeyEntry("Tab", 65289), new KeyEntry("←", 65361), new KeyEntry("↑", 65362), new KeyEntry("↓", 65364), new KeyEntry("→", 65363), new KeyEntry("Home", 65360), new KeyEntry("End", 65367), new KeyEntry("PgUp", 65365), new KeyEntry("PgDn", 65366), new KeyEntry("Del", 65535), new KeyEntry("Ins", 65379), new KeyCombo("Ctrl+Alt+Del", Arrays.asList(new Integer[]{65507, 65513, 65535})), new KeyCombo("Win", Collections.singletonList(65515)), new KeyCombo("Win+E", Arrays.asList(new Integer[]{65515, 101})), new KeyCombo("Win+R", Arrays.asList(new Integer[]{65515, 114})), new KeyCombo("Alt+Tab", Arrays.asList(new Integer[]{65513, 65289})), new KeyCombo("⌘+Space", Arrays.asList(new Integer[]{65515, 32})), new KeyEntry("PrtSc", 65377)});
        // F1..F12 map to keysyms 65470..65481
        IntRange range = new IntRange(1, 12);
        // The size is only a capacity hint; the list grows to fit all twelve entries.
        int intValue = CollectionsKt.collectionSizeOrDefault(range, 10);
        ArrayList<KeyEntry> destination = new ArrayList<KeyEntry>(intValue);
        Iterator it = range.iterator();
        while (true) {
            IntIterator stepIterator = (IntIterator) it;
            if (!stepIterator.hasNext()) {
                break;
            }
            int key = stepIterator.nextInt();
            String strFormat = "F" + key;
            // F1 gives 65470 and F12 gives 65481.
            destination.add(new KeyEntry(strFormat, key + 65469));
        }
        // plus returns a new list with the fixed keys first and F1–F12 after them.
        vncExtraKeys = CollectionsKt.plus(shortcutList, destination);
        // Unlike the VNC list, this one has Label entries that carry literal text such as | and ~
        // instead of a code, and it has no combinations.
        List symbolShortcutList = Arrays.asList(new KeyComboInfo[]{new KeyEntry("Esc", 65307), new KeyEntry("Tab", 65289), new KeyEntry("←", 65361), new KeyEntry("↑", 65362), new KeyEntry("↓", 65364), new KeyEntry("→", 65363), new Label("|", "|"), new Label("~", "~"), new Label("/", "/"), new Label("-", "-"), new KeyEntry("Home", 65360), new KeyEntry("End", 65367), new KeyEntry("PgUp", 65365), new KeyEntry("PgDn", 65366), new KeyEntry("Del", 65535)});
        IntRange range8 = new IntRange(1, 12);
        int size8 = CollectionsKt.collectionSizeOrDefault(range8, 10);
        ArrayList<KeyEntry> functionKeys = new ArrayList<KeyEntry>(size8);
        Iterator objIterator = range8.iterator();
        while (true) {
            IntIterator stepIterator = (IntIterator) objIterator;
            if (!stepIterator.hasNext()) {
                break;
            }
            int num4 = stepIterator.nextInt();
            String strFormat = "F" + num4;
            // Uses the same mapping as the VNC list: num4 + 65469.
            functionKeys.add(new KeyEntry(strFormat, num4 + 65469));
        }
        terminalExtraKeys = CollectionsKt.plus(symbolShortcutList, functionKeys);
    }

    /**
     * Draws the extra keys bar. The content lambda is remembered under a fixed key and captures
     * all seven arguments.
     */
    public static final void ExtraKeysBar(List list, KeyModifiers modifiers, boolean showUnusualKeysText, Function1 onKeySelected, Function0 onShowKeyboard, Function0 onShowTemplates, Function0 onShowKeys, Composer composer, int i) {
        composer.startRestartGroup(-2028378719);
        // Each argument ORs in its changed or unchanged bit, and the caller's flags i are kept as
        // given.
        int dirty = i | (composer.changed(list) ? 4 : 2) | (composer.changed(modifiers) ? 32 : 16) | (composer.changed(showUnusualKeysText) ? 256 : 128) | (composer.changedInstance(onKeySelected) ? 2048 : 1024) | (composer.changedInstance(onShowKeyboard) ? 16384 : 8192) | (composer.changedInstance(onShowTemplates) ? 131072 : 65536) | (composer.changedInstance(onShowKeys) ? 1048576 : 524288);
        // 599187 masks bit 0 and the seven unchanged bits. With i = 0 and nothing changed the
        // result is 599186, and the bar is skipped.
        if (composer.shouldExecute((dirty & 599187) != 599186, dirty & 1)) {
            ComposeSurface.surface(Modifier.Companion, null, 0L, 0L, 3.0f, 0.0f, RuntimeSupport.rememberComposable(-919256602, new ExtraKeysContent(onShowKeyboard, onShowTemplates, onShowKeys, modifiers, showUnusualKeysText, list, onKeySelected), composer), composer, 12607494, 110);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        // Replays the call with the original flags i when the scope restarts.
        if (scope != null) {
            scope.updateScope(new ExtraKeysRestart(list, modifiers, showUnusualKeysText, onKeySelected, onShowKeyboard, onShowTemplates, onShowKeys, i));
        }
    }

    /**
     * Shows one text field tied to focusRequester. onKeyEvent receives key events through the key
     * handler, while onKeySym and onText are handed to the value handler together with the text
     * state.
     */
    public static final void KeyboardField(FocusRequester focusRequester, Function1 onKeySym, Function1 onText, Function1 onKeyEvent, Composer composer, int i) {
        composer.startRestartGroup(-169396298);
        int dirty = i | (composer.changed(focusRequester) ? 4 : 2) | (composer.changedInstance(onKeySym) ? 32 : 16) | (composer.changedInstance(onText) ? 256 : 128) | (composer.changedInstance(onKeyEvent) ? 2048 : 1024);
        if (composer.shouldExecute((dirty & 1171) != 1170, dirty & 1)) {
            Object cached = composer.rememberedValue();
            Object empty = ComposerSentinels.empty;
            // The text state is created once, seeded with a fixed two-character text, and kept
            // across compositions. The value handler receives this same state object.
            if (cached == empty) {
                cached = StateFactory.stateOf(new TextContent("\u200b\u200b", NumberUtils.range(2, 2), 4));
                composer.updateRememberedValue(cached);
            }
            MutableState textState = (MutableState) cached;
            TextContent textContent = (TextContent) textState.getValue();
            InputOptions inputOptions = new InputOptions(7, 0, 113);
            // The field takes a weight of 1, zero padding, and is attached to focusRequester so
            // callers can move focus to it.
            Modifier modifier = FocusRequesterModifierKt.focusRequester(UiKit.padding(Modifier.Companion.then(UiForwardersKt.WeightElement(1.0f, true)), 0.0f), focusRequester);
            // 2048 in the onKeyEvent slot means it changed, so the key handler is rebuilt only
            // then.
            int keyChanged = (dirty & 7168) == 2048 ? 1 : 0;
            Object keyHandler = composer.rememberedValue();
            if (keyChanged != 0 || keyHandler == empty) {
                keyHandler = new ComposeEffectLambda(onKeyEvent, (byte) 1);
                composer.updateRememberedValue(keyHandler);
            }
            // The remembered key handler is attached to the modifier through
            // FlowFactory.withCallback.
            Modifier modifier2 = FlowFactory.withCallback(modifier, (Function1) keyHandler);
            // The value handler holds both callbacks and the text state, so it is rebuilt when
            // either onKeySym changed.
            int valueChanged = ((dirty & 896) == 256 ? 1 : 0) | ((dirty & 112) == 32 ? 1 : 0);
            Object valueHandler = composer.rememberedValue();
            if (valueChanged != 0 || valueHandler == empty) {
                valueHandler = new ProbeCallback(onText, onKeySym, textState, (byte) 15);
                composer.updateRememberedValue(valueHandler);
            }
            ComposeTextField.textField(textContent, (Function1) valueHandler, modifier2, false, null, inputOptions, null, 0, 0, null, null, null, null, composer, 100663296);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Replays the call with the original flags i when the scope restarts.
            scope.updateScope(new RestartLambda(focusRequester, onKeySym, onText, onKeyEvent, i, (byte) 3));
        }
    }
}
