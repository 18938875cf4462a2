/*
 * Measures a layout's children against a packed long of constraints and reports the resulting size
 * and placement action to measureScope.layout, always with Alignment.INSTANCE. The mode byte picks
 * the behaviour: mode 0 measures, and every other mode throws IllegalStateException. Within mode
 * 0, the child count (none, one or several) selects one of three placement actions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class IntrinsicMeasurePolicy extends MeasurePolicyBase {
    public static final IntrinsicMeasurePolicy undefined;

    public IntrinsicMeasurePolicy(String message, byte mode) {
        super(message);
        this.mode = mode;
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, List measurables, long constraintDelta) {
        switch (this.mode) {
            case 0: {
                int size = measurables.size();
                Alignment center = Alignment.INSTANCE;
                // With no children, the layout takes the minimum width and height the constraints
                // allow and places nothing.
                if (size == 0) {
                    final PlaceNothing placeNothing = new PlaceNothing((byte) 6);
                    return measureScope.layout(ConstraintsUtils.minWidth(constraintDelta), ConstraintsUtils.minHeight(constraintDelta), center, placeNothing);
                }
                if (size != 1) {
                    ArrayList list = new ArrayList(measurables.size());
                    int count = measurables.size();
                    int n = 0;
                    int max = 0;
                    for (int i = 0; i < count; ++i) {
                        // Each child is measured with the same constraints; for example, children
                        // of 40x10 and 20x30 give width 40 and height 30 before ConstraintsFactory
                        // applies the constraints.
                        final Placeable measure = ((Measurable) measurables.get(i)).measure(constraintDelta);
                        n = Math.max(measure.width, n);
                        max = Math.max(measure.height, max);
                        list.add(measure);
                    }
                    return measureScope.layout(ConstraintsFactory.fixedWidth(n, constraintDelta), ConstraintsFactory.fixedHeight(max, constraintDelta), center, new PlaceAllChildren(list, (byte) 3));
                }

                // A single child skips the list and is placed on its own at its measured size.
                final Placeable measure2 = ((Measurable) measurables.get(0)).measure(constraintDelta);
                int n3 = ConstraintsFactory.fixedWidth(measure2.width, constraintDelta);
                int n4 = ConstraintsFactory.fixedHeight(measure2.height, constraintDelta);
                final PlaceSingleChild placeSingleChild = new PlaceSingleChild(measure2, (byte) 8);
                MeasureResult measureResult = measureScope.layout(n3, n4, center, placeSingleChild);
                return measureResult;
            }
            default:
                throw new IllegalStateException("Undefined measure and it is required");
        }
    }

    static {
        // This shared instance uses mode 0, so it takes the measuring branch rather than the
        // throwing one; its message is only passed to the superclass.
        undefined = new IntrinsicMeasurePolicy("Undefined intrinsics block and it is required", (byte) 0);
    }

    public final byte mode;
}
