/*
 * Declares an acceptor, extending BaseAcceptor, that receives Action values.
 */
package unnamed;

public interface ActionAcceptor extends BaseAcceptor {
   void accept(Action action);
}
