/*
 * Routes finished network requests into the login fragment's view model by matching each request's
 * tag against the fragment's login, code-exchange and account tags. Login and code-exchange
 * responses both go to loginResult, and account responses go to accountResult. A request with any
 * other tag is ignored.
 */
package app.login;

import com.syneza.syneza.data.user.SynezaUser;
import com.syneza.syneza.network.NetworkManager;
import com.syneza.syneza.network.json.LoginResponse;

import kotlin.jvm.internal.Intrinsics;

public final class LoginRequestListener extends NetworkManager.NetworkRequestListener {

  @Override
  public void onComplete(NetworkManager.NetworkRequest request) {
    Object response = null;
    Intrinsics.checkNotNullParameter(request, "request");
    LoginFragment.LoginViewModel viewModel;
    if (Intrinsics.areEqual(request.getTag(), this.fragment.loginTag)) {
      viewModel = this.fragment.getLoginViewModel();
      response = request.getResponse();
    } else {
      if (!Intrinsics.areEqual(request.getTag(), this.fragment.codeExchangeTag)) {
        if (Intrinsics.areEqual(request.getTag(), this.fragment.accountTag)) {
            viewModel = this.fragment.getLoginViewModel();
            viewModel.accountResult.postValue((SynezaUser)request.getResponse());
        }
        return;
      }
      viewModel = this.fragment.getLoginViewModel();

      response = request.getResponse();
    }

    // postValue delivers the response to observers on the main thread, whichever thread completed
    // the request.
    viewModel.loginResult.postValue((LoginResponse)response);
  }
    public final LoginFragment fragment;

    public LoginRequestListener(LoginFragment fragment)
    {
        this.fragment = fragment;
    }
}
