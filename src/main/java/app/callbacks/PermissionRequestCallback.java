package app.callbacks;

/**
 * Receives the result of MainActivity.requestPermissions.
 */
public abstract class PermissionRequestCallback {
    public abstract void onRequestPermissionsResult(String[] permissions, int[] grantResults);
}
