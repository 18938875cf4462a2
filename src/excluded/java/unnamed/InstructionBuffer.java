/*
 * Collects opcodes through push while tracking in stackHeight and count how much offset and value
 * room the queued ops need. execute then walks them through an ExecutionContext that adds each
 * op's pop and push counts to its running offsets.
 */
package unnamed;

import java.util.Arrays;

/**
 * Buffer of {@link Opcode} instructions that {@link #execute} runs in order and
 * then clears, so the buffer may be reused.
 *
 * <p>Capacities start at 16 and grow by their current size, at most 1024 at a time.
 */
public final class InstructionBuffer extends BufferBase {
   public Opcode[] instructions = new Opcode[16];
   public int size;
   public int[] offsets = new int[16];
   public Object[] values = new Object[16];
   public int count;
   public int stackHeight;

   public InstructionBuffer() {
      super(0);
   }

   public final boolean isEmpty() {
      return this.size == 0;
   }

   public final void push(Opcode op) {
      if (this.size == this.instructions.length) {
         int cap = this.size;
         // The array grows by its current length, capped at 1024: full at 16 it becomes 32, and
         // full at 2048 it becomes 3072.
         int growth = cap > 1024 ? 1024 : cap;
         var copy = new Opcode[growth + this.size];
         System.arraycopy(this.instructions, 0, copy, 0, this.size);
         this.instructions = copy;
      }

      int pops = op.pops;
      int pushes = op.pushes;
      // Offset room must cover the current stackHeight plus this op's pops.
      int neededOffsetCapacity = this.stackHeight + pops;
      int offsetCap = this.offsets.length;
      if (neededOffsetCapacity > offsetCap) {
         int growth = offsetCap > 1024 ? 1024 : offsetCap;
         int newCap = offsetCap + growth;
         // When doubling is not enough, the need itself is used: with stackHeight 30, 5 pops and
         // capacity 16, growth gives 32 < 35, so 35 is allocated.
         if (newCap < neededOffsetCapacity) {
            newCap = neededOffsetCapacity;
         }

         int[] newOffsets = new int[newCap];
         ArrayUtils.copyInto(this.offsets, newOffsets, 0, 0, offsetCap);
         this.offsets = newOffsets;
      }

      int neededValueCapacity = this.count + pushes;
      int valueCap = this.values.length;
      if (neededValueCapacity > valueCap) {
         int growth = valueCap > 1024 ? 1024 : valueCap;
         int newCap = valueCap + growth;
         if (newCap < neededValueCapacity) {
            newCap = neededValueCapacity;
         }

         Object[] newValues = new Object[newCap];
         System.arraycopy(this.values, 0, newValues, 0, valueCap);
         this.values = newValues;
      }

      this.instructions[this.size++] = op;
      // stackHeight grows by pops and count grows by pushes, which matches the two capacity checks
      // above.
      this.stackHeight += op.pops;
      this.count += pushes;
   }

   public final void clear() {
      this.size = 0;
      this.stackHeight = 0;
      // Nulling only the first count slots drops the references held by pushed values.
      Arrays.fill(this.values, 0, this.count, null);
      this.count = 0;
   }

   public final void execute(Locals locals, Emitter emitter, Tracer tracer, ItemsProvider instructions) {
      if (this.size != 0) {
         var context = new ExecutionContext(this);
         InstructionBuffer buffer = (InstructionBuffer) context.owner;

         while (true) {
            Opcode op = buffer.instructions[context.index];
            OperationInfo info = op.describe(context);

            try {
               op.execute(context, locals, emitter, tracer, instructions);
            } catch (Throwable error) {
               // The error is always rethrown; context is attached only when an ItemsProvider was
               // given.
               if (instructions != null) {
                  Throwables.attachContext(error, new ErrorContext(info, emitter, instructions, (byte)15));
               }

               throw error;
            }

            // An op may move context.index itself. The loop stops once the index reaches size,
            // otherwise it adds the counts of the op at that index and steps forward.
            int pc = context.index;
            int total = buffer.size;
            if (pc >= total) {
               break;
            }

            Opcode current = buffer.instructions[pc];
            context.popOffset += current.pops;
            context.pushOffset += current.pushes;
            pc++;
            context.index = pc;
            if (pc >= total) {
               break;
            }
         }
      }

      // Runs even on an empty buffer, but a thrown error skips it and leaves the buffer filled.
      this.clear();
   }
}
