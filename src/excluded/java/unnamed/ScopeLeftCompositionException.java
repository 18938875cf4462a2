/*
 * Cancellation exception whose message depends on variant: 1 picks the coroutine scope message,
 * and any other value the rememberCoroutineScope one.
 */
package unnamed;

public final class ScopeLeftCompositionException extends BaseCancellationException {

    public ScopeLeftCompositionException(byte variant) {
        super(variant == 1 ? "The coroutine scope left the composition" : "rememberCoroutineScope left the composition", (byte) 1);
    }
}
