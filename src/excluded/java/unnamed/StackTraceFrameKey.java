/*
 * Value key for a stack trace frame, made of a group key and an optional group offset. equals,
 * hashCode and toString use only those two fields. The constructor's JobFactory argument is not
 * stored.
 */
package unnamed;

public final class StackTraceFrameKey {
    public final int groupKey;
    public final Integer groupOffset;

    public StackTraceFrameKey(int i, JobFactory job, Integer num) {
        this.groupKey = i;
        this.groupOffset = num;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StackTraceFrameKey)) {
            return false;
        }
        StackTraceFrameKey other = (StackTraceFrameKey) obj;
        // groupOffset is compared through ConnectionUiUtils.nullSafeEquals.
        if (this.groupKey != other.groupKey || !ConnectionUiUtils.nullSafeEquals(null, null) || !ConnectionUiUtils.nullSafeEquals(this.groupOffset, other.groupOffset)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The middle term adds 0 for the source info. groupKey 1 with groupOffset 5 gives
        // (1*31+0)*31+5 = 966, and a null offset adds 0.
        int hashCode = ((Integer.hashCode(this.groupKey) * 31) + 0) * 31;
        Integer num = this.groupOffset;
        return hashCode + (num != null ? num.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // sourceInfo is printed as null for every key.
        return "ComposeStackTraceFrame(groupKey=" + this.groupKey + ", sourceInfo=" + ((Object) null) + ", groupOffset=" + this.groupOffset + ")";
    }
}
