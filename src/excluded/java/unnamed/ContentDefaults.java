/*
 * Holds one shared three-argument function, whose arity is checked once when the class loads
 * before it is published.
 */
package unnamed;
import kotlin.jvm.functions.Function3;

public abstract class ContentDefaults {
   public static final Function3 defaultFunction;
   static {
      DefaultTriFunction defaultTriFunction = DefaultTriFunction.INSTANCE;
      ValueHelpers.checkFunctionArity(3, defaultTriFunction);
      defaultFunction = defaultTriFunction;
   }
}
