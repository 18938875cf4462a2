package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Makes real composable lambdas out of the function objects that hold composable bodies. The body
 * is a Kotlin function object whose last two arguments are the composer and the changed flags.
 */
public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    /** rememberComposableLambda for a body, inside a composition. */
    public static ComposableLambda rememberLambda(int key, Object body, androidx.compose.runtime.Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, body, composer, 0);
    }

    /** composableLambdaInstance for a body, outside a composition. */
    public static ComposableLambda instance(int key, boolean tracked, Object body) {
        return ComposableLambdaKt.composableLambdaInstance(key, tracked, body);
    }
}
