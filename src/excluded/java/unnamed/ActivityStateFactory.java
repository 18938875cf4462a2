/*
 * Produces one activity-bound object per call to create, chosen by the kind byte fixed at
 * construction. Kind 0 reports the activity as fully drawn, 1 wraps that report in a StateHolder,
 * 2 builds a ViewModelFactory and 3 a BackDispatcher. Any other value defers to
 * ActivityUtils.create. Nothing is cached, so every call builds a fresh object.
 */
package unnamed;

import kotlin.Unit;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.tether.MainActivity;

// Android activity lifecycle component: lazy-init accessors.
public final class ActivityStateFactory implements ChannelRef {
    public final byte kind;
    public final MainActivity activity;

    public ActivityStateFactory(MainActivity mainActivity, byte kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object create() {
        byte kind = this.kind;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                mainActivity.reportFullyDrawn();
                return Unit.INSTANCE;
            case 1:
                // The nested factory has kind 0, so invoking its create later calls
                // reportFullyDrawn on this same activity.
                return new StateHolder(mainActivity.fullyDrawnExecutor, new ActivityStateFactory(mainActivity, (byte) 0));
            case 2:
                // Intent extras are passed when an intent exists; without one the factory receives
                // null.
                return new ViewModelFactory(mainActivity.getApplication(), mainActivity, mainActivity.getIntent() != null ? mainActivity.getIntent().getExtras() : null);
            case 3:
                BackDispatcher backDispatcher = new BackDispatcher(new ReadyCallback(mainActivity, (byte) 1));
                // Below API 33 the dispatcher is returned without any registration. On 33 and up,
                // registration happens on the main thread. Called there, the ActionSession is
                // added directly; from another thread a MainThreadTask is posted to the main
                // looper, and the dispatcher is returned before that task runs.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!Equality.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        new Handler(Looper.getMainLooper()).post(new MainThreadTask(mainActivity, backDispatcher, (byte) 1));
                    } else {
                        mainActivity.lifecycleObservers.add(new ActionSession(backDispatcher, mainActivity));
                    }
                }
                return backDispatcher;
            default:
                return ActivityUtils.create(mainActivity);
        }
    }
}
