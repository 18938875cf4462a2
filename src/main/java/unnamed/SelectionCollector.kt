package unnamed

internal suspend fun SelectionCollector(
    kind: Int,
    target: Any?,
    session: SessionInput
) {
    if (kind == 0) {
        val tracker = target as TouchTracker
        val down: MouseEvent = awaitDown(session)
        tracker.pointerId = down.id
        tracker.position = down.position
        while (true) {
            // Keep following the tracked pointer while it is pressed, else fall back to the first pressed one.
            val value: Batch = session.awaitEvent(EventPass.Main)
            val value2: List<MouseEvent> = value.changes
            // Only pressed pointers are kept.
            val requests: MutableList<MouseEvent> = ArrayList(value2.size)
            for (mon in value2) {
                if (mon.pressed) {
                    requests.add(mon)
                }
            }
            // The same id is preferred, so the tracker switches only after its own pointer is
            // released.
            val match: MouseEvent? = requests.firstOrNull { item -> item.id == tracker.pointerId } ?: requests.firstOrNull()
            if (match != null) {
                tracker.pointerId = match.id
                tracker.position = match.position
            }
            if (requests.isEmpty()) {
                // -1 marks that no pointer is tracked once every pointer is up.
                tracker.pointerId = -1L
                return
            }
        }
    } else {
        val onDown = target as (Position) -> Unit
        val down: MouseEvent = awaitFirstPress(session)
        // Consumed before the callback runs.
        down.consume()
        onDown(Position(down.position))
        // This may return null; only a returned event is consumed.
        val up: MouseEvent? = awaitUp(session, EventPass.Main)
        up?.consume()
    }
}
