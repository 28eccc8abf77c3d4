/*
 * Once the database reports success, saves the customer token to the networking singleton and to
 * encrypted preferences, and posts a task carrying it. If the fragment is still attached, it then
 * picks the next screen and navigates there. That screen is the hub, unless no biometric login
 * data is stored, both credentials are known and strong biometrics are available; then an
 * enrollment fragment gets the credentials as arguments.
 */
package app.login

import android.os.Bundle
import android.os.Handler

import androidx.fragment.app.Fragment

import androidx.biometric.BiometricManager
import com.syneza.syneza.activity.MainActivity
import com.syneza.syneza.data.persistence.database.Database
import com.syneza.syneza.network.Networking
import com.syneza.syneza.util.AppUtils
import app.hub.HubFragment
import app.navigation.FragmentNavigator
import app.screen.ScreenState
import app.dispatch.TaskRunnable

/**
 * Database callback that, on a successful result, stores the customer token and opens
 * either the hub screen or the biometric enrollment screen.
 *
 * @param fragment The parent [LoginFragment].
 */
class LoginCallback(val fragment: LoginFragment) : Database.DatabaseCallback<Any?>() {
    override fun callback(result: Any?) {
        // The cast throws if result is null or not a Boolean; false does nothing at all.
        if (result as Boolean) {
            // The view model must hold a token by now, since a null here throws.
            val token = fragment.loginViewModel.customerToken!!
            val context = fragment.requireContext()
            Networking.getInstance()?.customerToken = token
            AppUtils.getEncryptedPreferences(context).edit().putString("_customerToken", token).commit()
            Handler(context.mainLooper).post(TaskRunnable(15, token, context))
            // The token is saved even when the fragment is detached; only navigation needs it
            // attached.
            if (fragment.isAdded) {
                (fragment.activity as MainActivity?)?.refreshBranchIfStale(true)
                var targetFragment: Fragment = HubFragment()
                val bioContext = fragment.requireContext()

                // Offer biometric enrollment when no biometric login data is stored and the credentials are known.
                if (!AppUtils.getEncryptedPreferences(bioContext).contains("_biometricLoginData") &&
                    fragment.loginViewModel.username != null &&
                    fragment.loginViewModel.password != null &&
                    BiometricManager.from(fragment.requireContext())
                        .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
                ) {
                    // Both credentials are non-null here, since the condition above checked them.
                    val args = Bundle().apply {
                        putString("_username", fragment.loginViewModel.username)
                        putString("_password", fragment.loginViewModel.password)
                    }
                    targetFragment = BiometricEnrollFragment().apply {
                        arguments = args
                    }
                }
                // The activity, target fragment, mode and label are all written before navigate()
                // is called.
                ScreenState.lock.setActivity(fragment.activity)
                ScreenState.DEFAULT.fragment = targetFragment
                ScreenState.lock.setMode(1)
                ScreenState.DEFAULT.label = "__VOIDITALL__"
                FragmentNavigator.navigate()
            }
        }
    }
}
