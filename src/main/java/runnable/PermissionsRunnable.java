package runnable;

import com.syneza.syneza.activity.MainActivity;

/**
 * Hands a permission result to the callback that MainActivity.requestPermissions kept.
 */
public final class PermissionsRunnable implements Runnable {
    public final MainActivity activity;
    public final String[] permissions;
    public final int[] grantResults;

    // variant: the case of the merged runnable; MainActivity only posts case 1, this one.
    public PermissionsRunnable(MainActivity activity, String[] permissions, int[] grantResults, int variant) {
        this.activity = activity;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override
    public void run() {
        if (activity.permissionCallback != null) {
            activity.permissionCallback.onRequestPermissionsResult(permissions, grantResults);
        }
    }
}
