package unnamed;

import kotlin.jvm.functions.Function2;

/** The name callers give Kotlin's 2-argument function type; implementers are real Function2s. */
public interface SuspendTwoArgFunction extends Function2<Object,Object,Object> {
}
