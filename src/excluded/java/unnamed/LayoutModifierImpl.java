/*
 * Layout node whose measuring is handed entirely to a replaceable three-argument function, called
 * with the context, the measurable and the constraints wrapped in a block.
 */
package unnamed;
import kotlin.jvm.functions.Function3;

public final class LayoutModifierImpl extends ModifierNodeBase implements MeasureNode {
   public Function3 measureBlock;

   @Override
   public MeasureOutcome measure(MeasureContext receiver, MeasureInput measurable, long constraints) {
      return (MeasureOutcome)this.measureBlock.invoke(receiver, measurable, new ConstraintsBlock(constraints));
   }

   @Override
   public String toString() {
      return "LayoutModifierImpl(measureBlock=" + this.measureBlock + ')';
   }
}
