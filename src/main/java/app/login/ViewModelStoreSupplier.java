/*
 * Supplies activity-scoped pieces to the login fragment: variant 0 gives the hosting activity's
 * ViewModelStore, variant 1 its default factory, and any other value the fragment itself. View
 * models built from the activity's store are shared by every fragment in that activity.
 */
package app.login;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda implements Function0 {

   // selects which activity-scoped value is supplied
   public final int variant;
   public final LoginFragment fragment;

   @Override
   public final java.lang.Object invoke() {
      switch (this.variant) {
         case 0:
            // requireActivity throws if the fragment is not attached, so this supplier must only
            // be invoked while it is attached.
            FragmentActivity activity = this.fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            return activity.getViewModelStore();
         case 1:
            activity = this.fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            return activity.getDefaultViewModelProviderFactory();
         default:
            return this.fragment;
      }
   }

   public ViewModelStoreSupplier(LoginFragment fragment, int variant) {
      super(0);
      this.variant = variant;
      this.fragment = fragment;
   }
}
