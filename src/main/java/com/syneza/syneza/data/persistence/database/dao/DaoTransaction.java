/*
 * Turns one of two kinds of work into a single Kotlin Function1, chosen by the integer kind fixed
 * at construction. For kinds 0 to 4, invoke receives an SQLiteConnection and passes it, with the
 * stored DAO and entity or entity array, to a static insert helper of the user, store-branch or
 * store-summary DAO. For any other kind, invoke receives a possibly null Location and either hands
 * a fresh fix to the stored LocationHandler or asks the main activity's fused client for updates.
 * The receiver and argument must match the kind's casts, or invoke throws ClassCastException.
 */
package com.syneza.syneza.data.persistence.database.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.location.Location;
import android.os.Looper;

import app.callbacks.LocationUpdateCallback;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.syneza.syneza.activity.MainActivity;
import com.syneza.syneza.data.hub.StoreBranch;
import com.syneza.syneza.data.hub.StoreSummary;
import com.syneza.syneza.data.user.SynezaUser;

import java.util.concurrent.TimeUnit;

import app.location.LocationHandler;

import androidx.sqlite.SQLiteConnection;

public final class DaoTransaction implements Function1 {
    /**
     * Selects the branch in invoke; values outside 0 to 4 all take the location path.
     */
    public final int kind;
    /**
     * A DAO implementation for insert kinds, a LocationHandler for the location path.
     */
    public final Object receiver;
    /**
     * The entity or entity array to insert for kinds 0 to 4, or the MainActivity whose fused
     * client is used for the location path.
     */
    public final Object argument;

    /**
     * Stores the three values without checks, so a kind paired with the wrong types only fails
     * when invoke casts them.
     */
    public DaoTransaction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke(Object object) {
        // Kinds 0-4 run DAO inserts; any other kind handles a last known location.
        switch (this.kind) {
            case 0: {
                SynezaUser synezaUser = (SynezaUser)this.argument;
                SQLiteConnection connection = (SQLiteConnection)object;
                // The helper's return value is passed back unchanged as the result of invoke.
                return SynezaUserDao_Impl.insertUser((SynezaUserDao_Impl)this.receiver, synezaUser, connection);
            }
            case 1: {
                StoreBranch storeBranch = (StoreBranch)this.argument;
                SQLiteConnection connection = (SQLiteConnection)object;
                return StoreBranchDao_Impl.insertInTransaction((StoreBranchDao_Impl)this.receiver, storeBranch, connection);
            }
            case 2: {
                StoreBranch[] arrstoreBranch = (StoreBranch[])this.argument;
                SQLiteConnection connection = (SQLiteConnection)object;
                return StoreBranchDao_Impl.insertAllInTransaction((StoreBranchDao_Impl)this.receiver, arrstoreBranch, connection);
            }
            case 3: {
                StoreSummary storeSummary = (StoreSummary)this.argument;
                SQLiteConnection connection = (SQLiteConnection)object;
                return StoreSummaryDao_Impl.insertInTransaction((StoreSummaryDao_Impl)this.receiver, storeSummary, connection);
            }
            case 4: {
                StoreSummary[] arrstoreSummary = (StoreSummary[])this.argument;
                SQLiteConnection connection = (SQLiteConnection)object;
                return StoreSummaryDao_Impl.insertAllInTransaction((StoreSummaryDao_Impl)this.receiver, arrstoreSummary, connection);
            }
        }
        // On the location path the invoke argument is a last known fix, which may be null; null
        // always goes to the update request below.
        Location location = (Location)object;
        int n = MainActivity.INITIAL_STATE;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Ten minutes in milliseconds: a cached fix is used if its time is less than 10 minutes
        // before now.
        long l = timeUnit.convert(10L, TimeUnit.MINUTES);
        LocationHandler resultHandler = (LocationHandler)this.receiver;
        Object object2 = this.argument;
        // Example: with now at 1,000,000,000 ms and l at 600,000, the fix time must exceed
        // 999,400,000, so a fix exactly ten minutes old is refreshed rather than used.
        if (location != null && location.getTime() > System.currentTimeMillis() - l) {
            resultHandler.onLocationFound(location);
        } else {
            LocationRequest locationRequest = LocationRequest.create();
            Intrinsics.checkNotNullExpressionValue(locationRequest, "create(...)");
            // Requests an update every 5000 ms but accepts them as often as every 3000 ms.
            locationRequest.setInterval(5000L);
            locationRequest.setFastestInterval(3000L);
            locationRequest.setPriority(102);
            MainActivity mainActivity = (MainActivity)object2;
            // The callback carries both the handler and the activity, so later fixes still reach
            // the same handler.
            LocationUpdateCallback locationUpdateCallback = new LocationUpdateCallback(resultHandler, mainActivity);
            FusedLocationProviderClient fusedLocationProviderClient = mainActivity.fusedLocationClient;
            // The Kotlin helper throws UninitializedPropertyAccessException when the activity's
            // client was never set, so the throw after it is not reached.
            if (fusedLocationProviderClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fusedLocationClient");
                throw null;
            }
            // Updates are delivered on the main looper; this method does not remove the request,
            // so it stays registered after the first fix.
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationUpdateCallback, Looper.getMainLooper());
        }
        // Both location paths return Unit, while insert kinds return whatever their helper
        // returned.
        return Unit.INSTANCE;
    }
}
