/*
 * Exercises the app's database worker under Robolectric: a request is enqueued on the shared
 * Database, runs against the SynezaDatabase and reports back through a callback that the main
 * looper delivers. Each test starts from TestProcess.fresh. The static run helper turns one
 * enqueued request into a synchronous call by idling the main looper until its single callback
 * arrives. The other tests use that helper in sequence to save, read and remove the stored user,
 * and to replace, list, fetch and clear branch summaries, each step waiting for the previous
 * step's callback.
 */
package com.syneza.syneza.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.syneza.syneza.data.hub.StoreSummary;
import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.data.persistence.database.SynezaDatabase;
import com.syneza.syneza.data.user.SynezaUser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.syneza.syneza.TestProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The database worker and the DAO operations the app runs through it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    @Before
    public void freshProcess() {
        // Runs before each test, so every test starts from TestProcess's fresh state rather than
        // from what the previous test left behind.
        TestProcess.fresh();
    }


    /** Runs one request on the worker and waits on the main looper for its callback. */
    static Object run(Function<SynezaDatabase, Object> work) {
        // Collects callback results; callbacks are delivered through the main looper, which the
        // loop below idles on this thread, so a plain list is enough.
        List<Object> results = new ArrayList<>();
        // The lambda is wrapped as a DatabaseRunnable that runs against the SynezaDatabase, and as
        // a DatabaseCallback that records whatever that run returned.
        Database.Companion.initialise(RuntimeEnvironment.getApplication()).enqueue(
                new Database.DatabaseRunnable<Object>() {
                    @Override public Object run(SynezaDatabase database) { return work.apply(database); }
                },
                new Database.DatabaseCallback<Object>() {
                    @Override public void callback(Object result) { results.add(result); }
                });
        // Gives the worker up to ten seconds (10_000 ms); each pass idles the main looper for 20
        // ms, which advances Robolectric's clock and runs any callback posted so far.
        long end = System.currentTimeMillis() + 10_000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        // Exactly one callback must arrive; zero means the request timed out, so the test fails
        // here with a clear message rather than with an index error on the next line.
        assertEquals("callback delivered", 1, results.size());
        return results.get(0);
    }

    /**
     * Builds a StoreSummary through Gson, so the entity is filled through its serialised field
     * names; coordinates are given as strings. For example, summary(3, "Leicester") yields
     * branch_id 3 at latitude "52.1". The name is pasted into JSON unescaped, so it must not
     * contain quotes.
     */
    static StoreSummary summary(int id, String name) {
        return new Gson().fromJson("{\"branch_id\":" + id + ",\"name\":\"" + name + "\",\"latitude\":\"52.1\",\"longitude\":\"-1.2\"}", StoreSummary.class);
    }

    @Test
    public void workerRunsRequestsInOrderAndCallsBackOnMainThread() {
        Database database = Database.Companion.initialise(RuntimeEnvironment.getApplication());
        List<String> seen = new ArrayList<>();
        // Enqueues three requests back to back without waiting, so the order of seen reflects both
        // the run order and the callback order.
        for (int i = 0; i < 3; i++) {
            final int n = i;
            database.enqueue(
                    new Database.DatabaseRunnable<Object>() {
                        @Override public Object run(SynezaDatabase db) {
                            // The result is tagged with the thread it ran on: r0 run off the main
                            // looper becomes r0-worker.
                            return "r" + n + (Looper.myLooper() == Looper.getMainLooper() ? "-main" : "-worker");
                        }
                    },
                    new Database.DatabaseCallback<Object>() {
                        @Override public void callback(Object result) {
                            // The callback appends where it was delivered, so r0-worker@main means
                            // the work ran off the main thread and its result came back on it.
                            seen.add(result + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other"));
                        }
                    });
        }
        long end = System.currentTimeMillis() + 10_000;
        while (seen.size() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        // The order r0, r1, r2 shows that requests run and call back in the order they were
        // enqueued.
        assertEquals(List.of("r0-worker@main", "r1-worker@main", "r2-worker@main"), seen);
    }

    @Test
    public void userIsSavedReadAndRemoved() {
        // The nested extension_attributes object must map onto the user's extension attributes,
        // because the trade card number is read back from there.
        SynezaUser user = new Gson().fromJson("{\"id\":7,\"email\":\"ann@example.com\",\"firstname\":\"Ann\","
                + "\"extension_attributes\":{\"trade_card_number\":\"TC123\",\"company_name\":\"Ann Build\"}}", SynezaUser.class);
        // Any earlier user is removed in the same request, so the later getUser reads only this
        // one.
        run(db -> { db.user().removeUser(); return db.user().insert(user); });

        SynezaUser stored = (SynezaUser) run(db -> db.user().getUser());
        assertEquals("ann@example.com", stored.getEmail());
        assertEquals("Ann", stored.getFirstName());
        assertEquals("TC123", stored.getExtensionAttributes().getTradeCardNumber());

        // Removing and then reading in one request shows that getUser returns null once no user
        // row exists.
        assertNull(run(db -> { db.user().removeUser(); return db.user().getUser(); }));
    }

    @Test
    public void branchSummariesAreReplacedListedByNameAndDeleted() {
        run(db -> {
            db.branchSummary().deleteStoreSummaries();
            // The ids go in as 3, 1, 2 and the names are unsorted, so the listing order checked
            // below comes from the query, not from the insert order.
            db.branchSummary().insertAll(new StoreSummary[] { summary(3, "Leicester"), summary(1, "Coventry"), summary(2, "Northampton") });
            // a single insert replaces the row with the same id
            db.branchSummary().insert(summary(2, "Banbury"));
            // Null is returned because the callback only signals that the request has finished.
            return null;
        });
        StoreSummary[] all = (StoreSummary[]) run(db -> db.branchSummary().getStoreSummaries());
        String[] names = new String[all.length];
        for (int i = 0; i < all.length; i++) names[i] = all[i].getName();
        // The expected name order is Banbury (id 2 after the replace), Coventry, Leicester;
        // Northampton is gone because its row was overwritten.
        assertArrayEquals(new String[] { "Banbury", "Coventry", "Leicester" }, names);

        StoreSummary one = (StoreSummary) run(db -> db.branchSummary().getStoreSummary(3));
        assertEquals("Leicester", one.getName());
        // The latitude stored as the string "52.1" comes back as the double 52.1 through
        // getLatLng.
        assertEquals(52.1, one.getLatLng().latitude, 1e-9);

        StoreSummary[] none = (StoreSummary[]) run(db -> { db.branchSummary().deleteStoreSummaries(); return db.branchSummary().getStoreSummaries(); });
        // After deleteStoreSummaries the query yields an empty array, not null.
        assertTrue(none.length == 0);
    }
}
