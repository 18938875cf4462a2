package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

/**
 * Makes real composable lambdas out of the decompiled bodies. The body is a Kotlin function
 * object whose last two arguments are the composer and the changed flags; real Compose calls it
 * with the real composer, which is wrapped before the body runs.
 */
public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    /** rememberComposableLambda for a body, inside a composition. */
    public static ComposableLambda rememberLambda(int key, Object body, androidx.compose.runtime.Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, new Body(body), unwrap(composer), 0);
    }

    /** composableLambdaInstance for a body, outside a composition. */
    public static ComposableLambda instance(int key, boolean tracked, Object body) {
        return ComposableLambdaKt.composableLambdaInstance(key, tracked, new Body(body));
    }

    static androidx.compose.runtime.Composer unwrap(androidx.compose.runtime.Composer composer) {
        return composer instanceof UiComposer ? ((UiComposer) composer).real : composer;
    }

    /** Calls the body with the composer wrapped, whatever the number of arguments before it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static final class Body implements Function2, Function3, Function4, Function5, kotlin.jvm.internal.FunctionBase {
        final Object body;

        Body(Object body) {
            this.body = body;
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            return ((Function2) body).invoke(UiComposer.wrap((androidx.compose.runtime.Composer) composer), changed);
        }

        @Override
        public Object invoke(Object p1, Object composer, Object changed) {
            return ((Function3) body).invoke(p1, UiComposer.wrap((androidx.compose.runtime.Composer) composer), changed);
        }

        @Override
        public Object invoke(Object p1, Object p2, Object composer, Object changed) {
            return ((Function4) body).invoke(p1, p2, UiComposer.wrap((androidx.compose.runtime.Composer) composer), changed);
        }

        @Override
        public Object invoke(Object p1, Object p2, Object p3, Object composer, Object changed) {
            return ((Function5) body).invoke(p1, p2, p3, UiComposer.wrap((androidx.compose.runtime.Composer) composer), changed);
        }

        /** The body's arity: Kotlin's casts to a function type check it. */
        @Override
        public int getArity() {
            if (body instanceof kotlin.jvm.internal.FunctionBase) {
                return ((kotlin.jvm.internal.FunctionBase) body).getArity();
            }
            return body instanceof Function5 ? 5 : body instanceof Function4 ? 4 : body instanceof Function3 ? 3 : 2;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Body && ((Body) other).body.equals(body);
        }

        @Override
        public int hashCode() {
            return body.hashCode();
        }
    }
}
