/*
 * Network job that logs in using the username and password held in the fragment's login view
 * model, plus the client id given at construction. It returns the login response, or null when no
 * Networking instance exists.
 */
package app.login;

import com.syneza.syneza.network.NetworkManager;
import com.syneza.syneza.network.Networking;

import kotlin.jvm.internal.Intrinsics;

public final class LoginRunnable extends NetworkManager.NetworkRunnable {

  public final LoginFragment fragment;

  public final String clientId;

  public LoginRunnable(LoginFragment fragment, String clientId) {
    this.fragment = fragment;
    this.clientId = clientId;
  }


  @Override
  public java.lang.Object run(NetworkManager networkManager, String id) {
    Intrinsics.checkNotNullParameter(networkManager, "networkManager");
    Intrinsics.checkNotNullParameter(id, "id");
    Networking instance = Networking.Companion.getInstance();
    if (instance != null) {
      LoginFragment fragment = this.fragment;
      // The credentials are read when the job runs, not when it is created. A null username or
      // password throws here.
      String username = fragment.getLoginViewModel().username;
      Intrinsics.checkNotNull(username);
      String password = fragment.getLoginViewModel().password;
      Intrinsics.checkNotNull(password);
      return instance.login(username, password, this.clientId);
    }
    return null;
  }
}
