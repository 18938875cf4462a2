/*
 * Composable lambda that lays out content by packed size. A specified size gives a sized layout
 * node driven by an expanded or collapsed transition. An unspecified one renders directly on the
 * base modifier. Both branches remember a ThemeCallback keyed on the theme.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SizedContentLambda implements Function2 {
   public final long packedSize;
   public final boolean expanded;
   public final Modifier modifier;
   public final Theme theme;

   public SizedContentLambda(long packedSize, boolean expanded, Modifier modifier, Theme theme) {
      this.packedSize = packedSize;
      this.expanded = expanded;
      this.modifier = modifier;
      this.theme = theme;
   }

   @Override
   public final Object invoke(Object object, Object object1) {
      Composer composer = (Composer)object;
      int changed = (Integer)object1;
      // When the composer reports no work for these change bits, the whole group is skipped.
      if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
         long size = this.packedSize;
         boolean isExpanded = this.expanded;
         Modifier baseModifier = this.modifier;
         Theme currentTheme = this.theme;
         Marker empty = Markers.EMPTY;
         // the packed NaN pair marks an unspecified size
         if (size != 9205357640488583168L) {
            // The two branches open replace groups under different keys, so each keeps its
            // remembered slots apart.
            composer.startReplaceGroup(3458246);
            TweenSpec spec;
            // The transition spec follows the expanded flag, so toggling it switches between the
            // two shared specs.
            if (isExpanded) {
               spec = FlowFactory.expanded;
            } else {
               spec = FlowFactory.collapsed;
            }

            // The width and height are unpacked from the same packed value that the check above
            // tested.
            Modifier sized = SizeModifiers.sizeIn(baseModifier, PackedSize.width(size), PackedSize.height(size), 0.0F, 0.0F, 12);
            TransitionState state = TransitionStates.create(
               spec,
               UiDefaults.rowAlignment,
               composer,
               0
            );
            // Key hash, local map and materialized modifier are taken before the node starts, then
            // written into it below.
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            ScopedInvoker localMap = composer.currentLocalMap();
            sized = ModifierMaterializer.materialize(composer, sized);
            NodeCompanion.INSTANCE.getClass();
            composer.startReusableNode();
            // While inserting, a new layout node is created; otherwise the existing node is
            // reused.
            if (composer.inserting) {
               composer.createNode(NodeConstructors.layoutNode);
            } else {
               composer.useNode();
            }

            NumberUtils.set(UiDefaults.setMeasurePolicy, composer, state);
            NumberUtils.set(UiDefaults.setLocalMap, composer, localMap);
            Integer boxedKeyHash = keyHash;
            NumberUtils.set(UiDefaults.setKeyHash, composer, boxedKeyHash);
            NumberUtils.flush(composer);
            NumberUtils.set(UiDefaults.setModifier, composer, sized);
            boolean themeChanged = composer.changed(currentTheme);
            Object remembered = composer.rememberedValue();
            // The callback is rebuilt when the theme changed or the slot still holds the EMPTY
            // marker, as on first composition.
            if (themeChanged || remembered == empty) {
               remembered = new ThemeCallback(currentTheme, (byte)0);
               composer.updateRememberedValue(remembered);
            }

            Coroutines.render(ModifierCompanion.INSTANCE, (Supplier)remembered, isExpanded, composer, 6);
            // The two calls close the node and then the replace group, in the reverse of the order
            // they opened.
            composer.end(true);
            composer.end(false);
         } else {
            composer.startReplaceGroup(4389176);
            boolean themeChanged = composer.changed(currentTheme);
            Object remembered = composer.rememberedValue();
            if (themeChanged || remembered == empty) {
               remembered = new ThemeCallback(currentTheme, (byte)1);
               composer.updateRememberedValue(remembered);
            }

            Coroutines.render(baseModifier, (Supplier)remembered, isExpanded, composer, 0);
            composer.end(false);
         }
      } else {
         // Leaves the previous output of this group in place.
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
