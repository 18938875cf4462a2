/*
 * Helpers that build and keep objects owned by the composition: a node from a source or from a
 * plain value, a holder around a node, and a layout node that renderNode then drives. Each
 * remember helper reads the composer's remembered value and rebuilds it only when its inputs
 * report a change or the slot is still empty. It then writes the value back and registers a
 * disposable effect keyed on the result. Callers pass change flags in i, two bits per argument,
 * and rememberLayoutNode repacks its own flags before handing them to renderNode.
 * createComposeNode and rememberLayoutNode build their objects between ComposeSnapshot.makeCurrent
 * and restore.
 */
package unnamed;
import kotlin.jvm.functions.Function2;

public abstract class ComposeHelpers {
    public static final ComposeKeyTag KEY_TAG = new ComposeKeyTag((byte) 4);

    /**
     * Syncs layoutNode with the node. When node.shouldUpdate() is true it calls seekTo with obj,
     * forceRender and modifiers; otherwise it calls animateTo with only forceRender and modifiers.
     * The work is skipped when every argument slot reports unchanged, and the restart scope
     * replays the call with the same arguments.
     */
    public static final void renderNode(ComposeNode node, ComposeLayoutNode layoutNode, Object obj, Object forceRender, ModifierChain modifiers, Composer composer, int i) {
        int dirty;
        composer.startRestartGroup(867041821);
        // Each argument gets two bits in the flags: changed or unchanged since the last composition.
        if ((i & 6) == 0) {
            dirty = (composer.changed(node) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((i & 48) == 0) {
            dirty |= composer.changed(layoutNode) ? 32 : 16;
        }
        // For obj, forceRender and modifiers, a set high bit (512, 4096 or 32768) makes the check
        // use changedInstance instead of changed.
        if ((i & 384) == 0) {
            dirty |= ((i & 512) == 0 ? composer.changed(obj) : composer.changedInstance(obj)) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            dirty |= ((i & 4096) == 0 ? composer.changed(forceRender) : composer.changedInstance(forceRender)) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            dirty |= ((i & 32768) == 0 ? composer.changed(modifiers) : composer.changedInstance(modifiers)) ? 16384 : 8192;
        }
        // 9363 masks bit 0 plus the low unchanged bit of all five slots. The result equals 9362
        // only when every slot reports unchanged (2, 16, 128, 1024, 8192) and bit 0 is clear. So a
        // changed node, with 4 in place of 2, makes the value differ and the body runs.
        if (composer.shouldExecute(dirty & 1, (dirty & 9363) != 9362)) {
            if (node.shouldUpdate()) {
                layoutNode.seekTo(obj, forceRender, modifiers);
            } else {
                layoutNode.animateTo(forceRender, modifiers, null, null);
            }
        } else {
            composer.skipToGroupEnd();
        }
        // A null scope leaves nothing to restart. Otherwise the lambda keeps the original flags i,
        // not dirty, so the next run recomputes every check.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new DispatchLambda2(node, layoutNode, obj, forceRender, modifiers, i);
        }
    }

    /**
     * Returns one NodeHolder per node. The holder is replaced when node changes, and its disposal
     * effect is replaced when either node or the holder instance changes.
     */
    public static final NodeHolder rememberNodeHolder(ComposeNode node, NodeFactory factory, String str, Composer composer) {
        boolean nodeChanged = composer.changed(node);
        Object cached = composer.rememberedValue();
        ComposerEmpty empty = ComposerEmptyHolder.EMPTY;
        if (nodeChanged || cached == empty) {
            cached = new NodeHolder(node, factory, str);
            composer.updateRememberedValue(cached);
        }
        NodeHolder holder = (NodeHolder) cached;
        boolean changed = composer.changed(node) | composer.changedInstance(holder);
        Object effect = composer.rememberedValue();
        if (changed || effect == empty) {
            effect = new LambdaHandler(node, holder, (byte) 17);
            composer.updateRememberedValue(effect);
        }
        // The effect is registered with the holder as its key, so a new holder registers it again.
        FlowFactory.disposableEffect(holder, (ActionCallback) effect, composer);
        // When the node asks for updates and the holder has a value, the current segment's initial
        // and target states go through stateMapper, and the segment itself goes through
        // modifierMapper, before seekTo.
        if (node.shouldUpdate()) {
            NodeValue nodeValue = (NodeValue) holder.valueState.getValue();
            if (nodeValue != null) {
                ComposeNode holderNode = holder.node;
                nodeValue.layoutNode.seekTo(nodeValue.stateMapper.invoke(holderNode.currentSegment().initialState), nodeValue.stateMapper.invoke(holderNode.currentSegment().targetState), (ModifierChain) nodeValue.modifierMapper.invoke(holderNode.currentSegment()));
            }
        }
        return holder;
    }

    /**
     * Creates the layout node once per node: factory.valueConverter() turns obj2 into a
     * measurable, which is prepared and wrapped together with node, obj and factory. renderNode
     * then syncs the result, and a disposal effect keyed on it is registered.
     */
    public static final ComposeLayoutNode rememberLayoutNode(ComposeNode node, Object obj, Object obj2, ModifierChain modifiers, NodeFactory factory, Composer composer, int i) {
        int nodeBits = i & 14;
        // nodeCheck decides whether the composer is asked. Caller bits 0 give 6 and bit 8 alone
        // gives 14, both above 4, so changed(node) is called. A caller value of 4 (changed) gives
        // 2 and is taken by (i & 6) == 4 without asking. A value of 2 (unchanged) gives 4 and
        // counts as no change.
        int nodeCheck = nodeBits ^ 6;
        int nodeChanged = nodeCheck > 4 && composer.changed(node) || (i & 6) == 4 ? 1 : 0;
        Object cached = composer.rememberedValue();
        ComposerEmpty empty = ComposerEmptyHolder.EMPTY;
        if (nodeChanged != 0 || cached == empty) {
            ComposeScopeState compositionState = ComposeSnapshot.current();
            ActionCallback readObserver;
            if (compositionState != null) {
                readObserver = compositionState.readObserver();
            } else {
                readObserver = null;
            }
            ComposeScopeState oldState = ComposeSnapshot.makeCurrent(compositionState);
            ComposeLayoutNode layoutNodeWithLayout;
            // Conversion and construction run inside try, so restore puts back the previous
            // snapshot state and read observer even when valueConverter, prepare or the
            // constructor throws.
            try {
                ComposeMeasurable measurable = (ComposeMeasurable) factory.valueConverter().invoke(obj2);
                measurable.prepare();
                layoutNodeWithLayout = new ComposeLayoutNode(node, obj, measurable, factory);
            } finally {
                ComposeSnapshot.restore(compositionState, oldState, readObserver);
            }
            composer.updateRememberedValue(layoutNodeWithLayout);
            cached = layoutNodeWithLayout;
        }
        ComposeLayoutNode layoutNode = (ComposeLayoutNode) cached;
        // Bit 6 of i is lifted to bit 3 (value 8). Shifted left by 6 and by 9 it becomes 512 and
        // 4096, the bits that make renderNode compare obj and obj2 by instance.
        int valueBits = (i >> 3) & 8;
        int shifted = i << 3;
        // The caller's slots for obj (bits 4–6), obj2 (7–9) and modifiers (10–12) each move up
        // three bits into renderNode's slots for obj, forceRender and modifiers. renderNode's
        // layoutNode slot stays 0, so renderNode checks that argument itself. For example, i = 16
        // (obj unchanged) becomes 128.
        renderNode(node, layoutNode, obj, obj2, modifiers, composer, nodeBits | (valueBits << 6) | (shifted & 896) | (valueBits << 9) | (shifted & 7168) | (shifted & 57344));
        // Repeats the nodeChanged test for the disposal effect, which also follows layoutNode.
        boolean nodeChangedAgain = !((nodeCheck <= 4 || !composer.changed(node)) && (i & 6) != 4);
        boolean changed = composer.changed(layoutNode) | nodeChangedAgain;
        Object effect = composer.rememberedValue();
        if (changed || effect == empty) {
            effect = new LambdaHandler(node, layoutNode, (byte) 19);
            composer.updateRememberedValue(effect);
        }
        FlowFactory.disposableEffect(layoutNode, (ActionCallback) effect, composer);
        return layoutNode;
    }

    /**
     * Returns true only for the punctuation categories Character.getType reports as 20–24, 29 and
     * 30: dash, start, end, connector, other, initial-quote and final-quote punctuation. The
     * symbol categories 25–28 fall to default and give false.
     */
    public static boolean isPunctuationOrSymbol(int ch) {
        switch (Character.getType(ch)) {
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 29:
            case 30:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns a node remembered per source. A ComposeSourceNode is driven by effects that follow
     * its target and current values; any other source has its value bound directly on each
     * composition.
     */
    public static final ComposeNode createComposeNode(ComposeSource source, String label, Composer composer, int i) {
        int sourceCheck = (i & 14) ^ 6;
        // Same flag test as in rememberLayoutNode: caller bits 4 force a rebuild, 2 skips the
        // check, and 0 or 8 ask the composer.
        int sourceChanged = sourceCheck > 4 && composer.changed(source) || (i & 6) == 4 ? 1 : 0;
        Object key = composer.rememberedValue();
        ComposerEmpty empty = ComposerEmptyHolder.EMPTY;
        if (sourceChanged != 0 || key == empty) {
            ComposeScopeState oldScopeState = ComposeSnapshot.current();
            ActionCallback readObserver;
            if (oldScopeState != null) {
                readObserver = oldScopeState.readObserver();
            } else {
                readObserver = null;
            }
            ComposeScopeState oldState = ComposeSnapshot.makeCurrent(oldScopeState);
            ComposeNode created;
            try {
                created = new ComposeNode(source, null, label);
            } finally {
                ComposeSnapshot.restore(oldScopeState, oldState, readObserver);
            }
            composer.updateRememberedValue(created);
            key = created;
        }
        ComposeNode composeNode = (ComposeNode) key;
        // Each branch opens its own replace group with a distinct key, keeping the remembered
        // slots of the two source kinds apart.
        if (source instanceof ComposeSourceNode) {
            composer.startReplaceGroup(-1357398105);
            Object scope = composer.rememberedValue();
            // The launch scope is made once and never replaced.
            if (scope == empty) {
                scope = FlowFactory.rememberScope(composer);
                composer.updateRememberedValue(scope);
            }
            LaunchScope launchScope = (LaunchScope) scope;
            boolean changed = composer.changedInstance(launchScope) | (sourceCheck > 4 && composer.changed(source) || (i & 6) == 4);
            Object effect = composer.rememberedValue();
            if (changed || effect == empty) {
                effect = new LambdaHandler(source, launchScope, (byte) 20);
                composer.updateRememberedValue(effect);
            }
            FlowFactory.disposableEffect(launchScope, (ActionCallback) effect, composer);
            ComposeSourceNode sourceNode = (ComposeSourceNode) source;
            // Both values are read here and passed as the launched effect's keys, together with a
            // block rebuilt only when source changes.
            Object value = sourceNode.targetValueState.getValue();
            Object value2 = sourceNode.currentValueState.getValue();
            int launchChanged = sourceCheck > 4 && composer.changed(source) || (i & 6) == 4 ? 1 : 0;
            Object launchBlock = composer.rememberedValue();
            if (launchChanged != 0 || launchBlock == empty) {
                launchBlock = new FunctionWrapper(source, null, (byte) 24);
                composer.updateRememberedValue(launchBlock);
            }
            FlowFactory.launchedEffect(value, value2, (Function2) launchBlock, composer);
            composer.endReplaceGroup(false);
        } else {
            composer.startReplaceGroup(-1356407283);
            // Other sources have their current value bound into the node on every composition,
            // with flags 0.
            composeNode.bindValue(source.getSourceValue(), composer, 0);
            composer.endReplaceGroup(false);
        }
        // The final effect is keyed on the node and recreated when the node instance changes.
        boolean nodeChanged = composer.changed(composeNode);
        Object updater = composer.rememberedValue();
        if (nodeChanged || updater == empty) {
            updater = new ComposeNodeUpdater(composeNode, (byte) 1);
            composer.updateRememberedValue(updater);
        }
        FlowFactory.disposableEffect(composeNode, (ActionCallback) updater, composer);
        return composeNode;
    }

    /**
     * Remembers a node built around a ComposeValueSource of the first obj only. Later values reach
     * it through bindValue, which runs on each composition.
     */
    public static final ComposeNode composeValueNode(Object obj, String str, Composer composer, int i, int i2) {
        // Bit 2 of i2 marks str as not supplied, so the label defaults to null.
        if ((i2 & 2) != 0) {
            str = null;
        }
        Object cached = composer.rememberedValue();
        ComposerEmpty empty = ComposerEmptyHolder.EMPTY;
        if (cached == empty) {
            cached = new ComposeNode(new ComposeValueSource(obj), null, str);
            composer.updateRememberedValue(cached);
        }
        ComposeNode node = (ComposeNode) cached;
        // Passes the caller's bits 1–3 for obj and sets bits 4 and 5 (48) outright.
        node.bindValue(obj, composer, (i & 8) | 48 | (i & 14));
        Object updater = composer.rememberedValue();
        if (updater == empty) {
            updater = new ComposeNodeUpdater(node, (byte) 0);
            composer.updateRememberedValue(updater);
        }
        FlowFactory.disposableEffect(node, (ActionCallback) updater, composer);
        return node;
    }
}
