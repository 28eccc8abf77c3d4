package callbacks;

import com.syneza.syneza.activity.MainActivity;
import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.util.AppUtils;

/**
 * The fetched branches are stored: their time starts the five hours in which
 * MainActivity.refreshBranchIfStale does not fetch them again.
 */
public final class StoreBranchesCallback extends Database.DatabaseCallback {
    public final MainActivity activity;

    public StoreBranchesCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(Object result) {
        if (Boolean.TRUE.equals(result)) {
            AppUtils.getEncryptedPreferences(activity).edit().putLong("_lastBranchUpdate", System.currentTimeMillis()).apply();
        }
    }
}
