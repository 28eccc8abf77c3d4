/*
 * Handles the two buttons of the biometric enrolment screen. One variant pops the fragment off the
 * back stack, and any other variant sends the app to the hub screen through the shared navigator.
 */
package app.login;

import android.view.View;

import app.hub.HubFragment;
import app.navigation.FragmentNavigator;
import app.screen.ScreenState;

public final class BiometricClickListener implements View.OnClickListener {
   // 0 cancels the enrolment, any other value continues to the hub screen
   public final int variant;
   public final BiometricEnrollFragment fragment;

   public BiometricClickListener(BiometricEnrollFragment fragment, int variant) {
      this.variant = variant;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.variant) {
         case 0:
            // Cancelling returns to the previous back-stack entry.
            this.fragment.getParentFragmentManager().popBackStack();
            break;
         default:
            BiometricEnrollFragment fragment = this.fragment;
            FragmentNavigator navigator = ScreenState.lock;
            navigator.setActivity(fragment.getActivity());
            HubFragment hubFragment = new HubFragment();
            // navigate() is static and takes no target, so the activity, the hub fragment and the
            // mode are all set on shared state before it is called.
            ScreenState.DEFAULT.fragment = hubFragment;
            navigator.setMode(1);
            FragmentNavigator.navigate();
      }
   }
}
