/*
 * Wraps a ks receiver as a reference to its scheduleFrameEndCallback method. b() builds a new uf0
 * that describes that method, and equals and hashCode both go through b(), so two wrappers compare
 * by their descriptors.
 */
package unnamed;

public final class FrameEndCallbackRef implements xw0, sf0 {
    public final ks receiver;

    public FrameEndCallbackRef(ks receiver) {
        this.receiver = receiver;
    }

    @Override
    public final rf0 b() {
        return new uf0(1, this.receiver, ks.class, "scheduleFrameEndCallback", "scheduleFrameEndCallback(Lkotlin/jvm/functions/Function0;)Landroidx/compose/runtime/CancellationHandle;", 0);
    }

    @Override
    public final boolean equals(Object obj) {
        // obj must implement both xw0 and sf0; anything else, null included, is unequal.
        if ((obj instanceof xw0) && (obj instanceof sf0)) {
            return b().equals(((sf0) obj).b());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return b().hashCode();
    }
}
