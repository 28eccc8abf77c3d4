/*
 * Enrolls biometric login by encrypting the supplied username and password with a keystore-backed
 * cipher that a biometric prompt unlocks. The credentials come from the "_username" and
 * "_password" arguments. Pressing yes runs authenticate. Pressing no, or completing enrollment,
 * goes through BiometricClickListener with code 1. On success the key alias and the
 * JSON-serialized ciphertext wrapper are stored in encrypted preferences, and LoginClickListener
 * reads that alias back to build its decryption cipher. If the key has been permanently
 * invalidated, the stored data is cleared and enrollment restarts.
 */
package app.login

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import com.syneza.syneza.R
import com.syneza.syneza.util.AnalyticsTracker
import com.syneza.syneza.util.AppUtils
import com.syneza.syneza.util.CryptographyManager
import com.syneza.syneza.util.CryptographyManagerKt.createCryptographyManager
import com.google.gson.Gson

class BiometricEnrollFragment : Fragment() {
    @JvmField var username: String? = null
    @JvmField var password: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.biometric_enroll, container, false)
        if (arguments != null) {
            // Using the current field as the default keeps any value set directly on the field
            // when the argument is missing.
            username = requireArguments().getString("_username", username)
            password = requireArguments().getString("_password", password)
        }
        view.findViewById<View>(R.id.yes).setOnClickListener { authenticate() }

        view.findViewById<View>(R.id.no).setOnClickListener(BiometricClickListener(this, 1))

        return view
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreenView(requireContext(), "biometric_setup")
    }

    fun authenticate() {
        try {
            val biometricManager: BiometricManager =
                BiometricManager.from(requireContext().applicationContext)
            val biometricAvailability = biometricManager.canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_STRONG
            )

            // When strong biometrics are unavailable or not enrolled, nothing happens and the
            // screen stays as it is.
            if (biometricAvailability == BiometricManager.BIOMETRIC_SUCCESS) {
                val context: Context = requireContext()
                val encryptedPreferences: SharedPreferences = AppUtils.getEncryptedPreferences(context)
                val biometricKey: String

                // Reuse the stored key alias, fall back to the fixed alias for older login data, else make a new one
                if (encryptedPreferences.contains("_biometricKey")) {
                    biometricKey = encryptedPreferences.getString("_biometricKey", "")!!
                } else if (encryptedPreferences.contains("_biometricLoginData")) {
                    biometricKey = "syneza_biometric_login"
                } else {
                    // Appending the current time in milliseconds gives a distinct alias for each
                    // fresh enrollment.
                    biometricKey = "syneza_biometric_login" + System.currentTimeMillis()
                }
                val cryptographyManager: CryptographyManager = createCryptographyManager()
                // The cipher has to be ready before the prompt, because BiometricPrompt binds
                // authentication to this CryptoObject, and only the cipher returned in the
                // callback is authorized for encryption.
                val cipher = cryptographyManager.getInitializedCipherForEncryption(biometricKey)
                val biometricPrompt = AppUtils.initBiometricPrompt(activity as AppCompatActivity) { result ->
                    result.cryptoObject?.cipher?.let { authenticatedCipher ->
                        val wrapper = cryptographyManager.encrypt(
                            "$username:$password", authenticatedCipher
                        )
                        // The credentials were joined as "username:password", and login splits
                        // them at the first colon, so the password may itself contain colons. The
                        // alias is saved with the data so that login uses the same key. apply
                        // writes asynchronously.
                        AppUtils.getEncryptedPreferences(requireContext()).edit()
                            .putString("_biometricKey", biometricKey)
                            .putString("_biometricLoginData", Gson().toJson(wrapper))
                            .apply()

                        // Runs the same handler as the no button once the data is saved; view!!
                        // relies on the fragment still having a view when the prompt returns.
                        BiometricClickListener(this, 1).onClick(view!!)
                        Toast.makeText(
                            requireContext().applicationContext, R.string.biometric_success, Toast.LENGTH_LONG
                        ).show()
                    }
                }
                val promptActivity = activity as AppCompatActivity
                val promptInfo = BiometricPrompt.PromptInfo.Builder()
                    .setTitle(promptActivity.getString(R.string.title_biometric_login))
                    .setSubtitle(promptActivity.getString(R.string.subtitle_biometric_setup))
                    .setConfirmationRequired(false)
                    .setNegativeButtonText(promptActivity.getString(android.R.string.cancel))
                    .build()
                // The result arrives later in the callback above, and authenticate returns as soon
                // as the prompt is shown.
                biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
            }
        } catch (e: KeyPermanentlyInvalidatedException) {
            // The key was permanently invalidated. The alias and the login data it encrypted are
            // removed with commit, so the retry reads the cleared state and makes a new alias.
            val context: Context = requireContext()
            val encryptedPreferences: SharedPreferences = AppUtils.getEncryptedPreferences(context)
            encryptedPreferences.edit().remove("_biometricKey").remove("_biometricLoginData").commit()
            authenticate()
        }
    }
}
