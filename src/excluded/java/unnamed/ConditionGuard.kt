package unnamed

/**
 * Passes values to the checker together with downstream, so the checker can forward them.
 */
class ConditionGuard(
    @JvmField val checker: suspend (ValueSink, Any?) -> Boolean,
    @JvmField val downstream: ValueSink
) : ValueSink {
    override suspend fun emit(value: Any?) {
        // Ends the collection as soon as the check rejects a value.
        if (!checker(downstream, value)) {
            throw AbortCollection(this)
        }
    }
}
