package unnamed;

import android.view.KeyEvent;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Shared component tokens and composables, plus helpers that turn Android key and text input into
 * key and pointer events for a VncClient.
 */
public abstract class ComponentTokens {

  public static final Bounds NoBounds = new Bounds(0, 0, -1, -1);
  public static final ShapeSize SmallCornerShape = ShapeSize.CornerSmall;
  public static final ColorRole OnSurfaceColor = ColorRole.OnSurface;
  public static final float DisabledContainerAlpha = 0.38f;
  public static final float SmallPadding = 8.0f;
  public static final ColorRole DefaultContentColor = OnSurfaceColor;
  public static final float FocusStateAlpha = 0.12f;
  public static final ColorRole OutlineColor = ColorRole.OutlineVariant;
  public static final float BorderWidth = 1.0f;
  public static final ColorRole DefaultTextColor = DefaultContentColor;
  public static final TypeRole LabelTextStyle = TypeRole.LabelLarge;
  public static final ColorRole ContentColor = DefaultTextColor;
  public static final float DisabledContentAlpha = 0.38f;
  public static final ColorRole PrimaryColor = ColorRole.Primary;
  public static final ShapeSize FullCornerShape = ShapeSize.CornerFull;
  public static final float FocusedBorderWidth = 1.0f;
  public static final ComposableLambda HeadlineStyle = new ComposableLambda(
        -1648576401,
        false,
        new PaddingLambda((byte) 14));
  public static final ComposableLambda SubheadStyle = new ComposableLambda(
        -1112947487,
        false,
        new BoxLambda((byte) 11));
  public static final ComposableLambda BodyStyle = new ComposableLambda(
        -813270454,
        false,
        new PaddingLambda((byte) 21));
  public static final ComposableLambda BodyLargeStyle = new ComposableLambda(
        1350031755,
        false,
        new PaddingLambda((byte) 22));
  public static final ComposableLambda BodySmallStyle = new ComposableLambda(
        -420603664,
        false,
        new PaddingLambda((byte) 23));
  public static final ComposableLambda TitleStyle = new ComposableLambda(
        -649393615,
        false,
        new PaddingLambda((byte) 24));
  public static final ComposableLambda TitleLargeStyle = new ComposableLambda(
        -1076164117,
        false,
        new PaddingLambda((byte) 25));
  public static final ComposableLambda TitleSmallStyle = new ComposableLambda(
        -1568642744,
        false,
        new PaddingLambda((byte) 26));
  public static final ComposableLambda LabelStyle = new ComposableLambda(
        -575271602,
        false,
        new BoxLambda((byte) 18));
  public static final ComposableLambda LabelLargeStyle = new ComposableLambda(
        1868431726,
        false,
        new BoxLambda((byte) 19));
  public static final ComposableLambda LabelSmallStyle = new ComposableLambda(
        994566614,
        false,
        new BoxLambda((byte) 16));
  public static final ComposableLambda DisplayStyle = new ComposableLambda(
        -1961908427,
        false,
        new BoxLambda((byte) 20));
  public static final ComposableLambda DisplayMediumStyle = new ComposableLambda(
        1460839454,
        false,
        new BoxLambda((byte) 21));
  public static final ComposableLambda DisplaySmallStyle = new ComposableLambda(
        1137466205,
        false,
        new PaddingLambda((byte) 27));
  public static final ComposableLambda HeadlineMediumStyle = new ComposableLambda(
        1599055877,
        false,
        new BoxLambda((byte) 22));
  public static final ComposableLambda HeadlineSmallStyle = new ComposableLambda(
        831338385,
        false,
        new BoxLambda((byte) 23));
  public static final ComposableLambda TitleMediumStyle = new ComposableLambda(
        1905010186,
        false,
        new BoxLambda((byte) 24));
  public static final ComposableLambda BodyMediumStyle = new ComposableLambda(
        -145398712,
        false,
        new BoxLambda((byte) 25));
  public static final ComposableLambda LargeTextStyle = new ComposableLambda(
        835068771,
        false,
        new PaddingLambda((byte) 28));
  public static final ComposableLambda ButtonStyle = new ComposableLambda(
        249568754,
        false,
        new PaddingLambda((byte) 15));
  public static final ComposableLambda IconStyle = new ComposableLambda(
        2065056243,
        false,
        new PaddingLambda((byte) 16));
  public static final ComposableLambda MenuStyle = new ComposableLambda(
        -1078255026,
        false,
        new PaddingLambda((byte) 17));
  public static final ComposableLambda TooltipStyle = new ComposableLambda(
        1504103995,
        false,
        new PaddingLambda((byte) 18));
  public static final ComposableLambda CardStyle = new ComposableLambda(
        729354596,
        false,
        new PaddingLambda((byte) 19));
  public static final ComposableLambda ChipStyle = new ComposableLambda(
        -173090236,
        false,
        new BoxLambda((byte) 12));
  public static final ComposableLambda SwitchStyle = new ComposableLambda(
        1155541356,
        false,
        new BoxLambda((byte) 13));
  public static final ComposableLambda SliderStyle = new ComposableLambda(
        -612657150,
        false,
        new BoxLambda((byte) 14));
  public static final ComposableLambda CheckStyle = new ComposableLambda(
        -897881558,
        false,
        new BoxLambda((byte) 15));
  public static final ComposableLambda RadioStyle = new ComposableLambda(
        1115963820,
        false,
        new BoxLambda((byte) 17));
  public static final ComposableLambda DialogStyle = new ComposableLambda(
        1507633393,
        false,
        new PaddingLambda((byte) 20));
  public static final ComposableLambda SearchStyle = new ComposableLambda(
        1537699600,
        false,
        new DashLambda((byte) 26));
  public static final ComposableLambda TabStyle = new ComposableLambda(
        1081834399,
        false,
        new BoxLambda((byte) 1));
  public static final ComposableLambda NavigationStyle = new ComposableLambda(
        -1770555392,
        false,
        new DashLambda((byte) 29));
  public static final ComposableLambda ListStyle = new ComposableLambda(
        917670297,
        false,
        new ToolbarLambda((byte) 4));
  public static final ComposableLambda SnackbarStyle = new ComposableLambda(
        765866581,
        false,
        new MenuLambda((byte) 0));
  public static final ComposableLambda BannerStyle = new ComposableLambda(
        -1554659253,
        false,
        new MenuLambda((byte) 1));
  public static final ComposableLambda FabStyle = new ComposableLambda(
        -1313776332,
        false,
        new MenuLambda((byte) 2));
  public static final ComposableLambda MenuItemStyle = new ComposableLambda(
        -1998006637,
        false,
        new MenuLambda((byte) 3));
  public static final ComposableLambda DividerStyle = new ComposableLambda(
        -1911127383,
        false,
        new MenuLambda((byte) 4));
  public static final ComposableLambda ProgressStyle = new ComposableLambda(
        -1718196182,
        false,
        new DashLambda((byte) 27));
  public static final ComposableLambda BadgeStyle = new ComposableLambda(
        -316440988,
        false,
        new DashLambda((byte) 28));
  public static final ComposableLambda PlaceholderStyle = new ComposableLambda(
        1207305435,
        false,
        new MenuLambda((byte) 18));
  public static final ComposableLambda HintStyle = new ComposableLambda(
        -829045683,
        false,
        new MenuLambda((byte) 22));
  public static final ComposableLambda ErrorTextStyle = new ComposableLambda(
        -1148598986,
        false,
        new MenuLambda((byte) 23));
  public static final ComposableLambda SupportingTextStyle = new ComposableLambda(
        892507958,
        false,
        new MenuLambda((byte) 24));
  public static final ComposableLambda PrefixStyle = new ComposableLambda(
        -1482300984,
        false,
        new MenuLambda((byte) 25));
  public static final ComposableLambda SuffixStyle = new ComposableLambda(
        1367855874,
        false,
        new MenuLambda((byte) 19));
  public static final ComposableLambda LeadingStyle = new ComposableLambda(
        -1020481575,
        false,
        new MenuLambda((byte) 20));
  public static final ComposableLambda TrailingStyle = new ComposableLambda(
        -956581339,
        false,
        new ToolbarLambda((byte) 8));
  public static final ComposableLambda ContainerStyle = new ComposableLambda(
        -611753177,
        false,
        new ToolbarLambda((byte) 9));
  public static final ComposableLambda OverlineStyle = new ComposableLambda(
        2027107884,
        false,
        new MenuLambda((byte) 21));
  public static final ComposableLambda CaptionStyle = new ComposableLambda(
        1305996018,
        false,
        new ToolbarLambda((byte) 10));
  public static final ComposableLambda ValueStyle = new ComposableLambda(
        -962214777,
        false,
        new ToolbarLambda((byte) 11));
  public static final ComposableLambda UnitStyle = new ComposableLambda(
        868133454,
        false,
        new ToolbarLambda((byte) 12));
  public static final ComposableLambda AccentStyle = new ComposableLambda(
        2026371664,
        false,
        new ToolbarLambda((byte) 13));
  public static final ComposableLambda HighlightStyle = new ComposableLambda(
        -897974601,
        false,
        new ToolbarLambda((byte) 14));
  public static final ComposableLambda SelectionStyle = new ComposableLambda(
        -1759434350,
        false,
        new GlyphLambda((byte) 27));
  public static final SpringSpec DefaultSpring = new SpringSpec(
        null,
        new DefaultSpringParams());
  public static final SignalMarker RemovedTaskSignal = new SignalMarker("REMOVED_TASK", (byte) 5);
  public static final SignalMarker ClosedEmptySignal = new SignalMarker("CLOSED_EMPTY", (byte) 5);
  public static final ColorRole PrimaryContentColor = PrimaryColor;
  public static final ColorRole DefaultContainerColor = ContentColor;
  public static final float DisabledIconAlpha = 0.1f;
  public static final ColorRole OnSurfaceVariantColor = ColorRole.OnSurfaceVariant;
  public static final float PressedStateAlpha = 0.38f;
  public static final float FullAlpha = 1.0f;
  public static final ColorRole OnPrimaryColor = ColorRole.OnPrimary;
  public static final KeyLookup DefaultAnimation = new KeyLookup(
        (byte) 3);
  public static final Sentinel DefaultTransition = new Sentinel((byte) 18);
  public static final ColorRole SurfaceContainerColor = ColorRole.SurfaceContainer;
  public static final float StrokeWidth = 3.0f;
  public static final ShapeSize ExtraSmallCornerShape = ShapeSize.CornerExtraSmall;
  public static final ColorRole OnSecondaryContainerColor = ColorRole.OnSecondaryContainer;
  public static final ColorRole SecondaryContainerColor = ColorRole.SecondaryContainer;
  public static final ColorRole SecondaryColor = ColorRole.Secondary;
  public static final ColorRole SubtleContentColor = OnSurfaceVariantColor;
  public static final ColorRole MutedContentColor = SubtleContentColor;
  public static final DefaultInsets DefaultInsets = new DefaultInsets(
        new InsetLambda((byte) 28),
        new InsetLambda((byte) 29));
  /**
   * Zero-length array kept as one shared instance, so an empty item list needs no new array.
   */
  public static final ItemEntry[] EmptyItems = new ItemEntry[0];
  public static final ColorRole ScrimColor = ColorRole.Scrim;
  public static final ProbeIndicator DefaultIndicator = new ProbeIndicator((byte) 7);
  public static final ColorRole InversePrimaryColor = ColorRole.InversePrimary;
  public static final TypeRole DefaultLabelStyle = LabelTextStyle;
  public static final ColorRole InverseSurfaceColor = ColorRole.InverseSurface;
  public static final float SmallGap = 6.0f;
  public static final ShapeSize ExtraSmallShape = ShapeSize.CornerExtraSmall;
  public static final ColorRole InverseOnSurfaceColor = ColorRole.InverseOnSurface;
  public static final ColorRole DefaultInverseColor = InverseOnSurfaceColor;
  public static final TypeRole BodyMediumTextStyle = TypeRole.BodyMedium;
  public static final float MinTouchSize = 48.0f;
  public static final float LargeTouchSize = 68.0f;
  public static final ProbeIndicator DefaultShapeHolder = new ProbeIndicator(
        (byte) 12);
  public static final Object LockObject = new Object();
  public static final ColorRole DefaultMutedColor = MutedContentColor;
  public static final float DisabledBorderAlpha = 0.38f;
  public static final RingIndicator DefaultFocusRing = new RingIndicator((byte) 1);
  public static final RingIndicator DefaultHoverRing = new RingIndicator((byte) 2);

  /**
   * Sends each code point of text as one keysym through sendKeyWithModifiers, so the active
   * modifiers are pressed and released around every character and modifiers.reset() runs after
   * each one.
   */
  public static final void typeText(VncClient client, String text, KeyModifiers modifiers) {
    client.getClass();
    modifiers.getClass();
    for (int i = 0; i < text.length(); i++) {
      // Starts from the UTF-16 unit itself, so a lone low surrogate, or a high surrogate at the
      // end of the string, is sent as its raw unit value.
      int codePoint = text.charAt(i);
      if (Character.isHighSurrogate(text.charAt(i))) {
        int next = i + 1;
        // Pairs only when a following unit exists; the low unit is not checked to be a low
        // surrogate.
        if (next < text.length()) {
          // combine the surrogate pair into one code point
          codePoint = text.charAt(next) - 56320 + ((codePoint - 55296 << 10) + 65536);
          i = next;
        }
      }
      // KeyMappings.keySymFor chooses the keysym, so characters it maps differently come out as
      // different keys.
      sendKeyWithModifiers(client, KeyMappings.keySymFor(codePoint), modifiers);
    }
  }

  public static final Modifier withFocusCallback(Modifier modifier, ActionCallback callback) {
    return modifier.c(new FocusCallbackNode(callback));
  }

  /**
   * The menu open flag starts false and stays in the composition, so recomposing does not close an
   * open menu. When bit 32 of changed1 is set, selectedLabel is treated as absent and null is
   * used.
   */
  public static final void ChoiceMenu(String label, List items, Object key, ActionCallback onSelect, ActionCallback onDismiss, String selectedLabel, Composer composer, int changed, int changed1) {
    items.getClass();
    onSelect.getClass();
    onDismiss.getClass();
    composer.b0(791469340);
    int flags = ((changed & 48) == 0 ? changed | (composer.f(items) ? 32 : 16) : changed) | (composer.f(key) ? 256 : 128) | (composer.h(onDismiss) ? 16384 : 8192);
    int defaultMask = changed1 & 32;
    int flags2;
    String displayLabel;
    if (defaultMask != 0) {
      flags2 = flags | 196608;
      displayLabel = selectedLabel;
    } else {
      displayLabel = selectedLabel;
      flags2 = flags | (composer.f(selectedLabel) ? 131072 : 65536);
    }
    if (composer.R(flags2 & 1, (74899 & flags2) != 74898)) {
      if (defaultMask != 0) {
        displayLabel = null;
      }
      Object preScope = composer.M();
      Sentinel empty = ComposerSentinels.empty;
      // The state is created only while the slot still holds the empty sentinel, so it is made
      // once per composition slot.
      if (preScope == empty) {
        preScope = SshConnector.stateOf(Boolean.FALSE);
        composer.j0(preScope);
      }
      MutableState showMenu = (MutableState) preScope;
      BoxState rowState = BoxPolicies.forAlignment(ComposerNodes.defaultAlignment, false);
      int rowHash = Long.hashCode(composer.T);
      ScopeHolder rowScope = composer.l();
      ModifierCompanion modCompanion = ModifierCompanion.instance;
      Modifier modifier = UiHelpers.materialize(composer, modCompanion);
      ModifierDefaults.INSTANCE.getClass();
      composer.d0();
      if (composer.S) {
        composer.k(NodeFactory.create);
      } else {
        composer.m0();
      }
      NodeUpdater.set(ComposerNodes.setPolicy, composer, rowState);
      NodeUpdater.set(ComposerNodes.setLocals, composer, rowScope);
      Integer rowHashBox = rowHash;
      NodeUpdater.set(ComposerNodes.setKeyHash, composer, rowHashBox);
      NodeUpdater.updateKeyHash(composer);
      NodeUpdater.set(ComposerNodes.setModifier, composer, modifier);
      int defaultsFlag = ComponentDefaults.flag;
      ComponentColors buttonColors = ComponentDefaults.colorsFor(((ThemeHolder) composer.j(ThemeLocal.current)).colors.containerTone, composer);
      SpacingSpec spacing = new SpacingSpec(6);
      Object preflow = composer.M();
      if (preflow == empty) {
        // Click handler built once around showMenu; the row's clickable writes the menu flag
        // through it.
        preflow = new DefaultsHolderLambda(showMenu, (byte) 8);
        composer.j0(preflow);
      }
      Modifier flowModifier = StateFlowFactory.clickableWith(modCompanion, false, null, spacing, (ActionCallbackFn) preflow, 11);
      BlendModeMapper.listItem(CoroutineHelpers.composableLambda(-2134653056, new TextLambda(label, (byte) 7), composer), flowModifier, CoroutineHelpers.composableLambda(147921027, new ItemLambda(displayLabel, onSelect, key, (byte) 0), composer), null, CoroutineHelpers.composableLambda(237981317, new ItemLambda(displayLabel, onSelect, key, (byte) 1), composer), buttonColors, 0.0f, composer, 199686, 404);
      boolean menuOpen = (Boolean) showMenu.getValue();
      Object onDismissRequest = composer.M();
      if (onDismissRequest == empty) {
        // The dismiss handler is also built once around the same showMenu state, so opening and
        // closing act on a single flag.
        onDismissRequest = new DefaultsHolderLambda(showMenu, (byte) 9);
        composer.j0(onDismissRequest);
      }
      ToggleSwitch.draw(menuOpen, (ActionCallbackFn) onDismissRequest, null, 0L, null, null, null, 0L, 0.0f, CoroutineHelpers.composableLambda(125602759, new MenuContentLambda(items, onDismiss, onSelect, showMenu, (byte) 2), composer), composer, 48);
      composer.q(true);
    } else {
      composer.U();
    }
    ScopeUpdate updatable = composer.t();
    if (updatable != null) {
      // The restart lambda captures displayLabel after defaulting, so a re-run uses null and not
      // the original argument.
      updatable.block = new ChoiceMenuLambda(label, items, key, onSelect, onDismiss, displayLabel, changed, changed1);
    }
  }

  /**
   * Bits in changed1 mark omitted arguments: 8 modifier, 16 prefix, 32 suffix, 64 enabled, 128
   * minLines, 256 readOnly, 512 maxLines. Each omitted one gets the default set below.
   */
  public static final void TextFieldRow(String label, String hint, ActionCallback onChange, Modifier modifier, String prefix, String suffix, boolean enabled, int minLines, boolean readOnly, int maxLines, Composer composer, int changed, int changed1) {
    hint.getClass();
    onChange.getClass();
    composer.b0(-1408298507);
    int flags = ((changed & 6) == 0 ? (composer.f(label) ? 4 : 2) | changed : changed) | (composer.f(hint) ? 32 : 16) | (composer.h(onChange) ? 256 : 128);
    int defaultMask = changed1 & 8;
    Modifier fieldModifier = modifier;
    if (defaultMask != 0) {
      flags |= 3072;
    } else {
      flags |= composer.f(modifier) ? 2048 : 1024;
    }
    int prefixMask = changed1 & 16;
    String prefixText = prefix;
    if (prefixMask != 0) {
      flags |= 24576;
    } else if ((changed & 24576) == 0) {
      flags |= composer.f(prefix) ? 16384 : 8192;
    }
    int suffixMask = changed1 & 32;
    String suffixText = suffix;
    if (suffixMask != 0) {
      flags |= 196608;
    } else if ((196608 & changed) == 0) {
      flags |= composer.f(suffix) ? 131072 : 65536;
    }
    int enabledMask = changed1 & 64;
    if (enabledMask != 0) {
      flags |= 1572864;
    } else {
      flags |= composer.g(enabled) ? 1048576 : 524288;
    }
    int minLinesMask = changed1 & 128;
    if (minLinesMask != 0) {
      flags |= 12582912;
    } else if ((12582912 & changed) == 0) {
      flags |= composer.d(minLines) ? 8388608 : 4194304;
    }
    int readOnlyMask = changed1 & 256;
    if (readOnlyMask != 0) {
      flags |= 100663296;
    } else if ((100663296 & changed) == 0) {
      flags |= composer.g(readOnly) ? 67108864 : 33554432;
    }
    int maxLinesMask = changed1 & 512;
    if (maxLinesMask != 0) {
      flags |= 805306368;
    } else if ((changed & 805306368) == 0) {
      flags |= composer.d(maxLines) ? 536870912 : 268435456;
    }
    if (composer.R(flags & 1, (flags & 306783379) != 306783378)) {
      if (defaultMask != 0) {
        fieldModifier = ModifierCompanion.instance;
      }
      ComposableLambda suffixContent = null;
      if (prefixMask != 0) {
        prefixText = null;
      }
      if (suffixMask != 0) {
        suffixText = null;
      }
      // An omitted enabled becomes false and an omitted readOnly becomes true, so a caller that
      // wants an editable field must pass both.
      if (enabledMask != 0) {
        enabled = false;
      }
      if (minLinesMask != 0) {
        minLines = 1;
      }
      if (readOnlyMask != 0) {
        readOnly = true;
      }
      if (maxLinesMask != 0) {
        maxLines = 1;
      }
      ComposableLambda prefixContent;
      // A null prefix or suffix, given or defaulted, leaves that slot null and not an empty
      // lambda.
      if (prefixText == null) {
        composer.a0(-1379793960);
        composer.q(false);
        prefixContent = null;
      } else {
        composer.a0(-1379793959);
        prefixContent = CoroutineHelpers.composableLambda(-1240794591, new TextLambda(prefixText, (byte) 2), composer);
        composer.q(false);
      }
      if (suffixText == null) {
        composer.a0(-1379735432);
      } else {
        composer.a0(-1379735431);
        suffixContent = CoroutineHelpers.composableLambda(643191445, new TextLambda(suffixText, (byte) 3), composer);
      }
      composer.q(false);
      TextFieldSpec spec = new TextFieldSpec(minLines, 0, 121);
      // Full width first, then 16 horizontal and 4 vertical padding, so the padding sits inside
      // the full-width box.
      Modifier styledModifier = StateFlowFactory.padding(fieldModifier.c(Insets.fullWidth), 16.0f, 4.0f);
      ComposableLambda labelSlot = CoroutineHelpers.composableLambda(257192219, new TextLambda(label, (byte) 4), composer);
      int shifted = flags >> 3;
      TextFieldCore.show(hint, onChange, styledModifier, false, null, labelSlot, prefixContent, null, null, suffixContent, enabled, null, spec, null, readOnly, 0, maxLines, null, null, composer, shifted & 14 | 1572864 | shifted & 112, flags >> 9 & 7168 | shifted & 29360128 | flags & 1879048192, 7687992);
    } else {
      composer.U();
    }
    ScopeUpdate updatable = composer.t();
    if (updatable != null) {
      updatable.block = new TextFieldLambda(label, hint, onChange, fieldModifier, prefixText, suffixText, enabled, minLines, readOnly, maxLines, changed, changed1);
    }
  }

  /**
   * Draws a full-width bar of height value filled with color.
   */
  public static final void BackgroundBox(Modifier parent, float value, long color, Composer composer, int changed, int changed1) {
    composer.b0(75144485);
    int parentDefault = changed1 & 1;
    int flags;
    Modifier styledModifier;
    if (parentDefault != 0) {
      flags = changed | 6;
      styledModifier = parent;
    } else if ((changed & 6) == 0) {
      styledModifier = parent;
      flags = changed | (composer.f(parent) ? 4 : 2);
    } else {
      styledModifier = parent;
      flags = changed;
    }
    int flags2 = flags | 176;
    if (composer.R(flags2 & 1, (flags2 & 147) != 146)) {
      composer.W();
      if ((changed & 1) != 0 && !composer.z()) {
        composer.U();
      } else {
        if (parentDefault != 0) {
          styledModifier = ModifierCompanion.instance;
        }
        // Whenever this branch runs, the value and color passed in are replaced by the divider
        // thickness and the divider role color.
        value = DividerDefaults.thickness;
        color = ColorResolver.resolve(ModifierExtras.dividerRole, composer);
      }
      composer.r();
      Modifier sizedModifier = Insets.height(styledModifier.c(Insets.fullWidth), value);
      // Only color is compared before the draw callback is rebuilt, because value in this branch
      // is always DividerDefaults.thickness.
      boolean backgroundChanged = composer.e(color);
      Object backgroundDraw = composer.M();
      if (backgroundChanged || backgroundDraw == ComposerSentinels.empty) {
        backgroundDraw = new BackgroundDraw(value, color);
        composer.j0(backgroundDraw);
      }
      DrawHelpers.canvas(sizedModifier, (ActionCallback) backgroundDraw, composer, 0);
    } else {
      composer.U();
    }
    ScopeUpdate updatable = composer.t();
    if (updatable != null) {
      updatable.block = new BackgroundBoxLambda(styledModifier, value, color, changed, changed1);
    }
  }

  public static final void BodyText(String label, Composer composer, int changed) {
    composer.b0(65608203);
    int flags = (changed & 6) == 0 ? changed | (composer.f(label) ? 4 : 2) : changed;
    if (composer.R(flags & 1, (flags & 3) != 2)) {
      ThemeKey theme = ThemeLocal.current;
      TextStyleSet mediumBodyStyle = ((ThemeHolder) composer.j(theme)).typography.hintStyle;
      long mediumBodyColor = ((ThemeHolder) composer.j(theme)).colors.hintColor;
      BasicText.text(label, StateFlowFactory.padding(ModifierCompanion.instance, 16.0f, 4.0f), mediumBodyColor, 0L, null, null, 0L, 0L, 0, false, 0, 0, mediumBodyStyle, composer, flags & 14 | 48, 0, 131064);
    } else {
      composer.U();
    }
    ScopeUpdate updatable = composer.t();
    if (updatable != null) {
      updatable.block = new BodyTextLambda(label, changed, (byte) 0);
    }
  }

  public static final void ToggleButtonField(String label, String checkboxLabel, ActionCallback onToggle, String supportingText, Composer composer, int changed, int changed1) {
    checkboxLabel.getClass();
    onToggle.getClass();
    composer.b0(705070848);
    int flags = (composer.f(checkboxLabel) ? 32 : 16) | changed | (composer.h(onToggle) ? 256 : 128);
    int defaultMask = changed1 & 8;
    String resolvedSupportingText = supportingText;
    if (defaultMask != 0) {
      flags |= 3072;
    } else if ((changed & 3072) == 0) {
      flags |= composer.f(supportingText) ? 2048 : 1024;
    }
    if (composer.R(flags & 1, (flags & 1171) != 1170)) {
      ComposableLambda leadingContent = null;
      if (defaultMask != 0) {
        resolvedSupportingText = null;
      }
      // The visibility toggle starts false, so the field opens masked and the flag is kept across
      // recompositions.
      Object preCheckedState = composer.M();
      if (preCheckedState == ComposerSentinels.empty) {
        preCheckedState = SshConnector.stateOf(Boolean.FALSE);
        composer.j0(preCheckedState);
      }
      MutableState checkedState = (MutableState) preCheckedState;
      if (resolvedSupportingText == null) {
        composer.a0(-1919075059);
      } else {
        composer.a0(-1919075058);
        leadingContent = CoroutineHelpers.composableLambda(1502690241, new TextLambda(resolvedSupportingText, (byte) 5), composer);
      }
      composer.q(false);
      // plain text while the toggle is on, masked otherwise
      TextMask mask = ((Boolean) checkedState.getValue()).booleanValue() ? ShapeDefaults.noMask : new PasswordMask();
      TextFieldSpec spec = new TextFieldSpec(7, 0, 121);
      Modifier styledModifier = StateFlowFactory.padding(Insets.fullWidth, 16.0f, 4.0f);
      ComposableLambda labelSlot = CoroutineHelpers.composableLambda(-1973786086, new TextLambda(label, (byte) 6), composer);
      ComposableLambda trailingSlot = CoroutineHelpers.composableLambda(1676693751, new CheckedLambda(checkedState, (byte) 2), composer);
      int shifted = flags >> 3;
      TextFieldCore.show(checkboxLabel, onToggle, styledModifier, false, null, labelSlot, null, null, trailingSlot, leadingContent, false, mask, spec, null, true, 0, 0, null, null, composer, shifted & 14 | 806879616 | shifted & 112, 12582912, 8203704);
    } else {
      composer.U();
    }
    ScopeUpdate updatable = composer.t();
    if (updatable != null) {
      updatable.block = new ToggleButtonLambda(label, checkboxLabel, onToggle, resolvedSupportingText, changed, changed1);
    }
  }

  /**
   * Collects the client's size and touch flows and combines several pointer handlers and one
   * canvas over a single full-size box. Per-client state is rebuilt when the client argument
   * changes.
   */
  public static final void RangeSlider(VncClient client, TrackTarget target, SliderState sliderState, ScaleMode scaleMode, TouchMode touchMode, float step, boolean reversed, boolean enabled, KeyModifiers modifiers, FocusConfig config, Modifier modifier, Composer composer, int changed) {
    client.getClass();
    target.getClass();
    sliderState.getClass();
    scaleMode.getClass();
    touchMode.getClass();
    modifiers.getClass();
    config.getClass();
    composer.b0(229591739);
    int flags = changed | (composer.f(client) ? 4 : 2) | (composer.f(target) ? 32 : 16) | (composer.f(sliderState) ? 256 : 128) | (composer.d(scaleMode.ordinal()) ? 2048 : 1024) | (composer.d(touchMode.ordinal()) ? 16384 : 8192) | (composer.c(step) ? 131072 : 65536) | (composer.g(reversed) ? 1048576 : 524288) | (composer.g(enabled) ? 8388608 : 4194304) | (composer.f(modifiers) ? 67108864 : 33554432) | (composer.f(config) ? 536870912 : 268435456);
    Modifier resultModifier;
    if (composer.R(flags & 1, (306783379 & flags) != 306783378)) {
      StateFlow framebufferFlow = client.sizeFlow;
      MutableState framebufferState = StateCollector.collect(framebufferFlow, framebufferFlow.getValue(), composer, 0, 0);
      StateFlow cursorFlow = client.touchFlow;
      MutableState cursorState = StateCollector.collect(cursorFlow, cursorFlow.getValue(), composer, 0, 0);
      KeyboardHandler keyboard = (KeyboardHandler) composer.j(ComponentTokensLocal.keyboardHandler);
      int pixelMask = flags & 14;
      // The client field in flags equal to 4 forces the holders below to be replaced, so pointer,
      // size and button state from an earlier client is not reused.
      boolean clientChanged = pixelMask == 4;
      Object initialPixel = composer.M();
      Sentinel empty = ComposerSentinels.empty;
      if (clientChanged || initialPixel == empty) {
        initialPixel = SshConnector.stateOf(null);
        composer.j0(initialPixel);
      }
      MutableState pixelOffsetState = (MutableState) initialPixel;
      Object initialNormalized = composer.M();
      if (clientChanged || initialNormalized == empty) {
        initialNormalized = SshConnector.stateOf(null);
        composer.j0(initialNormalized);
      }
      MutableState normalizedPointState = (MutableState) initialNormalized;
      Object lastPosition = composer.M();
      // lastPositionRef, dragOffsetState and unmodifiedUpdated are created only on the empty
      // sentinel, so they survive a change of client.
      if (lastPosition == empty) {
        lastPosition = new PackedCursor(0L);
        composer.j0(lastPosition);
      }
      PackedCursor lastPositionRef = (PackedCursor) lastPosition;
      Object initialPacked = composer.M();
      if (initialPacked == empty) {
        initialPacked = SshConnector.stateOf(new PackedOffset(0L));
        composer.j0(initialPacked);
      }
      MutableState dragOffsetState = (MutableState) initialPacked;
      Object initialSize = composer.M();
      if (clientChanged || initialSize == empty) {
        // Packs two floats into one long, X in the high 32 bits and Y in the low 32. 100.0f has
        // the bits 0x42C80000, giving 0x42C8000042C80000 as the initial size.
        long packedSize = (long) Float.floatToRawIntBits(100.0f) << 32 | Float.floatToRawIntBits(100.0f) & 4294967295L;
        initialSize = SshConnector.stateOf(new PackedPoint(packedSize));
        composer.j0(initialSize);
      }
      MutableState layoutSizeState = (MutableState) initialSize;
      Object keyStep = composer.M();
      if (clientChanged || keyStep == empty) {
        keyStep = new KeyStepper(0);
        composer.j0(keyStep);
      }
      KeyStepper scopeStepper = (KeyStepper) keyStep;
      Object recentClick = composer.M();
      if (clientChanged || recentClick == empty) {
        recentClick = SshConnector.stateOf(Boolean.FALSE);
        composer.j0(recentClick);
      }
      MutableState interactionState = (MutableState) recentClick;
      Object lastPressed = composer.M();
      if (lastPressed == empty) {
        lastPressed = new PackedCursor(0L);
        composer.j0(lastPressed);
      }
      PackedCursor unmodifiedUpdated = (PackedCursor) lastPressed;
      // These wrap touchMode, step and reversed in updated state, so long-lived handlers read the
      // current values without being rebuilt on every change.
      MutableState touchModeState = SshConnector.rememberUpdated(touchMode, composer);
      MutableState stepState = SshConnector.rememberUpdated(step, composer);
      MutableState reversedState = SshConnector.rememberUpdated(reversed, composer);
      boolean targetChanged = (flags & 112) == 32;
      boolean resetCenter = clientChanged | composer.f(pixelOffsetState) | targetChanged;
      Object draggingState = composer.M();
      if (resetCenter || draggingState == empty) {
        draggingState = new RangeDragHandler(client, target, pixelOffsetState, lastPositionRef, null, (byte) 10);
        composer.j0(draggingState);
      }
      // The drag handler is keyed on client and target and is rebuilt when pixelOffsetState, the
      // client or the target changes.
      StateFlowFactory.launch2(client, target, (BiCallback) draggingState, composer);
      TouchState touchValue = (TouchState) cursorState.getValue();
      boolean moveHandler = composer.f(normalizedPointState) | composer.f(cursorState) | targetChanged;
      Object pointerState = composer.M();
      if (moveHandler || pointerState == empty) {
        pointerState = new PointerMove(cursorState, target, normalizedPointState, null);
        composer.j0(pointerState);
      }
      StateFlowFactory.launch1((BiCallback) pointerState, composer, touchValue);
      PackedOffset dragPixelOffset = (PackedOffset) dragOffsetState.getValue();
      long pixelOffset = dragPixelOffset.packed;
      Framebuffer framebuffer = (Framebuffer) framebufferState.getValue();
      Integer framebufferWidth = framebuffer != null ? Integer.valueOf(framebuffer.width) : null;
      Framebuffer framebuffer2 = (Framebuffer) framebufferState.getValue();
      // The size-change effect restarts when the drag offset, framebuffer width or height, or
      // scaleMode changes. A missing framebuffer contributes null for both sizes.
      Object[] rerenderKeys = {dragPixelOffset, framebufferWidth, framebuffer2 != null ? Integer.valueOf(framebuffer2.height) : null, scaleMode};
      boolean rerenderKeysChanged = composer.f(framebufferState);
      int sliderMask = flags & 896;
      boolean cursorRefChanged = (flags & 7168) == 2048 | (rerenderKeysChanged | sliderMask == 256);
      Object refreshState = composer.M();
      if (cursorRefChanged || refreshState == empty) {
        refreshState = new SizeChangeHandler(sliderState, scaleMode, framebufferState, dragOffsetState, null);
        composer.j0(refreshState);
      }
      StateFlowFactory.launchKeys(rerenderKeys, (BiCallback) refreshState, composer);
      FillSize fillSize = Insets.fullSize;
      Modifier resizedModifier = ModifierExtras.background(fillSize, ScopeDefaults.baseColor, ColorDefaults.defaultShape);
      Object layoutState = composer.M();
      if (layoutState == empty) {
        // Records layout results into dragOffsetState, which the size-change handler also receives
        // and which feeds rerenderKeys through dragPixelOffset.
        layoutState = new LayoutSpec(dragOffsetState, (byte) 11);
        composer.j0(layoutState);
      }
      Modifier trackFocusedModifier = ColorDefaults.withConfig(ModifierExtras.onLayout(resizedModifier, (ActionCallback) layoutState), config);
      boolean touchKeyboardChanged = clientChanged | (234881024 & flags) == 67108864;
      Object touchPointerState = composer.M();
      if (touchKeyboardChanged || touchPointerState == empty) {
        touchPointerState = new TouchSpec(client, modifiers, (byte) 14);
        composer.j0(touchPointerState);
      }
      Modifier trackInputModifier = clip(StateFlowFactory.onKeyEvent(trackFocusedModifier, (ActionCallback) touchPointerState), true, null);
      boolean pressKeysChanged = sliderMask == 256 | composer.f(interactionState) | clientChanged | composer.f(layoutSizeState) | composer.f(scopeStepper);
      int configMask = flags & 1879048192;
      boolean softKeyboardAction = configMask == 536870912 | pressKeysChanged | composer.f(framebufferState);
      Object cursorHandler = composer.M();
      if (softKeyboardAction || cursorHandler == empty) {
        cursorHandler = new PointerHandler(sliderState, config, interactionState, client, layoutSizeState, scopeStepper, framebufferState);
        composer.j0(cursorHandler);
      }
      // Key handling is attached first, then the two pointer handlers in order, each chained onto
      // the previous modifier.
      Modifier styledTrackModifier2 = PointerInputs.attach(trackInputModifier, client, (PointerInputEventHandler) cursorHandler);
      boolean scrollHandler = configMask == 536870912 | (composer.f(interactionState) | composer.f(touchModeState) | composer.f(layoutSizeState) | composer.f(scopeStepper) | clientChanged | composer.f(framebufferState) | sliderMask == 256 | (flags & 29360128) == 8388608 | composer.h(keyboard) | composer.f(reversedState) | composer.f(stepState));
      Object scrollState = composer.M();
      if (scrollHandler || scrollState == empty) {
        scrollState = new PointerHandler2(sliderState, enabled, keyboard, config, interactionState, touchModeState, unmodifiedUpdated, layoutSizeState, scopeStepper, client, framebufferState, reversedState, stepState);
        composer.j0(scrollState);
      }
      Modifier styledTrackModifier3 = PointerInputs.attach(styledTrackModifier2, client, (PointerInputEventHandler) scrollState);
      AlignRule alignment = ComposerNodes.defaultAlignment;
      BoxState boxPolicy = BoxPolicies.forAlignment(alignment, false);
      int keyHash = Long.hashCode(composer.T);
      ScopeHolder locals = composer.l();
      Modifier materialized = UiHelpers.materialize(composer, styledTrackModifier3);
      ModifierDefaults.INSTANCE.getClass();
      composer.d0();
      if (composer.S) {
        composer.k(NodeFactory.create);
      } else {
        composer.m0();
      }
      NodeUpdater.set(ComposerNodes.setPolicy, composer, boxPolicy);
      NodeUpdater.set(ComposerNodes.setLocals, composer, locals);
      Integer keyHashBox = keyHash;
      NodeUpdater.set(ComposerNodes.setKeyHash, composer, keyHashBox);
      NodeUpdater.updateKeyHash(composer);
      NodeUpdater.set(ComposerNodes.setModifier, composer, materialized);
      boolean drawKeysChanged = composer.f(pixelOffsetState) | composer.f(framebufferState) | sliderMask == 256 | composer.f(interactionState) | composer.f(cursorState) | composer.f(normalizedPointState) | composer.f(layoutSizeState) | (flags & 57344) == 16384;
      Object drawer = composer.M();
      if (drawKeysChanged || drawer == empty) {
        drawer = new ScreenDrawer(sliderState, touchMode, lastPositionRef, pixelOffsetState, framebufferState, interactionState, cursorState, normalizedPointState, layoutSizeState);
        composer.j0(drawer);
      }
      // The canvas fills the box and is created after the box node is set up, so it draws inside
      // it.
      DrawHelpers.canvas(fillSize, (ActionCallback) drawer, composer, 6);
      composer.q(true);
      resultModifier = ModifierCompanion.instance;
    } else {
      composer.U();
      resultModifier = modifier;
    }
    ScopeUpdate updatable = composer.t();
    if (updatable != null) {
      updatable.block = new RangeSliderLambda(client, target, sliderState, scaleMode, touchMode, step, reversed, enabled, modifiers, config, resultModifier, changed);
    }
  }

  /**
   * Clamps a packed (X high, Y low) point to [0, width-1] x [0, height-1]. With no framebuffer yet
   * the input is returned unchanged. Example: 800x600, input (-5, 700) gives (0, 599).
   */
  public static final long clampToFramebuffer(MutableState framebufferState, long input) {
    Framebuffer framebuffer = (Framebuffer) framebufferState.getValue();
    if (framebuffer == null) {
      return input;
    }
    float clampedX = MathUtils.clamp(Float.intBitsToFloat((int) (input >> 32)), 0.0f, framebuffer.width - 1.0f);
    float clampedY = MathUtils.clamp(Float.intBitsToFloat((int) (input & 4294967295L)), 0.0f, framebuffer.height - 1.0f);
    // Masking the low half stops the sign bit of Y's int bits from spreading into the X half. For
    // example, -1.0f has the bits 0xBF800000.
    return (long) Float.floatToRawIntBits(clampedX) << 32 | Float.floatToRawIntBits(clampedY) & 4294967295L;
  }

  /**
   * Sends three pointer events at one point: delta's bits cleared, then set, then cleared again.
   * Buttons held outside delta keep their state throughout.
   */
  public static final void clickButton(boolean reversed, KeyboardHandler softKeyboard, KeyStepper scopeStepper, VncClient client, MutableState pixelOffsetState, long normalizedPoint, int delta) {
    int currentKeys = scopeStepper.value();
    int otherButtons = ~delta;
    sendPointer(client, pixelOffsetState, scopeStepper, normalizedPoint, currentKeys & otherButtons);
    // Rereads scopeStepper because the previous sendPointer just updated it.
    sendPointer(client, pixelOffsetState, scopeStepper, normalizedPoint, delta | scopeStepper.value());
    sendPointer(client, pixelOffsetState, scopeStepper, normalizedPoint, scopeStepper.value() & otherButtons);
    if (reversed) {
      ((KeyEmitter) softKeyboard).emitKey(9);
    }
  }

  public static final long pointerPosition(MutableState keyModifiers) {
    return ((PackedPoint) keyModifiers.getValue()).packed;
  }

  /**
   * Stores the point and the button mask before sending, so scroll reuses the last position and
   * the held buttons.
   */
  public static final void sendPointer(VncClient client, MutableState keyModifiers, KeyStepper scopeStepper, long recentFocus, int needsScrollbar) {
    keyModifiers.setValue(new PackedPoint(recentFocus));
    scopeStepper.update(needsScrollbar);
    // Unpacks X from the high 32 bits and Y from the low 32 bits, then rounds both to ints for the
    // event.
    client.sendPointer(StateFlowFactory.round(Float.intBitsToFloat((int) (recentFocus >> 32))), StateFlowFactory.round(Float.intBitsToFloat((int) (recentFocus & 4294967295L))), needsScrollbar);
  }

  /**
   * Zero clicks send nothing. Positive counts use the larger mask of the chosen pair (16 or 64),
   * negative counts the smaller (8 or 32).
   */
  public static final void scroll(VncClient client, MutableState keyModifiers, KeyStepper scopeStepper, int scrollClicks, boolean invertScroll) {
    if (scrollClicks == 0) {
      return;
    }
    // wheel button masks, one press and release per click
    int buttonHorizontal = invertScroll ? 32 : 8;
    int buttonVertical = invertScroll ? 64 : 16;
    int buttonMask = scrollClicks >= 0 ? buttonVertical : buttonHorizontal;
    // The magnitude is capped at 10. Example: -25 with invertScroll false sends 10 press and
    // release pairs with mask 8.
    int clicks = Math.abs(scrollClicks);
    if (clicks > 10) {
      clicks = 10;
    }
    int i = 0;
    while (i < clicks) {
      // The press adds the wheel bit to the buttons already held. The next line sends only the
      // held buttons, which releases the wheel bit.
      client.sendPointer(StateFlowFactory.round(Float.intBitsToFloat((int) (pointerPosition(keyModifiers) >> 32))), StateFlowFactory.round(Float.intBitsToFloat((int) (((PackedPoint) keyModifiers.getValue()).packed & 4294967295L))), scopeStepper.value() | buttonMask);
      client.sendPointer(StateFlowFactory.round(Float.intBitsToFloat((int) (((PackedPoint) keyModifiers.getValue()).packed >> 32))), StateFlowFactory.round(Float.intBitsToFloat((int) (((PackedPoint) keyModifiers.getValue()).packed & 4294967295L))), scopeStepper.value());
      i++;
    }
  }

  public static final void LabelText(String label, Modifier modifier, Composer composer, int changed) {
    composer.b0(-1329350515);
    int flags = changed | 48;
    Modifier resultModifier;
    if (composer.R(flags & 1, (flags & 19) != 18)) {
      ThemeKey theme = ThemeLocal.current;
      TextStyleSet labelStyle = ((ThemeHolder) composer.j(theme)).typography.headerStyle;
      long labelColor = ((ThemeHolder) composer.j(theme)).colors.headerColor;
      ModifierCompanion companion = ModifierCompanion.instance;
      BasicText.text(label, StateFlowFactory.paddingEach(companion, 16.0f, 20.0f, 16.0f, 6.0f), labelColor, 0L, null, null, 0L, 0L, 0, false, 0, 0, labelStyle, composer, 6, 0, 131064);
      resultModifier = companion;
    } else {
      composer.U();
      resultModifier = modifier;
    }
    ScopeUpdate updatable = composer.t();
    if (updatable != null) {
      updatable.block = new LabelTextLambda((byte) 5, changed, label, resultModifier);
    }
  }

  public static final void Tooltip(Modifier modifier, BiCallback text, Composer composer, int changed) {
    composer.b0(-1298353104);
    int flags = changed | 6 | (composer.h(text) ? 32 : 16);
    if (composer.R(flags & 1, (flags & 19) != 18)) {
      Object requested = composer.M();
      if (requested == ComposerSentinels.empty) {
        requested = new TooltipState(ShapeDefaults.initialTooltip);
        composer.j0(requested);
      }
      TooltipState state = (TooltipState) requested;
      ModifierCompanion companion = ModifierCompanion.instance;
      TooltipContent(state, companion, text, composer, flags << 3 & 1008);
      modifier = companion;
    } else {
      composer.U();
    }
    ScopeUpdate updatable = composer.t();
    if (updatable != null) {
      updatable.block = new TooltipLambda(modifier, text, changed, (byte) 2);
    }
  }

  public static final void TooltipContent(TooltipState state, Modifier modifier, BiCallback text, Composer composer, int changed) {
    composer.b0(-511989831);
    int flags = (changed & 6) == 0 ? (composer.h(state) ? 4 : 2) | changed : changed;
    if ((changed & 48) == 0) {
      flags |= composer.f(modifier) ? 32 : 16;
    }
    if ((changed & 384) == 0) {
      flags |= composer.h(text) ? 256 : 128;
    }
    if (composer.R(flags & 1, (flags & 147) != 146)) {
      int treeId = Long.hashCode(composer.T);
      ParentContext parentContext = CompositionHelpers.rememberParent(composer);
      Modifier materialized = UiHelpers.materialize(composer, modifier);
      ScopeHolder rawContext = composer.l();
      composer.d0();
      if (composer.S) {
        composer.k(NodeFactory.create);
      } else {
        composer.m0();
      }
      NodeUpdater.set(state.stateSetter, composer, state);
      NodeUpdater.set(state.contextSetter, composer, parentContext);
      NodeUpdater.set(state.contentSetter, composer, text);
      ModifierDefaults.INSTANCE.getClass();
      NodeUpdater.set(ComposerNodes.setLocals, composer, rawContext);
      NodeUpdater.updateKeyHash(composer);
      NodeUpdater.set(ComposerNodes.setModifier, composer, materialized);
      Integer treeIdBox = treeId;
      NodeUpdater.set(ComposerNodes.setKeyHash, composer, treeIdBox);
      composer.q(true);
      if (!composer.B()) {
        composer.a0(-1259245908);
        boolean stateChanged = composer.h(state);
        Object dismissCallback = composer.M();
        if (stateChanged || dismissCallback == ComposerSentinels.empty) {
          dismissCallback = new TooltipDismiss(state, (byte) 15);
          composer.j0(dismissCallback);
        }
        StateFlowFactory.sideEffect((ActionCallbackFn) dismissCallback, composer);
        composer.q(false);
      } else {
        composer.a0(-1259187287);
        composer.q(false);
      }
    } else {
      composer.U();
    }
    ScopeUpdate updatable = composer.t();
    if (updatable != null) {
      updatable.block = new TooltipContentLambda(state, modifier, text, changed, (byte) 9);
    }
  }

  public static final void LabeledSwitch(String label, boolean checked, ActionCallback onCheckedChange, String supportingText, boolean primarySelected, Composer composer, int changed, int changed1) {
    onCheckedChange.getClass();
    composer.b0(-1415619476);
    int flags = (composer.g(checked) ? 32 : 16) | changed | (composer.h(onCheckedChange) ? 256 : 128);
    int defaultMask = changed1 & 8;
    String labelText = supportingText;
    if (defaultMask != 0) {
      flags |= 3072;
    } else if ((changed & 3072) == 0) {
      flags |= composer.f(supportingText) ? 2048 : 1024;
    }
    int flags2 = flags | 24576;
    if (composer.R(flags2 & 1, (flags2 & 9363) != 9362)) {
      ComposableLambda leadingContent = null;
      if (defaultMask != 0) {
        labelText = null;
      }
      if (labelText == null) {
        composer.a0(-435673535);
      } else {
        composer.a0(-435673534);
        leadingContent = CoroutineHelpers.composableLambda(324680006, new TextLambda(labelText, (byte) 0), composer);
      }
      composer.q(false);
      int defaultsFlag = ComponentDefaults.flag;
      ComponentColors buttonColors = ComponentDefaults.colorsFor(((ThemeHolder) composer.j(ThemeLocal.current)).colors.containerTone, composer);
      SpacingSpec spacing = new SpacingSpec(2);
      boolean checkedChanged = (flags2 & 112) == 32 | (flags2 & 896) == 256;
      Object checkedCallback = composer.M();
      if (checkedChanged || checkedCallback == ComposerSentinels.empty) {
        checkedCallback = new SwitchClick(onCheckedChange, checked, (byte) 1);
        composer.j0(checkedCallback);
      }
      ActionCallbackFn actionFlow = (ActionCallbackFn) checkedCallback;
      Modifier flowModifier = StateFlowFactory.clickableWith(ModifierCompanion.instance, true, null, spacing, actionFlow, 10);
      BlendModeMapper.listItem(CoroutineHelpers.composableLambda(413819214, new TextLambda(label, (byte) 1), composer), flowModifier, leadingContent, null, CoroutineHelpers.composableLambda(1730247913, new SwitchContentLambda((byte) 0, checked), composer), buttonColors, 0.0f, composer, 196614, 404);
      primarySelected = true;
    } else {
      composer.U();
    }
    ScopeUpdate updatable = composer.t();
    if (updatable != null) {
      updatable.block = new LabeledSwitchLambda(label, checked, onCheckedChange, labelText, primarySelected, changed, changed1);
    }
  }

  public static final Modifier withPointerEnter(Modifier modifier) {
    return modifier.c(PointerEnterNode.instance);
  }

  public static final Modifier clip(Modifier modifier, boolean clip, ClipShape shape) {
    return modifier.c(clip ? new ClipNode(shape) : ModifierCompanion.instance);
  }

  /**
   * Walks lines from last to first. At the first end marker it returns the negated start of the
   * nearest category 2 or 3 line after that marker, or the marker's own end if there is none.
   * Returns 0 when no marker exists.
   */
  public static final int endOffset(TextLayoutInfo input) {
    int index = input.count - 1;
    LineBox result = null;
    while (-1 < index) {
      input.prepare(index);
      LineBox element = input.lineAt(index);
      if (ConnectionUiUtils.nullSafeEquals(element.kind(), ShapeDefaults.endMarker) || ConnectionUiUtils.nullSafeEquals(element.kind(), ShapeDefaults.endMarkerAlt)) {
        // The result is negative or zero. Example: a marker ending at 160 with no later category 2
        // or 3 line gives -160.
        return -(result != null ? (int) (result.offset >> 32) : lineEnd(element));
      }
      // Updated only after the marker check, so the marker line itself is never taken as result.
      if (element.kind().category == 3 || element.kind().category == 2) {
        result = element;
      }
      index--;
    }
    return 0;
  }

  /**
   * Walks lines forward. At the first start marker it returns the width in the high half of size
   * minus the end of the nearest category 2 or 3 line before the marker, or minus the marker's
   * start. Returns 0 without a marker.
   */
  public static final int startOffset(TextLayoutInfo input) {
    int count = input.count;
    LineBox result = null;
    for (int index = 0; index < count; index++) {
      input.prepare(index);
      LineBox element = input.lineAt(index);
      if (ConnectionUiUtils.nullSafeEquals(element.kind(), ShapeDefaults.startMarker) || ConnectionUiUtils.nullSafeEquals(element.kind(), ShapeDefaults.startMarkerAlt)) {
        // Example: a width of 1080 and a preceding line ending at 160 give 920.
        return ((int) (input.size >> 32)) - (result != null ? lineEnd(result) : (int) (element.offset >> 32));
      }
      if (element.kind().category == 3 || element.kind().category == 2) {
        result = element;
      }
    }
    return 0;
  }

  /**
   * Adds the high 32-bit halves of offset and extent. Example: 40 and 120 give 160.
   */
  public static final int lineEnd(LineBox element) {
    return ((int) (element.offset >> 32)) + ((int) (element.extent >> 32));
  }

  /**
   * Returns false for ignored, unmapped or unhandled events so the caller can pass them on. Action
   * 2 is treated as a press and action 1 as a release.
   */
  public static final boolean handleKeyEvent(VncClient client, KeyEvent keyEvent, KeyModifiers modifiers) {
    client.getClass();
    keyEvent.getClass();
    modifiers.getClass();
    Map map = modifiers.pressedKeys;
    if (KeyFilter.matches(ChannelFactory.keyOf(keyEvent.getKeyCode()), KeyFilter.ignoredKey)) {
      return false;
    }
    long keyCode = ChannelFactory.keyOf(keyEvent.getKeyCode());
    // On a release, the keysym stored at press time is used first, so the release matches the key
    // that was sent down.
    Integer keySymBox = DrawHelpers.eventType(keyEvent) == 1 ? (Integer) map.remove(Long.valueOf(keyCode)) : null;
    if (keySymBox == null) {
      Integer mapped = KeyMappings.keySymOf(keyEvent);
      // Keys with no keysym mapping are left unhandled.
      if (mapped == null) {
        return false;
      }
      keySymBox = mapped;
    }
    int keySym = keySymBox.intValue();
    int action = DrawHelpers.eventType(keyEvent);
    if (action == 2) {
      // With no modifier active, or for keys that holdCheck accepts, the key is held down and
      // recorded. Otherwise it is tapped at once with the modifiers.
      if (!(modifiers.ctrlActive() || modifiers.altActive() || (Boolean) modifiers.shift.getValue() || (Boolean) modifiers.meta.getValue()) || (Boolean) KeyMappings.holdCheck.test(keySym)) {
        // Recording the keysym under keyCode lets the matching release find it even if the mapping
        // would now give another keysym.
        map.put(Long.valueOf(keyCode), Integer.valueOf(keySym));
        client.sendKey(keySym, true);
      } else {
        // No map entry is made here, so the later release falls back to KeyMappings.keySymOf.
        sendKeyWithModifiers(client, keySym, modifiers);
      }
    } else {
      if (action != 1) {
        return false;
      }
      client.sendKey(keySym, false);
    }
    // Keys accepted by holdCheck return false and are reported as not consumed, even after being
    // sent.
    return !(Boolean) KeyMappings.holdCheck.test(keySym);
  }

  public static final Modifier dragSource(Modifier modifier, DragSourceState data, DragTarget callback, DragConfig flow, boolean enabled) {
    return modifier.c(new DragSourceNode(data, callback, flow, enabled));
  }

  public static final Modifier onSizeChanged(Modifier modifier, ActionCallback callback) {
    return modifier.c(new SizeChangedNode(callback));
  }

  /**
   * Presses every keysym in list order, then releases them in reverse order, so the first key
   * pressed is the last released. An empty list sends nothing.
   */
  public static final void pressAndRelease(VncClient client, List buttons) {
    client.getClass();
    buttons.getClass();
    Iterator iterator = buttons.iterator();
    while (iterator.hasNext()) {
      client.sendKey(((Number) iterator.next()).intValue(), true);
    }
    Iterator iterator2 = new ReversedIterable(buttons).iterator();
    while (iterator2.hasNext()) {
      client.sendKey(((Number) iterator2.next()).intValue(), false);
    }
  }

  public static final Modifier movable(PressSource scope, FlowHolder flow, boolean enabled, SpacingSpec spacing, ActionCallbackFn callback) {
    Modifier modifier;
    if (flow != null) {
      modifier = new MovableNode(scope, null, flow, enabled, spacing, callback);
    } else if (flow == null) {
      modifier = new MovableNode(scope, null, null, enabled, spacing, callback);
    } else {
      MovableLambda lambda = new MovableLambda(flow, scope, enabled, spacing, callback);
      modifier = UiHelpers.withElement(ModifierCompanion.instance, lambda);
    }
    return modifier;
  }

  /**
   * Presses the active modifiers in the order Ctrl, Alt, Shift, Meta, taps keySym, then releases
   * them in reverse. With none active, only the key tap is sent.
   */
  public static final void sendKeyWithModifiers(VncClient client, int keySym, KeyModifiers modifiers) {
    client.getClass();
    modifiers.getClass();
    // Control_L, Alt_L, Shift_L and Super_L keysyms for the active modifiers
    MutableKeySet pressed = UiHelpers.newList();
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
    // Pressing and releasing both use this frozen list, so the two passes cover the same keys.
    MutableKeySet reverseKeys = UiHelpers.freeze(pressed);
    ListIterator iterator = reverseKeys.listIterator(0);
    while (true) {
      ListIteratorHolder forward = (ListIteratorHolder) iterator;
      if (!forward.hasNext()) {
        break;
      }
      client.sendKey(((Number) forward.next()).intValue(), true);
    }
    // The key goes down and up while every modifier is still held.
    client.sendKey(keySym, true);
    client.sendKey(keySym, false);
    // release the modifiers in reverse order
    Iterator barrier = new ReversedIterable(reverseKeys).iterator();
    while (true) {
      ListIterator reversed = (ListIterator) ((ReversedIterator) barrier).source;
      if (!reversed.hasPrevious()) {
        break;
      }
      client.sendKey(((Number) reversed.previous()).intValue(), false);
    }
    // Runs after every call, including typeText's calls for each character.
    modifiers.reset();
  }
}
