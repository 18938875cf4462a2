// Library copies (Compose node internals: a session-handle setter and the semantics-configuration update with its node-chain walk) from the merged class ComposableLambda (its case 28 and default branches), kept out of the build: nothing in the build calls them.
package unnamed;

public final class ComposableLambda {
  public final Object invoke(Object compoal, Object ints) {
    switch (caseIndex) {
      // Case 28 bypasses the run gate entirely and only stores the second argument as the node's
      // session handle.
      case 28:
        {
          ((TreeNode) ((NodeHandle) compoal)).setSessionHandle((SessionHandle) ints);
          break;
        }
      default:
        {
          // The default branch assigns the new configuration first. It then reads the pane title,
          // toggle state and content description from that configuration through UiLookups.lookup,
          // so all three come from the same object.
          var nodeObj = (TreeNode) ((NodeHandle) compoal);
          SemanticsConfiguration rawConfiguration = (SemanticsConfiguration) ints;
          nodeObj.configuration = rawConfiguration;
          // The node's chain is captured once here and reused for both the change-notification
          // loop and the flagged traversal below.
          NodeChain registryObj = nodeObj.chain;
          PaneTitle paneTitleProp =
              (PaneTitle)
                  UiLookups.lookup((ConfigMap) rawConfiguration, ConfigKeys.PANE_TITLE);
          // The pane title is passed to the setter every time; no comparison is made here.
          nodeObj.setPaneTitle(paneTitleProp);
          ConfigMap config = (ConfigMap) rawConfiguration;
          TreeNode receiverNode = nodeObj;
          ToggleState newToggleableState = (ToggleState) UiLookups.lookup(config, ConfigKeys.TOGGLE_STATE);
          // The states are compared by reference, so an equal but distinct ToggleState object
          // still counts as a change. When the reference is unchanged, none of the invalidation
          // below runs.
          if (receiverNode.toggleState != newToggleableState) {
            receiverNode.toggleState = newToggleableState;
            receiverNode.onToggleStateChanged();
            TreeNode possibleParentNode = receiverNode.getParent();
            // Exactly one target is invalidated: the parent when there is one, otherwise the owner
            // cast to OwnerView. A node with neither still reaches markChanged.
            if (possibleParentNode != null) {
              possibleParentNode.invalidateNode();
            } else {
              NodeOwner platformTextInputSessionOwner = receiverNode.owner;
              if (platformTextInputSessionOwner != null) {
                ((OwnerView) platformTextInputSessionOwner).invalidate();
              }
            }
            receiverNode.markChanged();
            NodeChain activityDispatcher = (NodeChain) registryObj;
            // Walks the chain from head to tail through next, calling onConfigChanged on every
            // node regardless of its flags.
            ChainNode lastOwnedBoundary = (ChainNode) activityDispatcher.head;
            while (lastOwnedBoundary != null) {
              lastOwnedBoundary.onConfigChanged();
              lastOwnedBoundary = lastOwnedBoundary.next;
            }
          }
          ContentDescription contentDesc = (ContentDescription) UiLookups.lookup(config, ConfigKeys.CONTENT_DESCRIPTION);
          // The content description is set on every call, whether or not the toggle state changed.
          receiverNode.setContentDescription(contentDesc);
          NodeChain terminator = (NodeChain) registryObj;
          // head is dereferenced on the next line without a null check, so the chain must hold at
          // least one node here.
          ChainNode max = (ChainNode) terminator.head;
          // Visit every node flagged 0x8000, expanding delegating nodes with an explicit stack.
          if ((max.aggregateFlags & 32768) != 0) {
            while (max != null) {
              // Only nodes whose own flags carry the bit are expanded; the outer walk passes over
              // the others.
              if ((max.flags & 32768) != 0) {
                ChainNode actualNode = max;
                NodeStack updatedExpansionNodes = null;
                while (actualNode != null) {
                  // A wrapper is resolved to its inner node. An attached inner node is scheduled
                  // through NodeUpdates.schedule at once, and a detached one gets updatePending
                  // set instead.
                  if (actualNode instanceof NodeWrapper) {
                    ChainNode delegateToken = ((NodeWrapper) actualNode).getNode();
                    if (delegateToken.attached) {
                      NodeUpdates.schedule(delegateToken);
                    } else {
                      delegateToken.updatePending = true;
                    }
                  } else if ((actualNode.flags & 32768) != 0 && actualNode instanceof DelegatingNode) {
                    // For a flagged delegating node, its delegates are scanned in order, and only
                    // the flagged ones are counted.
                    DelegatingNode delegatingNodeReference = (DelegatingNode) actualNode;
                    ChainNode delegate = delegatingNodeReference.firstDelegate;
                    int count = 0;
                    while (delegate != null) {
                      if ((delegate.flags & 32768) != 0) {
                        count++;
                        ChainNode delegateNode = delegate;
                        // The first flagged delegate becomes the next node to process directly.
                        // Each later one goes on a stack created on demand with room for 16, and
                        // on the second hit the earlier pick is pushed too and cleared. Example:
                        // delegates A (flagged), B (not) and C (flagged) give count 2, with A and
                        // C both on the stack and actualNode null.
                        if (count == 1) {
                          actualNode = delegateNode;
                        } else {
                          if (updatedExpansionNodes == null) {
                            ChainNode[] initialExpandedSet = new ChainNode[16];
                            updatedExpansionNodes =
                                new NodeStack(initialExpandedSet);
                          }
                          ChainNode pending = actualNode;
                          NodeStack stack =
                              updatedExpansionNodes;
                          if (pending != null) {
                            stack.push(pending);
                            actualNode = null;
                          }
                          stack.push(delegateNode);
                        }
                      }
                      delegate = delegate.next;
                    }
                    // With exactly one flagged delegate, the loop continues straight into it
                    // without using the stack. With none or several, the next node comes from the
                    // stack instead.
                    if (count == 1) continue;
                  }
                  // Also reached for wrappers and for nodes that are neither wrappers nor flagged
                  // delegating nodes. The inner loop ends once actualNode is null.
                  actualNode = NodeStacks.pop((NodeStack) updatedExpansionNodes);
                }
              }
              // The walk handles the current node and then stops if that node's aggregateFlags
              // lacks the bit, so nodes beyond it are not visited.
              if ((max.aggregateFlags & 32768) == 0) break;
              max = max.next;
            }
          }
          break;
        }
    }
    return Unit.VALUE;
  }
}
