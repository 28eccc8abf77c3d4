/*
 * Lazily supplies what a view model lookup needs for MaintenanceFragment. Field 0 gives the host
 * activity's ViewModelStore, 1 gives the activity's default factory, and any other value gives the
 * fragment itself. Because the store comes from the activity, a view model obtained through it
 * lives in the activity's store rather than the fragment's.
 */
package app.hub;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {

    public final int field;
    public final MaintenanceFragment fragment;

    public ViewModelStoreProvider(MaintenanceFragment fragment, int field) {
        super(0);
        this.field = field;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.field) {
            case 0: {
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity.
                FragmentActivity activity = this.fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                return activity.getViewModelStore();
            }
            case 1: {
                FragmentActivity activity = this.fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                return activity.getDefaultViewModelProviderFactory();
            }
            default:
                return this.fragment;
        }
    }
}
