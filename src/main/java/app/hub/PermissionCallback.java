package app.hub;

import com.bumptech.glide.PermissionRequestCallback;

public final class PermissionCallback extends PermissionRequestCallback {

    public final HubFragment fragment;

    public PermissionCallback(HubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // 0 is PERMISSION_GRANTED. Only the first result is checked, and an empty array throws.
        if (grantResults[0] == 0) {
            this.fragment.refreshLocationUi();
        }

    }
}
