/*
 * Builds suspend lambdas for a value owner and a value holder; the offset action packs two floats
 * into one Long, x in the high 32 bits and y in the low 32.
 */
package unnamed

// Runs the node's offset action with (0, value) and returns the y component
// of the offset it reports back.
fun ValueOwner.verticalOffsetAction(): suspend (Float) -> Float = { value ->
    val action = node.d.b.g(fy1.e) as (suspend (gb1) -> gb1)?
    requireNotNull(action)
    node.d.c(py1.w)
    val offset = gb1((0f.toRawBits().toLong() shl 32) or (value.toRawBits().toLong() and 0xffffffffL))
    val result = action(offset)
    Float.fromBits((result.a and 0xffffffffL).toInt())
}

/**
 * Each run passes a fresh UpdateLambda holding value to updates.g.
 */
fun ValueHolder.updateAction(value: Float): suspend ay.() -> Unit = {
    updates.g(UpdateLambda(value))
}
