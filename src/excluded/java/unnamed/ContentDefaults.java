package unnamed;

/**
 * Resolves the shared default function once, at class initialisation.
 */
public abstract class ContentDefaults {
   public static final TriFunction defaultFunction;
   static {
      DefaultTriFunction defaultTriFunction = DefaultTriFunction.INSTANCE;
      // Fails class initialisation unless the default function takes exactly three arguments.
      ValueHelpers.checkFunctionArity(3, defaultTriFunction);
      defaultFunction = defaultTriFunction;
   }
}
