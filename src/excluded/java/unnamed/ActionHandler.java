package unnamed;

import java.util.ArrayList;

/**
 * Callback whose body is picked by kind, and every body acts on the same SelectionController.
 * Kinds 0 to 7 have their own cases. Any other value, negative ones included, takes the default
 * branch, which expects a Long.
 */
public final class ActionHandler implements Handler {
    public final byte kind;

    public final SelectionController viewModel;

    public ActionHandler(SelectionController selectionController, byte kind) {
        this.kind = kind;
        this.viewModel = selectionController;
    }

    // The kind chosen at construction decides which callback body runs.
    @Override
    public final Object invoke(Object value) {
        byte kind = this.kind;
        OffsetValue newOffset = null;
        Object measured = null;
        UnitValue unit = UnitValue.INSTANCE;
        SelectionController selectionController = this.viewModel;
        switch (kind) {
            case 0:
                CompletionContinuation effectScope = (CompletionContinuation) value;
                return new DeferredAction(selectionController, (byte) 11);
            case 1:
                long longValue = ((Long) value).longValue();
                // The selection is cleared only when the removed id is part of the current
                // selection state.
                if (selectionController.model.state().contains(longValue)) {
                    selectionController.clearSelection();
                    selectionController.select(null);
                }
                return unit;
            case 2:
                long longValue2 = ((Long) value).longValue();
                Selection selection = selectionController.getSelection();
                if (selection != null) {
                    SelectionAnchor start = selection.start;
                    // A handle state is cleared only when the removed id equals the offset of that
                    // anchor.
                    if (start != null && longValue2 == start.offset) {
                        selectionController.startHandleState.setValue(null);
                    }
                }
                Selection selection2 = selectionController.getSelection();
                if (selection2 != null) {
                    SelectionAnchor end = selection2.end;
                    if (end != null && longValue2 == end.offset) {
                        selectionController.endHandleState.setValue(null);
                    }
                }
                if (selectionController.model.state().contains(longValue2)) {
                    selectionController.updateSelection();
                }
                // A missing id yields null, so nothing is disposed.
                SelectionHandle selectionHandle = (SelectionHandle) selectionController.handles.remove(longValue2);
                if (selectionHandle != null) {
                    selectionHandle.dispose();
                }
                return unit;
            case 3:
                TextLayout targetLayout = (TextLayout) value;
                Position position = (Position) selectionController.cursor.getValue();
                // Without a cursor position nothing is measured and null is returned.
                if (position != null) {
                    TextLayout ownLayout = selectionController.layout;
                    if (ownLayout != null) {
                        measured = ConnectionUiUtils.measureOffset(position, ownLayout, targetLayout);
                    } else {
                        Logger.error("Required value was null.");
                        Assertions.fail();
                    }
                }
                return measured;
            case 4:
                TextLayout newLayout = (TextLayout) value;
                SelectionModel model = selectionController.model;
                // The layout is stored before the validity check, so a null or invalid layout
                // still replaces the previous one.
                selectionController.layout = newLayout;
                if (newLayout != null && newLayout.isValid()) {
                    Selection current = selectionController.getSelection();
                    // The highlight is computed only when a selection exists and the model state
                    // holds no entries.
                    if (current != null && model.state().size == 0) {
                        ArrayList list = model.findItems(selectionController.anchorItems());
                        if (!list.isEmpty()) {
                            HighlightInfo highlight = JobFactory.create(current, list, new BoundsMapper((byte) 22), new BoundsExtractor((byte) 29), new SelectionCallback(current, (byte) 1));
                            model.highlight.setValue(highlight);
                        }
                        Scrolling.scrollIntoView(selectionController.scrollTarget);
                    }
                }
                if ((Boolean) selectionController.isEnabled.getValue() && selectionController.getSelection() != null) {
                    if (newLayout != null) {
                        newOffset = new OffsetValue(newLayout.getOffset(0L));
                    }
                    // Refresh and update run only when the offset really changes. A null layout
                    // gives a null offset, which is compared null-safely with the stored one.
                    if (!ConnectionUiUtils.nullSafeEquals(selectionController.offset, newOffset)) {
                        selectionController.offset = newOffset;
                        selectionController.refresh();
                        selectionController.updateSelection();
                    }
                }
                return unit;
            case 5:
                ObservableState enabledState = selectionController.isEnabled;
                FocusInfo focusInfo = (FocusInfo) value;
                // Losing focus while enabled clears the selection first. The enabled flag then
                // always mirrors the focus state.
                if (!focusInfo.isFocused() && (Boolean) enabledState.getValue()) {
                    selectionController.clearSelection();
                }
                enabledState.setValue(focusInfo.isFocused());
                return unit;
            case 6:
                selectionController.setEnabled((Boolean) value);
                return unit;
            case 7:
                selectionController.select((Selection) value);
                return unit;
            default:
                long longValue3 = ((Long) value).longValue();
                if (selectionController.model.state().contains(longValue3)) {
                    selectionController.pendingClear.setValue(unit);
                    selectionController.refresh();
                    selectionController.updateSelection();
                }
                return unit;
        }
    }
}
