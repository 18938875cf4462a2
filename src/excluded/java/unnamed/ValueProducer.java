package unnamed;

/**
 * Producer that maps a value through a continuation to an object result.
 */
public interface ValueProducer {
   Object produce(Object value, Continuation2 continuation);
}
