/*
 * A node-walking strategy keyed on bit 16 of a node's h flags. a(node) runs a depth-first search
 * from one node through m00 delegate chains and reports whether any kj1 it reaches answers A0()
 * true. f does the same over the children of a coordinator's matching node, asks e0() instead, and
 * records a depth in the hit-test result on success. Both create an a61 stack only when a node has
 * two or more matching delegates, and take the next node from it through v.S once a branch ends.
 * b() reports the same mask 16, g() always accepts, and e() forwards hit testing to the
 * coordinator.
 */
package unnamed;

public final class DescendantTraverser implements f91 {
    // depth-first walk over the node and its delegates
    @Override
    public final boolean a(b31 node) {
        // Created lazily, so a chain with at most one matching delegate at each step never
        // allocates.
        a61 stack = null;
        while (true) {
            // Counts only the matching delegates of the current node, so it restarts on every
            // pass.
            int dfsIndex = 0;
            if (node == null) {
                return false;
            }
            if (node instanceof kj1) {
                if (((kj1) node).A0()) {
                    return true;
                }
            } else if ((node.h & 16) != 0 && node instanceof m00) {
                // Example with delegates d1, d2 and d3, all carrying bit 16: d1 becomes node. At
                // d2, d1 is pushed and node is cleared, then d2 is pushed. d3 is pushed too,
                // leaving d1, d2 and d3 on the stack with node null.
                for (b31 selfNode = ((m00) node).u; selfNode != null; selfNode = selfNode.k) {
                    if ((selfNode.h & 16) != 0) {
                        dfsIndex++;
                        if (dfsIndex == 1) {
                            node = selfNode;
                        } else {
                            if (stack == null) {
                                stack = new a61(new b31[16]);
                            }
                            if (node != null) {
                                stack.b(node);
                                node = null;
                            }
                            stack.b(selfNode);
                        }
                    }
                }
                // a single matching delegate is visited next without using the stack
                if (dfsIndex == 1) {
                    continue;
                }
            }
            // Reached for a kj1 that answered false, for a node with no matching delegates, or
            // after all delegates were pushed. Once v.S yields null, the next pass returns false.
            node = v.S(stack);
        }
    }

    @Override
    public final void e(ct0 coordinator, long position, gi0 hitTestResult, int hitDepth, boolean zInLayer) {
        coordinator.B(position, hitTestResult, hitDepth, zInLayer);
    }

    @Override
    public final boolean g(ct0 coordinator) {
        return true;
    }

    @Override
    public final int b() {
        // The same mask the walks test against the h flags.
        return 16;
    }

    @Override
    public final boolean f(gi0 hitTestResult, ct0 coordinator) {
        g91 selfNode = (g91) coordinator.K.e;
        selfNode.getClass();
        // Looks up the node matching mask 16 on the coordinator's K.e. Nothing is visited unless
        // that node exists and its s flag is set.
        b31 nodeCoordinator = selfNode.e1(h91.g(16));
        if (nodeCoordinator != null && nodeCoordinator.s) {
            if (!nodeCoordinator.b.s) {
                // Reports through yk0.c when the b node is not attached.
                yk0.c("visitLocalDescendants called on an unattached node");
            }
            b31 child = nodeCoordinator.b;
            // When the i flags of b lack bit 16, the whole child loop is skipped.
            if ((child.i & 16) != 0) {
                for (; child != null; child = child.k) {
                    if ((child.h & 16) != 0) {
                        b31 selfNode2 = child;
                        // Each matching child gets its own stack, so the walk from one child never
                        // resumes nodes pushed by another.
                        a61 stack = null;
                        while (selfNode2 != null) {
                            if (selfNode2 instanceof kj1) {
                                if (((kj1) selfNode2).e0()) {
                                    // On the first kj1 whose e0() is true, stores
                                    // hitTestResult.b.b minus one in h and stops, so no later
                                    // child is checked.
                                    hitTestResult.h = hitTestResult.b.b - 1;
                                    return true;
                                }
                            } else if ((selfNode2.h & 16) != 0 && (selfNode2 instanceof m00)) {
                                b31 node = ((m00) selfNode2).u;
                                int dfsIndex = 0;
                                for (; node != null; node = node.k) {
                                    if ((node.h & 16) != 0) {
                                        dfsIndex++;
                                        if (dfsIndex == 1) {
                                            selfNode2 = node;
                                        } else {
                                            if (stack == null) {
                                                stack = new a61(new b31[16]);
                                            }
                                            if (selfNode2 != null) {
                                                stack.b(selfNode2);
                                                selfNode2 = null;
                                            }
                                            stack.b(node);
                                        }
                                    }
                                }
                                if (dfsIndex == 1) {
                                    continue;
                                }
                            }
                            selfNode2 = v.S(stack);
                        }
                    }
                }
            }
        }
        return false;
    }
}
