package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

public abstract class ShortcutCatalog {
   /**
    * Each entry lists its modifier codes first and the main key last, because sendKeyCodes takes
    * the last non-modifier code as the key to send. Win, Super and ⌘ all use the same code 65515.
    */
   public static final List desktopGroups = SharedHelpers.listOfAll(new ShortcutGroup[]{new ShortcutGroup("Windows", SharedHelpers.listOfAll(new Shortcut[]{makeShortcut("Win", "Open the Start menu", 65515), makeShortcut("Win+E", "File Explorer", 65515, 101), makeShortcut("Win+R", "Run dialog", 65515, 114), makeShortcut("Win+D", "Show the desktop", 65515, 100), makeShortcut("Win+X", "Quick link menu (Terminal, Device Manager…)", 65515, 120), makeShortcut("Win+I", "Settings", 65515, 105), makeShortcut("Win+L", "Lock the computer (some VNC servers block this)", 65515, 108), makeShortcut("Win+Tab", "Task view", 65515, 65289), makeShortcut("Win+Shift+S", "Screenshot of an area (Snipping Tool)", 65515, 65505, 115), makeShortcut("Ctrl+Alt+Del", "Security screen (sign in, lock, Task Manager)", 65507, 65513, 65535), makeShortcut("Ctrl+Shift+Esc", "Task Manager", 65507, 65505, 65307), makeShortcut("Ctrl+Esc", "Start menu (alternative to Win)", 65507, 65307), makeShortcut("Alt+Tab", "Switch to the previous window", 65513, 65289), makeShortcut("Alt+F4", "Close the active window", 65513, 65473), makeShortcut("Alt+Space", "Window menu (move, size, close)", 65513, 32)})), new ShortcutGroup("Editing", SharedHelpers.listOfAll(new Shortcut[]{makeShortcut("Ctrl+C", "Copy", 65507, 99), makeShortcut("Ctrl+V", "Paste", 65507, 118), makeShortcut("Ctrl+X", "Cut", 65507, 120), makeShortcut("Ctrl+Z", "Undo", 65507, 122), makeShortcut("Ctrl+Y", "Redo", 65507, 121), makeShortcut("Ctrl+A", "Select all", 65507, 97), makeShortcut("Ctrl+S", "Save", 65507, 115), makeShortcut("Ctrl+F", "Find", 65507, 102)})), new ShortcutGroup("macOS", SharedHelpers.listOfAll(new Shortcut[]{makeShortcut("⌘+Space", "Spotlight search", 65515, 32), makeShortcut("⌘+Tab", "Switch apps", 65515, 65289), makeShortcut("⌘+Q", "Quit the app", 65515, 113), makeShortcut("⌘+W", "Close the window", 65515, 119), makeShortcut("⌥⌘+Esc", "Force quit", 65513, 65515, 65307), makeShortcut("Ctrl+⌘+Q", "Lock the screen", 65507, 65515, 113), makeShortcut("⇧⌘+3", "Screenshot of the screen", 65505, 65515, 51), makeShortcut("⇧⌘+4", "Screenshot of an area", 65505, 65515, 52)})), new ShortcutGroup("Linux", SharedHelpers.listOfAll(new Shortcut[]{makeShortcut("Super", "Activities / application menu", 65515), makeShortcut("Ctrl+Alt+T", "Open a terminal", 65507, 65513, 116), makeShortcut("Alt+F2", "Run a command", 65513, 65471), makeShortcut("Ctrl+Alt+L", "Lock the screen", 65507, 65513, 108), makeShortcut("Ctrl+Alt+Backspace", "Restart the X server (if enabled)", 65507, 65513, 65288)}))});
   /**
    * Terminal groups have no Win entries, matching the editor, which drops Win when isTerminal is
    * true.
    */
   public static final List terminalGroups = SharedHelpers.listOfAll(new ShortcutGroup[]{new ShortcutGroup("Control codes", SharedHelpers.listOfAll(new Shortcut[]{makeShortcut("Ctrl+C", "Interrupt: stop the running command", 65507, 99), makeShortcut("Ctrl+D", "End of input / log out", 65507, 100), makeShortcut("Ctrl+Z", "Suspend the running program", 65507, 122), makeShortcut("Ctrl+\\", "Quit the running program (SIGQUIT)", 65507, 92), makeShortcut("Ctrl+L", "Clear the screen", 65507, 108), makeShortcut("Ctrl+S", "Pause output", 65507, 115), makeShortcut("Ctrl+Q", "Resume output", 65507, 113)})), new ShortcutGroup("Command line", SharedHelpers.listOfAll(new Shortcut[]{makeShortcut("Ctrl+R", "Search the command history", 65507, 114), makeShortcut("Ctrl+A", "Go to the start of the line", 65507, 97), makeShortcut("Ctrl+E", "Go to the end of the line", 65507, 101), makeShortcut("Ctrl+U", "Delete to the start of the line", 65507, 117), makeShortcut("Ctrl+K", "Delete to the end of the line", 65507, 107), makeShortcut("Ctrl+W", "Delete the previous word", 65507, 119), makeShortcut("Alt+.", "Insert the last argument of the previous command", 65513, 46), makeShortcut("Shift+Tab", "Previous completion (PowerShell)", 65505, 65289), makeShortcut("Esc", "Escape", 65307)}))});
   // Key codes by lower-case key name, built on first use.
   public static final LazyValue keyCodeMap = new LazyValue(new IndexedProducer((byte) 1));

   /**
    * Editor for one modifier-plus-key combination. The Ctrl, Alt, Shift and Win chip states and
    * the key text are remembered across passes. The composed label and the resolved key code are
    * recomputed on every pass.
    */
   public static final void CustomComboEditor(boolean isTerminal, ActionCallback onSend, SlotComposer $composer, int $changed) {
      $composer.beginRestartGroup(514389508);
      // Bits 1-3 describe isTerminal and bits 4-6 describe onSend. A value of 4 or 32 means
      // changed, and 2 or 16 means unchanged. If both are known unchanged, the body may be
      // skipped.
      int $dirty = $changed | ($composer.changedFlag(isTerminal) ? 4 : 2) | ($composer.changedRef(onSend) ? 32 : 16);
      if ($composer.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
         // Slots are read positionally in this fixed order on every pass. Adding, removing or
         // reordering a remembered value, or reading one conditionally, shifts every later slot.
         Object ctrlSlot = $composer.readSlot();
         EmptySlot empty = ComposerSlots.empty;
         if (ctrlSlot == empty) {
            ctrlSlot = StateFactory.stateOf(Boolean.FALSE);
            $composer.writeSlot(ctrlSlot);
         }

         StateCell ctrl$delegate = (StateCell) ctrlSlot;
         Object altSlot = $composer.readSlot();
         if (altSlot == empty) {
            altSlot = StateFactory.stateOf(Boolean.FALSE);
            $composer.writeSlot(altSlot);
         }

         StateCell alt$delegate = (StateCell) altSlot;
         Object shiftSlot = $composer.readSlot();
         if (shiftSlot == empty) {
            shiftSlot = StateFactory.stateOf(Boolean.FALSE);
            $composer.writeSlot(shiftSlot);
         }

         StateCell shift$delegate = (StateCell) shiftSlot;
         Object winSlot = $composer.readSlot();
         if (winSlot == empty) {
            winSlot = StateFactory.stateOf(Boolean.FALSE);
            $composer.writeSlot(winSlot);
         }

         StateCell win$delegate = (StateCell) winSlot;
         Object keyTextSlot = $composer.readSlot();
         if (keyTextSlot == empty) {
            keyTextSlot = StateFactory.stateOf("");
            $composer.writeSlot(keyTextSlot);
         }

         StateCell keyText$delegate = (StateCell) keyTextSlot;
         // Surrounding whitespace is ignored, so " a " resolves exactly like "a".
         String keyText = StringUtilsKt.trimmed((String) keyText$delegate.getValue()).toString();
         Integer keyCode;
         if (keyText.length() == 0) {
            keyCode = null;
         } else if (keyText.length() == 1) {
            keyCode = KeyMappings.keyCodeFor(Character.toLowerCase(keyText.charAt(0)));
         } else if (keyText.length() == 2 && Character.isHighSurrogate(keyText.charAt(0))) {
            keyCode = null;
         } else {
            // Longer text is treated as a key name and looked up case-insensitively with
            // Locale.ROOT, so "ENTER" and "Enter" both use the key "enter". An unknown name gives
            // null.
            Map namedCodes = (Map) keyCodeMap.getValue();
            String nameKey = keyText.toLowerCase(Locale.ROOT);
            keyCode = (Integer) namedCodes.get(nameKey);
         }

         // The label order (Ctrl, Alt, Shift, Win) matches the order in which
         // emitCustomCombination adds codes. Example: Ctrl and Shift on, key "a" gives
         // "Ctrl+Shift+A".
         MutableKeySet parts = SharedHelpers.newListBuilder();
         if ((Boolean) ctrl$delegate.getValue()) {
            parts.add("Ctrl");
         }

         if ((Boolean) alt$delegate.getValue()) {
            parts.add("Alt");
         }

         if ((Boolean) shift$delegate.getValue()) {
            parts.add("Shift");
         }

         // In a terminal the Win chip is hidden, but its state is kept. It is ignored here and
         // when sending, so switching back restores it.
         if ((Boolean) win$delegate.getValue() && !isTerminal) {
            parts.add("Win");
         }

         if (!StringUtilsKt.isBlankText((String) keyText$delegate.getValue())) {
            String keyPart = StringUtilsKt.trimmed((String) keyText$delegate.getValue()).toString();
            // Only single-character keys are upper-cased in the label. Names such as "enter" are
            // shown as typed, after trimming.
            if (keyPart.length() == 1) {
               keyPart = keyPart.toUpperCase(Locale.ROOT);
            }

            parts.add(keyPart);
         }

         String combo = CollectionUtils.joinWith(SharedHelpers.finishList(parts), "+", null, null, null, 62);
         ComposeModifier columnModifier = StateFlowFactory.paddingSymmetric(ComposeLayoutOps.baseModifier, 16.0F, 4.0F);
         ColumnPolicy columnPolicy = ColumnLayout.columnPolicy(ComposeModifierFactory.topArrangement, NodeDefaults.startAlignment, $composer, 0);
         int columnKeyHash = Long.hashCode($composer.compoundKey);
         LocalsMap columnLocals = $composer.currentLocals();
         ComposeModifier columnResolved = SharedHelpers.resolveModifier($composer, columnModifier);
         $composer.enterNode();
         if ($composer.inserting) {
            $composer.createNode(NodeFactories.layoutNode);
         } else {
            $composer.useNode();
         }

         NumberUtils.applyValue(NodeDefaults.measurePolicySetter, $composer, columnPolicy);
         NumberUtils.applyValue(NodeDefaults.localsSetter, $composer, columnLocals);
         NumberUtils.applyValue(NodeDefaults.keyHashSetter, $composer, columnKeyHash);
         NumberUtils.markKeyHash($composer);
         NumberUtils.applyValue(NodeDefaults.modifierSetter, $composer, columnResolved);
         TextStyleSpec labelStyle = ((ThemeValues) $composer.readLocal(ThemeLocals.theme)).typography.labelStyle;
         TextRenderer.text("Custom combination", null, ((ThemeValues) $composer.readLocal(ThemeLocals.theme)).colors.primary, 0L, null, null, 0L, 0L, 0, false, 0, 0, labelStyle, $composer, 6, 0, 131066);
         ScrollPosition scroll = ScrollSupport.rememberScroll($composer);
         BlankModifier blank = BlankModifier.instance;
         ComposeModifier chipRowModifier = StateFlowFactory.paddingSymmetricDefaults(ScrollSupport.scrollHorizontally(blank, scroll, false), 0.0F, 4.0F, 1);
         RowPolicy chipRowPolicy = RowLayout.rowPolicy(new SpacedArrangement(8.0F, new IndexedAlignment((byte) 0)), NodeDefaults.topAlignment, $composer, 6);
         int chipRowKeyHash = Long.hashCode($composer.compoundKey);
         LocalsMap chipRowLocals = $composer.currentLocals();
         ComposeModifier chipRowResolved = SharedHelpers.resolveModifier($composer, chipRowModifier);
         $composer.enterNode();
         if ($composer.inserting) {
            $composer.createNode(NodeFactories.layoutNode);
         } else {
            $composer.useNode();
         }

         NumberUtils.applyValue(NodeDefaults.measurePolicySetter, $composer, chipRowPolicy);
         NumberUtils.applyValue(NodeDefaults.localsSetter, $composer, chipRowLocals);
         NodeHelpers.setKeyHashIfChanged(chipRowKeyHash, $composer, NodeDefaults.keyHashSetter, $composer);
         NumberUtils.applyValue(NodeDefaults.modifierSetter, $composer, chipRowResolved);
         boolean ctrlOn = (Boolean) ctrl$delegate.getValue();
         Object toggleCtrl = $composer.readSlot();
         if (toggleCtrl == empty) {
            // Each toggle is remembered once and holds its state cell. The cell itself carries the
            // value, so the toggle never needs rebuilding.
            toggleCtrl = new StateToggle(ctrl$delegate, (byte) 25);
            $composer.writeSlot(toggleCtrl);
         }

         ChipSupport.filterChip(ctrlOn, (NoArgAction) toggleCtrl, ShortcutComposables.ctrlLabel, null, false, null, null, null, null, null, null, $composer, 432);
         boolean altOn = (Boolean) alt$delegate.getValue();
         Object toggleAlt = $composer.readSlot();
         if (toggleAlt == empty) {
            toggleAlt = new StateToggle(alt$delegate, (byte) 26);
            $composer.writeSlot(toggleAlt);
         }

         ChipSupport.filterChip(altOn, (NoArgAction) toggleAlt, ShortcutComposables.altLabel, null, false, null, null, null, null, null, null, $composer, 432);
         boolean shiftOn = (Boolean) shift$delegate.getValue();
         Object toggleShift = $composer.readSlot();
         if (toggleShift == empty) {
            toggleShift = new StateToggle(shift$delegate, (byte) 27);
            $composer.writeSlot(toggleShift);
         }

         ChipSupport.filterChip(shiftOn, (NoArgAction) toggleShift, ShortcutComposables.shiftLabel, null, false, null, null, null, null, null, null, $composer, 432);
         if (!isTerminal) {
            // Each branch uses its own group key, so the Win chip's remembered toggle does not
            // shift slots when isTerminal flips. The empty group keeps the structure balanced.
            $composer.beginReplaceGroup(1500120461);
            boolean winOn = (Boolean) win$delegate.getValue();
            Object toggleWin = $composer.readSlot();
            if (toggleWin == empty) {
               toggleWin = new StateToggle(win$delegate, (byte) 28);
               $composer.writeSlot(toggleWin);
            }

            ChipSupport.filterChip(winOn, (NoArgAction) toggleWin, ShortcutComposables.winLabel, null, false, null, null, null, null, null, null, $composer, 432);
         } else {
            $composer.beginReplaceGroup(-740830044);
         }

         // The first call closes the replace group. The second closes the chip row node.
         $composer.endGroup(false);
         $composer.endGroup(true);
         RowPolicy keyRowPolicy = RowLayout.rowPolicy(new SpacedArrangement(8.0F, new IndexedAlignment((byte) 0)), NodeDefaults.centerVerticalAlignment, $composer, 54);
         int keyRowKeyHash = Long.hashCode($composer.compoundKey);
         LocalsMap keyRowLocals = $composer.currentLocals();
         ComposeModifier keyRowResolved = SharedHelpers.resolveModifier($composer, blank);
         $composer.enterNode();
         if ($composer.inserting) {
            $composer.createNode(NodeFactories.layoutNode);
         } else {
            $composer.useNode();
         }

         NumberUtils.applyValue(NodeDefaults.measurePolicySetter, $composer, keyRowPolicy);
         NumberUtils.applyValue(NodeDefaults.localsSetter, $composer, keyRowLocals);
         NodeHelpers.setKeyHashIfChanged(keyRowKeyHash, $composer, NodeDefaults.keyHashSetter, $composer);
         NumberUtils.applyValue(NodeDefaults.modifierSetter, $composer, keyRowResolved);
         String fieldValue = (String) keyText$delegate.getValue();
         // An error is shown only for non-blank text that maps to no key. Empty text is not an
         // error, but it still disables sending.
         boolean isError = !StringUtilsKt.isBlankText((String) keyText$delegate.getValue()) && keyCode == null;
         InputOptions inputOptions = new InputOptions(0, 4, 117);
         // The submit action captures keyCode, combo, isTerminal and onSend. It is rebuilt
         // whenever any of these changes, so Enter never sends a stale combination. Chip states
         // are read from the cells at call time.
         boolean invalidSubmit = $composer.changedValue(keyCode) | ($dirty & 14) == 4 | ($dirty & 112) == 32 | $composer.changedValue(combo);
         Object submitSlot = $composer.readSlot();
         if (invalidSubmit || submitSlot == empty) {
            ComboSubmitAction submit = new ComboSubmitAction(keyCode, onSend, combo, isTerminal, ctrl$delegate, alt$delegate, shift$delegate, win$delegate);
            $composer.writeSlot(submit);
            submitSlot = submit;
         }

         InputActions inputActions = new InputActions(null, (ActionCallback) submitSlot, 31);
         WeightModifier weight = new WeightModifier(1.0F, true);
         Object setterSlot = $composer.readSlot();
         if (setterSlot == empty) {
            setterSlot = new TextStateSetter(keyText$delegate, (byte) 5);
            $composer.writeSlot(setterSlot);
         }

         TextFieldSupport.outlinedField(
            fieldValue,
            (ActionCallback) setterSlot,
            weight,
            false,
            null,
            ShortcutComposables.keyFieldLabel,
            ShortcutComposables.keyFieldPlaceholder,
            null,
            null,
            CoroutineHelpers.composableBlock(-1107036484, new KeyHintContent(keyCode, keyText$delegate, (byte) 22), $composer),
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
         // The send button uses the same rebuild rule as the submit action above. Both must stay
         // in step, or the button and Enter could send different codes.
         boolean invalidSend = $composer.changedValue(keyCode) | ($dirty & 14) == 4 | ($dirty & 112) == 32 | $composer.changedValue(combo);
         Object sendSlot = $composer.readSlot();
         if (invalidSend || sendSlot == empty) {
            ComboButtonAction send = new ComboButtonAction(keyCode, onSend, combo, isTerminal, ctrl$delegate, alt$delegate, shift$delegate, win$delegate);
            $composer.writeSlot(send);
            sendSlot = send;
         }

         // The button is enabled only while the key text resolves to a code.
         SharedHelpers.button(
            (NoArgAction) sendSlot, null, keyCode != null, null, null, null, null, null, CoroutineHelpers.composableBlock(-1198450683, new ComboLabelContent(keyCode, combo, (byte) 3), $composer), $composer, 805306368, 506
         );
         $composer.endGroup(true);
         $composer.endGroup(true);
      } else {
         $composer.skipRemaining();
      }

      RestartScope scope = $composer.endRestartGroup();
      if (scope != null) {
         // On restart, the same arguments are replayed with the original $changed, not the
         // computed $dirty.
         scope.block = new EditorRestart(isTerminal, onSend, $changed, (byte) 3);
      }

   }

   /**
    * Does nothing when keyCode is null. Otherwise it sends modifiers in the order Ctrl, Alt,
    * Shift, Win, then the key, under the combo label and a fixed description.
    */
   public static final void emitCustomCombination(Integer keyCode, ActionCallback onSend, String combo, boolean isTerminal, StateCell ctrl, StateCell alt, StateCell shift, StateCell win) {
      if (keyCode != null) {
         MutableKeySet codes = SharedHelpers.newListBuilder();
         if ((Boolean) ctrl.getValue()) {
            codes.add(Integer.valueOf(65507));
         }

         if ((Boolean) alt.getValue()) {
            codes.add(Integer.valueOf(65513));
         }

         if ((Boolean) shift.getValue()) {
            codes.add(Integer.valueOf(65505));
         }

         // Win is dropped for terminals, matching the label built in CustomComboEditor.
         if ((Boolean) win.getValue() && !isTerminal) {
            codes.add(Integer.valueOf(65515));
         }

         codes.add(keyCode);
         MutableKeySet finished = SharedHelpers.finishList(codes);
         onSend.call(new Shortcut(combo, "Custom combination", finished));
      }
   }

   /**
    * Shows the "Send keys" header with a dismiss button above a lazy list of shortcut groups. The
    * terminal or desktop set is chosen by isTerminal.
    */
   public static final void SendKeysRow(boolean isTerminal, ActionCallback onSend, NoArgAction onDismiss, SlotComposer $composer, int $changed) {
      $composer.beginRestartGroup(2030058786);
      int $dirty = $changed | ($composer.changedFlag(isTerminal) ? 4 : 2) | ($composer.changedRef(onSend) ? 32 : 16) | ($composer.changedRef(onDismiss) ? 256 : 128);
      if ($composer.shouldExecute($dirty & 1, ($dirty & 147) != 146)) {
         List groups = isTerminal ? terminalGroups : desktopGroups;
         FillModifier fill = ComposeLayoutOps.fullWidthModifier;
         ColumnPolicy columnPolicy = ColumnLayout.columnPolicy(ComposeModifierFactory.topArrangement, NodeDefaults.startAlignment, $composer, 0);
         int columnKeyHash = Long.hashCode($composer.compoundKey);
         LocalsMap columnLocals = $composer.currentLocals();
         ComposeModifier columnResolved = SharedHelpers.resolveModifier($composer, fill);
         $composer.enterNode();
         if ($composer.inserting) {
            $composer.createNode(NodeFactories.layoutNode);
         } else {
            $composer.useNode();
         }

         NumberUtils.applyValue(NodeDefaults.measurePolicySetter, $composer, columnPolicy);
         NumberUtils.applyValue(NodeDefaults.localsSetter, $composer, columnLocals);
         NumberUtils.applyValue(NodeDefaults.keyHashSetter, $composer, columnKeyHash);
         NumberUtils.markKeyHash($composer);
         NumberUtils.applyValue(NodeDefaults.modifierSetter, $composer, columnResolved);
         ComposeModifier base = ComposeLayoutOps.baseModifier;
         ComposeModifier headerModifier = StateFlowFactory.paddingEdges(base, 16.0F, 0.0F, 4.0F, 0.0F, 10);
         RowPolicy headerPolicy = RowLayout.rowPolicy(ComposeModifierFactory.startArrangement, NodeDefaults.centerVerticalAlignment, $composer, 48);
         int headerKeyHash = Long.hashCode($composer.compoundKey);
         LocalsMap headerLocals = $composer.currentLocals();
         ComposeModifier headerResolved = SharedHelpers.resolveModifier($composer, headerModifier);
         $composer.enterNode();
         if ($composer.inserting) {
            $composer.createNode(NodeFactories.layoutNode);
         } else {
            $composer.useNode();
         }

         NumberUtils.applyValue(NodeDefaults.measurePolicySetter, $composer, headerPolicy);
         NumberUtils.applyValue(NodeDefaults.localsSetter, $composer, headerLocals);
         NodeHelpers.setKeyHashIfChanged(headerKeyHash, $composer, NodeDefaults.keyHashSetter, $composer);
         NumberUtils.applyValue(NodeDefaults.modifierSetter, $composer, headerResolved);
         TextStyleSpec titleStyle = ((ThemeValues) $composer.readLocal(ThemeLocals.theme)).typography.titleStyle;
         TextRenderer.text("Send keys", new WeightModifier(1.0F, true), 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, titleStyle, $composer, 6, 0, 131068);
         // Bits 7-9 of $dirty hold onDismiss's change state. They are shifted down to the first
         // parameter position that the icon button expects.
         StateFlowFactory.iconButton(onDismiss, null, false, null, null, ShortcutComposables.dismissIcon, $composer, $dirty >> 6 & 14 | 1572864, 62);
         $composer.endGroup(true);
         ComposeModifier listModifier = base.chain(new WeightModifier(1.0F, true));
         // The list content is rebuilt when onSend, isTerminal or the chosen group list changes.
         // Otherwise the remembered instance is reused.
         boolean invalid = ($dirty & 112) == 32 | ($dirty & 14) == 4 | $composer.changedRef(groups);
         Object content = $composer.readSlot();
         if (invalid || content == ComposerSlots.empty) {
            content = new ShortcutListContent((byte) 0, groups, onSend, isTerminal);
            $composer.writeSlot(content);
         }

         Coroutines.lazyList(listModifier, null, null, null, null, null, false, null, (ActionCallback) content, $composer, 0, 510);
         $composer.endGroup(true);
      } else {
         $composer.skipRemaining();
      }

      RestartScope scope = $composer.endRestartGroup();
      if (scope != null) {
         scope.block = new SendKeysRestart(isTerminal, onSend, onDismiss, $changed, (byte) 2);
      }

   }

   /**
    * Builds a Shortcut from zero or more codes. No codes gives the shared empty list, one code
    * gives a single-element list, and more codes are copied in order. Example: (…, 65507, 99)
    * gives [65507, 99].
    */
   public static final Shortcut makeShortcut(String label, String description, int... keyCodes) {
      Shortcut shortcut;
      switch (keyCodes.length) {
         case 0:
            shortcut = new Shortcut(label, description, EmptyLists.empty);
            break;
         case 1:
            shortcut = new Shortcut(label, description, SharedHelpers.listOfOne(keyCodes[0]));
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

   public static final void sendKeyCodes(SshShellSession session, List keyCodes) {
      // The main key is the last code in the list that is not a modifier.
      ListIterator iterator = keyCodes.listIterator(keyCodes.size());
      Object found;
      do {
         if (!iterator.hasPrevious()) {
            found = null;
            break;
         }

         found = iterator.previous();
      } while ((Boolean) KeyMappings.isModifierKey.call(((Number) found).intValue()));

      // A list made only of modifiers, or an empty list, sends nothing.
      Integer main = (Integer) found;
      if (main != null) {
         int code = main;
         // Left and right variants both count: 65507 or 65508 for Ctrl, 65513 or 65514 for Alt,
         // and 65505 or 65506 for Shift.
         boolean ctrl = keyCodes.contains(65507) || keyCodes.contains(65508);
         boolean alt = keyCodes.contains(65513) || keyCodes.contains(65514);
         boolean shift = keyCodes.contains(65505) || keyCodes.contains(65506);
         if (shift && code == 65289) {
            // Shift+Tab is sent as the back-tab sequence, ESC-prefixed when Alt is held.
            session.enqueueOutput(StringEncoding.toBytes((alt ? "\u001b" : "").concat("\u001b[Z")));
            return;
         }

         // Shift affects only lower-case ASCII letters, and only without Ctrl. For example, 97
         // ('a') becomes 65 ('A'). With Ctrl held, the letter stays lower-case.
         byte[] out = TerminalKeys.keyToBytes(shift && !ctrl && 97 <= code && code < 123 ? code - 32 : code, ctrl, alt, session.throttle);
         // A key with no terminal encoding produces null and is silently skipped.
         if (out != null) {
            session.enqueueOutput(out);
         }
      }
   }
}
