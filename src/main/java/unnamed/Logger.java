/*
 * Keeps an in-memory log as an immutable list inside a MutableStateFlow, which observers read
 * through logSink. log builds an entry with the next id and the current time, then appends it with
 * a compare-and-set retry loop, trimming old entries. It prints the entry with a fixed prefix.
 * error, info and warn only pick the level, and clear resets the list.
 */
package unnamed;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class Logger {
    public static final MutableStateFlow entries;
    public static final StateFlow logSink;

    static {

        entries = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
        logSink = FlowKt.asStateFlow(entries);
    }


    public static void log(LogLevel level, String tag, String message, String detail) {
        // Calling getClass on a null tag or message throws NullPointerException before anything is
        // logged.
        tag.getClass();
        message.getClass();
        DateTimeFormatter formatter = TimeFormats.formatter;
        String time = LocalTime.now().format(TimeFormats.formatter);
        time.getClass();
        while (true) {
            Object current = entries.getValue();
            List list = (List)current;
            LogEntry last = (LogEntry) CollectionsKt.lastOrNull(list);
            // Ids continue from the last entry, so an empty list, including one just cleared,
            // starts at 1, and ids keep rising after trimming.
            LogEntry entry = new LogEntry(((last != null ? last.id : 0L)) + 1L, time, level, tag, message, detail);
            // keep at most 2000 entries
            if (list.size() >= 2000) {
                // With 2000 entries this drops 1, so the list is back at 2000 after the append.
                int size = list.size() - 1999;

                list = CollectionsKt.plus(CollectionsKt.drop(list, size), entry);
            } else {
                list = CollectionsKt.plus(list, entry);
            }

            // If another thread replaced the list after it was read, the loop rebuilds the entry
            // from the new value, and printing happens only after the swap succeeds.
            if (entries.compareAndSet(current, list)) {
                String line = "Tether ".concat(entry.format());
                System.out.println(line);
                break;
            }
        }
    }

    public static void error(String tag, String message, Throwable error, String details) {
        tag.getClass();
        // A non-null error appends its stack trace to the message in parentheses.
        String msg = error != null ? new StringBuilder(message).append(" (").append(ExceptionsKt.stackTraceToString(error)).append(")").toString() : message;
        log(LogLevel.ERROR, tag, msg, details);
    }

    public static void info(String tag, String message, String detail) {
        tag.getClass();
        message.getClass();
        log(LogLevel.INFO, tag, message, detail);
    }
    /** Empties the log (the Log tab's "Clear log"). */
    public static void clear() {
        entries.setValue(EmptyList.INSTANCE);
    }

public static void warn(String tag, String message, String detail) {
        tag.getClass();
        log(LogLevel.WARN, tag, message, detail);
    }
}
