/*
 * Runs one connection loop chosen by id: 0 opens, 1 reads server packets, 2 and 3 write and gather
 * stats, others open a file transfer. The read loop dispatches on a one-byte packet id while the
 * scope is active; non-cancellation failures are reported unless already closed, then disconnect
 * always follows.
 */
package unnamed

import java.io.EOFException
import java.io.IOException
import java.net.SocketException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.isActive

private suspend fun GameConnection.runLoop(loopId: Int) {
    when (loopId) {
        0 -> openConnection()
        1 -> {
            try {
                while (scope.isActive) {
                    when (val packetId = input.readUnsignedByte()) {
                        0 -> {
                            readUpdates()
                        }
                        1 -> {
                            // 1 バイトと 2 バイトを読み捨て、件数 × 6 バイトを読み飛ばす
                            input.readUnsignedByte()
                            input.readUnsignedShort()
                            val count = input.readUnsignedShort()
                            // count is at most 65535, so count * 6 fits in an Int; for example 3
                            // entries skip 18 bytes.
                            input.skipBytes(count * 6)
                        }
                        2 -> {
                            logInfo("Bell from server.")
                        }
                        3 -> readServerMessage()
                        else -> throw IOException("Unknown server message $packetId")
                    }
                }
            } catch (ex: CancellationException) {
                // Cancellation is rethrown so it is never reported as a failure, though the
                // finally block still disconnects.
                throw ex
            } catch (ex: Throwable) {
                if (!closed) {
                    // サーバー側クローズ・ソケット切断・その他を区別して文言化する
                    val reason = when (ex) {
                        is EOFException -> "The server closed the connection."
                        is SocketException -> "The connection was lost (${ex.message ?: "network error"})."
                        else -> ex.message ?: "The connection was lost."
                    }
                    // Integer division truncates, so 90500 ms alive reports 90 s.
                    val aliveSeconds = (System.currentTimeMillis() - connectTime) / 1000
                    val message = "Disconnected after $aliveSeconds s: $reason"
                    Logger.error(server.id, message, ex, status)
                    service.updateStatus(null, Status.ConnectionFailure(reason))
                }
            } finally {
                disconnect()
            }
        }
        2 -> runWriteLoop()
        3 -> runStatsLoop()
        else -> openFileTransfer()
    }
}
