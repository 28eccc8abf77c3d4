/*
 * Button listener for a permission dialog. It closes the dialog, then asks the system for the
 * stored permissions under the activity's permissionRequestCode, so the result returns to that
 * activity.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.syneza.syneza.activity.MainActivity;

import androidx.core.app.ActivityCompat;

public final class PermissionRequestDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String[] permissions;

    public PermissionRequestDialogListener(MainActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        ActivityCompat.requestPermissions(activity, permissions, activity.permissionRequestCode);
    }
}
