/*
 * Final step of a queued hub request: the response is handed to the view model, and the request is
 * then released through NetworkManager.
 */
package app.hub;

import com.syneza.syneza.network.NetworkManager;
import com.syneza.syneza.network.json.CarouselWidgetResponse;
import com.syneza.syneza.network.json.MarketingMessageResponse;

import kotlin.jvm.internal.Intrinsics;

/**
 * Routes finished requests by tag: "hub_featured" goes to featuredLiveData and
 * "hub_marketing_message" to marketingMessageLiveData. Other tags are only finished.
 */
public final class NetworkResponseListener extends NetworkManager.NetworkRequestListener {

    public final HubFragment fragment;

    public NetworkResponseListener(HubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(NetworkManager.NetworkRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        boolean featured = Intrinsics.areEqual(request.getTag(), "hub_featured");
        HubFragment fragment = this.fragment;
        if (featured) {
            HubFragment.HubViewModel viewModel = fragment.getViewModel();
            CarouselWidgetResponse response = (CarouselWidgetResponse) request.getResponse();
            // postValue may be called from any thread and delivers on the main thread; if two
            // posts arrive before delivery, only the last is seen. A response of another type
            // throws ClassCastException at the cast.
            viewModel.featuredLiveData.postValue(response);
        } else if (Intrinsics.areEqual(request.getTag(), "hub_marketing_message")) {
            HubFragment.HubViewModel viewModel = fragment.getViewModel();
            MarketingMessageResponse response = (MarketingMessageResponse) request.getResponse();
            viewModel.marketingMessageLiveData.postValue(response);
        }

        // finish runs for every request, whether its tag matched or not, after any value has been
        // posted.
        NetworkManager instance = NetworkManager.Companion.getInstance();
        if (instance != null) {
            instance.finish(request);
        }
    }
}
