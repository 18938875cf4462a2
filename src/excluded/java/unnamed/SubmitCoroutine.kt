/*
 * Suspend callable that wraps each request in a SubmitAction, together with the stored
 * ResultChecks and the constant 1, then runs it through the session's execute.
 */
package unnamed

internal class SubmitCoroutine(
    private val `$receiver`: RemoteSession,
    private val `$proximityFeedbackEnabled`: ResultChecks,
) {

    suspend operator fun invoke(request: SubmitRequest, context: SubmitContext) {
        SubmitAction(`$proximityFeedbackEnabled`, request, 1)
            .also {
                `$receiver`.execute(it)
            }
    }
}
