/*
 * Handles the hub's asynchronous results on the fragment. A new location starts a store query, and
 * a loaded user starts the carousel request. A carousel response refills the view model, the
 * adapter and the page dots, and a store summary fills the branch panel along with its distance
 * from the last location. A marketing message is shown at most once per view ID, tracked in
 * encrypted preferences. State is shared through the view model: lastLocation is written in the
 * location branch and read in the store branch, and the loading flag set by TradeCardCallback is
 * cleared in the marketing branch.
 */
package app.hub;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.SwitchingClickListener;
import app.navigation.FragmentNavigator;
import app.screen.ScreenState;

import com.google.gson.Gson;
import com.syneza.syneza.data.hub.CarouselWidget;
import com.syneza.syneza.data.hub.MarketingMessage;
import com.syneza.syneza.data.hub.StoreSummary;
import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.data.user.SynezaUser;
import com.syneza.syneza.network.NetworkManager;
import com.syneza.syneza.network.json.CarouselWidgetResponse;
import com.syneza.syneza.network.json.MarketingMessageResponse;
import com.syneza.syneza.util.AppUtils;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Behaviour is chosen by field: 0 takes a Location, 1 a SynezaUser, 2 a CarouselWidgetResponse, 3 a
 * StoreSummary, and any other value a MarketingMessageResponse. Each branch casts its argument to
 * that type, and every branch returns Unit.
 */
public final class HubResponseHandler implements Function1 {

    /**
     * Selects the branch that invoke runs; it never changes after construction.
     */
    public final int field;
    public final HubFragment fragment;

    public HubResponseHandler(HubFragment fragment, int field) {
        this.field = field;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        Unit unit = Unit.INSTANCE;
        HubFragment fragment = this.fragment;

        switch (this.field) {
            case 0: {
                Location location = (Location) o;
                // A null location is ignored and leaves the previous lastLocation in place.
                if (location != null) {
                    // Stored before the query so that the store summary branch below has a point
                    // to measure distance from.
                    fragment.getViewModel().lastLocation = location;
                    Database instance = Database.Companion.getInstance();
                    if (instance != null) {
                        instance.enqueue(new StoreSummariesRunnable(), new NearestStoresCallback(location, fragment));
                    }
                }

                return unit;
            }

            case 1: {
                // The passed user is cast but never read; the conditions below use the LiveData
                // value instead.
                SynezaUser user = (SynezaUser) o;
                // Widgets are fetched only while the fragment is attached and the user held in
                // userLiveData has extension attributes. CarouselWidgetsRunnable reads the
                // card number from that same LiveData.
                if (fragment.isAdded() && fragment.getViewModel().userLiveData.getValue() != null) {
                    SynezaUser currentUser = (SynezaUser) fragment.getViewModel().userLiveData.getValue();
                    SynezaUser.ExtensionAttributes extensionAttributes;
                    if (currentUser != null) {
                        extensionAttributes = currentUser.getExtensionAttributes();
                    } else {
                        extensionAttributes = null;
                    }

                    if (extensionAttributes != null) {
                        NetworkManager networkManager = fragment.networkManager;
                        if (networkManager != null) {
                            // The request is tagged "hub_featured", which NetworkResponseListener
                            // routes to featuredLiveData. With no network manager, nothing is
                            // fetched.
                            networkManager.enqueue(new NetworkManager.NetworkRequest<>("hub_featured", new CarouselWidgetsRunnable(fragment)));
                        }
                    }
                }

                return unit;
            }

            case 2: {
                CarouselWidgetResponse response = (CarouselWidgetResponse) o;
                // A null response is ignored entirely, including the clearing step at the end of
                // this branch.
                if (response != null) {
                    if (response.getData() != null) {
                        HubFragment.HubViewModel viewModel = fragment.getViewModel();
                        CarouselWidgetResponse.Data data = response.getData();
                        // If data is non-null but its widget array is null, checkNotNull below
                        // throws NullPointerException rather than emptying the carousel.
                        CarouselWidget[] carouselWidgets = null;
                        if (data != null) {
                            carouselWidgets = data.getCarouselWidget();
                        }

                        Intrinsics.checkNotNull(carouselWidgets);
                        viewModel.carouselWidgets = carouselWidgets;
                        // The array has been replaced, so paging restarts at the first item before
                        // the adapter and dots are refreshed.
                        fragment.currentPage = 0;
                        RecyclerView.Adapter carouselAdapter = fragment.carouselAdapter;
                        if (carouselAdapter != null) {
                            carouselAdapter.notifyDataSetChanged();
                        }

                        ViewGroup dotsContainer = fragment.dotsContainer;
                        if (dotsContainer != null) {
                            // Old dots are removed first so the dot count matches the new array;
                            // three widgets give exactly three dots.
                            dotsContainer.removeAllViews();
                        }

                        int widgetCount = fragment.getViewModel().carouselWidgets.length;
                        for (int i = 0; i < widgetCount; i++) {
                            // Each dot is inflated against the container only to get its layout
                            // parameters. addView attaches it, and that step is skipped if the
                            // container is gone.
                            View dot = fragment.getLayoutInflater().inflate(2131558475, fragment.dotsContainer, false);
                            ViewGroup container = fragment.dotsContainer;
                            if (container != null) {
                                container.addView(dot);
                            }
                        }

                        // Runs after the dots exist, so there are views for it to update.
                        fragment.updateDots();
                    }

                    // Runs even when the response had no data, as long as the response itself was
                    // not null.
                    fragment.getViewModel().featuredLiveData.setValue(null);
                }
                return unit;
            }

            case 3: {
                StoreSummary summary = (StoreSummary) o;
                if (summary != null) {
                    View emptyLayout = fragment.emptyLayout;
                    if (emptyLayout != null) {
                        // 8 is View.GONE and 0 is View.VISIBLE: the empty placeholder is hidden
                        // and the branch details are shown.
                        emptyLayout.setVisibility(8);
                    }

                    View mainLayout = fragment.mainLayout;
                    if (mainLayout != null) {
                        mainLayout.setVisibility(0);
                    }

                    TextView headlineText = fragment.branchNameText;
                    if (headlineText != null) {
                        headlineText.setText(summary.getName());
                    }

                    TextView subtitleText = fragment.branchPostcodeText;
                    if (subtitleText != null) {
                        subtitleText.setText(summary.getPostcode());
                    }

                    TextView detailText = fragment.branchTelephoneText;
                    if (detailText != null) {
                        detailText.setText(summary.getTelephone());
                    }

                    // A distance is shown only once a location has been stored by the location
                    // branch or by LocationListener.
                    if (fragment.getViewModel().lastLocation != null) {
                        try {
                            // Location.distanceBetween writes the distance in metres between the
                            // two points into results[0].
                            float[] results = new float[]{0.0F};
                            Location lastLocation = fragment.getViewModel().lastLocation;
                            Intrinsics.checkNotNull(lastLocation);
                            double latitude = lastLocation.getLatitude();
                            lastLocation = fragment.getViewModel().lastLocation;
                            Intrinsics.checkNotNull(lastLocation);
                            double longitude = lastLocation.getLongitude();
                            String storeLatitude = summary.getLatitude();
                            Intrinsics.checkNotNull(storeLatitude);
                            // Store coordinates arrive as strings. A null or unparsable value
                            // throws here and lands in the catch below, which leaves the distance
                            // view as it was.
                            double parsedLatitude = Double.parseDouble(storeLatitude);
                            String storeLongitude = summary.getLongitude();
                            Intrinsics.checkNotNull(storeLongitude);
                            Location.distanceBetween(latitude, longitude, parsedLatitude, Double.parseDouble(storeLongitude), results);
                            // Grouped, with at most two decimals; for example, 2500 metres becomes
                            // about 1.553 miles and is shown as "1.55".
                            Format format = new DecimalFormat("#,##0.##");
                            // metres to miles
                            float distance = results[0] * 6.213712E-4F;
                            View footerView = fragment.distanceText;
                            if (footerView != null) {
                                footerView.setVisibility(0);
                            }

                            TextView footerText = fragment.distanceText;
                            if (footerText != null) {
                                // The rounded distance picks the plural form while the formatted
                                // value supplies the text: 1.553 rounds to 2 and takes the plural
                                // form, and 0.4 rounds to 0.
                                String distanceText = fragment.requireContext().getResources().getQuantityString(2131820545, Math.round(distance),
                                        format.format(Float.valueOf(distance)));
                                footerText.setText(distanceText);
                            }
                        } catch (Exception e) {
                            // A failure in the distance step only prints a stack trace; the
                            // details link below is still wired.
                            e.printStackTrace();
                        }
                    }

                    View badgeText = fragment.branchDetailsLink;
                    if (badgeText != null) {
                        badgeText.setOnClickListener(new SwitchingClickListener(6, summary, fragment));
                    }
                }

                return unit;
            }

            default: {
                MarketingMessageResponse response = (MarketingMessageResponse) o;
                // The previous loading state is read before it is reset, so a null response is
                // logged only when a fetch was in progress.
                Boolean loading = (Boolean) fragment.getViewModel().loadingLiveData.getValue();
                boolean wasLoading = loading != null ? loading.booleanValue() : false;
                // Reset on every result, null or not, so that TradeCardCallback can start another
                // fetch.
                fragment.getViewModel().loadingLiveData.setValue(Boolean.FALSE);
                if (response != null) {
                    if (response.getData() != null) {
                        MarketingMessageResponse.Data data = response.getData();
                        Intrinsics.checkNotNull(data);
                        if (data.getChannelMarketingMessage() != null) {
                            MarketingMessageResponse.Data messageData = response.getData();
                            Intrinsics.checkNotNull(messageData);
                            MarketingMessage message = messageData.getChannelMarketingMessage();
                            Context context = fragment.requireContext();
                            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                            SharedPreferences preferences = AppUtils.getEncryptedPreferences(context);
                            // View IDs already shown are stored as a JSON string array; a missing
                            // key parses as an empty array.
                            String[] storedIds = new Gson().fromJson(preferences.getString("_marketingMessageViewIds", "[]"), String[].class);
                            Intrinsics.checkNotNull(storedIds);
                            boolean alreadyShown = false;

                            for (String storedId : storedIds) {
                                if (storedId != null && Intrinsics.areEqual(message != null ? message.getViewId() : null, storedId)) {
                                    alreadyShown = true;
                                }
                            }

                            if (!alreadyShown) {
                                // Arrays.asList returns a fixed-size list, so it is copied into an
                                // ArrayList that allows adding and removing.
                                ArrayList<String> viewIds = new ArrayList<>(Arrays.asList(storedIds));
                                String viewId;
                                if (message != null) {
                                    viewId = message.getViewId();
                                } else {
                                    viewId = null;
                                }

                                // The newest ID goes first, so trimming from the end drops the
                                // oldest.
                                viewIds.add(0, viewId);
                                // keep only the 100 most recent view IDs
                                if (viewIds.size() > 100) {
                                    // Removes entries from the end down to index 100; with 101
                                    // entries after adding, only index 100 goes, leaving 100.
                                    for (int i = viewIds.size() - 1; 99 < i; --i) {
                                        viewIds.remove(i);
                                    }
                                }

                                String json = new Gson().toJson(viewIds);
                                Intrinsics.checkNotNullParameter("New View IDs: " + json, "message");
                                // apply() writes in the background. The ID is recorded before
                                // navigation, so this message is treated as shown from here on.
                                preferences.edit().putString("_marketingMessageViewIds", json).apply();
                                Bundle bundle = new Bundle();
                                // MarketingMessageFragment receives the message under the key
                                // "_message".
                                bundle.putParcelable("_message", message);
                                Fragment messageFragment = new MarketingMessageFragment();
                                messageFragment.setArguments(bundle);
                                // The shared navigator gets the current activity, and the default
                                // screen state gets the message fragment and the hub title, all
                                // before navigate() runs, which reads that setup.
                                FragmentNavigator navigator = ScreenState.lock;
                                navigator.setActivity(fragment.getActivity());
                                ScreenState state = ScreenState.DEFAULT;
                                state.fragment = messageFragment;
                                state.title = "_hubFragment";
                                navigator.setMode(4);
                                FragmentNavigator.navigate();
                            } else {
                                String text = new StringBuilder("Got a Market Message of View ID: ")
                                        .append(message != null ? message.getViewId() : null)
                                        .append(" but it has already been shown.").toString();
                                Intrinsics.checkNotNullParameter(text, "message");
                            }
                        }
                    }

                    // Cleared for any non-null response, even one without data or without a
                    // message.
                    fragment.getViewModel().marketingMessageLiveData.setValue(null);
                } else if (wasLoading) {
                    // A null response that arrives while no fetch is marked as loading is ignored
                    // silently.
                    Log.e("HUB-FRAGMENT", "Failed to fetch Marketing Message.");
                }

                return unit;
            }
        }
    }
}
