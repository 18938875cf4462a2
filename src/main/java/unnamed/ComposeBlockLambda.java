/*
 * Packs many composable and layout lambdas into one class, choosing the body by the byte blockId
 * given at construction. Composable blocks receive an optional parameter, a Composer and an Integer
 * flag word. They either emit UI or skip to the group end when the scope reports nothing to redo.
 * Block 1 builds a box node by hand: it starts a reusable node, creates or reuses it, sets its
 * properties, emits its child, then ends it. Blocks 2 to 6 fall to the default branch.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeBlockLambda implements Function3 {

    /**
     * Selects the switch branch that invoke runs. Values outside 0 to 28, including negative
     * bytes, fall to the default branch.
     */
    public final byte blockId;

    public ComposeBlockLambda(byte blockId) {
        this.blockId = blockId;
    }

    /**
     * What blockParam holds depends on blockId: a ColorOption, PaddingValues or a content lambda,
     * and many text blocks ignore it. changedParam is the Integer flag word.
     */
    @Override
    public final Object invoke(Object blockParam, Object composerParam, Object changedParam) {
        // Block 1 creates its layout node with this factory.
        Function0 nodeFactory = NodeFactories.layoutNode;
        Modifier modifier = Modifier.Companion;
        Unit unit = Unit.INSTANCE;
        switch (this.blockId){
            case 0:{
                ColorOption option = (ColorOption)blockParam;
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                // Mask 6 holds what the caller already knows about the first parameter. When both
                // bits are zero, the block asks the scope and records 4 for changed or 2 for
                // unchanged. Example: flags 16 with a changed option become 20.
                if ((intValue & 6) == 0){
                    intValue |= scope.changed(option)? 4: 2;
                }
                // The first argument is false only when the bits 2 and 16 are set and bit 1 is
                // clear, that is (flags & 19) == 18. Bit 1 is passed separately as the second
                // argument. Example: flags 18 allow skipping, while flags 20 give 20 & 19 = 16 and
                // force execution.
                if (scope.shouldExecute((intValue & 19) != 18, intValue & 1)){
                    // Draws a full-width bar Dimensions.size tall, filled with option.color in the
                    // rounded shape, after the base modifier is padded with Dimensions.padding.
                    ContentModifiers.box(ContentModifiers.background(SizeModifiers.height(UiKit.paddingSides(modifier, 0.0f, Dimensions.padding, 0.0f, Dimensions.padding, 5).then(SizeModifiers.fillMaxWidth), Dimensions.size), option.color, Dimensions.rounded), scope, 0);
                } else{
                    // When skipping, the output composed earlier is left in place.
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 1:{
                PaddingValues padding = (PaddingValues)blockParam;
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if ((intValue & 6) == 0){
                    intValue |= scope.changed(padding)? 4: 2;
                }
                if (scope.shouldExecute((intValue & 19) != 18, intValue & 1)){
                    // The box fills the available size minus the incoming padding, and aligns its
                    // children with UiNodeProps.contentAlignment.
                    Modifier paddedModifier = ContentModifiers.padding(SizeModifiers.fillMaxSize, padding);
                    MeasurePolicy measurePolicy = BoxPolicies.of(UiNodeConstants.alignCenter, false);
                    // The key hash, local map and materialized modifier are read from the scope
                    // before the node is started, then written into the node by the setters below.
                    int keyHash = scope.getCompoundKeyHash();
                    CompositionLocalMap localMap = scope.getCurrentCompositionLocalMap();
                    Modifier materialized = UiKit.materializeModifier(scope, paddedModifier);
                    // On first composition (inserting is true) a new layout node is built from
                    // nodeFactory. On recomposition the existing node is reused and the setters
                    // update it in place. The setters must come after startReusableNode, and
                    // endNode() must close the node after its children.
                    scope.startReusableNode();
                    if (scope.getInserting()){
                        scope.createNode(nodeFactory);
                    } else{
                        scope.useNode();
                    }
                    NodeUtils.set(UiNodeConstants.setMeasurePolicy, scope, measurePolicy);
                    NodeUtils.set(UiNodeConstants.setLocalMap, scope, localMap);
                    NodeUtils.set(UiNodeConstants.setKeyHash, scope, Integer.valueOf(keyHash));
                    NodeUtils.finishSetup(scope);
                    NodeUtils.set(UiNodeConstants.setModifier, scope, materialized);
                    // The loading indicator is the box's only child. endNode() then closes the
                    // node opened by startReusableNode.
                    LoadingIndicators.indicator(null, false, scope, 6, 2);
                    scope.endNode();
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 7:{
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                // Block 7 emits nothing and only gives the scope a chance to skip. With no
                // parameter the check uses mask 17: skipping needs bit 16 set and bit 1 clear, as
                // with flags 16.
                if (!scope.shouldExecute((intValue & 17) != 16, intValue & 1)){
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 8:{
                Function2 content = (Function2)blockParam;
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                // Unlike block 0, the change check for the content lambda goes through
                // changedInstance.
                if ((intValue & 6) == 0){
                    intValue |= scope.changedInstance(content)? 4: 2;
                }
                if (scope.shouldExecute((intValue & 19) != 18, intValue & 1)){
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
                Function2 content = (Function2)blockParam;
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if ((intValue & 6) == 0){
                    intValue |= scope.changedInstance(content)? 4: 2;
                }
                if (scope.shouldExecute((intValue & 19) != 18, intValue & 1)){
                    content.invoke(scope, intValue & 0xE);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 10:{
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if (scope.shouldExecute((intValue & 17) != 16, intValue & 1)){
                    // Blocks 10 to 28 and the default each emit a single label or header when not
                    // skipped. Apart from block 20, the text calls differ only in their string.
                    TextComponents.text("Save", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 11:{
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if (scope.shouldExecute((intValue & 17) != 16, intValue & 1)){
                    TextComponents.text("Paste setup code", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 12:{
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if (scope.shouldExecute((intValue & 17) != 16, intValue & 1)){
                    TextComponents.text("Quick connect", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 13:{
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if (scope.shouldExecute((intValue & 17) != 16, intValue & 1)){
                    // Block 13 composes three siblings in order: the connect (play) icon, an 8 dp wide
                    // spacer, then the "Connect" label.
                    IconDisplay.show(MaterialIcons.connect(), null, null, 0L, scope, 48, 12);
                    Spacers.spacer(scope, SizeModifiers.width(modifier, 8.0f));
                    TextComponents.text("Connect", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 14:{
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if (scope.shouldExecute((intValue & 17) != 16, intValue & 1)){
                    TextComponents.text("Wake up", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 15:{
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if (scope.shouldExecute((intValue & 17) != 16, intValue & 1)){
                    TextComponents.text("Duplicate", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 16:{
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if (scope.shouldExecute((intValue & 17) != 16, intValue & 1)){
                    TextComponents.text("Delete", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 17:{
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if (scope.shouldExecute((intValue & 17) != 16, intValue & 1)){
                    // Blocks 17, 19 and 21 emit section headers through SectionTitle instead of
                    // plain text.
                    ConnectionUiUtils.SectionTitle("Favorites", scope, 6);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 18:{
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if (scope.shouldExecute((intValue & 17) != 16, intValue & 1)){
                    TextComponents.text("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 19:{
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if (scope.shouldExecute((intValue & 17) != 16, intValue & 1)){
                    ConnectionUiUtils.SectionTitle("Open sessions", scope, 6);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 20:{
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if (scope.shouldExecute((intValue & 17) != 16, intValue & 1)){
                    // Block 20 is the only text block with a modifier and a color. It uses 24 dp
                    // padding on every side and the theme's muted text color, read from
                    // ThemeLocals.theme through scope.consume.
                    TextComponents.text("No connections match your search.", UiKit.padding(modifier, 24.0f), ((ThemeValues)scope.consume(ThemeLocals.theme)).colors.getMutedText(), 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 54, 0, 262136);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 21:{
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if (scope.shouldExecute((intValue & 17) != 16, intValue & 1)){
                    ConnectionUiUtils.SectionTitle("Recent", scope, 6);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 22:{
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if (scope.shouldExecute((intValue & 17) != 16, intValue & 1)){
                    TextComponents.text("Show", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 23:{
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if (scope.shouldExecute((intValue & 17) != 16, intValue & 1)){
                    TextComponents.text("Add your first connection", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 24:{
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if (scope.shouldExecute((intValue & 17) != 16, intValue & 1)){
                    TextComponents.text("New connection", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 25:{
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if (scope.shouldExecute((intValue & 17) != 16, intValue & 1)){
                    TextComponents.text("Connect", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 26:{
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if (scope.shouldExecute((intValue & 17) != 16, intValue & 1)){
                    TextComponents.text("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 27:{
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if (scope.shouldExecute((intValue & 17) != 16, intValue & 1)){
                    TextComponents.text("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            case 28:{
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if (scope.shouldExecute((intValue & 17) != 16, intValue & 1)){
                    TextComponents.text("Delete", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else{
                    scope.skipToGroupEnd();
                }
                return unit;
            }
            // Catches every blockId outside 0 to 28 and renders "Cancel", the same output as
            // blocks 18, 26 and 27.
            default:{
                Composer scope = (Composer)composerParam;
                int intValue = (Integer)changedParam;
                if (scope.shouldExecute((intValue & 17) != 16, intValue & 1)){
                    TextComponents.text("Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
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
