/*
 * Handles the result of a location permission request for MainActivity. When the first grant
 * result is a grant, it calls fetchLocationWithPermission again with the same permission,
 * rationale and handler. Otherwise it reports the denial to the handler and shows an alert with
 * the rationale, whose OK button only dismisses it.
 */
package app.callbacks;

import com.syneza.syneza.R;
import com.syneza.syneza.activity.MainActivity;

import app.location.LocationHandler;
import androidx.appcompat.app.AlertDialog;

public final class PermissionResultHandler extends PermissionRequestCallback {
    public final MainActivity activity;
    public final String permission;
    public final String rationale;
    public final LocationHandler callback;

    public PermissionResultHandler(MainActivity mainActivity, String permission, String rationale, LocationHandler callback) {
        this.activity = mainActivity;
        this.permission = permission;
        this.rationale = rationale;
        this.callback = callback;
    }

    @Override
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        LocationHandler callback = this.callback;
        String rationale = this.rationale;
        // Only the first entry is read; an empty array throws ArrayIndexOutOfBoundsException.
        int result = grantResults[0];
        // 0 is PackageManager.PERMISSION_GRANTED
        if (result == 0) {
            this.activity.fetchLocationWithPermission(this.permission, rationale, callback);
        } else {
            callback.onPermissionDenied();
            AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
            dialog.setTitle(R.string.location_services_restricted_title);
            dialog.setMessage(rationale);
            dialog.setPositiveButton(android.R.string.ok, new DismissDialogListener(1));
            dialog.show();
        }
    }
}
