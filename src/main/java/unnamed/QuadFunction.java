package unnamed;

import kotlin.jvm.functions.Function4;

/** The name callers give Kotlin's 4-argument function type; implementers are real Function4s. */
public interface QuadFunction extends Function4<Object,Object,Object,Object,Object> {
}
