/*
 * The chosen files go back to the web page through the ValueCallback the fragment keeps. That
 * callback is answered once and then cleared, so a later result that finds no callback is ignored.
 */
package results;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.webview.WebViewFragment;

/**
 * Answers the page's file chooser (variant 15): the picked files, the camera photo written to the
 * fragment's pending file, or nothing when the chooser was cancelled.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public final WebViewFragment fragment;
    public final int variant;

    public ResultCallback(WebViewFragment fragment, int variant) {
        this.fragment = fragment;
        this.variant = variant;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(ActivityResult result) {
        ValueCallback<Uri[]> callback = (ValueCallback<Uri[]>) fragment.getFileChooserCallback();
        if (callback == null) {
            return;
        }
        // Stays null unless the result is RESULT_OK, and a null answer tells the page that nothing
        // was picked.
        Uri[] picked = null;
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK) {
            // A multiple selection arrives as ClipData and is used in preference to a single data
            // Uri; three picked images, for example, give an array of three.
            if (data != null && data.getClipData() != null) {
                picked = new Uri[data.getClipData().getItemCount()];
                for (int i = 0; i < picked.length; i++) {
                    picked[i] = data.getClipData().getItemAt(i).getUri();
                }
            } else if (data != null && data.getData() != null) {
                picked = new Uri[] { data.getData() };
            } else if (fragment.getPendingUrl() != null) {
                picked = new Uri[] { Uri.parse(fragment.getPendingUrl()) };
            }
        }
        callback.onReceiveValue(picked);
        fragment.setFileChooserCallback(null);
    }
}
