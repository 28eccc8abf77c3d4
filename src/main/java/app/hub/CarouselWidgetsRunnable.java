/*
 * Network task that asks Networking for the carousel widgets of the current user's trade card
 * number and returns that result. It returns null when there is no user, no extension attributes,
 * no card number or no networking object.
 */
package app.hub;

import com.syneza.syneza.data.user.SynezaUser;
import com.syneza.syneza.network.NetworkManager;
import com.syneza.syneza.network.Networking;

import kotlin.jvm.internal.Intrinsics;

public final class CarouselWidgetsRunnable extends NetworkManager.NetworkRunnable {

    public final HubFragment fragment;

    public CarouselWidgetsRunnable(HubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object run(NetworkManager networkManager, String id) {
        Intrinsics.checkNotNullParameter(networkManager, "networkManager");
        Intrinsics.checkNotNullParameter(id, "id");
        // The id is only null-checked; everything else comes from the fragment.
        HubFragment fragment = this.fragment;
        SynezaUser user = (SynezaUser) fragment.getViewModel().userLiveData.getValue();
        SynezaUser.ExtensionAttributes extensionAttributes;
        String tradeCardNumber;
        if (user != null && (extensionAttributes = user.getExtensionAttributes()) != null) {
            tradeCardNumber = extensionAttributes.getTradeCardNumber();
        } else {
            tradeCardNumber = null;
        }

        // The card number comes from the user in userLiveData, not from a parameter, and is
        // read a second time below.
        if (tradeCardNumber != null) {
            Networking networking = fragment.networking;
            if (networking != null) {
                Object currentUser = fragment.getViewModel().userLiveData.getValue();
                // These assertions assume userLiveData still holds a user with a card number. If
                // the value became null after the first read, they throw NullPointerException
                // instead of returning null.
                Intrinsics.checkNotNull(currentUser);
                SynezaUser.ExtensionAttributes attributes = ((SynezaUser) currentUser).getExtensionAttributes();
                Intrinsics.checkNotNull(attributes);
                String cardNumber = attributes.getTradeCardNumber();
                Intrinsics.checkNotNull(cardNumber);
                return networking.getCarouselWidgets(cardNumber);
            }
        }

        return null;
    }
}
