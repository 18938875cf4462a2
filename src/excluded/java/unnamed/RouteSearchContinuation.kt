/*
 * Implements two pointer-input handlers as one resumable coroutine object, and `variant` picks the
 * body. Variant 0 counts taps and hands each event to a button-press, single-tap or multi-tap
 * handler. Variant 1 watches a first down of pointer type 3 or 4 until it moves past touch slop,
 * then notifies the first CancellableTarget it finds, runs the node's intercept action and
 * consumes that pointer until it lifts. invoke makes a fresh copy through create, which copies the
 * constructor values and stores the PointerScope, and starts invokeSuspend at label 0. Before each
 * suspension the body saves what it still needs in pointerScope, heldState and heldExtra and sets
 * label, so the next resume carries the awaited result back to that point.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class RouteSearchContinuation : SuspendLambdaBase, TwoArgFunction {
    /**
     * Resume point. It is 0 before the first run, and variant 0 uses 1 to 4 while variant 1 uses 1
     * to 3. Any other value makes invokeSuspend throw IllegalStateException.
     */
    @JvmField
    var label: Byte = 0

    /**
     * Scope handed to create and read at label 0. It is kept across suspensions that need it
     * afterwards and set to null before the final handler calls of variant 0, which need nothing
     * once they return.
     */
    @JvmField
    var pointerScope: Any? = null

    /**
     * Set once by the constructor: 0 for the tap-counting body and 1 for the GuardNode body.
     * invokeSuspend and create branch on it, and any non-zero value takes the GuardNode path.
     */
    @JvmField
    val variant: Byte

    /**
     * In variant 0 this is the TapCounter for the whole run. In variant 1 it is the first down
     * PointerChange, saved before every suspension that follows it.
     */
    @JvmField
    var heldState: Any? = null

    /**
     * In variant 0 this is the optional TapHandler passed to handleButtonPress. In variant 1 it is
     * the PointerPass used while waiting for slop, and it is set to null once the release loop
     * starts.
     */
    @JvmField
    var heldExtra: Any? = null

    /**
     * In variant 0 this is the optional TapListener that receives single and multi taps. In
     * variant 1 it is the GuardNode whose skipIntercept flag, node chain and intercept action
     * drive the body.
     */
    @JvmField
    val owner: Any?

    constructor(tapState: TapCounter, tapHandler: TapHandler?, tapListener: TapListener?, completion: Continuation<Any?>?) : super(2, completion) {
        // Keeps the arguments so that create can copy them into a new instance; pointerScope is
        // filled in there, not here.
        this.variant = 0
        this.heldState = tapState
        this.heldExtra = tapHandler
        this.owner = tapListener
    }

    constructor(node: GuardNode, completion: Continuation<Any?>?) : super(2, completion) {
        // heldState and heldExtra stay null until invokeSuspend stores the down change and the
        // pass.
        this.variant = 1
        this.owner = node
    }

    /**
     * Both branches make a fresh instance bound to the scope and completion and start it with
     * Unit. The return value is either Unit or COROUTINE_SUSPENDED.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val variant = this.variant
        val unit = Unit
        val pointerScope = scope as PointerScope
        val continuation = completion as Continuation<Any?>
        when (variant.toInt()) {
            0 -> return (create(continuation, pointerScope) as RouteSearchContinuation).invokeSuspend(unit)
            else -> return (create(continuation, pointerScope) as RouteSearchContinuation).invokeSuspend(unit)
        }
    }

    /**
     * Copies this instance's captured values into a new one for the given completion. Each run
     * therefore gets its own label and saved locals, and this instance keeps acting as a template.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val variant = this.variant
        val owner = this.owner
        when (variant.toInt()) {
            0 -> {
                val lambda = RouteSearchContinuation(heldState as TapCounter, heldExtra as TapHandler?, owner as TapListener?, completion)
                // invokeSuspend reads this at label 0 as the scope for the whole run.
                lambda.pointerScope = value
                return lambda
            }
            else -> {
                val lambda = RouteSearchContinuation(owner as GuardNode, completion)
                lambda.pointerScope = value
                return lambda
            }
        }
    }

    /**
     * Runs the body for the current variant from the point recorded in label. On the first run
     * result is Unit; on a resume it is the value of the awaited call, and throwOnFailure rethrows
     * it if it carries a failure.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val variant = this.variant
        val suspended = COROUTINE_SUSPENDED
        val unit = Unit
        val owner = this.owner
        when (variant.toInt()) {
            0 -> {
                val tapState = this.heldState as TapCounter
                val label = this.label
                val scope: PointerScope
                val firstEvent: Any?
                if (label.toInt() != 0) {
                    if (label.toInt() != 1) {
                        // Labels 2, 3 and 4 come after the last call on each path, so resuming
                        // there only rethrows a failure and finishes with Unit.
                        if (label.toInt() != 2 && label.toInt() != 3 && label.toInt() != 4) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        ResultChecks.throwOnFailure(result)
                        return unit
                    }
                    // Label 1 resumes after awaitFirstEvent, whose result is the event.
                    scope = this.pointerScope as PointerScope
                    ResultChecks.throwOnFailure(result)
                    firstEvent = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    scope = this.pointerScope as PointerScope
                    // The scope is saved before suspending because the counting and dispatch steps
                    // below need it after the event arrives.
                    this.pointerScope = scope
                    this.label = 1
                    firstEvent = TapGestures.awaitFirstEvent(scope, this)
                    // On suspension this returns at once, and the next call arrives with label 1
                    // and the event as result.
                    if (firstEvent === suspended) {
                        return suspended
                    }
                }
                val event = firstEvent as PointerEventData
                // tapState holds the config and the last change across events, so the tap count
                // carries over between runs that share the same TapCounter.
                val config = tapState.config as GestureConfig
                val previous = tapState.lastChange as PointerChange?
                val current = event.changes[0] as PointerChange
                // Count consecutive taps that are close in time and position
                if (previous != null && current.uptimeMillis - previous.uptimeMillis < config.doubleTapTimeoutMillis()) {
                    // Example: previous at 1000 ms and current at 1200 ms with a timeout above 200
                    // ms. If the move is shorter than the slop for the previous pointer's type,
                    // count goes from 1 to 2; a larger move, or a gap at or beyond the timeout,
                    // resets it to 1.
                    val slop = PointerUtils.slopForType(config, previous.pointerType)
                    if (OffsetMath.distance(OffsetMath.minus(previous.position, current.position)) < slop) {
                        tapState.count++
                    } else {
                        tapState.count = 1
                    }
                } else {
                    tapState.count = 1
                }
                // Stored after counting, so the next event is compared with this one.
                tapState.lastChange = current
                val matches = PointerEventChecks.matchesPress(event)
                // The press handler is reached only when the event matches a press and has a bit
                // of 0x21 set in buttons. Non-matching events go to the tap listener instead, and
                // matching ones without those bits end the body here.
                if (matches && (event.buttons and 0x21) != 0) {
                    val changes = event.changes
                    val size = changes.size
                    var index = 0
                    // The handler runs only if no change is consumed. One consumed change breaks
                    // out of the loop, and because matches is true the body then ends with Unit.
                    while (true) {
                        if (index >= size) {
                            val handler = this.heldExtra as TapHandler?
                            this.pointerScope = null
                            // Label 2 only finishes on resume, which is why pointerScope was
                            // cleared first.
                            this.label = 2
                            if (TapGestures.handleButtonPress(scope, handler, tapState, event, this) === suspended) {
                                return suspended
                            }
                            return unit
                        }
                        if ((changes[index] as PointerChange).isConsumed()) {
                            break
                        }
                        index++
                    }
                }
                if (!matches) {
                    // With no listener the event is still counted but goes nowhere.
                    val listener = owner as TapListener?
                    if (listener != null) {
                        val count = tapState.count
                        // A count of 1 calls handleSingleTap; any larger count is passed on to
                        // handleMultiTap.
                        if (count == 1) {
                            this.pointerScope = null
                            this.label = 3
                            if (TapGestures.handleSingleTap(scope, listener, event, this) === suspended) {
                                return suspended
                            }
                        } else {
                            this.pointerScope = null
                            this.label = 4
                            if (TapGestures.handleMultiTap(scope, listener, event, count, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                }
                return unit
            }
            else -> {
                // Labels here: 1 follows awaitFirstDown, 2 waits for movement past slop, and 3
                // consumes the pointer until it is released.
                val node = owner as GuardNode
                val label = this.label
                // The Initial pass is used for the first down and for the release loop; the slop
                // wait may switch to Main.
                val initial = PointerPass.Initial
                val down: PointerChange
                val scope: PointerScope
                var released: Any?
                if (label.toInt() == 3) {
                    // Label 3 resumes inside the release loop with the saved down change.
                    down = this.heldState as PointerChange
                    scope = this.pointerScope as PointerScope
                    ResultChecks.throwOnFailure(result)
                    released = result
                } else {
                    val pass: PointerPass
                    var moved: Any?
                    if (label.toInt() == 2) {
                        // Label 2 resumes the slop loop with the saved pass and down change.
                        pass = this.heldExtra as PointerPass
                        down = this.heldState as PointerChange
                        scope = this.pointerScope as PointerScope
                        ResultChecks.throwOnFailure(result)
                        moved = result
                    } else {
                        val firstDown: Any?
                        if (label.toInt() == 1) {
                            scope = this.pointerScope as PointerScope
                            ResultChecks.throwOnFailure(result)
                            firstDown = result
                        } else if (label.toInt() == 0) {
                            ResultChecks.throwOnFailure(result)
                            scope = this.pointerScope as PointerScope
                            this.pointerScope = scope
                            this.label = 1
                            // Waits on the Initial pass with true as the second argument; the
                            // result is the first down change.
                            firstDown = DownDetector.awaitFirstDown(scope, true, initial, this)
                            if (firstDown === suspended) {
                                return suspended
                            }
                        } else {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        down = firstDown as PointerChange
                        val pointerType = down.pointerType
                        val position = down.position
                        // Only pointer types 3 and 4 go on; any other first down ends the body
                        // with no effect.
                        if (pointerType != 3 && pointerType != 4) {
                            return unit
                        }
                        // Unpack the position and check that it lies inside the bounds
                        val xBits = (position shr 32).toInt()
                        // The position packs x float bits in the upper 32 bits and y in the lower
                        // 32, while packedSize packs width and height as integers in the same
                        // layout. Example: for 1080 by 1920, a down at (1079.5, 10) is inside and
                        // one at (1080, 10) is not.
                        val yBits = (position and 0xffffffffL).toInt()
                        val inBounds = Float.fromBits(xBits) >= 0.0f && Float.fromBits(xBits) < (scope.host.packedSize shr 32).toInt()
                                && Float.fromBits(yBits) >= 0.0f
                                && Float.fromBits(yBits) < (0xffffffffL and scope.host.packedSize).toInt()
                        // Main is chosen only when interception is on and the down lies outside
                        // the bounds; otherwise Initial is kept.
                        pass = if (!node.skipIntercept && !inBounds) PointerPass.Main else initial
                        // down and pass are saved here so that a resume at label 2 can rebuild
                        // them.
                        this.pointerScope = scope
                        this.heldState = down
                        this.heldExtra = pass
                        this.label = 2
                        moved = scope.awaitPointerEvent(pass, this)
                        if (moved === suspended) {
                            return suspended
                        }
                    }
                    // Stays null when the pointer lifts, is consumed, times out or the event type
                    // is 2, and then the body ends. Otherwise it holds the change that moved past
                    // touch slop.
                    var tracked: PointerChange? = null
                    while (true) {
                        val event = moved as PointerEventData
                        val changes = event.changes
                        val size = changes.size
                        var index = 0
                        var match: Any? = null
                        while (true) {
                            if (index >= size) {
                                match = null
                                break
                            }
                            match = changes[index]
                            val change = match as PointerChange
                            // A change matches only if it has the down's id, is still pressed and
                            // has not been consumed.
                            if (!change.isConsumed() && (Equality.areEqual(change.id, down.id) && change.pressed)) {
                                break
                            }
                            index++
                        }
                        tracked = match as PointerChange?
                        if (tracked == null || tracked.uptimeMillis - down.uptimeMillis >= scope.viewConfig().gestureTimeoutMillis() || event.type == 2) {
                            // The gesture timeout is measured from the down's uptime. Reaching it,
                            // losing the pointer, or event type 2 ends the wait without
                            // intercepting.
                            tracked = null
                            break
                        }
                        // Example: with a touch slop of 8, a move of 10 from the down position
                        // ends the wait with tracked set. A move of 5 waits for the next event on
                        // the same pass.
                        if (OffsetMath.distance(OffsetMath.minus(tracked.position, down.position)) > scope.viewConfig().touchSlop()) {
                            break
                        }
                        this.pointerScope = scope
                        this.heldState = down
                        this.heldExtra = pass
                        this.label = 2
                        moved = scope.awaitPointerEvent(pass, this)
                        if (moved === suspended) {
                            return suspended
                        }
                    }
                    if (tracked == null) {
                        return unit
                    }
                    // With skipIntercept set, no node is cancelled, but the intercept action still
                    // runs and the pointer is still consumed.
                    if (!node.skipIntercept) {
                        // Cancel the first matching node among this node's delegates, else among its descendants
                        var current: ModNode? = node.selfNode
                        // When a node has more than one delegate carrying the 0x400 kind bit, the
                        // extra ones are saved here so that each is tried in turn.
                        var pending: NodeVector? = null
                        while (true) {
                            if (current == null) {
                                // The descendant search requires that the node is attached.
                                if (!node.selfNode.isAttached) {
                                    StateChecks.fail("visitChildren called on an unattached node")
                                }
                                // A depth-first stack of nodes to search. It starts from the first
                                // child or, when there is none, from the children added by
                                // addChildrenOf.
                                val stack = NodeVector(arrayOfNulls<ModNode>(16))
                                val self = node.selfNode
                                val firstChild = self.child
                                if (firstChild == null) {
                                    NodeTraversal.addChildrenOf(stack, self)
                                } else {
                                    stack.add(firstChild)
                                }
                                stackLoop@ while (true) {
                                    var top = stack.size
                                    if (top == 0) {
                                        break
                                    }
                                    top--
                                    var candidate: ModNode? = stack.removeAt(top) as ModNode
                                    // A node whose aggregate child kinds lack 0x400 is not walked
                                    // along its chain; its children are pushed instead.
                                    if ((candidate.aggregateChildKindSet and 0x400) == 0) {
                                        NodeTraversal.addChildrenOf(stack, candidate)
                                        continue
                                    }
                                    // Follows the child chain to the first node with 0x400 in
                                    // kindSet, then searches that node and its delegates.
                                    chainLoop@ while (true) {
                                        if (candidate == null) {
                                            continue@stackLoop
                                        }
                                        if ((candidate.kindSet and 0x400) != 0) {
                                            var delegates: NodeVector? = null
                                            while (candidate != null) {
                                                // The first CancellableTarget found gets
                                                // notifyCancel, and the whole search ends there.
                                                if (candidate is CancellableTarget) {
                                                    CancellableTarget.notifyCancel(candidate)
                                                    break@chainLoop
                                                }
                                                if ((candidate.kindSet and 0x400) != 0 && candidate is DelegatingModNode) {
                                                    var delegate = candidate.delegate
                                                    var count = 0
                                                    while (delegate != null) {
                                                        if ((delegate.kindSet and 0x400) != 0) {
                                                            // A single matching delegate is followed directly.
                                                            // From the second one on, the current candidate and
                                                            // every further match go into delegates and are
                                                            // popped one at a time.
                                                            if (++count == 1) {
                                                                candidate = delegate
                                                            } else {
                                                                if (delegates == null) {
                                                                    delegates = NodeVector(arrayOfNulls<ModNode>(16))
                                                                }
                                                                if (candidate != null) {
                                                                    delegates.add(candidate)
                                                                    candidate = null
                                                                }
                                                                delegates.add(delegate)
                                                            }
                                                        }
                                                        delegate = delegate.child
                                                    }
                                                    if (count == 1) {
                                                        continue
                                                    }
                                                }
                                                // Takes the next saved delegate; null means none
                                                // remain, which ends the search of this node.
                                                candidate = NodeTraversal.popOrNull(delegates)
                                            }
                                            // When a node carrying 0x400 yields no target, its
                                            // children are not followed; the next stacked node is
                                            // tried instead.
                                            continue@stackLoop
                                        }
                                        // Nodes without the bit are passed over by moving to their
                                        // child.
                                        candidate = candidate.child
                                    }
                                    // Reached only after notifyCancel. It ends the stack search,
                                    // and the next break ends the outer loop.
                                    break
                                }
                                break
                            }
                            // The node itself and its delegates are checked first. The descendant
                            // search runs only when they yield no CancellableTarget.
                            if (current is CancellableTarget) {
                                CancellableTarget.notifyCancel(current)
                                break
                            }
                            if ((current.kindSet and 0x400) != 0 && current is DelegatingModNode) {
                                var delegate = current.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x400) != 0) {
                                        if (++count == 1) {
                                            current = delegate
                                        } else {
                                            if (pending == null) {
                                                pending = NodeVector(arrayOfNulls<ModNode>(16))
                                            }
                                            if (current != null) {
                                                pending.add(current)
                                                current = null
                                            }
                                            pending.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            // When no saved delegates remain, current becomes null and the
                            // descendant search starts.
                            current = NodeTraversal.popOrNull(pending)
                        }
                    }
                    // Runs after any cancel notice, then marks the tracked change consumed before
                    // waiting for release.
                    node.interceptAction.perform()
                    tracked.consume()
                    this.pointerScope = scope
                    this.heldState = down
                    this.heldExtra = null
                    this.label = 3
                    // The release wait uses the Initial pass; heldExtra is cleared because the
                    // pass is no longer needed.
                    released = scope.awaitPointerEvent(initial, this)
                    if (released === suspended) {
                        return suspended
                    }
                }
                // Consume the tracked pointer until it is released
                while (true) {
                    val changes = (released as PointerEventData).changes
                    val size = changes.size
                    var index = 0
                    var match: Any? = null
                    while (true) {
                        if (index >= size) {
                            match = null
                            break
                        }
                        match = changes[index]
                        val change = match as PointerChange
                        if (!change.isConsumed() && Equality.areEqual(change.id, down.id) && change.pressed) {
                            break
                        }
                        index++
                    }
                    // No pressed, unconsumed change with the down's id means the pointer lifted or
                    // was consumed elsewhere, and that ends the body.
                    val change = match as PointerChange?
                    if (change == null) {
                        break
                    }
                    // Each later change of the tracked pointer is consumed until it lifts.
                    change.consume()
                    this.pointerScope = scope
                    this.heldState = down
                    this.heldExtra = null
                    this.label = 3
                    released = scope.awaitPointerEvent(initial, this)
                    if (released === suspended) {
                        return suspended
                    }
                }
                return unit
            }
        }
    }
}
