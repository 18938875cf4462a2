/*
 * Emits each status to the collector, then returns true unless it is an ErrorStatus or
 * FailedStatus.
 */
package unnamed

internal class ResultCheckCoroutine {

    suspend operator fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<ConnectionStatus>, status: ConnectionStatus): Boolean {
        collector.emit(status)
        return status !is ErrorStatus && status !is FailedStatus
    }
}
