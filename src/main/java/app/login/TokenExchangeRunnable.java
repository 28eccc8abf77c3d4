/*
 * Network job that exchanges the authorization code given at construction for a token through the
 * shared Networking instance. It returns the response, or null when no instance exists, and only
 * null-checks its network manager and id arguments.
 */
package app.login;

import com.syneza.syneza.network.NetworkManager;
import com.syneza.syneza.network.Networking;

import kotlin.jvm.internal.Intrinsics;

public final class TokenExchangeRunnable extends NetworkManager.NetworkRunnable {

  public final String authCode;


  public TokenExchangeRunnable(String authCode) {
    this.authCode = authCode;
  }


  @Override
  public java.lang.Object run(NetworkManager networkManager, String id) {
    Intrinsics.checkNotNullParameter(networkManager, "networkManager");
    Intrinsics.checkNotNullParameter(id, "id");
    Networking instance = Networking.Companion.getInstance();
    if (instance != null) {
      return instance.exchangeCodeForToken(authCode);
    }
    return null;
  }
}
