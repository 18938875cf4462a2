/*
 * Holds fixed catalogs of desktop and terminal key shortcuts, each a label, a description and a
 * list of key codes. It also renders them with Compose. SendKeysRow shows a titled header with a
 * dismiss button above a lazy list built from the catalog that isTerminal selects, passing onSend
 * to that list content. CustomComboEditor keeps modifier toggles and typed key text in remembered
 * state, resolves the text to a key code and builds a combo label. emitCustomCombination turns
 * that state into a Shortcut. sendKeyCodes takes the last non-modifier code of such a list as the
 * key and the remaining codes as modifier flags, and writes the resulting bytes to an SSH session.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static members and declares no instance state.
 */
public abstract class ShortcutCatalog {
   /**
    * Each entry lists its modifier codes before the main key, and the codes that stand with Ctrl,
    * Alt, Shift and Win labels here are 65507, 65513, 65505 and 65515. These are the same
    * constants that emitCustomCombination adds and sendKeyCodes tests.
    */
   public static final List desktopGroups = Arrays.asList(new ShortcutGroup[]{new ShortcutGroup("Windows", Arrays.asList(new Shortcut[]{makeShortcut("Win", "Open the Start menu", 65515), makeShortcut("Win+E", "File Explorer", 65515, 101), makeShortcut("Win+R", "Run dialog", 65515, 114), makeShortcut("Win+D", "Show the desktop", 65515, 100), makeShortcut("Win+X", "Quick link menu (Terminal, Device Manager…)", 65515, 120), makeShortcut("Win+I", "Settings", 65515, 105), makeShortcut("Win+L", "Lock the computer (some VNC servers block this)", 65515, 108), makeShortcut("Win+Tab", "Task view", 65515, 65289), makeShortcut("Win+Shift+S", "Screenshot of an area (Snipping Tool)", 65515, 65505, 115), makeShortcut("Ctrl+Alt+Del", "Security screen (sign in, lock, Task Manager)", 65507, 65513, 65535), makeShortcut("Ctrl+Shift+Esc", "Task Manager", 65507, 65505, 65307), makeShortcut("Ctrl+Esc", "Start menu (alternative to Win)", 65507, 65307), makeShortcut("Alt+Tab", "Switch to the previous window", 65513, 65289), makeShortcut("Alt+F4", "Close the active window", 65513, 65473), makeShortcut("Alt+Space", "Window menu (move, size, close)", 65513, 32)})), new ShortcutGroup("Editing", Arrays.asList(new Shortcut[]{makeShortcut("Ctrl+C", "Copy", 65507, 99), makeShortcut("Ctrl+V", "Paste", 65507, 118), makeShortcut("Ctrl+X", "Cut", 65507, 120), makeShortcut("Ctrl+Z", "Undo", 65507, 122), makeShortcut("Ctrl+Y", "Redo", 65507, 121), makeShortcut("Ctrl+A", "Select all", 65507, 97), makeShortcut("Ctrl+S", "Save", 65507, 115), makeShortcut("Ctrl+F", "Find", 65507, 102)})), new ShortcutGroup("macOS", Arrays.asList(new Shortcut[]{makeShortcut("⌘+Space", "Spotlight search", 65515, 32), makeShortcut("⌘+Tab", "Switch apps", 65515, 65289), makeShortcut("⌘+Q", "Quit the app", 65515, 113), makeShortcut("⌘+W", "Close the window", 65515, 119), makeShortcut("⌥⌘+Esc", "Force quit", 65513, 65515, 65307), makeShortcut("Ctrl+⌘+Q", "Lock the screen", 65507, 65515, 113), makeShortcut("⇧⌘+3", "Screenshot of the screen", 65505, 65515, 51), makeShortcut("⇧⌘+4", "Screenshot of an area", 65505, 65515, 52)})), new ShortcutGroup("Linux", Arrays.asList(new Shortcut[]{makeShortcut("Super", "Activities / application menu", 65515), makeShortcut("Ctrl+Alt+T", "Open a terminal", 65507, 65513, 116), makeShortcut("Alt+F2", "Run a command", 65513, 65471), makeShortcut("Ctrl+Alt+L", "Lock the screen", 65507, 65513, 108), makeShortcut("Ctrl+Alt+Backspace", "Restart the X server (if enabled)", 65507, 65513, 65288)}))});
   /**
    * SendKeysRow shows this list instead of desktopGroups in terminal mode; its entries use only
    * the Ctrl, Alt and Shift codes plus one single-code Esc entry.
    */
   public static final List terminalGroups = Arrays.asList(new ShortcutGroup[]{new ShortcutGroup("Control codes", Arrays.asList(new Shortcut[]{makeShortcut("Ctrl+C", "Interrupt: stop the running command", 65507, 99), makeShortcut("Ctrl+D", "End of input / log out", 65507, 100), makeShortcut("Ctrl+Z", "Suspend the running program", 65507, 122), makeShortcut("Ctrl+\\", "Quit the running program (SIGQUIT)", 65507, 92), makeShortcut("Ctrl+L", "Clear the screen", 65507, 108), makeShortcut("Ctrl+S", "Pause output", 65507, 115), makeShortcut("Ctrl+Q", "Resume output", 65507, 113)})), new ShortcutGroup("Command line", Arrays.asList(new Shortcut[]{makeShortcut("Ctrl+R", "Search the command history", 65507, 114), makeShortcut("Ctrl+A", "Go to the start of the line", 65507, 97), makeShortcut("Ctrl+E", "Go to the end of the line", 65507, 101), makeShortcut("Ctrl+U", "Delete to the start of the line", 65507, 117), makeShortcut("Ctrl+K", "Delete to the end of the line", 65507, 107), makeShortcut("Ctrl+W", "Delete the previous word", 65507, 119), makeShortcut("Alt+.", "Insert the last argument of the previous command", 65513, 46), makeShortcut("Shift+Tab", "Previous completion (PowerShell)", 65505, 65289), makeShortcut("Esc", "Escape", 65307)}))});
   // Key codes by lower-case key name, built on first use.
   public static final kotlin.Lazy keyCodeMap = kotlin.LazyKt.lazy(new IndexedProducer((byte) 1));

   /**
    * Composable editor for one custom combination. Four remembered boolean states back the
    * modifier chips, and one remembered string backs the key field; all five survive
    * recomposition. On each run the key text is resolved to a code and the visible label is
    * rebuilt from them.
    */
   public static final void CustomComboEditor(boolean isTerminal, Function1 onSend, Composer $composer, int $changed) {
      $composer.startRestartGroup(514389508);
      // $dirty packs change bits per parameter: for isTerminal 4 means changed and 2 unchanged,
      // for onSend 32 and 16. Later checks such as ($dirty & 14) == 4 and ($dirty & 112) == 32
      // read these back to decide whether remembered callbacks must be rebuilt.
      int $dirty = $changed | ($composer.changed(isTerminal) ? 4 : 2) | ($composer.changedInstance(onSend) ? 32 : 16);
      // The body may be skipped only when ($dirty & 19) equals 18, that is both unchanged bits 2
      // and 16 are set and bit 1 is clear. In that case skipToGroupEnd below keeps the previous
      // output.
      if ($composer.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
         // rememberedValue reads slots in call order, so the five state slots must keep this order
         // on every run. The empty sentinel marks a first composition, when a fresh state is
         // created and stored.
         Object ctrlSlot = $composer.rememberedValue();
         Object empty = ComposerSentinels.empty;
         if (ctrlSlot == empty) {
            ctrlSlot = StateFactory.stateOf(Boolean.FALSE);
            $composer.updateRememberedValue(ctrlSlot);
         }

         MutableState ctrl$delegate = (MutableState) ctrlSlot;
         Object altSlot = $composer.rememberedValue();
         if (altSlot == empty) {
            altSlot = StateFactory.stateOf(Boolean.FALSE);
            $composer.updateRememberedValue(altSlot);
         }

         MutableState alt$delegate = (MutableState) altSlot;
         Object shiftSlot = $composer.rememberedValue();
         if (shiftSlot == empty) {
            shiftSlot = StateFactory.stateOf(Boolean.FALSE);
            $composer.updateRememberedValue(shiftSlot);
         }

         MutableState shift$delegate = (MutableState) shiftSlot;
         Object winSlot = $composer.rememberedValue();
         if (winSlot == empty) {
            winSlot = StateFactory.stateOf(Boolean.FALSE);
            $composer.updateRememberedValue(winSlot);
         }

         MutableState win$delegate = (MutableState) winSlot;
         Object keyTextSlot = $composer.rememberedValue();
         if (keyTextSlot == empty) {
            keyTextSlot = StateFactory.stateOf("");
            $composer.updateRememberedValue(keyTextSlot);
         }

         MutableState keyText$delegate = (MutableState) keyTextSlot;
         String keyText = TextUtils.trim((String) keyText$delegate.getValue()).toString();
         Integer keyCode;
         // Resolution uses the trimmed text. Empty text gives no code, and one character goes
         // through keySymFor in lower case. A two-char string opening with a high surrogate, one
         // supplementary character such as an emoji, gives no code. Anything longer is looked up
         // by its lower-case name in keyCodeMap, so "Tab" is sought as "tab", and an unknown name
         // yields null.
         if (keyText.length() == 0) {
            keyCode = null;
         } else if (keyText.length() == 1) {
            keyCode = KeyMappings.keySymFor(Character.toLowerCase(keyText.charAt(0)));
         } else if (keyText.length() == 2 && Character.isHighSurrogate(keyText.charAt(0))) {
            keyCode = null;
         } else {
            Map namedCodes = (Map) keyCodeMap.getValue();
            String nameKey = keyText.toLowerCase(Locale.ROOT);
            keyCode = (Integer) namedCodes.get(nameKey);
         }

         // Builds the label in fixed Ctrl, Alt, Shift, Win order with the key last. With Ctrl and
         // Shift on and the field holding " t ", the parts are Ctrl, Shift and T, so combo becomes
         // "Ctrl+Shift+T". Longer names keep their typed case after trimming.
         ArrayList parts = new ArrayList();
         if ((Boolean) ctrl$delegate.getValue()) {
            parts.add("Ctrl");
         }

         if ((Boolean) alt$delegate.getValue()) {
            parts.add("Alt");
         }

         if ((Boolean) shift$delegate.getValue()) {
            parts.add("Shift");
         }

         // Win is left out in terminal mode even if its state is still true, the same rule
         // emitCustomCombination applies.
         if ((Boolean) win$delegate.getValue() && !isTerminal) {
            parts.add("Win");
         }

         if (!TextUtils.isBlank((String) keyText$delegate.getValue())) {
            String keyPart = TextUtils.trim((String) keyText$delegate.getValue()).toString();
            if (keyPart.length() == 1) {
               keyPart = keyPart.toUpperCase(Locale.ROOT);
            }

            parts.add(keyPart);
         }

         String combo = String.join("+", parts);
         Modifier columnModifier = StateFlowFactory.padding(Modifier.Companion, 16.0F, 4.0F);
         MeasurePolicy columnPolicy = ColumnPolicies.of(Arrangements.top, UiNodeConstants.alignStart, $composer, 0);
         int columnKeyHash = Long.hashCode($composer.getCompoundKeyHash());
         CompositionLocalMap columnLocals = $composer.getCurrentCompositionLocalMap();
         Modifier columnResolved = UiKit.materializeModifier($composer, columnModifier);
         // Every layout node follows one sequence: create a node while the composer is inserting
         // or reuse the existing one, then set measure policy, composition locals, key hash and
         // modifier. Each startReusableNode must be matched by a later endNode.
         $composer.startReusableNode();
         if ($composer.getInserting()) {
            $composer.createNode(NodeFactories.layoutNode);
         } else {
            $composer.useNode();
         }

         NodeUtils.set(UiNodeConstants.setMeasurePolicy, $composer, columnPolicy);
         NodeUtils.set(UiNodeConstants.setLocalMap, $composer, columnLocals);
         NodeUtils.set(UiNodeConstants.setKeyHash, $composer, columnKeyHash);
         NodeUtils.finishSetup($composer);
         NodeUtils.set(UiNodeConstants.setModifier, $composer, columnResolved);
         TextStyle labelStyle = ((ThemeValues) $composer.consume(ThemeLocals.theme)).typography.getSectionHeader();
         TextComponents.text("Custom combination", null, ((ThemeValues) $composer.consume(ThemeLocals.theme)).colors.getPrimary(), 0L, null, null, 0L, 0L, 0, false, 0, 0, labelStyle, $composer, 6, 0, 131066);
         ScrollState scroll = ScrollSupport.rememberScroll($composer);
         Modifier blank = Modifier.Companion;
         // The chip row scrolls horizontally through a remembered ScrollState, which keeps its
         // position across recompositions, and spaces chips 8.0 apart.
         Modifier chipRowModifier = StateFlowFactory.padding(ScrollSupport.horizontalScroll(blank, scroll, false), 0.0F, 4.0F);
         MeasurePolicy chipRowPolicy = RowPolicies.of(new SpacedArrangement(8.0F, null), UiNodeConstants.alignTop, $composer, 6);
         int chipRowKeyHash = Long.hashCode($composer.getCompoundKeyHash());
         CompositionLocalMap chipRowLocals = $composer.getCurrentCompositionLocalMap();
         Modifier chipRowResolved = UiKit.materializeModifier($composer, chipRowModifier);
         $composer.startReusableNode();
         if ($composer.getInserting()) {
            $composer.createNode(NodeFactories.layoutNode);
         } else {
            $composer.useNode();
         }

         NodeUtils.set(UiNodeConstants.setMeasurePolicy, $composer, chipRowPolicy);
         NodeUtils.set(UiNodeConstants.setLocalMap, $composer, chipRowLocals);
         ComposeSupport.setKeyHash(chipRowKeyHash, $composer, UiNodeConstants.setKeyHash, $composer);
         NodeUtils.set(UiNodeConstants.setModifier, $composer, chipRowResolved);
         boolean ctrlOn = (Boolean) ctrl$delegate.getValue();
         // Each toggle callback is remembered once per state, so the chip receives the same
         // Function0 instance on every recomposition instead of a new object.
         Object toggleCtrl = $composer.rememberedValue();
         if (toggleCtrl == empty) {
            toggleCtrl = new StateToggle(ctrl$delegate, (byte) 25);
            $composer.updateRememberedValue(toggleCtrl);
         }

         ChipSupport.filterChip(ctrlOn, (Function0) toggleCtrl, ShortcutComposables.ctrlLabel, null, false, null, null, null, null, null, null, $composer, 432);
         boolean altOn = (Boolean) alt$delegate.getValue();
         Object toggleAlt = $composer.rememberedValue();
         if (toggleAlt == empty) {
            toggleAlt = new StateToggle(alt$delegate, (byte) 26);
            $composer.updateRememberedValue(toggleAlt);
         }

         ChipSupport.filterChip(altOn, (Function0) toggleAlt, ShortcutComposables.altLabel, null, false, null, null, null, null, null, null, $composer, 432);
         boolean shiftOn = (Boolean) shift$delegate.getValue();
         Object toggleShift = $composer.rememberedValue();
         if (toggleShift == empty) {
            toggleShift = new StateToggle(shift$delegate, (byte) 27);
            $composer.updateRememberedValue(toggleShift);
         }

         ChipSupport.filterChip(shiftOn, (Function0) toggleShift, ShortcutComposables.shiftLabel, null, false, null, null, null, null, null, null, $composer, 432);
         // The Win chip sits in a replace group with a different key per branch, so flipping
         // isTerminal swaps the group rather than reading the Win toggle's slot out of place. The
         // single endReplaceGroup closes whichever group was started.
         if (!isTerminal) {
            $composer.startReplaceGroup(1500120461);
            boolean winOn = (Boolean) win$delegate.getValue();
            Object toggleWin = $composer.rememberedValue();
            if (toggleWin == empty) {
               toggleWin = new StateToggle(win$delegate, (byte) 28);
               $composer.updateRememberedValue(toggleWin);
            }

            ChipSupport.filterChip(winOn, (Function0) toggleWin, ShortcutComposables.winLabel, null, false, null, null, null, null, null, null, $composer, 432);
         } else {
            $composer.startReplaceGroup(-740830044);
         }

         $composer.endReplaceGroup();
         // Closes the chip row; the key row that follows is its sibling inside the column.
         $composer.endNode();
         MeasurePolicy keyRowPolicy = RowPolicies.of(new SpacedArrangement(8.0F, null), UiNodeConstants.alignCenterVertically, $composer, 54);
         int keyRowKeyHash = Long.hashCode($composer.getCompoundKeyHash());
         CompositionLocalMap keyRowLocals = $composer.getCurrentCompositionLocalMap();
         Modifier keyRowResolved = UiKit.materializeModifier($composer, blank);
         $composer.startReusableNode();
         if ($composer.getInserting()) {
            $composer.createNode(NodeFactories.layoutNode);
         } else {
            $composer.useNode();
         }

         NodeUtils.set(UiNodeConstants.setMeasurePolicy, $composer, keyRowPolicy);
         NodeUtils.set(UiNodeConstants.setLocalMap, $composer, keyRowLocals);
         ComposeSupport.setKeyHash(keyRowKeyHash, $composer, UiNodeConstants.setKeyHash, $composer);
         NodeUtils.set(UiNodeConstants.setModifier, $composer, keyRowResolved);
         String fieldValue = (String) keyText$delegate.getValue();
         // Only non-blank text that resolved to no code is flagged as an error; empty text is not
         // an error but still leaves keyCode null.
         boolean isError = !TextUtils.isBlank((String) keyText$delegate.getValue()) && keyCode == null;
         InputOptions inputOptions = new InputOptions(0, 4, 117);
         // Bitwise | instead of || makes every changed() call run, keeping the composer's slot
         // reads in step. The keyboard submit action is rebuilt when keyCode, isTerminal, onSend
         // or combo changes; otherwise the stored instance is reused.
         boolean invalidSubmit = $composer.changed(keyCode) | ($dirty & 14) == 4 | ($dirty & 112) == 32 | $composer.changed(combo);
         Object submitSlot = $composer.rememberedValue();
         if (invalidSubmit || submitSlot == empty) {
            ComboSubmitAction submit = new ComboSubmitAction(keyCode, onSend, combo, isTerminal, ctrl$delegate, alt$delegate, shift$delegate, win$delegate);
            $composer.updateRememberedValue(submit);
            submitSlot = submit;
         }

         // The field's keyboard action wraps the remembered submit action, and the remembered
         // setter is built once around the keyText state.
         InputActions inputActions = new InputActions(null, (Function1) submitSlot, 31);
         Modifier weight = UiForwardersKt.WeightElement(1.0F, true);
         Object setterSlot = $composer.rememberedValue();
         if (setterSlot == empty) {
            setterSlot = new TextStateSetter(keyText$delegate, (byte) 5);
            $composer.updateRememberedValue(setterSlot);
         }

         TextFieldSupport.outlinedField(
            fieldValue,
            (Function1) setterSlot,
            weight,
            false,
            null,
            ShortcutComposables.keyFieldLabel,
            ShortcutComposables.keyFieldPlaceholder,
            null,
            null,
            RuntimeSupport.rememberComposable(-1107036484, new KeyHintContent(keyCode, keyText$delegate, (byte) 22), $composer),
            isError,
            null,
            inputOptions,
            inputActions,
            true,
            0,
            0,
            null,
            null,
            $composer,
            14155824,
            12779904,
            8146744
         );
         // Rebuilt under the same four conditions as the submit action, since both take the same
         // keyCode, callback, combo and states. The button below is enabled only while keyCode is
         // non-null.
         boolean invalidSend = $composer.changed(keyCode) | ($dirty & 14) == 4 | ($dirty & 112) == 32 | $composer.changed(combo);
         Object sendSlot = $composer.rememberedValue();
         if (invalidSend || sendSlot == empty) {
            DeferredUpdate send = new DeferredUpdate(keyCode, onSend, combo, isTerminal, ctrl$delegate, alt$delegate, shift$delegate, win$delegate);
            $composer.updateRememberedValue(send);
            sendSlot = send;
         }

         UiKit.filledButton(
            (Function0) sendSlot, null, keyCode != null, null, null, null, null, null, RuntimeSupport.rememberComposable(-1198450683, new ComboLabelContent(keyCode, combo, (byte) 3), $composer), $composer, 805306368, 506
         );
         // These two endNode calls close the key row and then the outer column, in that order.
         $composer.endNode();
         $composer.endNode();
      } else {
         $composer.skipToGroupEnd();
      }

      // endRestartGroup returns a scope only when recomposition may be needed. The registered
      // restart object carries the same isTerminal, onSend and $changed for the next run.
      ScopeUpdateScope scope = $composer.endRestartGroup();
      if (scope != null) {
         scope.updateScope(new EditorRestart(isTerminal, onSend, $changed, (byte) 3));
      }

   }

   /**
    * Does nothing when keyCode is null. Otherwise it collects modifier codes in Ctrl, Alt, Shift,
    * Win order and then the key, so Ctrl and Alt with key code 116 yield [65507, 65513, 116]. Win
    * is dropped in terminal mode. The Shortcut uses combo as its label with a fixed description.
    */
   public static final void emitCustomCombination(Integer keyCode, Function1 onSend, String combo, boolean isTerminal, MutableState ctrl, MutableState alt, MutableState shift, MutableState win) {
      if (keyCode != null) {
         ArrayList codes = new ArrayList();
         if ((Boolean) ctrl.getValue()) {
            codes.add(Integer.valueOf(65507));
         }

         if ((Boolean) alt.getValue()) {
            codes.add(Integer.valueOf(65513));
         }

         if ((Boolean) shift.getValue()) {
            codes.add(Integer.valueOf(65505));
         }

         if ((Boolean) win.getValue() && !isTerminal) {
            codes.add(Integer.valueOf(65515));
         }

         codes.add(keyCode);
         List finished = codes;
         onSend.invoke(new Shortcut(combo, "Custom combination", finished));
      }
   }

   /**
    * Body of the key list: a full-width column holding a header row with a weighted title and a
    * dismiss button, and below it a lazy list weighted to take the remaining height.
    */
   public static final void SendKeysRow(boolean isTerminal, Function1 onSend, Function0 onDismiss, Composer $composer, int $changed) {
      $composer.startRestartGroup(2030058786);
      int $dirty = $changed | ($composer.changed(isTerminal) ? 4 : 2) | ($composer.changedInstance(onSend) ? 32 : 16) | ($composer.changedInstance(onDismiss) ? 256 : 128);
      // With three parameters the mask is 147. Skipping is possible only when the unchanged bits
      // 2, 16 and 128 are set and bit 1 is clear.
      if ($composer.shouldExecute(($dirty & 147) != 146, $dirty & 1)) {
         List groups = isTerminal ? terminalGroups : desktopGroups;
         Modifier fill = SizeModifiers.fillMaxWidth;
         MeasurePolicy columnPolicy = ColumnPolicies.of(Arrangements.top, UiNodeConstants.alignStart, $composer, 0);
         int columnKeyHash = Long.hashCode($composer.getCompoundKeyHash());
         CompositionLocalMap columnLocals = $composer.getCurrentCompositionLocalMap();
         Modifier columnResolved = UiKit.materializeModifier($composer, fill);
         $composer.startReusableNode();
         if ($composer.getInserting()) {
            $composer.createNode(NodeFactories.layoutNode);
         } else {
            $composer.useNode();
         }

         NodeUtils.set(UiNodeConstants.setMeasurePolicy, $composer, columnPolicy);
         NodeUtils.set(UiNodeConstants.setLocalMap, $composer, columnLocals);
         NodeUtils.set(UiNodeConstants.setKeyHash, $composer, columnKeyHash);
         NodeUtils.finishSetup($composer);
         NodeUtils.set(UiNodeConstants.setModifier, $composer, columnResolved);
         Modifier base = Modifier.Companion;
         Modifier headerModifier = StateFlowFactory.paddingEach(base, 16.0F, 0.0F, 4.0F, 0.0F);
         MeasurePolicy headerPolicy = RowPolicies.of(androidx.compose.foundation.layout.Arrangement.INSTANCE.getStart(), UiNodeConstants.alignCenterVertically, $composer, 48);
         int headerKeyHash = Long.hashCode($composer.getCompoundKeyHash());
         CompositionLocalMap headerLocals = $composer.getCurrentCompositionLocalMap();
         Modifier headerResolved = UiKit.materializeModifier($composer, headerModifier);
         $composer.startReusableNode();
         if ($composer.getInserting()) {
            $composer.createNode(NodeFactories.layoutNode);
         } else {
            $composer.useNode();
         }

         NodeUtils.set(UiNodeConstants.setMeasurePolicy, $composer, headerPolicy);
         NodeUtils.set(UiNodeConstants.setLocalMap, $composer, headerLocals);
         ComposeSupport.setKeyHash(headerKeyHash, $composer, UiNodeConstants.setKeyHash, $composer);
         NodeUtils.set(UiNodeConstants.setModifier, $composer, headerResolved);
         TextStyle titleStyle = ((ThemeValues) $composer.consume(ThemeLocals.theme)).typography.getTitle();
         TextComponents.text("Send keys", UiForwardersKt.WeightElement(1.0F, true), 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, titleStyle, $composer, 6, 0, 131068);
         // $dirty >> 6 & 14 moves onDismiss's change bits from the third-parameter position into
         // iconButton's first-parameter position, or-ed with the fixed flags 1572864.
         StateFlowFactory.iconButton(onDismiss, null, false, null, null, ShortcutComposables.dismissIcon, $composer, $dirty >> 6 & 14 | 1572864, 62);
         $composer.endNode();
         Modifier listModifier = base.then(UiForwardersKt.WeightElement(1.0F, true));
         // The list content is rebuilt when onSend, isTerminal or the groups instance changes.
         // Because groups is one of two static lists, its change follows isTerminal.
         boolean invalid = ($dirty & 112) == 32 | ($dirty & 14) == 4 | $composer.changedInstance(groups);
         Object content = $composer.rememberedValue();
         if (invalid || content == ComposerSentinels.empty) {
            content = new HandlerBlocks((byte) 0, groups, onSend, isTerminal);
            $composer.updateRememberedValue(content);
         }

         Coroutines.lazyList(listModifier, null, null, null, null, null, false, null, (Function1) content, $composer, 0, 510);
         $composer.endNode();
      } else {
         $composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = $composer.endRestartGroup();
      if (scope != null) {
         scope.updateScope(new SendKeysRestart(isTerminal, onSend, onDismiss, $changed, (byte) 2));
      }

   }

   /**
    * The list type depends on the count. No codes give Collections.emptyList and one gives
    * singletonList, both immutable; more get a new ArrayList boxing each code in order. So
    * makeShortcut("Ctrl+C", "Copy", 65507, 99) stores [65507, 99].
    */
   public static final Shortcut makeShortcut(String label, String description, int... keyCodes) {
      Shortcut shortcut;
      switch (keyCodes.length) {
         case 0:
            shortcut = new Shortcut(label, description, Collections.emptyList());
            break;
         case 1:
            shortcut = new Shortcut(label, description, Collections.singletonList(keyCodes[0]));
            break;
         default:
            ArrayList codes = new ArrayList<>(keyCodes.length);
            int index = 0;

            for (int count = keyCodes.length; index < count; ++index) {
               codes.add(Integer.valueOf(keyCodes[index]));
            }

            shortcut = new Shortcut(label, description, codes);
      }

      return shortcut;
   }

   /**
    * Sends one key press described by a code list to an SSH session. The main key chooses the
    * bytes, and either variant of Ctrl, Alt or Shift anywhere in the list sets that flag. An empty
    * list or one holding only modifiers sends nothing.
    */
   public static final void sendKeyCodes(SshShellSession session, List keyCodes) {
      // The main key is the last code in the list that is not a modifier.
      ListIterator iterator = keyCodes.listIterator(keyCodes.size());
      Object found;
      // Scanning backwards from the end stops at the first non-modifier, and running out of
      // elements leaves found null. For [65507, 99] the scan returns 99 on its first step.
      do {
         if (!iterator.hasPrevious()) {
            found = null;
            break;
         }

         found = iterator.previous();
      } while (KeyMappings.isModifierKey(((Number) found).intValue()));

      Integer main = (Integer) found;
      if (main != null) {
         int code = main;
         // Each modifier is accepted under either of two codes, so 65507 and 65508 both count as
         // Ctrl, wherever they sit in the list.
         boolean ctrl = keyCodes.contains(65507) || keyCodes.contains(65508);
         boolean alt = keyCodes.contains(65513) || keyCodes.contains(65514);
         boolean shift = keyCodes.contains(65505) || keyCodes.contains(65506);
         // For [65505, 65289] this sends ESC [ Z; adding 65513 to the list puts a second ESC in
         // front.
         if (shift && code == 65289) {
            // Shift+Tab is sent as the back-tab sequence, ESC-prefixed when Alt is held.
            session.send((alt ? "\u001b" : "").concat("\u001b[Z").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return;
         }

         // With Shift but not Ctrl, codes 97 to 122 (ASCII a to z) drop by 32 to their capitals,
         // so [65505, 97] maps code 65. With Ctrl held, the lower-case code is kept and the ctrl
         // flag carries the modifier. A null result from mapKeyToBytes sends nothing.
         byte[] out = TerminalKeys.INSTANCE.mapKeyToBytes(shift && !ctrl && 97 <= code && code < 123 ? code - 32 : code, ctrl, alt, session.getTerminal());
         if (out != null) {
            session.send(out);
         }
      }
   }
}
