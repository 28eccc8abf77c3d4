/*
 * Network task that fetches the marketing message for the card number fixed at construction, and
 * returns null when Networking has no instance. TradeCardCallback enqueues it under the tag
 * "hub_marketing_message".
 */
package app.hub;

import com.syneza.syneza.network.NetworkManager;
import com.syneza.syneza.network.Networking;

import kotlin.jvm.internal.Intrinsics;

public final class MarketingMessageRunnable extends NetworkManager.NetworkRunnable {
    public final String tradeCardNumber;

    public MarketingMessageRunnable(String tradeCardNumber) {
        this.tradeCardNumber = tradeCardNumber;
    }

    @Override
    public final Object run(NetworkManager networkManager, String id) {
        Intrinsics.checkNotNullParameter(networkManager, "networkManager");
        Intrinsics.checkNotNullParameter(id, "id");
        Networking instance = Networking.Companion.getInstance();
        if (instance != null) {
            return instance.getMarketingMessage(this.tradeCardNumber);
        }

        return null;
    }
}
