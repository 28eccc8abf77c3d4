/*
 * Whatever object the database read passes back is handed, unchecked and unchanged, to setValue on
 * the view model's card data.
 */
package app.tradecard;

import com.syneza.syneza.data.persistence.database.Database;

/**
 * The stored user, read for the trade card screen.
 */
public final class TradeCardResultListener extends Database.DatabaseCallback {
    public final TradeCardFragment fragment;

    public TradeCardResultListener(TradeCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(Object user) {
        fragment.getViewModel().getCardData().setValue(user);
    }
}
