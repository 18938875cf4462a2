/*
 * Packs many composable and layout lambdas into one class, choosing the body by the byte blockId
 * given at construction. Composable blocks receive an optional parameter, a Scope and an Integer
 * flag word. They either emit UI or skip to the group end when the scope reports nothing to redo.
 * Blocks 2 to 4 instead receive a measure scope, a child and constraints, and return a measure
 * result. Blocks 1, 5 and 6 build a box node by hand: they start a reusable node, create or reuse
 * it, set its properties, emit children, then end it.
 */
package unnamed;

import kotlin.Unit;

public final class ComposeBlockLambda implements SuspendThreeArgFunction {

    /**
     * Selects the switch branch that renderBlock runs. Values outside 0 to 28, including negative
     * bytes, fall to the default branch.
     */
    public final byte blockId;

    public ComposeBlockLambda(byte b) {
        this.blockId = b;
    }

    /**
     * What obj holds depends on blockId: a ColorOption, PaddingInsets, a content lambda or a
     * layout scope, and many text blocks ignore it. obj3 is the Integer flag word in composable
     * blocks and a ConstraintsBox in layout blocks.
     */
    @Override
    public final Object renderBlock(Object obj, Object obj2, Object obj3) {
        EmptyAlignmentMap emptyLines = EmptyAlignmentMap.INSTANCE;
        // This is the value rememberedValue hands back when a slot has never been written. Blocks
        // 5 and 6 compare against it by identity.
        SentinelValue empty = PrototypeHolder.defaultPrototype;
        NodeFactory nodeFactory = NodeFactories.layoutNode;
        ModifierBase modifier = ModifierBase.INSTANCE;
        Unit unit = Unit.INSTANCE;
        switch (this.blockId){
            case 0:{
                ColorOption option = (ColorOption)obj;
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                // Mask 6 holds what the caller already knows about the first parameter. When both
                // bits are zero, the block asks the scope and records 4 for changed or 2 for
                // unchanged. Example: flags 16 with a changed option become 20.
                if ((intValue & 6) == 0){
                    intValue |= scope.changed(option)? 4: 2;
                }
                // The second argument is false only when the bits 2 and 16 are set and bit 1 is
                // clear, that is (flags & 19) == 18. Bit 1 is passed separately as the first
                // argument. Example: flags 18 allow skipping, while flags 20 give 20 & 19 = 16 and
                // force execution.
                if (scope.shouldExecute(intValue & 1, (intValue & 19) != 18)){
                    // Draws a full-width bar Dimensions.size tall, filled with option.color in the
                    // rounded shape, after the base modifier is padded with Dimensions.padding.
                    BoxLayout.box(BackgroundModifiers.background(SizeModifiers.height(ScrollActionsKt.paddingSymmetric(modifier, 0.0f, Dimensions.padding, 1).then(SizeModifiers.FILL_MAX_WIDTH), Dimensions.size), option.color, ShapeDefaults.rounded), scope, 0);
                } else{
                    // When skipping, the output composed earlier is left in place.
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 1:{
                PaddingInsets padding = (PaddingInsets)obj;
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if ((intValue & 6) == 0){
                    intValue |= scope.changed(padding)? 4: 2;
                }
                if (scope.shouldExecute(intValue & 1, (intValue & 19) != 18)){
                    // The box fills the available size minus the incoming padding, and aligns its
                    // children with UiNodeProps.contentAlignment.
                    UiModifier paddedModifier = ScrollActionsKt.paddingValues(SizeModifiers.FILL_MAX_SIZE, padding);
                    LayoutMeasurePolicy measurePolicy = BoxLayout.measurePolicy(UiNodeProps.contentAlignment, false);
                    // The key hash, local map and materialized modifier are read from the scope
                    // before the node is started, then written into the node by the setters below.
                    int keyHash = Long.hashCode(scope.compositeKeyHash);
                    LocalValueMap localMap = scope.currentLocalMap();
                    UiModifier materialized = ArrowIcons.materialize(scope, paddedModifier);
                    // On first composition (inserting is true) a new layout node is built from
                    // nodeFactory. On recomposition the existing node is reused and the setters
                    // update it in place. The setters must come after startReusableNode, and
                    // end(true) must close the node after its children.
                    scope.startReusableNode();
                    if (scope.inserting){
                        scope.createNode(nodeFactory);
                    } else{
                        scope.useNode();
                    }
                    ClearIcons.set(UiNodeProps.SET_MEASURE_POLICY, scope, measurePolicy);
                    ClearIcons.set(UiNodeProps.SET_LOCAL_MAP, scope, localMap);
                    ClearIcons.set(UiNodeProps.SET_KEY_HASH, scope, Integer.valueOf(keyHash));
                    ClearIcons.applyKeyHash(scope);
                    ClearIcons.set(UiNodeProps.SET_MODIFIER, scope, materialized);
                    // The loading indicator is the box's only child. end(true) then closes the
                    // node opened by startReusableNode.
                    LoadingIndicators.indicator(null, false, scope, 6, 2);
                    scope.end(true);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 2:{
                LayoutMeasureScope receiver = (LayoutMeasureScope)obj;
                MeasurableChild measurable = (MeasurableChild)obj2;
                ConstraintsBox constraints = (ConstraintsBox)obj3;
                // The inset is 10 dp rounded to whole pixels. For example, at density 2 it is 20
                // px, giving doubleInset 40.
                int inset = receiver.roundToPx(10.0f);
                long packed = constraints.packed;
                int doubleInset = inset * 2;
                // The child is measured against constraints shifted by doubleInset in the
                // horizontal slot of ConstraintsOps.offset. The reported width is then the child's
                // width minus doubleInset: a 300 px child with doubleInset 40 yields a 260 px wide
                // layout of the same height.
                PlacedChild placed = measurable.measure(ConstraintsOps.offset(doubleInset, packed, 0));
                int height = placed.height;
                // PaddedPlacement receives the measured child, the inset and variant byte 0. Block
                // 3 passes 1 for its vertical case.
                return receiver.layout(placed.width - doubleInset, height, emptyLines, new PaddedPlacement(placed, inset, (byte) 0));
            }
            case 3:{
                LayoutMeasureScope receiver = (LayoutMeasureScope)obj;
                MeasurableChild measurable = (MeasurableChild)obj2;
                ConstraintsBox constraints = (ConstraintsBox)obj3;
                int inset = receiver.roundToPx(10.0f);
                long packed = constraints.packed;
                int doubleInset = inset * 2;
                // Vertical counterpart of block 2: the offset goes into the last argument and the
                // width passes through unchanged.
                PlacedChild placed = measurable.measure(ConstraintsOps.offset(0, packed, doubleInset));
                // For example, a 120 px tall child with doubleInset 40 reports a height of 80.
                int height = placed.height - doubleInset;
                return receiver.layout(placed.width, height, emptyLines, new PaddedPlacement(placed, inset, (byte) 1));
            }
            case 4:{
                LayoutMeasureScope receiver = (LayoutMeasureScope)obj;
                // Measures the child with the incoming constraints unchanged and reports exactly
                // its size. LayoutRulesLambda variant 21 supplies rules next to the placement
                // lambda.
                PlacedChild placed = ((MeasurableChild)obj2).measure(((ConstraintsBox)obj3).packed);
                int width = placed.width;
                int height = placed.height;
                LayoutRulesLambda rules = new LayoutRulesLambda((byte) 21);
                PlaceLambda place = new PlaceLambda(placed, (byte) 2);
                return receiver.layoutWithRules(width, height, EmptyAlignmentMap.INSTANCE, rules, place);
            }
            case 5:{
                Scope scope = (Scope)obj2;
                // This block ignores the flag word and never skips, so it recomposes its whole
                // body each time it runs.
                HostEffects.attachPrimary(scope);
                // The content slot is remembered across recompositions. The first pass finds the
                // sentinel, creates a mutable state holding null and stores it; later passes get
                // that same state back.
                Object remembered = scope.rememberedValue();
                if (remembered == empty){
                    remembered = StateFactory.mutableOf(null);
                    scope.updateRememberedValue(remembered);
                }
                ValueState contentState = (MutableValueState)remembered;
                LayoutMeasurePolicy measurePolicy = BoxLayout.measurePolicy(UiNodeProps.overlayAlignment, false);
                int keyHash = Long.hashCode(scope.compositeKeyHash);
                LocalValueMap localMap = scope.currentLocalMap();
                UiModifier materialized = ArrowIcons.materialize(scope, modifier);
                scope.startReusableNode();
                if (scope.inserting){
                    scope.createNode(nodeFactory);
                } else{
                    scope.useNode();
                }
                ClearIcons.set(UiNodeProps.SET_MEASURE_POLICY, scope, measurePolicy);
                ClearIcons.set(UiNodeProps.SET_LOCAL_MAP, scope, localMap);
                ClearIcons.set(UiNodeProps.SET_KEY_HASH, scope, Integer.valueOf(keyHash));
                ClearIcons.applyKeyHash(scope);
                ClearIcons.set(UiNodeProps.SET_MODIFIER, scope, materialized);
                // Whatever composable lambda is stored in the state decides the box's content, and
                // null leaves the box empty.
                SuspendTwoArgFunction content = (SuspendTwoArgFunction)contentState.getValue();
                // The null and non-null paths open replace groups with different keys, so the
                // composer keeps "no content" and "content" apart. end(false) closes that group
                // and end(true) closes the node.
                if (content == null){
                    scope.startReplaceGroup(2094511935);
                } else{
                    scope.startReplaceGroup(1037396226);
                    content.invoke(scope, 0);
                }
                scope.end(false);
                scope.end(true);
                return unit;
            }
            case 6:{
                Scope scope = (Scope)obj2;
                // Same remembered-content box as block 5, but it calls attachSecondary first and
                // uses its own replace-group keys.
                HostEffects.attachSecondary(scope);
                Object remembered = scope.rememberedValue();
                if (remembered == empty){
                    remembered = StateFactory.mutableOf(null);
                    scope.updateRememberedValue(remembered);
                }
                ValueState contentState = (MutableValueState)remembered;
                LayoutMeasurePolicy measurePolicy = BoxLayout.measurePolicy(UiNodeProps.overlayAlignment, false);
                int keyHash = Long.hashCode(scope.compositeKeyHash);
                LocalValueMap localMap = scope.currentLocalMap();
                UiModifier materialized = ArrowIcons.materialize(scope, modifier);
                scope.startReusableNode();
                if (scope.inserting){
                    scope.createNode(nodeFactory);
                } else{
                    scope.useNode();
                }
                ClearIcons.set(UiNodeProps.SET_MEASURE_POLICY, scope, measurePolicy);
                ClearIcons.set(UiNodeProps.SET_LOCAL_MAP, scope, localMap);
                ClearIcons.set(UiNodeProps.SET_KEY_HASH, scope, Integer.valueOf(keyHash));
                ClearIcons.applyKeyHash(scope);
                ClearIcons.set(UiNodeProps.SET_MODIFIER, scope, materialized);
                SuspendTwoArgFunction content = (SuspendTwoArgFunction)contentState.getValue();
                if (content == null){
                    scope.startReplaceGroup(-657207800);
                } else{
                    scope.startReplaceGroup(671536409);
                    content.invoke(scope, 0);
                }
                scope.end(false);
                scope.end(true);
                return unit;
            }
            case 7:{
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                // Block 7 emits nothing and only gives the scope a chance to skip. With no
                // parameter the check uses mask 17: skipping needs bit 16 set and bit 1 clear, as
                // with flags 16.
                if (!scope.shouldExecute(intValue & 1, (intValue & 17) != 16)){
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 8:{
                SuspendTwoArgFunction content = (SuspendTwoArgFunction)obj;
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                // Unlike block 0, the change check for the content lambda goes through
                // changedInstance.
                if ((intValue & 6) == 0){
                    intValue |= scope.changedInstance(content)? 4: 2;
                }
                if (scope.shouldExecute(intValue & 1, (intValue & 19) != 18)){
                    // Only the values 2, 4 and 8 (mask 0xE) reach the content, so it sees the
                    // first parameter's change state but not bits 1 and 16. Example: flags 22
                    // forward 6.
                    content.invoke(scope, intValue & 0xE);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            // Same body as block 8, so blockIds 8 and 9 behave identically.
            case 9:{
                SuspendTwoArgFunction content = (SuspendTwoArgFunction)obj;
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if ((intValue & 6) == 0){
                    intValue |= scope.changedInstance(content)? 4: 2;
                }
                if (scope.shouldExecute(intValue & 1, (intValue & 19) != 18)){
                    content.invoke(scope, intValue & 0xE);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 10:{
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if (scope.shouldExecute(intValue & 1, (intValue & 17) != 16)){
                    // Blocks 10 to 28 and the default each emit a single label or header when not
                    // skipped. Apart from block 20, the text calls differ only in their string.
                    TextDisplay.text("Save", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 11:{
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if (scope.shouldExecute(intValue & 1, (intValue & 17) != 16)){
                    TextDisplay.text("Paste setup code", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 12:{
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if (scope.shouldExecute(intValue & 1, (intValue & 17) != 16)){
                    TextDisplay.text("Quick connect", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 13:{
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if (scope.shouldExecute(intValue & 1, (intValue & 17) != 16)){
                    // Block 13 composes three siblings in order: the home icon, an 8 dp wide
                    // spacer, then the "Connect" label.
                    IconDisplay.icon(HomeIcons.icon(), null, null, 0L, scope, 48, 12);
                    Spacers.spacer(scope, SizeModifiers.width(modifier, 8.0f));
                    TextDisplay.text("Connect", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 14:{
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if (scope.shouldExecute(intValue & 1, (intValue & 17) != 16)){
                    TextDisplay.text("Wake up", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 15:{
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if (scope.shouldExecute(intValue & 1, (intValue & 17) != 16)){
                    TextDisplay.text("Duplicate", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 16:{
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if (scope.shouldExecute(intValue & 1, (intValue & 17) != 16)){
                    TextDisplay.text("Delete", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 17:{
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if (scope.shouldExecute(intValue & 1, (intValue & 17) != 16)){
                    // Blocks 17, 19 and 21 emit section headers through sectionHeader instead of
                    // plain text.
                    ScrollActionsKt.sectionHeader("Favorites", scope, 6);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 18:{
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if (scope.shouldExecute(intValue & 1, (intValue & 17) != 16)){
                    TextDisplay.text("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 19:{
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if (scope.shouldExecute(intValue & 1, (intValue & 17) != 16)){
                    ScrollActionsKt.sectionHeader("Open sessions", scope, 6);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 20:{
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if (scope.shouldExecute(intValue & 1, (intValue & 17) != 16)){
                    // Block 20 is the only text block with a modifier and a color. It uses 24 dp
                    // padding on every side and the theme palette's secondaryText, read from
                    // LOCAL_THEME through scope.consume.
                    TextDisplay.text("No connections match your search.", ScrollActionsKt.paddingAll(modifier, 24.0f), ((ThemeValues)scope.consume(ThemeLocals.LOCAL_THEME)).palette.secondaryText, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 54, 0, 262136);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 21:{
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if (scope.shouldExecute(intValue & 1, (intValue & 17) != 16)){
                    ScrollActionsKt.sectionHeader("Recent", scope, 6);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 22:{
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if (scope.shouldExecute(intValue & 1, (intValue & 17) != 16)){
                    TextDisplay.text("Show", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 23:{
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if (scope.shouldExecute(intValue & 1, (intValue & 17) != 16)){
                    TextDisplay.text("Add your first connection", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 24:{
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if (scope.shouldExecute(intValue & 1, (intValue & 17) != 16)){
                    TextDisplay.text("New connection", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 25:{
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if (scope.shouldExecute(intValue & 1, (intValue & 17) != 16)){
                    TextDisplay.text("Connect", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 26:{
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if (scope.shouldExecute(intValue & 1, (intValue & 17) != 16)){
                    TextDisplay.text("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 27:{
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if (scope.shouldExecute(intValue & 1, (intValue & 17) != 16)){
                    TextDisplay.text("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 28:{
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if (scope.shouldExecute(intValue & 1, (intValue & 17) != 16)){
                    TextDisplay.text("Delete", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            // Catches every blockId outside 0 to 28 and renders "Cancel", the same output as
            // blocks 18, 26 and 27.
            default:{
                Scope scope = (Scope)obj2;
                int intValue = (Integer)obj3;
                if (scope.shouldExecute(intValue & 1, (intValue & 17) != 16)){
                    TextDisplay.text("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    public ComposeBlockLambda(long key, byte b) {
        this.blockId = b;
    }
}
