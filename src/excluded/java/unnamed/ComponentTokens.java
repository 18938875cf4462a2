// Library copies (Material 3 component tokens, text-style lambdas, SpringSpec, channel signal markers, SubcomposeLayout, modifier element factories, text layout offsets) from the merged class ComponentTokens, kept out of the build: nothing in the build calls them.
package unnamed;

import android.view.KeyEvent;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Shared component tokens and composables, plus helpers that turn Android key and text input into
 * key and pointer events for a GameConnection.
 */
public abstract class ComponentTokens {

  public static final Bounds NoBounds = new Bounds(0, 0, -1, -1);
  public static final ShapeSize SmallCornerShape = ShapeSize.CornerSmall;
  public static final ColorRole OnSurfaceColor = ColorRole.OnSurface;
  /**
   * The alphas here are plain floats, and 0.38 is written out separately for disabled container,
   * disabled content, pressed state and disabled border, so changing one of those fields leaves
   * the others at 0.38.
   */
  public static final float DisabledContainerAlpha = 0.38f;
  public static final float SmallPadding = 8.0f;
  /**
   * DefaultTextColor, ContentColor and DefaultContainerColor chain from this alias, so all four
   * resolve to ColorRole.OnSurface. Static fields initialize from top to bottom, so each alias
   * must stay below the field it copies.
   */
  public static final ColorRole DefaultContentColor = OnSurfaceColor;
  public static final float FocusStateAlpha = 0.12f;
  public static final ColorRole OutlineColor = ColorRole.OutlineVariant;
  public static final float BorderWidth = 1.0f;
  public static final ColorRole DefaultTextColor = DefaultContentColor;
  public static final TypeRole LabelTextStyle = TypeRole.LabelLarge;
  /**
   * DefaultContainerColor further down copies this field, so retargeting ContentColor also
   * retargets that container colour.
   */
  public static final ColorRole ContentColor = DefaultTextColor;
  public static final float DisabledContentAlpha = 0.38f;
  public static final ColorRole PrimaryColor = ColorRole.Primary;
  public static final ShapeSize FullCornerShape = ShapeSize.CornerFull;
  public static final float FocusedBorderWidth = 1.0f;
  /**
   * Every ComposableLambda field below passes an int first, false second and a lambda built from a
   * class and a byte third, so only the int and the lambda differ between fields. Each is created
   * once during class initialization and shared by all readers.
   */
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
  /**
   * SearchStyle is built on DashLambda rather than PaddingLambda or BoxLambda. A byte only has
   * meaning together with its class, so the same byte in another class gives a different lambda.
   */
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
  /**
   * SelectionStyle is the only style built on GlyphLambda.
   */
  public static final ComposableLambda SelectionStyle = new ComposableLambda(
        -1759434350,
        false,
        new GlyphLambda((byte) 27));
  public static final SpringSpec DefaultSpring = new SpringSpec(
        null,
        new DefaultSpringParams());
  /**
   * Both signal markers use the byte 5 and differ only in their name string, so telling them apart
   * has to go by instance or by name, not by that byte.
   */
  public static final SignalMarker RemovedTaskSignal = new SignalMarker("REMOVED_TASK", (byte) 5);
  public static final SignalMarker ClosedEmptySignal = new SignalMarker("CLOSED_EMPTY", (byte) 5);
  public static final ColorRole PrimaryContentColor = PrimaryColor;
  public static final ColorRole DefaultContainerColor = ContentColor;
  /**
   * At 0.1 this is lower than the 0.38 used by the other disabled alphas in this class, so it
   * can't be swapped for them without changing how faint icons look.
   */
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
  /**
   * SubtleContentColor, MutedContentColor and DefaultMutedColor form a second alias chain that
   * ends at ColorRole.OnSurfaceVariant, and the same top-to-bottom order rule applies to it.
   */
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
  /**
   * Resolves to TypeRole.LabelLarge through LabelTextStyle.
   */
  public static final TypeRole DefaultLabelStyle = LabelTextStyle;
  public static final ColorRole InverseSurfaceColor = ColorRole.InverseSurface;
  public static final float SmallGap = 6.0f;
  public static final ShapeSize ExtraSmallShape = ShapeSize.CornerExtraSmall;
  public static final ColorRole InverseOnSurfaceColor = ColorRole.InverseOnSurface;
  /**
   * Resolves to ColorRole.InverseOnSurface, not to InverseSurfaceColor declared just above.
   */
  public static final ColorRole DefaultInverseColor = InverseOnSurfaceColor;
  public static final TypeRole BodyMediumTextStyle = TypeRole.BodyMedium;
  /**
   * The two touch sizes are 48 and 68, which is 20 apart. They are plain floats with no unit
   * attached in this class.
   */
  public static final float MinTouchSize = 48.0f;
  public static final float LargeTouchSize = 68.0f;
  public static final ProbeIndicator DefaultShapeHolder = new ProbeIndicator(
        (byte) 12);
  /**
   * A bare Object with no state, so its only possible use is as a shared identity, such as a
   * monitor for synchronized blocks. Being static final, there is one instance per loaded class.
   */
  public static final Object LockObject = new Object();
  public static final ColorRole DefaultMutedColor = MutedContentColor;
  public static final float DisabledBorderAlpha = 0.38f;
  /**
   * The focus and hover rings are separate RingIndicator instances that differ only in their byte,
   * 1 and 2.
   */
  public static final RingIndicator DefaultFocusRing = new RingIndicator((byte) 1);
  public static final RingIndicator DefaultHoverRing = new RingIndicator((byte) 2);
  /**
   * A fresh FocusCallbackNode is made on every call, and the result is whatever modifier.c returns
   * for it.
   */
  public static final Modifier withFocusCallback(Modifier modifier, ActionCallback callback) {
    return modifier.c(new FocusCallbackNode(callback));
  }

  /**
   * Keeps one TooltipState across runs and draws it through TooltipContent. On that path the
   * caller's modifier is not passed on; ModifierCompanion.instance goes in its place.
   */
  public static final void Tooltip(Modifier modifier, BiCallback text, Composer composer, int changed) {
    composer.b0(-1298353104);
    // With changed 0: if h(text) is true, flags is 6|32 = 38, and 38 & 19 = 2, which is not 18. If
    // it is false, flags is 6|16 = 22, and 22 & 19 = 18.
    int flags = changed | 6 | (composer.h(text) ? 32 : 16);
    // flags & 1 equals changed & 1, because 6, 32 and 16 all leave bit 0 clear.
    if (composer.R(flags & 1, (flags & 19) != 18)) {
      Object requested = composer.M();
      // A new TooltipState is made only when M returns the empty sentinel. Otherwise the stored
      // object is cast and reused, so whatever sits in that slot must be a TooltipState.
      if (requested == ComposerSentinels.empty) {
        requested = new TooltipState(ShapeDefaults.initialTooltip);
        composer.j0(requested);
      }
      TooltipState state = (TooltipState) requested;
      ModifierCompanion companion = ModifierCompanion.instance;
      // Shifting moves Tooltip's bits into TooltipContent's slots. The 6 becomes 48, so
      // TooltipContent skips its own modifier check, and 32 becomes 256, so it skips the text
      // check. The low three bits end up 0, so TooltipContent still checks state itself. Example:
      // 38 << 3 = 304, and 304 & 1008 = 304.
      TooltipContent(state, companion, text, composer, flags << 3 & 1008);
      // Reassigned only on this path, so the restart lambda below captures companion after a
      // drawing run and the caller's modifier after a skipped one.
      modifier = companion;
    } else {
      composer.U();
    }
    // The restart lambda gets the original changed, not flags, so a rerun works the bits out again
    // from its inputs.
    ScopeUpdate updatable = composer.t();
    if (updatable != null) {
      updatable.block = new TooltipLambda(modifier, text, changed, (byte) 2);
    }
  }

  public static final void TooltipContent(TooltipState state, Modifier modifier, BiCallback text, Composer composer, int changed) {
    composer.b0(-511989831);
    // With changed 0 and every check true, flags goes 4, then 4|32 = 36, then 36|256 = 292. Then
    // 292 & 147 = 0, which is not 146, so the body runs. With every check false, flags is 2|16|128
    // = 146, and 146 & 147 = 146.
    int flags = (changed & 6) == 0 ? (composer.h(state) ? 4 : 2) | changed : changed;
    if ((changed & 48) == 0) {
      flags |= composer.f(modifier) ? 32 : 16;
    }
    if ((changed & 384) == 0) {
      flags |= composer.h(text) ? 256 : 128;
    }
    if (composer.R(flags & 1, (flags & 147) != 146)) {
      // Long.hashCode folds the 64-bit T value into an int by XOR of its two halves. That int is
      // boxed below and passed through setKeyHash.
      int treeId = Long.hashCode(composer.T);
      ParentContext parentContext = CompositionHelpers.rememberParent(composer);
      Modifier materialized = UiHelpers.materialize(composer, modifier);
      ScopeHolder rawContext = composer.l();
      composer.d0();
      if (composer.S) {
        // Exactly one of these two calls runs, chosen by S, and only this one receives
        // NodeFactory.create.
        composer.k(NodeFactory.create);
      } else {
        composer.m0();
      }
      // These three setters are read from the state object, so the TooltipState itself decides how
      // its own value, the parent context and the text are applied. They run before the locals,
      // the modifier and the key hash.
      NodeUpdater.set(state.stateSetter, composer, state);
      NodeUpdater.set(state.contextSetter, composer, parentContext);
      NodeUpdater.set(state.contentSetter, composer, text);
      ModifierDefaults.INSTANCE.getClass();
      NodeUpdater.set(ComposerNodes.setLocals, composer, rawContext);
      NodeUpdater.updateKeyHash(composer);
      NodeUpdater.set(ComposerNodes.setModifier, composer, materialized);
      // Boxed because NodeUpdater.set takes an object value.
      Integer treeIdBox = treeId;
      NodeUpdater.set(ComposerNodes.setKeyHash, composer, treeIdBox);
      composer.q(true);
      // The dismiss callback is rebuilt only when h(state) reports a change or nothing is stored
      // yet, so an unchanged state keeps the same callback object across runs.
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
    // As in Tooltip, the restart lambda gets the three arguments and the original changed, so a
    // rerun starts from the same inputs.
    ScopeUpdate updatable = composer.t();
    if (updatable != null) {
      updatable.block = new TooltipContentLambda(state, modifier, text, changed, (byte) 9);
    }
  }

  /**
   * Unlike the other modifier helpers here, this passes one shared PointerEnterNode instance
   * rather than making a new node per call.
   */
  public static final Modifier withPointerEnter(Modifier modifier) {
    return modifier.c(PointerEnterNode.instance);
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
      // prepare runs before lineAt for each index, so lineAt is only asked for an index that was
      // just prepared.
      input.prepare(index);
      LineBox element = input.lineAt(index);
      // Either end marker stops the walk. Since the walk goes backward, only the last marker in
      // line order is ever examined.
      if (ConnectionUiUtils.nullSafeEquals(element.kind(), ShapeDefaults.endMarker) || ConnectionUiUtils.nullSafeEquals(element.kind(), ShapeDefaults.endMarkerAlt)) {
        // The result is negative or zero. Example: a marker ending at 160 with no later category 2
        // or 3 line gives -160.
        return -(result != null ? (int) (result.offset >> 32) : lineEnd(element));
      }
      // Updated only after the marker check, so the marker line itself is never taken as result.
      if (element.kind().category == 3 || element.kind().category == 2) {
        // Each later assignment is an earlier line, so at the marker, result holds the category 2
        // or 3 line closest after it.
        result = element;
      }
      index--;
    }
    // Reached only when no line carries an end marker, including an empty layout where count is 0
    // and the loop never runs.
    return 0;
  }

  /**
   * Walks lines forward. At the first start marker it returns the width in the high half of size
   * minus the end of the nearest category 2 or 3 line before the marker, or minus the marker's
   * start. Returns 0 without a marker.
   */
  public static final int startOffset(TextLayoutInfo input) {
    // count is read once, so the loop bound stays fixed even if input.count changes while lines
    // are prepared.
    int count = input.count;
    LineBox result = null;
    for (int index = 0; index < count; index++) {
      input.prepare(index);
      LineBox element = input.lineAt(index);
      if (ConnectionUiUtils.nullSafeEquals(element.kind(), ShapeDefaults.startMarker) || ConnectionUiUtils.nullSafeEquals(element.kind(), ShapeDefaults.startMarkerAlt)) {
        // Example: a width of 1080 and a preceding line ending at 160 give 920.
        return ((int) (input.size >> 32)) - (result != null ? lineEnd(result) : (int) (element.offset >> 32));
      }
      // result is overwritten going forward, so at a start marker it holds the last category 2 or
      // 3 line before that marker, never one after it.
      if (element.kind().category == 3 || element.kind().category == 2) {
        result = element;
      }
    }
    // Also returned for an empty layout, where the loop body never runs.
    return 0;
  }

  /**
   * Adds the high 32-bit halves of offset and extent. Example: 40 and 120 give 160.
   */
  public static final int lineEnd(LineBox element) {
    return ((int) (element.offset >> 32)) + ((int) (element.extent >> 32));
  }

  /**
   * A new DragSourceNode is built on every call, so two calls with equal arguments still give
   * separate nodes.
   */
  public static final Modifier dragSource(Modifier modifier, DragSourceState data, DragTarget callback, DragConfig flow, boolean enabled) {
    return modifier.c(new DragSourceNode(data, callback, flow, enabled));
  }

  /**
   * As with the other helpers, the callback is wrapped in a new SizeChangedNode on each call.
   */
  public static final Modifier onSizeChanged(Modifier modifier, ActionCallback callback) {
    return modifier.c(new SizeChangedNode(callback));
  }

  /**
   * When flow is non-null it is stored in the node, and when it is null the node gets null for it.
   * The second constructor argument is null in both nodes built here.
   */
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

}
