/*
 * Shared opcode with no pops or pushes whose execution only ends the emitter's current group.
 */
package unnamed;

public final class ReturnOpcode extends Opcode {
   public static final ReturnOpcode INSTANCE = new ReturnOpcode(0, 0, 3);

   @Override
   public final void execute(ExecutionContext context, Locals locals, Emitter emitter, Tracer tracer, ItemsProvider instructions) {
      emitter.endGroup();
   }

   public ReturnOpcode(int pops, int pushes, int size) {
      super(pops, pushes, size);
   }
}
