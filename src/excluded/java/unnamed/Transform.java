/*
 * Turns a ValueProducer and a Continuation2 into a result object.
 */
package unnamed;

public interface Transform {
    Object transform(ValueProducer src, Continuation2 user);
}
