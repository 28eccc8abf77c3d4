/*
 * Each broadcast it gets is checked against the download id that the fragment keeps; only a match
 * clears that id and shows a long toast.
 */
package receivers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.webview.WebViewFragment;

import com.syneza.syneza.R;

/**
 * A finished download (variant 3): when it is the one the web view started, the user is told.
 */
public final class DispatchingReceiver extends BroadcastReceiver {
    public final WebViewFragment fragment;
    public final int variant;

    public DispatchingReceiver(WebViewFragment fragment, int variant) {
        this.fragment = fragment;
        this.variant = variant;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without the extra yields -1, the same value the fragment is given once a
        // download has been handled; the first test keeps those two from matching.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id != -1 && id == fragment.getPendingDownloadId()) {
            fragment.setPendingDownloadId(-1);
            Toast.makeText(context, R.string.downloadcomplete, Toast.LENGTH_LONG).show();
        }
    }
}
