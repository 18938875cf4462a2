/*
 * Buffers edit instructions into the applier's InstructionBuffer while the composer's slot table
 * is walked, holding cheap work in fields until it must be written. Skips and pending values queue
 * up and are written by flush, as OpUpdateNodeCount and then OpInsertValues. Removals at one index
 * are merged by recordRemove and written by flushRemoves, which calls flush first so queued work
 * comes before the remove. seek emits forward-only OpSeek deltas against seekPosition, and
 * recordEnd uses it before emitting OpEnsureEnd and OpInsertSlots. Int operands go into the
 * buffer's offsets array right after their instruction is pushed.
 */
package unnamed;

import java.util.ArrayList;

public final class ChangeWriter {
    public final Composer composer;
    public OperationList applier;
    public final IntArrayStack stack;
    /**
     * While false, recordEnd emits no OpEnsureEnd.
     */
    public boolean ready;
    /**
     * Values waiting to be written together as one OpInsertValues; skip cancels the newest of
     * these instead of counting a skip.
     */
    public final ArrayList pendingValues;
    /**
     * -1 means no node removal is pending; otherwise it is the index that later recordRemove calls
     * at the same index extend.
     */
    public int removeIndex;
    /**
     * Read only by the group-removal branch of flushRemoves, which resets this and
     * pendingNodeCount to -1.
     */
    public int pendingNodeIndex;
    public int pendingNodeCount;
    public int pendingSkips;
    public int pendingRemoveCount;
    /**
     * Slot position already reached by emitted OpSeek deltas; seek never moves it back.
     */
    public int seekPosition;
    /**
     * Once true, recordEnd emits no further OpEnsureEnd.
     */
    public boolean needsFlush;

    public ChangeWriter(Composer composer, OperationList applier) {
        this.composer = composer;
        this.applier = applier;
        this.stack = new IntArrayStack();
        this.ready = true;
        this.pendingValues = new ArrayList();
        this.removeIndex = -1;
        this.pendingNodeIndex = -1;
        this.pendingNodeCount = -1;
    }

    /**
     * Pending removals are emitted first, so the skip lands after them. Example: with values [a,
     * b] queued, a skip drops b; with none queued, pendingSkips grows from 0 to 1.
     */
    public final void skip() {
        this.flushRemoves();
        ArrayList pendingValues = this.pendingValues;
        if (!pendingValues.isEmpty()) {
            pendingValues.remove(pendingValues.size() - 1);
        } else {
            ++this.pendingSkips;
        }
    }

    public final void flush() {
        int i2 = this.pendingSkips;
        if (i2 > 0) {
            InstructionBuffer instructionBuffer2 = this.applier.buffer;
            instructionBuffer2.push(OpUpdateNodeCount.INSTANCE);
            // The just-pushed instruction's int operands start at stackHeight minus its offset,
            // and the skip count goes in the first of them.
            int slotIdx2 = instructionBuffer2.stackHeight - instructionBuffer2.instructions[instructionBuffer2.size - 1].offset;
            final int[] offsets2 = instructionBuffer2.offsets;
            offsets2[slotIdx2] = i2;
            // Reset so a later flush does not write the same skips again.
            this.pendingSkips = 0;
        }
        final ArrayList pendingValues = this.pendingValues;
        if (!pendingValues.isEmpty()) {
            OperationList applier2 = this.applier;
            int size3 = pendingValues.size();
            // The values are copied into a new array, so clearing the list below leaves what was
            // handed to the buffer intact.
            final Object[] array4 = new Object[size3];
            for (int i = 0; i < size3; ++i) {
                array4[i] = pendingValues.get(i);
            }
            if (size3 != 0) {
                InstructionBuffer instructionBuffer3 = applier2.buffer;
                instructionBuffer3.push(OpInsertValues.INSTANCE);
                MathUtils.insertValues(instructionBuffer3, 0, array4);
            }
            pendingValues.clear();
        }
    }

    /**
     * A pending count of 0 emits nothing. removeIndex >= 0 selects OpRemoveNodes with (index,
     * count); otherwise OpRemoveGroups is written with pendingNodeIndex, pendingNodeCount and the
     * count. Either way the pending count returns to 0.
     */
    public final void flushRemoves() {
        final int pendingRemoveCount2 = this.pendingRemoveCount;
        if (pendingRemoveCount2 > 0) {
            final int removeIndex = this.removeIndex;
            if (removeIndex >= 0) {
                // Queued skips and values are written before the remove instruction, so they are
                // applied first.
                this.flush();
                InstructionBuffer instructionBuffer2 = this.applier.buffer;
                instructionBuffer2.push(OpRemoveNodes.INSTANCE);
                final int slot = instructionBuffer2.stackHeight - instructionBuffer2.instructions[instructionBuffer2.size - 1].offset;
                final int[] offsets4 = instructionBuffer2.offsets;
                offsets4[slot] = removeIndex;
                offsets4[slot + 1] = pendingRemoveCount2;
                this.removeIndex = -1;
            } else {
                // Read before flush; the operands are then stored as index, node count, remove
                // count in consecutive slots.
                final int pendingNodeCount3 = this.pendingNodeCount;
                final int pendingNodeIndex2 = this.pendingNodeIndex;
                this.flush();
                InstructionBuffer instructionBuffer4 = this.applier.buffer;
                instructionBuffer4.push(OpRemoveGroups.INSTANCE);
                final int stackHeight = instructionBuffer4.stackHeight - instructionBuffer4.instructions[instructionBuffer4.size - 1].offset;
                final int[] offsets5 = instructionBuffer4.offsets;
                offsets5[stackHeight + 1] = pendingNodeCount3;
                offsets5[stackHeight] = pendingNodeIndex2;
                offsets5[stackHeight + 2] = pendingRemoveCount2;
                this.pendingNodeIndex = -1;
                this.pendingNodeCount = -1;
            }
            this.pendingRemoveCount = 0;
        }
    }

    /**
     * Moves the recorded position forward to the slot table's endIndex when end is true, else to
     * its startIndex. Example: seekPosition 3 and startIndex 7 emit OpSeek with 4 and set
     * seekPosition to 7. A distance of 0 emits nothing, and a negative one is reported through
     * RuntimeChecks.fail.
     */
    public final void seek(boolean end) {
        final SlotCursor slotTable = this.composer.slotTable;
        int position2;
        if (end) {
            position2 = slotTable.endIndex;
        } else {
            position2 = slotTable.startIndex;
        }
        final int i = position2 - this.seekPosition;
        if (i < 0) {
            RuntimeChecks.fail("Tried to seek backward");
        }
        if (i > 0) {
            InstructionBuffer instructionBuffer2 = this.applier.buffer;
            instructionBuffer2.push(OpSeek.INSTANCE);
            instructionBuffer2.offsets[instructionBuffer2.stackHeight - instructionBuffer2.instructions[instructionBuffer2.size - 1].offset] = i;
            // Updated only when an OpSeek is emitted, so it always matches the position the
            // emitted deltas reach.
            this.seekPosition = position2;
        }
    }

    /**
     * Does nothing when the slot table's count is 0 or when the stack's peek(-2) already equals
     * endIndex.
     */
    public final void recordEnd() {
        SlotCursor slotTable = this.composer.slotTable;
        if (slotTable.count > 0) {
            int i2 = slotTable.endIndex;
            IntArrayStack stack2 = this.stack;
            if (stack2.peek(-2) != i2) {
                // OpEnsureEnd goes out only while ready is true and needsFlush is still false,
                // after seeking to startIndex.
                if (!this.needsFlush && this.ready) {
                    seek(false);
                    this.applier.buffer.push(OpEnsureEnd.INSTANCE);
                    this.needsFlush = true;
                }
                // endIndex is pushed on the stack first. seek(false) then brings the position to
                // startIndex before OpInsertSlots; if the earlier seek already got there, it emits
                // nothing.
                if (i2 > 0) {
                    SlotList values = slotTable.slotsAt(i2);
                    stack2.push(i2);
                    seek(false);
                    InstructionBuffer instructionBuffer2 = this.applier.buffer;
                    instructionBuffer2.push(OpInsertSlots.INSTANCE);
                    MathUtils.insertValues(instructionBuffer2, 0, values);
                    this.needsFlush = true;
                }
            }
        }
    }

    /**
     * Removes i2 items at index i, merging with a pending removal at the same index. Example: (5,
     * 2) then (5, 3) leave one pending removal of 5 at index 5; a later (9, 1) emits it and starts
     * a new removal of 1 at 9. A count of 0 or less is ignored.
     */
    public final void recordRemove(int i, int i2) {
        if (i2 > 0) {
            if (i < 0) {
                RuntimeChecks.fail("Invalid remove index " + i);
            }
            if (this.removeIndex == i) {
                this.pendingRemoveCount += i2;
                return;
            }
            // A removal at a different index cannot merge, so the earlier one is emitted first.
            this.flushRemoves();
            this.removeIndex = i;
            this.pendingRemoveCount = i2;
        }
    }
}
