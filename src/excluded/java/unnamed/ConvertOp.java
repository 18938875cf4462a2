/*
 * Shared one-argument converters picked by an opcode byte. apply switches on the opcode and casts
 * the input to the type that opcode expects. It then returns a converted value, a fixed value, or
 * Unit after a side effect. Every constant passes arity 1 to ByteCodeEnum, and an opcode without
 * its own case falls through to the tail, which treats the input as an IntSize.
 */
package unnamed;

public final class ConvertOp extends ByteCodeEnum implements Handler {
    /**
     * These constants take opcodes 0 through 10, and in apply a cast throws ClassCastException
     * when the input has another type.
     */
    public static final ConvertOp toBooleanOp = new ConvertOp((byte)0, 1);
    public static final ConvertOp fromBooleanOp = new ConvertOp((byte)1, 1);
    public static final ConvertOp toOffsetOp = new ConvertOp((byte)2, 1);
    public static final ConvertOp fromOffsetOp = new ConvertOp((byte)3, 1);
    public static final ConvertOp toRangeOp = new ConvertOp((byte)4, 1);
    public static final ConvertOp toSizeOp = new ConvertOp((byte)5, 1);
    public static final ConvertOp toDpOp = new ConvertOp((byte)6, 1);
    public static final ConvertOp identityOp = new ConvertOp((byte)7, 1);
    public static final ConvertOp toColorOp = new ConvertOp((byte)8, 1);
    public static final ConvertOp toFocusOp = new ConvertOp((byte)9, 1);
    public static final ConvertOp toTextOp = new ConvertOp((byte)10, 1);

    public final byte opcode;

    public ConvertOp(byte opcode, int arity) {
        super(arity);
        this.opcode = opcode;
    }

    @Override
    public final Object apply(Object value) {
        byte op = opcode;
        Unit unit = Unit.INSTANCE;
        switch (op) {
            // Cases 0 and 1 unbox the Boolean, so a null input throws NullPointerException;
            // otherwise they return the same object.
            case 0: {
                Boolean flag = (Boolean)value;
                flag.booleanValue();
                return flag;
            }
            case 1: {
                Boolean flag = (Boolean)value;
                flag.booleanValue();
                return flag;
            }
            // Converts the packed value with Space.LOCAL before extracting the edges, which are
            // then passed on in left, top, right, bottom order.
            case 2: {
                long packed = ((Packed)value).packedValue;
                long converted = Packed.convert(packed, Space.LOCAL);
                float top = Packed.top(converted);
                float right = Packed.right(converted);
                float bottom = Packed.bottom(converted);
                float left = Packed.left(converted);
                return new hc(left, top, right, bottom);
            }
            case 3: {
                long packed = ((PackedOffset)value).packedValue;
                return new fc(PackedOffset.unpackX(packed), PackedOffset.unpackY(packed));
            }
            // Packs the a and b fields into a PackedOffset, the reverse direction of case 3.
            case 4: {
                fc vector = (fc)value;
                long packed = JobFactory.packOffset(vector.a, vector.b);
                return new PackedOffset(packed);
            }
            case 5: {
                return ChannelFactory.create(0.0F, 0.0F, null, 7);
            }
            case 6: {
                long size = ((IntSize)value).packedValue;
                return new IntOffset(0L);
            }
            case 7: {
                IntSize size = (IntSize)value;
                long packed = size.packedValue;
                return size;
            }
            case 8: {
                return r70.d;
            }
            case 9: {
                DrawScope scope = (DrawScope)value;
                return unit;
            }
            // Opcode 11 and any unlisted opcode leave the switch and reach the truncation below.
            case 11: default:
                break;
            case 10:
                DrawScope.drawRect$default((DrawScope)value, Packed.DEFAULT, 0L, 0L, 0.0F, 126);
                return unit;
        }
        // keep only the low 32 bits, the high half becomes 0
        int low = (int)(4294967295L & ((IntSize)value).packedValue);
        long packed = (0L << 32) | (long)low & 0xFFFFFFFFL;
        return new IntSize(packed);
    }
}
