/*
 * Dispatches one shared two-argument callback to a behaviour fixed by a case index. Cases 0
 * through 27 treat the first argument as a Scope and the second as an Integer of flag bits, ask
 * the scope whether to run, and then either emit one text or icon element into that scope or tell
 * the scope to skip. Case 28 stores a session handle on a tree node. Every other index applies a
 * semantics configuration to a tree node: it refreshes the node's pane title, toggle state and
 * content description, then schedules updates for flagged nodes in its chain. Every path returns
 * Unit.VALUE.
 */
package unnamed;

/**
 * Two-argument callback whose behaviour is selected by a case index given at construction.
 */
public final class ComposableLambda implements BinaryFunction {
  /**
   * Set once in the constructor and never changed, and invoke switches on it on every call, so one
   * instance always behaves the same way. Indices 29 and up, and all negative indices, fall to the
   * default branch.
   */
  public final byte caseIndex;

  public ComposableLambda(byte caseIndex) {
    this.caseIndex = caseIndex;
  }

  /**
   * The argument types depend on caseIndex. Cases 0 to 27 take a Scope and an Integer, case 28
   * takes a NodeHandle that is a TreeNode plus a SessionHandle, and the default takes a NodeHandle
   * plus a SemanticsConfiguration. A mismatch fails with ClassCastException at the first cast, and
   * a null Integer fails when it is unboxed for the bit tests.
   */
  @Override
  public final Object invoke(Object compoal, Object ints) {
    switch (caseIndex) {
      case 0:
        {
          // Both casts run before anything else in the branch, so wrong argument types fail before
          // the scope is touched.
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          // Every Scope branch opens with this gate. The first argument is bit 0 of the flags, and
          // the second is true unless the low two bits are exactly binary 10. For example, 0 gives
          // (0, true), 2 gives (0, false) and 3 gives (1, true).
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            // Apart from the string, the arguments here are the same in cases 1, 2, 3, 6, 10, 13,
            // 14, 15, 17, 18, 21, 22 and 25.
            TextDisplay.showText(
                "Background data and battery",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            // When the scope declines, skip is called instead of emitting, so each rendering
            // branch calls exactly one of showText, showIcon or skip per invocation.
            scope.skip();
          }
          break;
        }
      case 1:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            TextDisplay.showText(
                "Open system settings to restrict background data and battery use for this app.",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skip();
          }
          break;
        }
      case 2:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            TextDisplay.showText(
                "Erase all app data",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skip();
          }
          break;
        }
      case 3:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            TextDisplay.showText(
                "Deletes all connections, saved passwords, templates and trusted servers from this device.",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skip();
          }
          break;
        }
      case 4:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          // Case 4 emits nothing when the gate passes; its only effect is the skip call when the
          // gate fails.
          if (!scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            scope.skip();
          }
          break;
        }
      case 5:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            // Icon branches pass a fixed icon, an optional label and the same trailing numbers.
            // The label is null in cases 7, 16 and 19, so only the icon and label vary between
            // icon branches.
            IconDisplay.showIcon(CloseIcons.closeIcon(), "Close", null, 0L, scope, 0x30, 0x0c);
          } else {
            scope.skip();
          }
          break;
        }
      case 6:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          // Cases 6 and 17 emit the same string with the same arguments, so either index gives
          // identical output.
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            TextDisplay.showText(
                "Search templates",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skip();
          }
          break;
        }
      case 7:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            // Same icon and arguments as case 19.
            IconDisplay.showIcon(ClearIcons.clearIcon(), null, null, 0L, scope, 0x30, 0x0c);
          } else {
            scope.skip();
          }
          break;
        }
      case 8:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            // Same call as case 20, label included.
            IconDisplay.showIcon(ActionIcons.clearSearchIcon(), "Clear search", null, 0L, scope, 0x30, 0x0c);
          } else {
            scope.skip();
          }
          break;
        }
      case 9:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            // Case 9 is the only branch that reads from the scope before emitting: it fetches the
            // ThemeValues stored under ThemeLocal.KEY and uses its label style. The cast fails if
            // that local holds another type.
            var runsEntities = ((ThemeValues) scope.readLocal(ThemeLocal.KEY)).textStyles.labelStyle;
            // Unlike the plain text cases, this passes the result of Equality.withPadding with
            // 6.0f and 2.0f, the fetched label style, and different trailing numbers (0x36 and
            // 131068 instead of 6 and 262142).
            TextDisplay.showText(
                "Runs",
                Equality.withPadding(LayoutBase.INSTANCE, 6.0f, 2.0f),
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                runsEntities,
                scope,
                0x36,
                0,
                131068);
          } else {
            scope.skip();
          }
          break;
        }
      case 10:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            TextDisplay.showText(
                "Templates",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skip();
          }
          break;
        }
      case 11:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            // Case 11 differs from the plain text cases only in passing FontStyles.CODE as the
            // sixth argument and 262014 as the last one.
            TextDisplay.showText(
                "Get-Service Spooler | Restart-Service -PassThru",
                null,
                0L,
                0L,
                null,
                FontStyles.CODE,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262014);
          } else {
            scope.skip();
          }
          break;
        }
      case 12:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            IconDisplay.showIcon(UiLookups.moreOptionsIcon(), "More options", null, 0L, scope, 0x30, 0x0c);
          } else {
            scope.skip();
          }
          break;
        }
      case 13:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            TextDisplay.showText(
                "Delete template?",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skip();
          }
          break;
        }
      case 14:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            TextDisplay.showText(
                "Restore example templates",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skip();
          }
          break;
        }
      case 15:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            TextDisplay.showText(
                "New template",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skip();
          }
          break;
        }
      case 16:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            IconDisplay.showIcon(SearchIcons.searchIcon(), null, null, 0L, scope, 0x30, 0x0c);
          } else {
            scope.skip();
          }
          break;
        }
      case 17:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            TextDisplay.showText(
                "Search templates",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skip();
          }
          break;
        }
      case 18:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            TextDisplay.showText(
                "For SSH",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skip();
          }
          break;
        }
      case 19:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            IconDisplay.showIcon(ClearIcons.clearIcon(), null, null, 0L, scope, 0x30, 0x0c);
          } else {
            scope.skip();
          }
          break;
        }
      case 20:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            IconDisplay.showIcon(ActionIcons.clearSearchIcon(), "Clear search", null, 0L, scope, 0x30, 0x0c);
          } else {
            scope.skip();
          }
          break;
        }
      case 21:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            TextDisplay.showText(
                "All",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skip();
          }
          break;
        }
      case 22:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            TextDisplay.showText(
                "For VNC",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skip();
          }
          break;
        }
      case 23:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            IconDisplay.showIcon(CloseIcons.closeIcon(), "Cancel", null, 0L, scope, 0x30, 0x0c);
          } else {
            scope.skip();
          }
          break;
        }
      case 24:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            IconDisplay.showIcon(IconLibrary.deleteIcon(), "Delete template", null, 0L, scope, 0x30, 0x0c);
          } else {
            scope.skip();
          }
          break;
        }
      case 25:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            TextDisplay.showText(
                "Template text",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skip();
          }
          break;
        }
      case 26:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          // Cases 26 and 27 behave like case 4: no output when the gate passes, skip when it
          // fails.
          if (!scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            scope.skip();
          }
          break;
        }
      case 27:
        {
          var scope = (Scope) compoal;
          var value = (Integer) ints;
          if (!scope.shouldRun(value & 0x01, (((value & 0x03) != 0x02) ? true : false))) {
            scope.skip();
          }
          break;
        }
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
    // Every branch, including the skip paths, returns the same Unit.VALUE; callers get no result
    // from this callback.
    return Unit.VALUE;
  }
}
