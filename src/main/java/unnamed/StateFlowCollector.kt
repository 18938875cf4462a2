package unnamed

internal suspend fun StateFlowCollector(
    fader: Fader,
    owner: Owner,
    busy: MutableState<Boolean>,
    sender: VncClient,
    receiver: MutableState<Int>,
    channel: Channel,
    sink: MutableState<Int>,
    session: SessionInput
) {
    while (true) {
        val value: Batch = session.awaitEvent(EventPass.Main)
        val event: MouseEvent? = value.changes.firstOrNull()
        // Only pointerType 2 is handled; other events are skipped without being consumed, so they
        // stay available to other handlers.
        if (event == null || event.pointerType != 2) {
            continue
        }
        // Set on every accepted event and never cleared in this loop.
        busy.setValue(true)
        if (value.type == 6) {
            // Scroll event: with Ctrl held (meta state 0x1000) it zooms around the pointer,
            // otherwise the vertical and horizontal deltas are sent as wheel steps.
            val data = event.scrollDelta
            if ((value.keyboardModifiers and 0x1000) != 0) {
                // Vertical delta sits in the low 32 bits as float bits. Negative gives 1.1,
                // otherwise 1/1.1, so one step each way cancels out (1.1 × 0.9090909 ≈ 1).
                val factor = if (Float.fromBits((data and 0xFFFFFFFFL).toInt()) < 0f) 1.1f else 0.9090909f
                fader.zoomBy(factor, 0L, event.position)
            } else {
                val clicks = Float.fromBits((data and 0xFFFFFFFFL).toInt())
                var direction = NumericUtils.round(clicks)
                // A fractional delta still sends one step: 0.3 rounds to 0 and becomes 1, and -0.4
                // becomes -1.
                if (direction == 0 && clicks != 0f) {
                    direction = clicks.compareTo(0f)
                }
                sendWheel(sender, receiver, channel, direction, false)
                // Horizontal delta sits in the high 32 bits; only its sign is sent, as a single
                // step.
                val clicksh = Float.fromBits((data shr 32).toInt())
                if (clicksh != 0f) {
                    sendWheel(sender, receiver, channel, clicksh.compareTo(0f), true)
                }
            }
        } else {
            var fbMask = 0
            // Several source bits share one mask bit: 0x01 or 0x20 sets 1, and 0x02 or 0x40 (66 =
            // 0x42) sets 4.
            if ((value.buttons and 0x21) != 0) { fbMask = fbMask or 1 }
            if ((value.buttons and 4) != 0) { fbMask = fbMask or 2 }
            if ((value.buttons and 66) != 0) { fbMask = fbMask or 4 }
            if (value.type == 1) {
                Owner.onPress(owner)
            }
            // Maps the position through the fader before the sink's remote mapping.
            val contentPosition = fader.toContent(event.position)
            val livePointer = toRemotePoint(sink, contentPosition)
            sendPointer(sender, receiver, channel, livePointer, fbMask)
        }
        // Both branches consume the event, so nothing else handles it.
        event.consume()
    }
}
