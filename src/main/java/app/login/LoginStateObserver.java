/*
 * Observer callbacks for the login fragment, with each instance handling one observed value chosen
 * by variant. They toggle the loading overlay, send captcha tokens to the login request and login
 * codes to code exchange, and handle login and account responses. A login response with code 200
 * and a token applies the token, an account response with code 200 saves the user to the database,
 * and any other response shows an error dialog. Each handled value is then reset to null, so a
 * re-delivered result is not processed twice.
 */
package app.login;

import android.view.View;

import com.syneza.syneza.R;
import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.data.user.SynezaUser;
import com.syneza.syneza.network.json.LoginResponse;
import com.syneza.syneza.util.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LoginStateObserver implements Function1
{
    public LoginStateObserver(LoginFragment fragment, int variant)
    {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object result)
    {
        switch(variant)
        {
            // Case 0 and the default branch both toggle the overlay, so any variant not listed
            // acts as a loading observer.
            case 0:
                boolean loading = ((Boolean) result).booleanValue();
                View loadingOverlay = fragment.loadingOverlay;
                if(loadingOverlay != null)
                    loadingOverlay.setVisibility(((loading) ? View.VISIBLE : View.GONE));
                return Unit.INSTANCE;
            case 1:
                String code = (String) result;
                if(code != null)
                {
                    fragment.requestLogin(code);
                    // Clearing the token stops a re-delivered value from sending the login again.
                    // The null that this clear delivers is skipped by the check above.
                    fragment.getAccountViewModel().captchaTokens.setValue(null);
                }
                return Unit.INSTANCE;
            case 2:
                String code_ = (String) result;
                if(code_ != null)
                {
                    fragment.exchangeCode(code_);
                    // The code is cleared the same way, and its resulting null is ignored.
                    fragment.getAccountViewModel().loginCodes.setValue(null);
                }
                return Unit.INSTANCE;
            case 3:
                LoginResponse loginResponse = (LoginResponse) result;

                // Loading state is captured before the reset below, so the null branch can tell a
                // failure during loading from the null set after a response was handled.
                boolean loadingLatch = Intrinsics.areEqual(fragment.getLoginViewModel().loadingState.getValue(),
                            Boolean.TRUE);

                if(loginResponse != null)
                {
                    fragment.getLoginViewModel().loadingState.setValue(false);
                    String token = loginResponse.getCustomerToken();
                    // Success needs both code 200 and a non-null token. For example, 200 with no
                    // token counts as a failure and shows the server message, or the generic
                    // message when there is none.
                    if(loginResponse.getResponseCode() == 200 && token != null)
                    {
                        AnalyticsTracker.logFirebaseEvent(fragment.requireContext(),
                                    "login_success");
                        fragment.applyCustomerToken(token);
                    }
                    else
                    {
                        AnalyticsTracker.logFirebaseEvent(fragment.requireContext(),
                                    "login_fail");
                        String errorMsg = loginResponse.getErrorMessage();
                        errorMsg = errorMsg != null ?
                                    errorMsg :
                                    fragment.getString(R.string.message_error_dialog_message);
                        fragment.showMessageDialog(errorMsg);
                    }
                    fragment.getLoginViewModel().loginResult.setValue(null);
                }
                else
                {
                    // A null result while loading counts as a retryable error tagged [LOGIN 1]. A
                    // null after the reset above shows no dialog and logs nothing.
                    if(loadingLatch)
                    {
                        fragment.getLoginViewModel().loadingState.setValue(false);
                        fragment.showMessageDialog(fragment.getString(R
                                    .string.message_error_dialog_retry_message) + " [LOGIN 1]");
                        AnalyticsTracker.logFirebaseEvent(fragment.requireContext(),
                                    "login_fail");
                    }
                }

                return Unit.INSTANCE;
            case 4:
                SynezaUser user = (SynezaUser) result;

                // Unlike the login case, accountLoading is cleared before the null check, so every
                // account callback ends the loading state.
                boolean _loading = Boolean.TRUE.equals(fragment.getLoginViewModel().accountLoading.getValue());
                fragment.getLoginViewModel().accountLoading.setValue(false);
                if(user != null)
                {
                    if(user.getResponseCode() == 200)
                    {
                        // When rememberMe is set, stored biometric data is cleared before the user
                        // is saved. Biometric logins set the flag to false, so their data stays.
                        if(fragment.getLoginViewModel().rememberMe)
                        {
                            fragment.clearBiometricData();
                        }
                        // The user is saved on the database queue, and LoginCallback receives the
                        // result. With no database instance, nothing is saved and no callback
                        // runs.
                        Database database = Database.Companion.getInstance();
                        if(database != null)
                        {
                            database.enqueue(new SaveUserRunnable(user),
                                        new LoginCallback(fragment));
                        }
                    }
                    else
                    {
                        String errorMsg = user.getErrorMessage();
                        errorMsg = errorMsg != null ? errorMsg : fragment.getString(R.string.message_error_dialog_message);
                        fragment.showMessageDialog(errorMsg);
                    }

                    fragment.getLoginViewModel().accountResult.setValue(null);
                }
                else if(_loading)
                {
                    fragment.showMessageDialog(fragment.getString(R
                                .string.message_error_dialog_retry_message) + " [LOGIN 2]");
                }
                return Unit.INSTANCE;
            default:
                boolean loading_ = ((Boolean) result).booleanValue();
                View __loadingOverlay = fragment.loadingOverlay;
                if(__loadingOverlay != null)
                    __loadingOverlay.setVisibility(((loading_) ? View.VISIBLE : View.GONE));
                return Unit.INSTANCE;
        }
    }

    // selects which observed value this instance handles
    public final int variant;
    public final LoginFragment fragment;
}
