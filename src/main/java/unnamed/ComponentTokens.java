/*
 * Bridges Android input and Compose UI to a remote-display connection. Key events, typed text,
 * pointer clicks and wheel scrolls become sendKey and sendPointer calls on a GameConnection, and
 * several small composables build settings rows: a menu, text and password fields, a switch,
 * labels and a divider line. RemoteScreen ties these together. It collects the connection's
 * framebuffer and cursor flows, keeps the remote pointer position and held button mask in
 * remembered state, and hands that state to key, pointer and drawing handlers. sendPointer keeps
 * remotePointer and heldButtons in step with what was last sent, and scroll and clickButton read
 * them back. Key helpers share KeyModifiers, whose pressedKeys map pairs a key-down with its
 * release and whose flags sendKeyWithModifiers resets after each keystroke.
 */
package unnamed;

import android.view.KeyEvent;

import androidx.compose.material3.ListItemColors;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.input.key.Key_androidKt;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.PasswordVisualTransformation;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.flow.StateFlow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Shared component tokens and composables, plus helpers that turn Android key and text input into
 * key and pointer events for a GameConnection.
 */
public abstract class ComponentTokens {


  /**
   * Converts text to code points and sends each one as a keysym tap through sendKeyWithModifiers,
   * so the active modifiers wrap that keystroke. A high surrogate with a following char is
   * combined with it as a pair. A high surrogate at the very end, or a lone low surrogate, is sent
   * as its own value. Empty text sends nothing.
   */
  public static final void typeText(GameConnection client, String text, KeyModifiers modifiers) {
    client.getClass();
    modifiers.getClass();
    for (int i = 0; i < text.length(); i++) {
      int codePoint = text.charAt(i);
      if (Character.isHighSurrogate(text.charAt(i))) {
        int next = i + 1;
        if (next < text.length()) {
          // combine the surrogate pair into one code point
          codePoint = text.charAt(next) - 56320 + ((codePoint - 55296 << 10) + 65536);
          // Moving i to the low half here, plus the loop's i++, keeps that half from being sent
          // again. Example: the pair 55357, 56832 gives (61 << 10) + 65536 + 512 = 128512.
          i = next;
        }
      }
      sendKeyWithModifiers(client, KeyMappings.keySymFor(codePoint), modifiers);
    }
  }

  /**
   * A list row that shows labelOf(selected) and opens a menu of items; picking one calls
   * onChange with it. The menu open flag starts false and stays in the composition, so recomposing
   * does not close an open menu. When bit 32 of changed1 is set, supportingText is treated as
   * absent and null is used.
   */
  public static final void ChoiceMenu(String label, List items, Object selected, Function1 labelOf, Function1 onChange, String supportingText, Composer composer, int changed, int changed1) {
    items.getClass();
    labelOf.getClass();
    onChange.getClass();
    composer.startRestartGroup(791469340);
    // Each parameter has a three-bit change slot in flags, and composer.changed writes 4 there for
    // a changed value and 2 for an unchanged one. items is compared only when the caller left its
    // slot empty, while selected and onChange are always compared.
    int flags = ((changed & 48) == 0 ? changed | (composer.changed(items) ? 32 : 16) : changed) | (composer.changed(selected) ? 256 : 128) | (composer.changedInstance(onChange) ? 16384 : 8192);
    int defaultMask = changed1 & 32;
    int flags2;
    String supportingValue;
    if (defaultMask != 0) {
      // 196608 writes a fixed code into supportingText's slot, so an omitted value is never
      // compared.
      flags2 = flags | 196608;
      supportingValue = supportingText;
    } else {
      supportingValue = supportingText;
      flags2 = flags | (composer.changed(supportingText) ? 131072 : 65536);
    }
    // The body runs when the composer reports a changed input or bit 0 forces it. Otherwise the
    // group is skipped and its previous output kept.
    if (composer.shouldExecute((74899 & flags2) != 74898, flags2 & 1)) {
      if (defaultMask != 0) {
        supportingValue = null;
      }
      // On first composition the slot holds the empty sentinel, so the open flag is created once
      // and reused. The click and dismiss callbacks below are remembered the same way and hold
      // this same state.
      Object preScope = composer.rememberedValue();
      Object empty = ComposerSentinels.empty;
      if (preScope == empty) {
        preScope = StateFactory.stateOf(Boolean.FALSE);
        composer.updateRememberedValue(preScope);
      }
      MutableState showMenu = (MutableState) preScope;
      // The lines through endNode expand a top-start box whose single layout node holds both the
      // list row and the dropdown.
      MeasurePolicy rowState = BoxPolicies.of(Alignment.Companion.getTopStart(), false);
      int rowHash = Long.hashCode(composer.getCompoundKeyHash());
      CompositionLocalMap rowScope = composer.getCurrentCompositionLocalMap();
      Modifier modCompanion = Modifier.Companion;
      Modifier modifier = UiKit.materializeModifier(composer, modCompanion);
      ComposeUiNode.Companion.getClass();
      composer.startReusableNode();
      // A node is created only while inserting. On later compositions the existing node is reused
      // and the setters below are applied to it.
      if (composer.getInserting()) {
        composer.createNode(NodeFactories.layoutNode);
      } else {
        composer.useNode();
      }
      NodeUtils.set(UiNodeConstants.setMeasurePolicy, composer, rowState);
      NodeUtils.set(UiNodeConstants.setLocalMap, composer, rowScope);
      Integer rowHashBox = rowHash;
      NodeUtils.set(UiNodeConstants.setKeyHash, composer, rowHashBox);
      NodeUtils.finishSetup(composer);
      NodeUtils.set(UiNodeConstants.setModifier, composer, modifier);
      // Row colors come from the theme's surface color read through the theme composition local,
      // so a theme change recomposes this row.
      ListItemColors listItemColors = ComponentDefaults.colorsFor(((ThemeValues) composer.consume(ThemeLocals.theme)).colors.getSurface(), composer);
      SpacingSpec role = new SpacingSpec(6);
      Object preflow = composer.rememberedValue();
      if (preflow == empty) {
        preflow = new DefaultsHolderLambda(showMenu, (byte) 8);
        composer.updateRememberedValue(preflow);
      }
      // A row click runs the remembered callback built on showMenu. The role spec is created anew
      // on each run.
      Modifier flowModifier = UiKit.clickable(modCompanion, false, null, role, (Function0) preflow, 11);
      // Both ItemLambda slots receive the defaulted supportingValue together with labelOf and
      // selected, and differ only by their tag byte.
      ListItems.listItem(ComposableLambdas.rememberLambda(-2134653056, new TextLambda(label, (byte) 7), composer), flowModifier, ComposableLambdas.rememberLambda(147921027, new ItemLambda(supportingValue, labelOf, selected, (byte) 0), composer), null, ComposableLambdas.rememberLambda(237981317, new ItemLambda(supportingValue, labelOf, selected, (byte) 1), composer), listItemColors, 0.0f, composer, 199686, 404);
      // Read on every run, so a change to showMenu recomposes this group and passes the new open
      // flag to the dropdown.
      boolean menuOpen = (Boolean) showMenu.getValue();
      Object onDismissRequest = composer.rememberedValue();
      if (onDismissRequest == empty) {
        onDismissRequest = new DefaultsHolderLambda(showMenu, (byte) 9);
        composer.updateRememberedValue(onDismissRequest);
      }
      // The menu content receives showMenu along with items, onChange and labelOf, so its entries
      // can reach the shared open flag.
      Menus.dropdown(menuOpen, (Function0) onDismissRequest, null, 0L, null, null, null, 0L, 0.0f, ComposableLambdas.rememberLambda(125602759, new MenuContentLambda(items, onChange, labelOf, showMenu, (byte) 2), composer), composer, 48);
      composer.endNode();
    } else {
      composer.skipToGroupEnd();
    }
    ScopeUpdateScope updatable = composer.endRestartGroup();
    if (updatable != null) {
      // The restart lambda captures supportingValue after defaulting, so a re-run uses null and not
      // the original argument.
      updatable.updateScope(new ChoiceMenuLambda(label, items, selected, labelOf, onChange, supportingValue, changed, changed1));
    }
  }

  /**
   * An outlined text field for value. Bits in changed1 mark omitted arguments: 8 modifier, 16
   * placeholder, 32 supportingText, 64 isError, 128 keyboardType (a KeyboardType number, 1 = Text,
   * 3 = Number), 256 singleLine, 512 minLines. Each omitted one gets the default set below.
   */
  public static final void TextFieldRow(String label, String value, Function1 onChange, Modifier modifier, String placeholder, String supportingText, boolean isError, int keyboardType, boolean singleLine, int minLines, Composer composer, int changed, int changed1) {
    value.getClass();
    onChange.getClass();
    composer.startRestartGroup(-1408298507);
    // label's slot is compared only when the caller left it empty, while value and onChange are
    // always compared.
    int flags = ((changed & 6) == 0 ? (composer.changed(label) ? 4 : 2) | changed : changed) | (composer.changed(value) ? 32 : 16) | (composer.changedInstance(onChange) ? 256 : 128);
    int defaultMask = changed1 & 8;
    Modifier fieldModifier = modifier;
    if (defaultMask != 0) {
      // 3072 writes a fixed code into the omitted modifier's slot. Each omitted argument below
      // gets the same treatment in its own slot, so defaulted arguments never cause recomposition.
      flags |= 3072;
    } else {
      flags |= composer.changed(modifier) ? 2048 : 1024;
    }
    int placeholderMask = changed1 & 16;
    String placeholderText = placeholder;
    if (placeholderMask != 0) {
      flags |= 24576;
    } else if ((changed & 24576) == 0) {
      flags |= composer.changed(placeholder) ? 16384 : 8192;
    }
    int supportingMask = changed1 & 32;
    String supportingValue = supportingText;
    if (supportingMask != 0) {
      flags |= 196608;
    } else if ((196608 & changed) == 0) {
      flags |= composer.changed(supportingText) ? 131072 : 65536;
    }
    int isErrorMask = changed1 & 64;
    if (isErrorMask != 0) {
      flags |= 1572864;
    } else {
      flags |= composer.changed(isError) ? 1048576 : 524288;
    }
    int keyboardTypeMask = changed1 & 128;
    if (keyboardTypeMask != 0) {
      flags |= 12582912;
    } else if ((12582912 & changed) == 0) {
      flags |= composer.changed(keyboardType) ? 8388608 : 4194304;
    }
    int singleLineMask = changed1 & 256;
    if (singleLineMask != 0) {
      flags |= 100663296;
    } else if ((100663296 & changed) == 0) {
      flags |= composer.changed(singleLine) ? 67108864 : 33554432;
    }
    int minLinesMask = changed1 & 512;
    if (minLinesMask != 0) {
      flags |= 805306368;
    } else if ((changed & 805306368) == 0) {
      flags |= composer.changed(minLines) ? 536870912 : 268435456;
    }
    // The body is skipped only when the composer reports no changed input and no run is forced.
    if (composer.shouldExecute((flags & 306783379) != 306783378, flags & 1)) {
      if (defaultMask != 0) {
        fieldModifier = Modifier.Companion;
      }
      // Stays null unless the supportingText branch below builds it.
      ComposableLambda supportingContent = null;
      if (placeholderMask != 0) {
        placeholderText = null;
      }
      if (supportingMask != 0) {
        supportingValue = null;
      }
      // An omitted isError becomes false and an omitted singleLine becomes true.
      if (isErrorMask != 0) {
        isError = false;
      }
      if (keyboardTypeMask != 0) {
        keyboardType = 1;
      }
      if (singleLineMask != 0) {
        singleLine = true;
      }
      if (minLinesMask != 0) {
        minLines = 1;
      }
      ComposableLambda placeholderContent;
      // A null placeholder or supportingText, given or defaulted, leaves that slot null and not an
      // empty lambda.
      if (placeholderText == null) {
        // The two branches use different replace-group keys, so switching between a null and a
        // present placeholder swaps that group instead of misreading the other branch's slots.
        composer.startReplaceGroup(-1379793960);
        composer.endReplaceGroup();
        placeholderContent = null;
      } else {
        composer.startReplaceGroup(-1379793959);
        placeholderContent = ComposableLambdas.rememberLambda(-1240794591, new TextLambda(placeholderText, (byte) 2), composer);
        composer.endReplaceGroup();
      }
      if (supportingValue == null) {
        composer.startReplaceGroup(-1379735432);
      } else {
        composer.startReplaceGroup(-1379735431);
        supportingContent = ComposableLambdas.rememberLambda(643191445, new TextLambda(supportingValue, (byte) 3), composer);
      }
      composer.endReplaceGroup();
      // Of the caller's values, only the keyboard type, which is 1 when omitted, goes into the
      // field spec.
      TextFieldSpec spec = new TextFieldSpec(keyboardType, 0, 121);
      // The caller's modifier comes first, then full width and padding of 16 and 4.
      Modifier styledModifier = StateFlowFactory.padding(fieldModifier.then(SizeModifiers.fillMaxWidth), 16.0f, 4.0f);
      ComposableLambda labelSlot = ComposableLambdas.rememberLambda(257192219, new TextLambda(label, (byte) 4), composer);
      // Shifting by 3 moves value's and onChange's change bits into the callee's first two slots.
      // The masks in the second flags word forward the isError, singleLine and minLines bits the
      // same way, so the core field can skip unchanged inputs.
      int shifted = flags >> 3;
      TextFieldCore.show(value, onChange, styledModifier, false, null, labelSlot, placeholderContent, null, null, supportingContent, isError, null, spec, null, singleLine, 0, minLines, null, null, composer, shifted & 14 | 1572864 | shifted & 112, flags >> 9 & 7168 | shifted & 29360128 | flags & 1879048192, 7687992);
    } else {
      composer.skipToGroupEnd();
    }
    ScopeUpdateScope updatable = composer.endRestartGroup();
    if (updatable != null) {
      // Built from the resolved locals, so a re-run passes the defaulted values while still
      // carrying the original changed1 bits.
      updatable.updateScope(new TextFieldLambda(label, value, onChange, fieldModifier, placeholderText, supportingValue, isError, keyboardType, singleLine, minLines, changed, changed1));
    }
  }

  /**
   * Draws a full-width canvas whose height is value, painted by a remembered BackgroundDraw. Bit 1
   * of changed1 marks parent as omitted, and it then becomes Modifier.Companion. Unless the
   * defaults group is skipped, value and color are replaced by the divider thickness and the
   * divider role color.
   */
  public static final void BackgroundBox(Modifier parent, float value, long color, Composer composer, int changed, int changed1) {
    composer.startRestartGroup(75144485);
    int parentDefault = changed1 & 1;
    int flags;
    Modifier styledModifier;
    if (parentDefault != 0) {
      flags = changed | 6;
      styledModifier = parent;
    } else if ((changed & 6) == 0) {
      styledModifier = parent;
      flags = changed | (composer.changed(parent) ? 4 : 2);
    } else {
      styledModifier = parent;
      flags = changed;
    }
    // 176 writes fixed codes into the value and color slots, so the values passed for them are not
    // compared.
    int flags2 = flags | 176;
    if (composer.shouldExecute((flags2 & 147) != 146, flags2 & 1)) {
      composer.startDefaults();
      // On a forced recompose where the defaults computed earlier are still valid, the defaults
      // group is skipped and the passed values are kept.
      if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
        composer.skipToGroupEnd();
      } else {
        if (parentDefault != 0) {
          styledModifier = Modifier.Companion;
        }
        value = DividerDefaults.thickness;
        color = ColorResolver.resolve(ModifierExtras.dividerRole, composer);
      }
      composer.endDefaults();
      Modifier sizedModifier = SizeModifiers.height(styledModifier.then(SizeModifiers.fillMaxWidth), value);
      // The draw lambda is keyed only on color and first composition. value here comes from the
      // defaults above.
      boolean backgroundChanged = composer.changed(color);
      Object backgroundDraw = composer.rememberedValue();
      if (backgroundChanged || backgroundDraw == ComposerSentinels.empty) {
        backgroundDraw = new BackgroundDraw(value, color);
        composer.updateRememberedValue(backgroundDraw);
      }
      DrawHelpers.canvas(sizedModifier, (Function1) backgroundDraw, composer, 0);
    } else {
      composer.skipToGroupEnd();
    }
    ScopeUpdateScope updatable = composer.endRestartGroup();
    if (updatable != null) {
      updatable.updateScope(new BackgroundBoxLambda(styledModifier, value, color, changed, changed1));
    }
  }

  /**
   * Shows label in the theme's body style and muted text color, padded by 16 and 4.
   */
  public static final void BodyText(String label, Composer composer, int changed) {
    composer.startRestartGroup(65608203);
    int flags = (changed & 6) == 0 ? changed | (composer.changed(label) ? 4 : 2) : changed;
    if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
      CompositionLocal theme = ThemeLocals.theme;
      TextStyle mediumBodyStyle = ((ThemeValues) composer.consume(theme)).typography.getBody();
      long mediumBodyColor = ((ThemeValues) composer.consume(theme)).colors.getMutedText();
      // flags & 14 forwards label's change bits, and 48 writes a fixed code into the modifier slot
      // because the padded modifier is built here.
      TextComponents.text(label, StateFlowFactory.padding(Modifier.Companion, 16.0f, 4.0f), mediumBodyColor, 0L, null, null, 0L, 0L, 0, false, 0, 0, mediumBodyStyle, composer, flags & 14 | 48, 0, 131064);
    } else {
      composer.skipToGroupEnd();
    }
    ScopeUpdateScope updatable = composer.endRestartGroup();
    if (updatable != null) {
      updatable.updateScope(new BodyTextLambda(label, changed, (byte) 0));
    }
  }

  /**
   * A password field for value with a Show/Hide toggle as its trailing icon.
   */
  public static final void PasswordFieldRow(String label, String value, Function1 onValueChange, String supportingText, Composer composer, int changed, int changed1) {
    value.getClass();
    onValueChange.getClass();
    composer.startRestartGroup(705070848);
    // value and onValueChange are always compared, and label's slot is taken from changed as
    // given.
    int flags = (composer.changed(value) ? 32 : 16) | changed | (composer.changedInstance(onValueChange) ? 256 : 128);
    int defaultMask = changed1 & 8;
    String resolvedSupportingText = supportingText;
    if (defaultMask != 0) {
      flags |= 3072;
    } else if ((changed & 3072) == 0) {
      flags |= composer.changed(supportingText) ? 2048 : 1024;
    }
    if (composer.shouldExecute((flags & 1171) != 1170, flags & 1)) {
      ComposableLambda supportingContent = null;
      if (defaultMask != 0) {
        resolvedSupportingText = null;
      }
      // The show/hide flag is remembered once and survives recompositions. The trailing toggle and
      // the transformation below both read it.
      Object visibleSlot = composer.rememberedValue();
      if (visibleSlot == ComposerSentinels.empty) {
        visibleSlot = StateFactory.stateOf(Boolean.FALSE);
        composer.updateRememberedValue(visibleSlot);
      }
      MutableState passwordVisible = (MutableState) visibleSlot;
      if (resolvedSupportingText == null) {
        composer.startReplaceGroup(-1919075059);
      } else {
        composer.startReplaceGroup(-1919075058);
        supportingContent = ComposableLambdas.rememberLambda(1502690241, new TextLambda(resolvedSupportingText, (byte) 5), composer);
      }
      composer.endReplaceGroup();
      // plain text while the toggle is on, masked otherwise
      VisualTransformation mask = ((Boolean) passwordVisible.getValue()).booleanValue() ? VisualTransformation.Companion.getNone() : new PasswordVisualTransformation();
      TextFieldSpec spec = new TextFieldSpec(7, 0, 121);
      Modifier styledModifier = StateFlowFactory.padding(SizeModifiers.fillMaxWidth, 16.0f, 4.0f);
      ComposableLambda labelSlot = ComposableLambdas.rememberLambda(-1973786086, new TextLambda(label, (byte) 6), composer);
      ComposableLambda trailingSlot = ComposableLambdas.rememberLambda(1676693751, new CheckedLambda(passwordVisible, (byte) 2), composer);
      int shifted = flags >> 3;
      // The field is fixed to a single line with no error state. Change bits for value and
      // onValueChange are forwarded the same way as in TextFieldRow.
      TextFieldCore.show(value, onValueChange, styledModifier, false, null, labelSlot, null, null, trailingSlot, supportingContent, false, mask, spec, null, true, 0, 0, null, null, composer, shifted & 14 | 806879616 | shifted & 112, 12582912, 8203704);
    } else {
      composer.skipToGroupEnd();
    }
    ScopeUpdateScope updatable = composer.endRestartGroup();
    if (updatable != null) {
      updatable.updateScope(new PasswordFieldRestart(label, value, onValueChange, resolvedSupportingText, changed, changed1));
    }
  }

  /**
   * Composes the remote view: a full-size black box that takes focus, key and pointer input and
   * draws the framebuffer and cursor. Remembered state is split between values recreated when
   * client changes and values kept for the life of this call site. Handlers are remembered and
   * rebuilt only when their inputs change. Three effects run, keyed on client and target, on the
   * cursor shape, and on view size, framebuffer size and scale mode.
   */
  public static final void RemoteScreen(GameConnection client, TrackTarget target, Viewport viewport, ScaleMode scaleMode, TouchMode touchMode, float pointerSpeed, boolean invertScroll, boolean hapticsEnabled, KeyModifiers modifiers, FocusRequester focusRequester, Modifier modifier, Composer composer, int changed) {
    client.getClass();
    target.getClass();
    viewport.getClass();
    scaleMode.getClass();
    touchMode.getClass();
    modifiers.getClass();
    focusRequester.getClass();
    composer.startRestartGroup(229591739);
    // Every parameter from client to focusRequester is compared, so each slot holds 4 when changed
    // and 2 when not. The checks below read these slots; for example, (flags & 14) == 4 means
    // client changed.
    int flags = changed | (composer.changed(client) ? 4 : 2) | (composer.changed(target) ? 32 : 16) | (composer.changed(viewport) ? 256 : 128) | (composer.changed(scaleMode.ordinal()) ? 2048 : 1024) | (composer.changed(touchMode.ordinal()) ? 16384 : 8192) | (composer.changed(pointerSpeed) ? 131072 : 65536) | (composer.changed(invertScroll) ? 1048576 : 524288) | (composer.changed(hapticsEnabled) ? 8388608 : 4194304) | (composer.changed(modifiers) ? 67108864 : 33554432) | (composer.changed(focusRequester) ? 536870912 : 268435456);
    Modifier resultModifier;
    if (composer.shouldExecute((306783379 & flags) != 306783378, flags & 1)) {
      StateFlow framebufferFlow = client.getFramebuffer();
      // Collection starts from each flow's current value, so the first composition already has the
      // framebuffer and cursor.
      State framebufferState = StateCollectors.collectWithInitial(framebufferFlow, framebufferFlow.getValue(), composer, 0, 0);
      StateFlow cursorFlow = client.getCursor();
      State cursorState = StateCollectors.collectWithInitial(cursorFlow, cursorFlow.getValue(), composer, 0, 0);
      HapticFeedback haptics = (HapticFeedback) composer.consume(CompositionLocalsKt.getLocalHapticFeedback());
      int clientBits = flags & 14;
      // When client changes, the screen and cursor images, the remote pointer, the button stepper
      // and the mouse flag below are recreated, which drops state from the previous connection.
      boolean clientChanged = clientBits == 4;
      Object initialPixel = composer.rememberedValue();
      Object empty = ComposerSentinels.empty;
      if (clientChanged || initialPixel == empty) {
        initialPixel = StateFactory.stateOf(null);
        composer.updateRememberedValue(initialPixel);
      }
      MutableState screenImage = (MutableState) initialPixel;
      Object initialNormalized = composer.rememberedValue();
      if (clientChanged || initialNormalized == empty) {
        initialNormalized = StateFactory.stateOf(null);
        composer.updateRememberedValue(initialNormalized);
      }
      MutableState cursorImage = (MutableState) initialNormalized;
      Object lastPosition = composer.rememberedValue();
      // lastVersion, viewSize and lastTapTime are created only on the empty
      // sentinel, so they survive a change of client.
      if (lastPosition == empty) {
        lastPosition = new PackedCursor(0L);
        composer.updateRememberedValue(lastPosition);
      }
      PackedCursor lastVersion = (PackedCursor) lastPosition;
      Object initialPacked = composer.rememberedValue();
      if (initialPacked == empty) {
        initialPacked = StateFactory.stateOf(new PackedOffset(0L));
        composer.updateRememberedValue(initialPacked);
      }
      MutableState viewSize = (MutableState) initialPacked;
      Object initialSize = composer.rememberedValue();
      if (clientChanged || initialSize == empty) {
        // Packs x = 100 and y = 100 as float bits, x in the high 32 bits and y in the low 32, as
        // the remote pointer's starting position. pointerPosition, sendPointer and
        // clampToFramebuffer use the same layout.
        long packedSize = (long) Float.floatToRawIntBits(100.0f) << 32 | Float.floatToRawIntBits(100.0f) & 4294967295L;
        initialSize = StateFactory.stateOf(new PackedPoint(packedSize));
        composer.updateRememberedValue(initialSize);
      }
      MutableState remotePointer = (MutableState) initialSize;
      Object keyStep = composer.rememberedValue();
      if (clientChanged || keyStep == empty) {
        keyStep = new KeyStepper(0);
        composer.updateRememberedValue(keyStep);
      }
      KeyStepper heldButtons = (KeyStepper) keyStep;
      Object recentClick = composer.rememberedValue();
      if (clientChanged || recentClick == empty) {
        recentClick = StateFactory.stateOf(Boolean.FALSE);
        composer.updateRememberedValue(recentClick);
      }
      MutableState mouseActive = (MutableState) recentClick;
      Object lastPressed = composer.rememberedValue();
      if (lastPressed == empty) {
        lastPressed = new PackedCursor(0L);
        composer.updateRememberedValue(lastPressed);
      }
      PackedCursor lastTapTime = (PackedCursor) lastPressed;
      // These wrap touchMode, pointerSpeed and invertScroll in updated state, so long-lived handlers read the
      // current values without being rebuilt on every change.
      State touchModeState = StateFactory.rememberUpdated(touchMode, composer);
      State pointerSpeedState = StateFactory.rememberUpdated(pointerSpeed, composer);
      State invertScrollState = StateFactory.rememberUpdated(invertScroll, composer);
      // A target slot holding 32 means target changed. Together with client and screenImage, this
      // forces a new image updater.
      boolean targetChanged = (flags & 112) == 32;
      boolean imageUpdaterChanged = clientChanged | composer.changed(screenImage) | targetChanged;
      Object imageUpdater = composer.rememberedValue();
      if (imageUpdaterChanged || imageUpdater == empty) {
        imageUpdater = new RangeDragHandler(client, target, screenImage, lastVersion, null, (byte) 10);
        composer.updateRememberedValue(imageUpdater);
      }
      // The drag handler is keyed on client and target and is rebuilt when screenImage, the
      // client or the target changes.
      StateFlowFactory.launch2(client, target, (Function2) imageUpdater, composer);
      // The shape read here is the key of the cursor effect below, so the effect restarts whenever
      // the shape value changes.
      CursorShape cursorShape = (CursorShape) cursorState.getValue();
      boolean cursorUpdaterChanged = composer.changed(cursorImage) | composer.changed(cursorState) | targetChanged;
      Object cursorUpdater = composer.rememberedValue();
      if (cursorUpdaterChanged || cursorUpdater == empty) {
        cursorUpdater = new PointerMove(cursorState, target, cursorImage, null);
        composer.updateRememberedValue(cursorUpdater);
      }
      StateFlowFactory.launch1((Function2) cursorUpdater, composer, cursorShape);
      PackedOffset dragPixelOffset = (PackedOffset) viewSize.getValue();
      Framebuffer framebuffer = (Framebuffer) framebufferState.getValue();
      Integer framebufferWidth = framebuffer != null ? Integer.valueOf(framebuffer.width) : null;
      Framebuffer framebuffer2 = (Framebuffer) framebufferState.getValue();
      // These keys restart the size effect when the laid-out size, the framebuffer width or
      // height, or the scale mode changes. A null framebuffer gives null for both width and
      // height.
      Object[] rerenderKeys = {dragPixelOffset, framebufferWidth, framebuffer2 != null ? Integer.valueOf(framebuffer2.height) : null, scaleMode};
      boolean rerenderKeysChanged = composer.changed(framebufferState);
      int viewportBits = flags & 896;
      // Besides framebufferState, a changed scaleMode slot (2048) or viewport slot (256) rebuilds
      // the size handler.
      boolean sizeHandlerChanged = (flags & 7168) == 2048 | (rerenderKeysChanged | viewportBits == 256);
      Object sizeHandler = composer.rememberedValue();
      if (sizeHandlerChanged || sizeHandler == empty) {
        sizeHandler = new SizeChangeHandler(viewport, scaleMode, framebufferState, viewSize, null);
        composer.updateRememberedValue(sizeHandler);
      }
      StateFlowFactory.launchKeys(rerenderKeys, (Function2) sizeHandler, composer);
      Modifier fillSize = SizeModifiers.fillMaxSize;
      // Each modifier below wraps the previous one, in this order: black background, layout
      // capture, focus target, key handling, clipping, then the two pointer-input stages.
      Modifier resizedModifier = ModifierExtras.background(fillSize, ModifierExtras.black, RectangleShapeKt.getRectangleShape());
      Object layoutState = composer.rememberedValue();
      if (layoutState == empty) {
        // Records layout results into viewSize, which the size-change handler also receives
        // and which feeds rerenderKeys through dragPixelOffset.
        layoutState = new LayoutSpec(viewSize, (byte) 11);
        composer.updateRememberedValue(layoutState);
      }
      Modifier trackFocusedModifier = FocusRequesterModifierKt.focusRequester(ModifierExtras.onLayout(resizedModifier, (Function1) layoutState), focusRequester);
      // The key handler holds client and modifiers and is rebuilt when either slot reports a
      // change.
      boolean keyHandlerChanged = clientChanged | (234881024 & flags) == 67108864;
      Object keyHandler = composer.rememberedValue();
      if (keyHandlerChanged || keyHandler == empty) {
        keyHandler = new TouchSpec(client, modifiers, (byte) 14);
        composer.updateRememberedValue(keyHandler);
      }
      // Passing a null shape with clip true clips input and drawing to the box bounds.
      Modifier trackInputModifier = clip(StateFlowFactory.onKeyEvent(trackFocusedModifier, (Function1) keyHandler), true, null);
      boolean pressKeysChanged = viewportBits == 256 | composer.changed(mouseActive) | clientChanged | composer.changed(remotePointer) | composer.changed(heldButtons);
      int focusBits = flags & 1879048192;
      boolean mouseInputChanged = focusBits == 536870912 | pressKeysChanged | composer.changed(framebufferState);
      Object mouseInput = composer.rememberedValue();
      if (mouseInputChanged || mouseInput == empty) {
        // The first pointer stage gets the viewport, focus requester, mouse flag, client, remote
        // pointer, held buttons and framebuffer. pointerInput is keyed on client, so a new client
        // restarts its input coroutine.
        mouseInput = new PointerInputCoroutineHandler(viewport, focusRequester, mouseActive, client, remotePointer, heldButtons, framebufferState);
        composer.updateRememberedValue(mouseInput);
      }
      Modifier styledTrackModifier2 = SuspendingPointerInputFilterKt.pointerInput(trackInputModifier, client, (PointerInputEventHandler) mouseInput);
      // The second stage is also keyed on client. It reads touch mode, pointer speed and invert
      // scroll through the updated states, while hapticsEnabled is captured directly, so its slot
      // (8388608) is part of the rebuild check.
      boolean touchInputChanged = focusBits == 536870912 | (composer.changed(mouseActive) | composer.changed(touchModeState) | composer.changed(remotePointer) | composer.changed(heldButtons) | clientChanged | composer.changed(framebufferState) | viewportBits == 256 | (flags & 29360128) == 8388608 | composer.changedInstance(haptics) | composer.changed(invertScrollState) | composer.changed(pointerSpeedState));
      Object touchInput = composer.rememberedValue();
      if (touchInputChanged || touchInput == empty) {
        touchInput = new PointerGestureHandler(viewport, hapticsEnabled, haptics, focusRequester, mouseActive, touchModeState, lastTapTime, remotePointer, heldButtons, client, framebufferState, invertScrollState, pointerSpeedState);
        composer.updateRememberedValue(touchInput);
      }
      Modifier styledTrackModifier3 = SuspendingPointerInputFilterKt.pointerInput(styledTrackModifier2, client, (PointerInputEventHandler) touchInput);
      Alignment alignment = Alignment.Companion.getTopStart();
      MeasurePolicy boxPolicy = BoxPolicies.of(alignment, false);
      int keyHash = Long.hashCode(composer.getCompoundKeyHash());
      CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
      Modifier materialized = UiKit.materializeModifier(composer, styledTrackModifier3);
      ComposeUiNode.Companion.getClass();
      composer.startReusableNode();
      if (composer.getInserting()) {
        composer.createNode(NodeFactories.layoutNode);
      } else {
        composer.useNode();
      }
      NodeUtils.set(UiNodeConstants.setMeasurePolicy, composer, boxPolicy);
      NodeUtils.set(UiNodeConstants.setLocalMap, composer, locals);
      Integer keyHashBox = keyHash;
      NodeUtils.set(UiNodeConstants.setKeyHash, composer, keyHashBox);
      NodeUtils.finishSetup(composer);
      NodeUtils.set(UiNodeConstants.setModifier, composer, materialized);
      // The drawer captures touchMode directly, so a changed touchMode slot (16384) rebuilds it.
      // The other keys are the state objects it reads.
      boolean drawKeysChanged = composer.changed(screenImage) | composer.changed(framebufferState) | viewportBits == 256 | composer.changed(mouseActive) | composer.changed(cursorState) | composer.changed(cursorImage) | composer.changed(remotePointer) | (flags & 57344) == 16384;
      Object drawer = composer.rememberedValue();
      if (drawKeysChanged || drawer == empty) {
        drawer = new ScreenDrawer(viewport, touchMode, lastVersion, screenImage, framebufferState, mouseActive, cursorState, cursorImage, remotePointer);
        composer.updateRememberedValue(drawer);
      }
      // The canvas fills the box and draws inside the same node that carries the input modifiers.
      DrawHelpers.canvas(fillSize, (Function1) drawer, composer, 6);
      composer.endNode();
      resultModifier = Modifier.Companion;
    } else {
      composer.skipToGroupEnd();
      resultModifier = modifier;
    }
    ScopeUpdateScope updatable = composer.endRestartGroup();
    if (updatable != null) {
      updatable.updateScope(new RemoteScreenRestart(client, target, viewport, scaleMode, touchMode, pointerSpeed, invertScroll, hapticsEnabled, modifiers, focusRequester, resultModifier, changed));
    }
  }

  /**
   * Clamps a packed point, x float in the high 32 bits and y in the low 32, into the framebuffer's
   * pixel range. With no framebuffer yet, the input is returned unchanged. Example: for 800 by
   * 600, the input (900.5, -3) gives (799, 0).
   */
  public static final long clampToFramebuffer(State framebufferState, long input) {
    Framebuffer framebuffer = (Framebuffer) framebufferState.getValue();
    if (framebuffer == null) {
      return input;
    }
    float clampedX = RangesKt.coerceIn(Float.intBitsToFloat((int) (input >> 32)), 0.0f, framebuffer.width - 1.0f);
    float clampedY = RangesKt.coerceIn(Float.intBitsToFloat((int) (input & 4294967295L)), 0.0f, framebuffer.height - 1.0f);
    // Repacks with the same layout. Masking y's bits with 4294967295L keeps a negative int from
    // filling the high half with ones.
    return (long) Float.floatToRawIntBits(clampedX) << 32 | Float.floatToRawIntBits(clampedY) & 4294967295L;
  }

  /**
   * Sends three pointer events at one point: the button's bits cleared, then set, then cleared again.
   * Buttons held outside it keep their state throughout.
   */
  public static final void clickButton(boolean hapticsEnabled, HapticFeedback haptics, KeyStepper heldButtons, GameConnection client, MutableState remotePointer, long position, int button) {
    // Example: button 1 while heldButtons is 4 sends masks 4, 5, 4, which leaves 4 held
    // afterwards.
    int currentKeys = heldButtons.value();
    int otherButtons = ~button;
    sendPointer(client, remotePointer, heldButtons, position, currentKeys & otherButtons);
    // Rereads heldButtons because the previous sendPointer just updated it.
    sendPointer(client, remotePointer, heldButtons, position, button | heldButtons.value());
    sendPointer(client, remotePointer, heldButtons, position, heldButtons.value() & otherButtons);
    if (hapticsEnabled) {
      // Haptic feedback follows the three events, and only when enabled.
      Haptics.perform(haptics, 9);
    }
  }

  /**
   * Returns the raw packed long, with no clamping or rounding.
   */
  public static final long pointerPosition(MutableState remotePointer) {
    return ((PackedPoint) remotePointer.getValue()).packed;
  }

  /**
   * Records the position and mask before sending, so later scroll and click calls reuse them.
   * Coordinates are rounded with Math.round, so 10.5 becomes 11 and -0.5 becomes 0.
   */
  public static final void sendPointer(GameConnection client, MutableState remotePointer, KeyStepper heldButtons, long position, int buttonMask) {
    remotePointer.setValue(new PackedPoint(position));
    heldButtons.update(buttonMask);
    client.sendPointer(Math.round(Float.intBitsToFloat((int) (position >> 32))), Math.round(Float.intBitsToFloat((int) (position & 4294967295L))), buttonMask);
  }

  /**
   * Each click sends a press with the wheel bit added to the held buttons and a release with only
   * the held buttons, both at the last recorded pointer position. Neither remotePointer nor
   * heldButtons is changed here.
   */
  public static final void scroll(GameConnection client, MutableState remotePointer, KeyStepper heldButtons, int scrollClicks, boolean horizontal) {
    if (scrollClicks == 0) {
      return;
    }
    // wheel button masks, one press and release per click
    int negativeButton = horizontal ? 32 : 8;
    int positiveButton = horizontal ? 64 : 16;
    // Positive counts use 16 or 64, and negative ones use 8 or 32.
    int wheelButton = scrollClicks >= 0 ? positiveButton : negativeButton;
    // The magnitude is capped at 10. Example: -25 with horizontal false sends 10 press and
    // release pairs with mask 8.
    int clicks = Math.abs(scrollClicks);
    if (clicks > 10) {
      clicks = 10;
    }
    int i = 0;
    while (i < clicks) {
      // heldButtons is read for each event, so buttons already held stay pressed through the
      // scroll.
      client.sendPointer(Math.round(Float.intBitsToFloat((int) (pointerPosition(remotePointer) >> 32))), Math.round(Float.intBitsToFloat((int) (((PackedPoint) remotePointer.getValue()).packed & 4294967295L))), heldButtons.value() | wheelButton);
      client.sendPointer(Math.round(Float.intBitsToFloat((int) (((PackedPoint) remotePointer.getValue()).packed >> 32))), Math.round(Float.intBitsToFloat((int) (((PackedPoint) remotePointer.getValue()).packed & 4294967295L))), heldButtons.value());
      i++;
    }
  }

  /**
   * Shows label as a section header in the theme's primary color, padded 16, 20, 16 and 6.
   */
  public static final void LabelText(String label, Modifier modifier, Composer composer, int changed) {
    composer.startRestartGroup(-1329350515);
    // 48 writes a fixed code into the modifier slot, so only label's slot decides whether to skip.
    int flags = changed | 48;
    Modifier resultModifier;
    if (composer.shouldExecute((flags & 19) != 18, flags & 1)) {
      CompositionLocal theme = ThemeLocals.theme;
      TextStyle labelStyle = ((ThemeValues) composer.consume(theme)).typography.getSectionHeader();
      long labelColor = ((ThemeValues) composer.consume(theme)).colors.getPrimary();
      Modifier companion = Modifier.Companion;
      TextComponents.text(label, StateFlowFactory.paddingEach(companion, 16.0f, 20.0f, 16.0f, 6.0f), labelColor, 0L, null, null, 0L, 0L, 0, false, 0, 0, labelStyle, composer, 6, 0, 131064);
      resultModifier = companion;
    } else {
      composer.skipToGroupEnd();
      resultModifier = modifier;
    }
    ScopeUpdateScope updatable = composer.endRestartGroup();
    if (updatable != null) {
      updatable.updateScope(new LabelTextLambda((byte) 5, changed, label, resultModifier));
    }
  }

  /**
   * A clickable list row with label, optional supporting text and a switch slot showing checked. A
   * row click runs a remembered SwitchClick holding onCheckedChange and checked.
   */
  public static final void LabeledSwitch(String label, boolean checked, Function1 onCheckedChange, String supportingText, boolean primarySelected, Composer composer, int changed, int changed1) {
    onCheckedChange.getClass();
    composer.startRestartGroup(-1415619476);
    int flags = (composer.changed(checked) ? 32 : 16) | changed | (composer.changedInstance(onCheckedChange) ? 256 : 128);
    int defaultMask = changed1 & 8;
    String resolvedSupportingText = supportingText;
    if (defaultMask != 0) {
      flags |= 3072;
    } else if ((changed & 3072) == 0) {
      flags |= composer.changed(supportingText) ? 2048 : 1024;
    }
    // 24576 writes a fixed code into primarySelected's slot, so its passed value is not compared.
    int flags2 = flags | 24576;
    if (composer.shouldExecute((flags2 & 9363) != 9362, flags2 & 1)) {
      ComposableLambda leadingContent = null;
      if (defaultMask != 0) {
        resolvedSupportingText = null;
      }
      if (resolvedSupportingText == null) {
        composer.startReplaceGroup(-435673535);
      } else {
        composer.startReplaceGroup(-435673534);
        leadingContent = ComposableLambdas.rememberLambda(324680006, new TextLambda(resolvedSupportingText, (byte) 0), composer);
      }
      composer.endReplaceGroup();
      ListItemColors listItemColors = ComponentDefaults.colorsFor(((ThemeValues) composer.consume(ThemeLocals.theme)).colors.getSurface(), composer);
      SpacingSpec role = new SpacingSpec(2);
      // Rebuilt when the checked slot (32) or the onCheckedChange slot (256) reports a change, so
      // the click callback holds the current pair.
      boolean checkedChanged = (flags2 & 112) == 32 | (flags2 & 896) == 256;
      Object checkedCallback = composer.rememberedValue();
      if (checkedChanged || checkedCallback == ComposerSentinels.empty) {
        checkedCallback = new SwitchClick(onCheckedChange, checked, (byte) 1);
        composer.updateRememberedValue(checkedCallback);
      }
      Function0 actionFlow = (Function0) checkedCallback;
      Modifier flowModifier = UiKit.clickable(Modifier.Companion, true, null, role, actionFlow, 10);
      ListItems.listItem(ComposableLambdas.rememberLambda(413819214, new TextLambda(label, (byte) 1), composer), flowModifier, leadingContent, null, ComposableLambdas.rememberLambda(1730247913, new SwitchContentLambda((byte) 0, checked), composer), listItemColors, 0.0f, composer, 196614, 404);
      primarySelected = true;
    } else {
      composer.skipToGroupEnd();
    }
    ScopeUpdateScope updatable = composer.endRestartGroup();
    if (updatable != null) {
      updatable.updateScope(new LabeledSwitchLambda(label, checked, onCheckedChange, resolvedSupportingText, primarySelected, changed, changed1));
    }
  }

  /**
   * Adds bounds clipping when clip is true and shape is null, shape clipping when a shape is
   * given, and nothing when clip is false.
   */
  public static final Modifier clip(Modifier modifier, boolean clip, Shape shape) {
    return modifier.then(clip ? (shape == null ? ClipKt.clipToBounds(Modifier.Companion) : ClipKt.clip(Modifier.Companion, shape)) : Modifier.Companion);
  }

  /**
   * Forwards an Android key event as a keysym down or up and returns whether it was consumed. A
   * key-up first takes the keysym stored at its key-down, so a release matches its press even if
   * mapping would now give another keysym. Unmatched or non-release events are mapped through
   * KeyMappings.keySymOf, and a null result returns false.
   */
  public static final boolean handleKeyEvent(GameConnection client, KeyEvent keyEvent, KeyModifiers modifiers) {
    client.getClass();
    keyEvent.getClass();
    modifiers.getClass();
    Map map = modifiers.pressedKeys;
    // Back is left to the system, so it still leaves the screen.
    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      return false;
    }
    // The Compose key value is the key under which pressedKeys pairs a press with its release.
    long keyCode = Key_androidKt.Key(keyEvent.getKeyCode());
    Integer keySymBox = MessageFormatter.eventType(keyEvent) == 1 ? (Integer) map.remove(Long.valueOf(keyCode)) : null;
    if (keySymBox == null) {
      Integer mapped = KeyMappings.keySymOf(keyEvent);
      if (mapped == null) {
        return false;
      }
      keySymBox = mapped;
    }
    int keySym = keySymBox.intValue();
    int action = MessageFormatter.eventType(keyEvent);
    if (action == 2) {
      // With no modifier active, or for modifier keys, the key is held down and
      // recorded. Otherwise it is tapped at once with the modifiers.
      if (!(modifiers.ctrlActive() || modifiers.altActive() || (Boolean) modifiers.shift.getValue() || (Boolean) modifiers.meta.getValue()) || KeyMappings.isModifierKey(keySym)) {
        map.put(Long.valueOf(keyCode), Integer.valueOf(keySym));
        client.sendKey(keySym, true);
      } else {
        sendKeyWithModifiers(client, keySym, modifiers);
      }
    } else {
      // Only down (2) and up (1) are handled; any other action returns false.
      if (action != 1) {
        return false;
      }
      // A release of a key that was tapped with modifiers finds no stored entry and sends an up
      // for its current mapping.
      client.sendKey(keySym, false);
    }
    // Modifier keys return false and are reported as not consumed, even after being
    // sent.
    return !KeyMappings.isModifierKey(keySym);
  }

  /**
   * Presses the keysyms in list order, then releases them in reverse. For example, [a, b] gives a
   * down, b down, b up, a up. An empty list sends nothing.
   */
  public static final void pressAndRelease(GameConnection client, List buttons) {
    client.getClass();
    buttons.getClass();
    Iterator iterator = buttons.iterator();
    while (iterator.hasNext()) {
      client.sendKey(((Number) iterator.next()).intValue(), true);
    }
    Iterator iterator2 = CollectionsKt.asReversed(buttons).iterator();
    while (iterator2.hasNext()) {
      client.sendKey(((Number) iterator2.next()).intValue(), false);
    }
  }

  /**
   * Taps keySym wrapped in the active modifiers, then resets them. With ctrl and shift active, it
   * sends Control_L down, Shift_L down, key down, key up, Shift_L up, Control_L up.
   */
  public static final void sendKeyWithModifiers(GameConnection client, int keySym, KeyModifiers modifiers) {
    client.getClass();
    modifiers.getClass();
    // Control_L, Alt_L, Shift_L and Super_L keysyms for the active modifiers
    List pressed = new ArrayList();
    if (modifiers.ctrlActive()) {
      pressed.add(Integer.valueOf(65507));
    }
    if (modifiers.altActive()) {
      pressed.add(Integer.valueOf(65513));
    }
    if ((Boolean) modifiers.shift.getValue()) {
      pressed.add(Integer.valueOf(65505));
    }
    if ((Boolean) modifiers.meta.getValue()) {
      pressed.add(Integer.valueOf(65515));
    }
    // The same list drives both the press pass and the reversed release pass, so every modifier
    // pressed is also released.
    List reverseKeys = Collections.unmodifiableList(pressed);
    ListIterator iterator = reverseKeys.listIterator(0);
    while (true) {
      ListIterator forward = iterator;
      if (!forward.hasNext()) {
        break;
      }
      client.sendKey(((Number) forward.next()).intValue(), true);
    }
    client.sendKey(keySym, true);
    client.sendKey(keySym, false);
    // release the modifiers in reverse order
    Iterator reversed = CollectionsKt.asReversed(reverseKeys).iterator();
    while (reversed.hasNext()) {
      client.sendKey(((Number) reversed.next()).intValue(), false);
    }
    // Reset runs even when no modifier was active, after every key sent through here, including
    // each character from typeText.
    modifiers.reset();
  }
}
