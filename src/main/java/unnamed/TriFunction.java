package unnamed;

import kotlin.jvm.functions.Function3;

/** The name callers give Kotlin's 3-argument function type; implementers are real Function3s. */
public interface TriFunction extends Function3<Object,Object,Object,Object> {
}
