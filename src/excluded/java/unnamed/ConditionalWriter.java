/*
 * Writes each non-null string through the inherited JsonValueWriter path when passThrough is set,
 * and otherwise directly to out cast as a TextSink.
 */
package unnamed;

import java.util.Objects;

public final class ConditionalWriter extends JsonValueWriter {
	public final boolean passThrough;

	public ConditionalWriter(TextSink out, boolean passThrough) {
		super(out);
		this.passThrough = passThrough;
	}

	@Override
	public final void writeString(String string) {
		Objects.requireNonNull(string);
		if (passThrough) {
			super.writeString(string);
			return;
		}

		((TextSink) out).write(string);
	}
}
