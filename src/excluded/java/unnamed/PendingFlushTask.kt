/*
 * Waits until the session is ready, hands any pending address and its packed value to the
 * listener, then marks the session flushed either way.
 */
package unnamed

internal suspend fun PendingFlushTask(session: ConnectionState) {
    session.awaitReady()
    val pending: Pair<String, PackedAddress>? = session.pendingEntry()
    if (pending != null) {
        val address = pending.first
        val packed = pending.second.value
        val listener = session.listener
        if (listener != null) {
            (listener as DefaultSessionListener).onPending(address, packed)
        }
    }
    session.flushed = true
}
