/*
 * Turns Main-pass pointer events of type 4 and 5 into SessionTransition coroutines launched in
 * sessionScope, with variant 0 and 1 respectively. cachedSession holds the open session:
 * startSession emits a new Session only when none is cached, and endSession emits a SessionEnd for
 * it and then clears it. endSessionNow does the same through tryEmit without suspending, and runs
 * on detach and on cancellation. source must be set before any of these emit, as each dereferences
 * it with !!.
 */
package unnamed

class SessionController : RemoteSession(), PointerInputHandler {
    var source: SessionSink? = null
    var cachedSession: Session? = null

    override fun onPointerEvent(
        event: PointerSnapshot,
        pass: PointerPhase,
        size: Long
    ) {
        if (pass == PointerPhase.Main) {
            val type = event.type
            if (type == 4) {
                Coroutines.start(
                    sessionScope(),
                    null,
                    SessionTransition(
                        this,
                        null,
                        0.toByte()
                    ),
                    3
                )
                return
            }
            if (type == 5) {
                Coroutines.start(
                    sessionScope(),
                    null,
                    SessionTransition(
                        this,
                        null,
                        1.toByte()
                    ),
                    3
                )
            }
        }
    }

    override fun onDetached() {
        endSessionNow()
    }

    suspend fun startSession() {
        // A repeated start while a session is cached emits nothing.
        if (cachedSession == null) {
            val session = Session()
            source!!.emit(session)
            cachedSession = session
        }
    }

    suspend fun endSession() {
        val session = cachedSession
        if (session != null) {
            val end = SessionEnd(session)
            source!!.emit(end)
            cachedSession = null
        }
    }

    fun endSessionNow() {
        val session = cachedSession
        if (session != null) {
            val end = SessionEnd(session)
            // cachedSession is cleared whatever tryEmit returns.
            source!!.tryEmit(end)
            cachedSession = null
        }
    }

    override fun onCancelled() { endSessionNow() }
}
