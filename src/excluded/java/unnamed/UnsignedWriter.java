/*
 * Overrides the numeric writes of a JsonValueWriter so each signed Java type prints as its
 * unsigned decimal value. With escaped set, the digits go through writeString; otherwise they are
 * written raw to the TextSink.
 */
package unnamed;

/** Writes unsigned bytes, shorts, ints and longs as decimal strings, optionally quoting them. */
public final class UnsignedWriter extends JsonValueWriter {
   public final boolean escaped;

   public UnsignedWriter(TextSink out, boolean escaped) {
      super(out);
      this.escaped = escaped;
   }

   @Override
   public final void writeInt(int i) {
      boolean escaped = this.escaped;
      // Integer.toUnsignedString reads the bits as unsigned, so -1 prints 4294967295;
      // Long.toUnsignedString below does the same for 64 bits.
      String digits = Integer.toUnsignedString(i);
      if (escaped) {
         writeString(digits);
         return;
      }
      ((TextSink) this.out).writeUtf8(digits);
   }

   @Override
   public final void writeLong(long value) {
      boolean escaped = this.escaped;
      String digits = Long.toUnsignedString(value);
      if (escaped) {
         writeString(digits);
         return;
      }
      ((TextSink) this.out).writeUtf8(digits);
   }

   @Override
   public final void writeShort(short value) {
      if (this.escaped) {
         // Masking with 0xffff widens the short without sign extension, so (short) -1 prints
         // 65535. The 0xff mask in writeByte turns byte -1 into 255.
         writeString(String.valueOf(value & 0xffff));
         return;
      }
      String digits = String.valueOf(value & 0xffff);
      ((TextSink) this.out).writeUtf8(digits);
   }

   @Override
   public final void writeByte(byte value) {
      if (this.escaped) {
         writeString(String.valueOf(value & 0xff));
         return;
      }
      String digits = String.valueOf(value & 0xff);
      ((TextSink) this.out).writeUtf8(digits);
   }
}
