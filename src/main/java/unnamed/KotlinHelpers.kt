package unnamed

// The hashCode and toString steps that the Java data classes call, and a key event's type.

/** The steps of a generated hashCode: add the next field's hash, then multiply. */
object HashSteps {
    @JvmStatic fun withValue(hash: Int, value: Any?, factor: Int): Int = (hash + (value?.hashCode() ?: 0)) * factor

    @JvmStatic fun withFlag(hash: Int, factor: Int, value: Boolean): Int = (hash + value.hashCode()) * factor
}

object CodegenSupport {
    @JvmStatic fun withInt(value: Int, hash: Int, factor: Int): Int = (hash + value) * factor

    @JvmStatic fun withLong(hash: Int, value: Long, factor: Int): Int = (hash + value.hashCode()) * factor

    @JvmStatic fun beginToString(head: String, first: Any?, label: String, second: Any?, nextLabel: String): StringBuilder =
        StringBuilder(head).append(first).append(label).append(second).append(nextLabel)

    @JvmStatic fun appendFields(builder: StringBuilder, first: Any?, label: String, second: Any?, nextLabel: String) {
        builder.append(first).append(label).append(second).append(nextLabel)
    }
}

object MessageFormatter {
    /** An Android key event's type as Compose numbers it: 1 key up, 2 key down, 0 other. */
    @JvmStatic
    fun eventType(event: android.view.KeyEvent): Int = when (event.action) {
        android.view.KeyEvent.ACTION_UP -> 1
        android.view.KeyEvent.ACTION_DOWN -> 2
        else -> 0
    }

    @JvmStatic fun combineFloatHash(value: Float, hash: Int, factor: Int): Int = (hash + value.hashCode()) * factor
}
