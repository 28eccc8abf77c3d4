/*
 * Button listener that closes its dialog and then passes a stored permission result to a
 * PermissionRequestCallback. It hands over the same permission and grant arrays it was built with,
 * so the callback runs only after the user clicks.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class PermissionResultDialogListener implements DialogInterface.OnClickListener {
    public final PermissionRequestCallback listener;
    public final String[] permissions;
    public final int[] grantResults;

    public PermissionResultDialogListener(PermissionRequestCallback listener, String[] permissions, int[] grantResults) {
        this.listener = listener;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        listener.onRequestPermissionsResult(permissions, grantResults);
    }
}
