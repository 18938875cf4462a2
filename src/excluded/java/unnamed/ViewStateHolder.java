/*
 * A node that ties a view's aq2 holder to its own lifetime. P0 fetches the holder for the node's
 * view and registers the view with it. It then derives a vo2 through stateProvider, storing it in
 * v_2 and calling Y0 only when the value differs. Q0 lowers the holder's u count and, at zero,
 * clears the view's callbacks and removes the holder's listener v. Q0 does no cleanup unless P0
 * set viewState first.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewStateHolder extends vl0 {
    public ff0 stateProvider;
    public aq2 viewState;

    @Override
    public final void P0() {
        View view = Coroutines.Z(this);
        WeakHashMap weakHashMap = aq2.w;
        aq2 holder = ResultChecks.I(view);
        holder.a(view);
        vo2 updated = (vo2) this.stateProvider.i(holder);
        if (!ConnectionUiUtils.nullSafeEquals(updated, this.v_2)) {
            this.v_2 = updated;
            Y0();
        }
        this.viewState = holder;
        super.P0();
    }

    @Override
    public final void Q0() {
        View view = Coroutines.Z(this);
        aq2 viewState2 = this.viewState;
        if (viewState2 != null) {
            viewState2.u--;
            int remaining = viewState2.u;
            // the last user is gone: clear the view's callbacks and listener
            if (remaining == 0) {
                int value = qm2.a;
                lm2.b(view, null);
                fp2.a(view, null);
                view.removeOnAttachStateChangeListener(viewState2.v);
            }
        }
        super.Q0();
    }

    public ViewStateHolder(vo2 initialValue) {
        super(initialValue);
    }
}
