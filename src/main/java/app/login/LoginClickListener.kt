/*
 * Handles the login screen's buttons, with each listener instance bound to one action code. Code 0
 * validates the email and password fields, stores them in the login view model and shows the
 * captcha. Codes 1 to 4 pass a site URL and a label to completeLogin. Any other code runs
 * biometric login. That path decrypts the credentials saved by BiometricEnrollFragment with a
 * cipher the prompt unlocks, splits them at the first colon and continues to the captcha as code 0
 * does.
 */
package app.login

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.util.Patterns
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import com.syneza.syneza.R
import com.syneza.syneza.network.Networking
import com.syneza.syneza.util.AppUtils
import com.syneza.syneza.util.CiphertextWrapper
import com.syneza.syneza.util.CryptographyManager
import com.syneza.syneza.util.CryptographyManagerKt.createCryptographyManager

class LoginClickListener(val fragment: LoginFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(action) {
            0 -> {
                // The checks run in order and stop at the first failure, so only one message
                // shows: empty username, then a username that is not an email, then an empty
                // password.
                if(fragment.usernameInput?.text == null  || fragment.usernameInput?.text!!.isEmpty()) {
                    fragment.showMessageDialog(fragment.getString(R.string.username_invalid))
                }

                else if(!Patterns.EMAIL_ADDRESS.matcher(fragment.usernameInput?.text!!).matches()) {
                    fragment.showMessageDialog(fragment.getString(R.string.username_bad_format))
                }

                else if(fragment.passwordInput?.text == null || fragment.passwordInput?.text!!.isEmpty()) {
                    fragment.showMessageDialog(fragment.getString(R.string.password_invalid))
                }

                else {
                    // rememberMe is set only for typed-in credentials; the biometric path leaves
                    // it unchanged.
                    fragment.loginViewModel.rememberMe = true
                    fragment.loginViewModel.username = fragment.usernameInput?.text.toString()
                    fragment.loginViewModel.password = fragment.passwordInput?.text.toString()
                    fragment.showCaptcha()
                }
            }
            1 -> {
                val url = Networking.getInstance()?.url("customer/account/forgotpassword")
                // Among actions 1 to 4, only guest browsing passes true.
                fragment.completeLogin(url, "forgotten_password", false)
            }
            2 -> {
                val url = Networking.getInstance()?.url("activation")
                fragment.completeLogin(url, "activation", false)
            }
            3 -> {
                val url = Networking.getInstance()?.url("registration/create/cash")
                fragment.completeLogin(url, "registration", false)
            }
            4 -> {
                // An empty path gives the base URL, the same call HomeUrlRunnable makes.
                val url = Networking.getInstance()?.url("")
                fragment.completeLogin(url, "guest_browsing", true)
            }
            else -> {
                try {
                    val biometricManager: BiometricManager = BiometricManager.from(fragment.requireContext().applicationContext)
                    val biometricAvailability: Int = biometricManager.canAuthenticate(
                        BiometricManager.Authenticators.BIOMETRIC_STRONG
                    )

                    // If strong biometrics are unavailable, the click does nothing.
                    if (biometricAvailability == BiometricManager.BIOMETRIC_SUCCESS) {
                        val cryptographyManager: CryptographyManager = createCryptographyManager()
                        // When this is null, the !! below throws and the final catch only prints
                        // the trace, so the click has no visible effect.
                        val ciphertextWrapper: CiphertextWrapper? = cryptographyManager.getCiphertextWrapper(fragment.requireContext().applicationContext)
                        val context: Context = fragment.requireContext()
                        val encryptedPreferences: SharedPreferences = AppUtils.getEncryptedPreferences(context)
                        val biometricKey: String

                        // Reuse the stored key alias, fall back to the fixed alias for older login data, else make a new one
                        if (encryptedPreferences.contains("_biometricKey")) {
                            // This alias choice must match BiometricEnrollFragment's, so that
                            // decryption uses the key that encrypted the data.
                            biometricKey = encryptedPreferences.getString("_biometricKey", "")!!
                        } else if (encryptedPreferences.contains("_biometricLoginData")) {
                            biometricKey = "syneza_biometric_login"
                        }
                        else {
                            biometricKey = "syneza_biometric_login" + System.currentTimeMillis()
                        }

                        // Decryption needs the IV saved with the ciphertext, and the cipher
                        // becomes usable only after the prompt authenticates.
                        val cipher = cryptographyManager.getInitializedCipherForDecryption(biometricKey, ciphertextWrapper!!.initializationVector)
                        val biometricPrompt = AppUtils.initBiometricPrompt(fragment.activity as AppCompatActivity) { result ->
                            result.cryptoObject?.cipher?.let { authenticatedCipher ->
                                try {
                                    val decrypted = cryptographyManager.decrypt(ciphertextWrapper.ciphertext, authenticatedCipher)
                                    val colonPos = decrypted.indexOf(':')
                                    fragment.loginViewModel.username = decrypted.substring(0,colonPos)
                                    fragment.loginViewModel.password = decrypted.substring(colonPos + 1)
                                    fragment.showCaptcha()
                                } catch(e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        val promptInfo = BiometricPrompt.PromptInfo.Builder()
                            .setTitle(fragment.getString(R.string.title_biometric_login))
                            .setConfirmationRequired(false)
                            .setNegativeButtonText(fragment.getString(R.string.cancel))
                            .build()
                        biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
                    }
                } catch(e: KeyPermanentlyInvalidatedException) {
                    // The saved data can no longer be decrypted, so it is cleared and an error
                    // dialog is shown. Unlike enrollment, there is no automatic retry here.
                    fragment.clearBiometricData()
                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setTitle(R.string.title_error)
                    builder.setMessage(fragment.getString(R.string.biometric_invalid))
                    builder.setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                    builder.show()
                    e.printStackTrace()
                } catch(e: Exception) {
                    // Any other failure, such as a missing wrapper, is only printed.
                    e.printStackTrace()
                }
            }
        }
    }
}
