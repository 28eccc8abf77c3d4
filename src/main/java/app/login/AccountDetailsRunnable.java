/*
 * Fetches the account details as a network job: when run it asks the shared Networking singleton
 * for them and returns the result, or returns null when no instance exists.
 */
package app.login;

import com.syneza.syneza.network.NetworkManager;
import com.syneza.syneza.network.Networking;

import kotlin.jvm.internal.Intrinsics;

public final class AccountDetailsRunnable extends NetworkManager.NetworkRunnable {

  public AccountDetailsRunnable() {
  }


  @Override
  public java.lang.Object run(NetworkManager networkManager, String id) {
    Intrinsics.checkNotNullParameter(networkManager, "networkManager");
    Intrinsics.checkNotNullParameter(id, "id");
    Networking instance = Networking.Companion.getInstance();
    if (instance != null) {
      return instance.getAccountDetails();
    }
    return null;
  }
}
