package app.hub;

import app.callbacks.PermissionRequestCallback;

public final class PermissionCallback extends PermissionRequestCallback {

    public final HubFragment fragment;

    public PermissionCallback(HubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // 0 is PERMISSION_GRANTED. Only the first result is checked; an empty array is a denial.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            this.fragment.refreshLocationUi();
        }

    }
}
