/*
 * Database callback that receives the stored user. When the user has a trade card number, it
 * starts the marketing message request unless one is already loading, then records the fetch time
 * in the preferences given at construction. The loading flag is set here and cleared by the
 * marketing branch of HubResponseHandler, so this callback does not start a second request while
 * one is pending.
 */
package app.hub;

import android.content.SharedPreferences;

import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.data.user.SynezaUser;
import com.syneza.syneza.network.NetworkManager;

import kotlin.jvm.internal.Intrinsics;

public final class TradeCardCallback extends Database.DatabaseCallback {

    public final HubFragment fragment;
    public final SharedPreferences preferences;

    public TradeCardCallback(HubFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    @Override
    public final void callback(Object o) {
        // A null user, or one with no card number, changes nothing, not even the timestamp.
        if (o != null) {
            SynezaUser user = (SynezaUser) o;
            SynezaUser.ExtensionAttributes extensionAttributes = user.getExtensionAttributes();
            String tradeCardNumber = null;
            String currentNumber;
            if (extensionAttributes != null) {
                currentNumber = extensionAttributes.getTradeCardNumber();
            } else {
                currentNumber = null;
            }

            if (currentNumber != null) {
                SynezaUser.ExtensionAttributes attributes = user.getExtensionAttributes();
                if (attributes != null) {
                    tradeCardNumber = attributes.getTradeCardNumber();
                }

                Intrinsics.checkNotNull(tradeCardNumber);
                HubFragment fragment = this.fragment;
                Object loading = fragment.getViewModel().loadingLiveData.getValue();
                // Throws NullPointerException if loadingLiveData was never given a value.
                Intrinsics.checkNotNull(loading);
                if (!((Boolean) loading).booleanValue()) {
                    // Set before enqueueing, so a callback that arrives meanwhile sees the flag
                    // and skips.
                    fragment.getViewModel().loadingLiveData.setValue(Boolean.TRUE);
                    NetworkManager instance = NetworkManager.Companion.getInstance();
                    if (instance != null) {
                        instance.enqueue(new NetworkManager.NetworkRequest<>("hub_marketing_message", new MarketingMessageRunnable(tradeCardNumber)));
                    }
                }

                // Written whenever a card number exists, even when the request was skipped because
                // one was already loading.
                this.preferences.edit().putLong("_lastMarketingMessageFetchDate", System.currentTimeMillis()).apply();
            }
        }

    }
}
