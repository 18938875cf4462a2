/*
 * Function2 that, when invoked with a Composer, forwards its captured context, draw scope,
 * modifier, style, colors, shape and flags to PanelRenderer.render and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PairedContentLambda extends ByteCodeEnum implements Function2 {
   public final Context context;
   public final Handler drawScope;
   public final Modifier modifier;
   public final Style style;
   public final Colors colors;
   public final Shape shape;
   public final byte flags;

   public PairedContentLambda(Context context, Handler drawScope, Modifier modifier, Style style, Colors colors, Shape shape, int changed, int flags) {
      super(2);
      this.context = context;
      this.drawScope = drawScope;
      this.modifier = modifier;
      this.style = style;
      this.colors = colors;
      this.shape = shape;
      this.flags = (byte)flags;
   }

   @Override
   public final Object invoke(Object object, Object object1) {
      Composer composer = (Composer)object;
      ((Number)object1).intValue();
      // The changed flags come from a fixed constant, not from the caller's argument.
      PanelRenderer.render(this.context, this.drawScope, this.modifier, this.style, this.colors, this.shape, composer, SshConnector.updateChangedFlags(196609), this.flags);
      return Unit.INSTANCE;
   }
}
