package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Joins the Java UI code, which passes its composer explicitly, to real composables: forwarders
 * call [emit] with the composer they were given.
 */
@Suppress("UNCHECKED_CAST")
fun emit(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(composer, 1)
}

/** A function object (or a lambda from ComposableLambdas) as the function type a real API takes. */
@Suppress("UNCHECKED_CAST")
fun <T> asFunction(body: Any?): T = body as T
