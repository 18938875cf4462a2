/*
 * Looks through a view tree for views that carry a listener list under the
 * R.id.tag_unhandled_key_listeners tag. It only descends into views that are recorded in
 * viewsWithListeners.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import app.tether.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyFinder {
    public WeakHashMap viewsWithListeners;
    public SparseArray capturedViews;
    public WeakReference lastEventRef;
    public static final ArrayList registeredViews = new ArrayList();

    // Searches the registered view tree depth-first, children before the view itself.
    public final View findHandlingView(View view) {
        WeakHashMap weakHashMap = this.viewsWithListeners;
        // A null map or an unlisted view ends the search at that point. So no descendant is
        // reached unless every ancestor on its path is also in the map.
        if (weakHashMap != null && weakHashMap.containsKey(view)) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                // Children are visited from the last index down to 0, and the first non-null
                // result stops the loop.
                for (int childCount = viewGroup.getChildCount() - 1; childCount >= 0; childCount--) {
                    View found = findHandlingView(viewGroup.getChildAt(childCount));
                    if (found != null) {
                        return found;
                    }
                }
            }
            ArrayList arrayList = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
            if (arrayList != null) {
                int last = arrayList.size() - 1;
                if (last >= 0) {
                    arrayList.get(last).getClass();
                    Errors.fail();
                }
            }
        }
        return null;
    }
}
