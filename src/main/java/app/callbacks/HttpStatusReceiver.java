/*
 * Receives app broadcasts about network outcomes and reacts through MainActivity. For an HTTP
 * status broadcast, it reads the url and code extras and acts only when the URL is the main server
 * URL. There, it refreshes the customer token on a 401 or shows the initial screen on a 503, in
 * both cases only while a token is held. For an unverified SSL peer broadcast, it sets the view
 * model's pendingFlag and navigates to a HubLayoutFragment in navigator mode 4.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syneza.syneza.activity.MainActivity;
import com.syneza.syneza.network.Networking;

import app.hub.HubLayoutFragment;
import app.navigation.FragmentNavigator;
import app.screen.ScreenState;
import kotlin.jvm.internal.Intrinsics;

public final class HttpStatusReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public HttpStatusReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            boolean isHttpStatus = Intrinsics.areEqual(intent.getAction(), "com.syneza.syneza.HTTP_STATUS_CODE");
            MainActivity mainActivity = activity;
            if (isHttpStatus) {
                String stringExtra = intent.getStringExtra("url");
                // A missing code defaults to 200, which matches neither 401 nor 503, so such a
                // broadcast changes nothing.
                int intExtra = intent.getIntExtra("code", 200);
                try {
                    // Parsing and the URL check run inside the try block. Any exception is
                    // printed, and the broadcast is otherwise ignored.
                    Uri uri = Uri.parse(stringExtra);
                    Networking instance = Networking.Companion.getInstance();
                    boolean isMainUrl = false;
                    if (instance != null && instance.isMainUrl(uri)) {
                        isMainUrl = true;
                    }
                    if (isMainUrl) {
                        Intrinsics.checkNotNullParameter("[" + intExtra + "] " + stringExtra, "message");
                        // With a customer token: 401 refreshes it, 503 returns to the initial screen.
                        if (intExtra == 401) {
                            Networking instance2 = Networking.Companion.getInstance();
                            if (instance2 != null && instance2.hasCustomerToken()) {
                                mainActivity.refreshCustomerToken();
                                return;
                            }
                        }
                        // A 401 without a token falls through to here but matches no further
                        // branch.
                        if (intExtra == 503) {
                            Networking instance3 = Networking.Companion.getInstance();
                            if (instance3 != null && instance3.hasCustomerToken()) {
                                mainActivity.showInitialScreen();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Intrinsics.areEqual(intent.getAction(), "com.syneza.syneza.SSL_PEER_UNVERIFIED") && !mainActivity.getMainViewModel().pendingFlag) {
                // The flag is set before navigating, so repeated SSL broadcasts are skipped while
                // it stays true.
                mainActivity.getMainViewModel().pendingFlag = true;
                // The shared navigator gets the activity, and the default state gets its label and
                // fragment, before navigate() runs.
                FragmentNavigator navigator = ScreenState.lock;
                navigator.setActivity(mainActivity);
                ScreenState.DEFAULT.label = "__VOIDITALL__";
                HubLayoutFragment fragment = new HubLayoutFragment();
                ScreenState.DEFAULT.fragment = fragment;
                navigator.setMode(4);
                FragmentNavigator.navigate();
            }
        }
    }
}
