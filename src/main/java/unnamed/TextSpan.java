/*
 * Immutable span from start to end that carries foreground, background and flags ints, with value
 * equality over all five fields.
 */
package unnamed;

public final class TextSpan {
    public final int background;
    public final int end;
    public final int flags;
    public final int foreground;
    public final int start;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextSpan)) {
            return false;
        }
        TextSpan other = (TextSpan) obj;
        // Fields are compared in the order start, end, foreground, background, flags, and the
        // method returns at the first difference.
        if (this.start != other.start) {
            return false;
        }
        if (this.end != other.end) {
            return false;
        }
        if (this.foreground != other.foreground) {
            return false;
        }
        if (this.background != other.background) {
            return false;
        }
        if (this.flags != other.flags) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Chains the five fields in order with multiplier 31 and wraps on int overflow. Start 1,
        // end 2, foreground 3, background 4 and flags 5 give ((((1*31+2)*31+3)*31+4)*31+5) =
        // 986115.
        return (((Integer.hashCode(this.start) * 31 + this.end) * 31 + this.foreground) * 31 + this.background) * 31 + this.flags;
    }

    public final String toString() {
        // The output abbreviates foreground and background as fg and bg and prints every field as
        // a decimal int.
        StringBuilder builder = new StringBuilder("TextSpan(start=").append(this.start).append(", end=").append(this.end).append(", fg=");
        builder.append(this.foreground);
        builder.append(", bg=");
        builder.append(this.background);
        builder.append(", flags=");
        builder.append(this.flags);
        builder.append(")");
        return builder.toString();
    }

    public TextSpan(int start, int end, int foreground, int background, int flags) {
        this.start = start;
        this.end = end;
        this.foreground = foreground;
        this.background = background;
        this.flags = flags;
    }
}
