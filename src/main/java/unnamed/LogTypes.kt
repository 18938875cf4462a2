package unnamed

import java.time.format.DateTimeFormatter

/** How serious a log entry is. */
enum class LogLevel { DEBUG, INFO, WARN, ERROR }

/** One line of the app log that the Log tab shows. */
class LogEntry(
    @JvmField val id: Long,
    @JvmField val time: String,
    @JvmField val level: LogLevel,
    @JvmField val tag: String,
    @JvmField val message: String,
    @JvmField val detail: String?,
) {
    fun format(): String = "$time ${level.name} $tag: $message" + (detail?.let { " ($it)" } ?: "")
}

object TimeFormats {
    @JvmField val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss")
}
