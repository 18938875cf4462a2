package unnamed

/** The state of an open session, as the sessions publish it and the connection screens label it. */
sealed class ConnectionStatus

/** Not connecting yet. */
object IdleStatus : ConnectionStatus()

/** Connecting; [message] says which step runs. */
data class ConnectingStatus(@JvmField val message: String) : ConnectionStatus()

object ConnectedStatus : ConnectionStatus()

/** The connection could not be made. */
data class FailedStatus(@JvmField val message: String) : ConnectionStatus()

/** The session ended; [reason] is null when it was closed on purpose. */
data class ErrorStatus(@JvmField val reason: String?) : ConnectionStatus()

/** An open SSH or VNC session, as the connection screens list it. */
interface RemoteSession {
    /** The saved connection the session was opened from. */
    val settings: ConnectionProfile

    val status: kotlinx.coroutines.flow.StateFlow<ConnectionStatus>

    fun disconnect()
}
