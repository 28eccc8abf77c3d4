package app.hub;

import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.data.user.SynezaUser;

/**
 * Publishes the loaded user, possibly null, to userLiveData. CarouselWidgetsRunnable reads
 * the trade card number from there.
 */
public final class UserCallback extends Database.DatabaseCallback {

    public final HubFragment fragment;

    public UserCallback(HubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void callback(Object o) {
        SynezaUser user = (SynezaUser) o;
        this.fragment.getViewModel().userLiveData.setValue(user);
    }
}
