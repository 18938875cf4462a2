/*
 * Captures seven values at construction and replays them, unchanged and in the same order, into a
 * TerminalView call each time invoke runs with a composer.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Forwards the captured arguments to TerminalView. The constructor's changed argument is not
 * stored. The incoming flags are ignored, and updateChangedFlags(1) is passed instead.
 */
public final class DelegatingContentLambda implements Function2 {
   public final SshShellSession scope;
   public final float weight;
   public final Handler drawScope;
   public final Layout layout;
   public final ClickAction onClick;
   public final Supplier action;
   public final Modifier modifier;

   public DelegatingContentLambda(
      SshShellSession scope, float weight, Handler drawScope, Layout layout, ClickAction onClick, Supplier action, Modifier modifier, int changed
   ) {
      this.scope = scope;
      this.weight = weight;
      this.drawScope = drawScope;
      this.layout = layout;
      this.onClick = onClick;
      this.action = action;
      this.modifier = modifier;
   }

   /**
    * The second argument must be a non-null Integer, or the cast throws; its value is read and
    * then discarded.
    */
   @Override
   public final Object invoke(Object object, Object object1) {
      // A first argument that is not a Composer fails here with ClassCastException.
      Composer composer = (Composer)object;
      ((Integer)object1).getClass();
      TerminalKeys.TerminalView(this.scope, this.weight, this.drawScope, this.layout, this.onClick, this.action, this.modifier, composer, SshConnector.updateChangedFlags(1));
      // Function2 requires an Object result, so Unit stands in for no value.
      return Unit.INSTANCE;
   }
}
