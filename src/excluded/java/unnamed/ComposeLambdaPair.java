// The group dialog body of ComposeLambdaPair (kind 4, built only by the first constructor): no caller builds it and its
// types (GroupDialogState, GroupOptions, MutableValue, DialogScope, GroupScreens.groupDialog) exist nowhere else; kept out of the build.
package unnamed;

final class ComposeLambdaPairDialog {
    public ComposeLambdaPair(GroupDialogState owner, GroupOptions state, MutableValue items, TaskScope modifier, Notifier onAction) {
        this.kind = 4;
        this.owner = owner;
        this.state = state;
        this.items = items;
        this.modifier = modifier;
        this.onAction = onAction;
    }


            default: {
                GroupDialogState dialog = (GroupDialogState) owner;
                GroupOptions options = (GroupOptions) state;
                MutableValue visible = (MutableValue) items;
                DialogScope dialogScope = (DialogScope) p1;
                Composer composer = (Composer) p2;
                int changed = (Integer) p3;
                dialogScope.getClass();
                // Dialog body: a box node sized by fillWidth with 0.9F, holding the dialog
                // content.
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    UiModifier widthModifier = SizeModifiers.fillWidth(SizeModifiers.BASE, 0.9F);
                    LayoutPolicy policy = BoxPolicies.policyFor(LayoutKeys.TOP_START, false);
                    int hashCode = Long.hashCode(composer.compoundKey);
                    LocalsMap locals = composer.currentLocals();
                    UiModifier materialized = UiHelpers.resolveModifier(composer, widthModifier);
                    UiNodeDefaults.COMPANION.getClass();
                    composer.startNode();
                    // Creates the node only while inserting. Otherwise the existing node is reused
                    // and updated by the property setters.
                    if (composer.inserting) {
                        composer.createNode(LayoutElement.FACTORY);
                    } else {
                        composer.useNode();
                    }
                    ComposeUtils.setProperty(LayoutKeys.SET_POLICY, composer, policy);
                    ComposeUtils.setProperty(LayoutKeys.SET_LOCALS, composer, locals);
                    Integer integer = hashCode;
                    ComposeUtils.setProperty(LayoutKeys.SET_HASH, composer, integer);
                    ComposeUtils.applyReuse(composer);
                    ComposeUtils.setProperty(LayoutKeys.SET_MODIFIER, composer, materialized);
                    // The toggle slot is read before the action slot. This order must stay fixed
                    // across compositions.
                    boolean visibleChanged = composer.changed(visible);
                    Object toggleSlot = composer.nextSlot();
                    if (visibleChanged || toggleSlot == empty) {
                        toggleSlot = new StateToggleLambda(visible, (byte) 16);
                        composer.updateSlot(toggleSlot);
                    }
                    Supplier onToggle = (Supplier) toggleSlot;
                    boolean scopeChanged = composer.changedInstance(modifier);
                    Notifier onAction = this.onAction;
                    boolean actionChanged = scopeChanged | composer.changed(onAction);
                    Object actionSlot = composer.nextSlot();
                    if (actionChanged || actionSlot == empty) {
                        actionSlot = new ScopeLambda(modifier, onAction, (byte) 1);
                        composer.updateSlot(actionSlot);
                    }
                    GroupScreens.groupDialog(dialog, options, onToggle, (ActionCallback) actionSlot, composer, 0);
                    // Closes the node group opened by startNode above.
                    composer.endGroup(true);
                } else {
                    composer.skipRemaining();
                }
                return unit;
            }
}
