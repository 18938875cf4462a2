/*
 * Handler that takes a request context and a continuation and returns an object.
 */
package unnamed;

public interface RequestHandler {
   Object handle(RequestContext context, Continuation continuation);
}
