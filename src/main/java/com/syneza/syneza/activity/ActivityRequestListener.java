package com.syneza.syneza.activity;

import java.util.Objects;

import callbacks.StoreBranchesCallback;
import app.callbacks.StoreBranchesRunnable;
import com.syneza.syneza.data.persistence.database.Database;
import com.syneza.syneza.network.NetworkManager;
import com.syneza.syneza.network.json.BaseResponse;
import com.syneza.syneza.network.json.BranchesResponse;
import com.syneza.syneza.network.json.LoginResponse;

/**
 * Routes each completed network request by comparing its tag with the action tags held by the main
 * activity. A request whose tag matches none of them is still finished.
 */
public final class ActivityRequestListener extends NetworkManager.NetworkRequestListener
{
    public final MainActivity activity;

    /**
     * Constructor for this class
     * @param activity The reference to the main activity
     */
    public ActivityRequestListener(MainActivity activity)
    {
        super();

        this.activity = activity;
    }

    /**
     * Process the completed network request
     * @param networkRequest The instance of the {@link NetworkManager.NetworkRequest} class
     */
    @Override
    public final void onComplete(NetworkManager.NetworkRequest networkRequest)
    {
        // Determine how to handle the completed network request based on the request tag
        if (Objects.equals(networkRequest.getTag(), activity.tokenRefreshAction))
            activity.getMainViewModel().tokenRefreshResult.postValue((LoginResponse) networkRequest.getResponse());

        else if (Objects.equals(networkRequest.getTag(), activity.branchUpdateAction))
        {
            // This cast assumes a request tagged as a branch update always carries a
            // BranchesResponse. Any other response type throws a ClassCastException here.
            var branchesResponse = (BranchesResponse) networkRequest.getResponse();

            // Clear the branch update flag
            activity.getMainViewModel().isUpdatingBranches.setValue(false);

            // Branches are stored only for a response code of 200. A null response or any other
            // code leaves the stored branches unchanged.
            if (branchesResponse != null && branchesResponse.getResponseCode() == 200)
            {
                BranchesResponse.Data data = branchesResponse.getData();

                var branchLocationData = (data != null) ? data.getBranchLocations() : null;

                if (branchLocationData != null && branchLocationData.getItems() != null)
                {
                    // Storing is queued on the database rather than run inline. If no database
                    // instance exists, the update is skipped.
                    var database = Database.Companion.getInstance();

                    // Attempt to update the branch locations
                    if (database != null)
                        database.enqueue(new StoreBranchesRunnable(branchLocationData),
                                new StoreBranchesCallback(activity));
                }
            }
        }
        else if (Objects.equals(networkRequest.getTag(), activity.signOutAction))
            activity.signOut((BaseResponse) networkRequest.getResponse());

        // Finish the request
        var networkManager = NetworkManager.Companion.getInstance();

        // Every request reaches finish whatever its tag or outcome, so new branches must stay
        // above this point.
        if (networkManager != null)
            networkManager.finish(networkRequest);
    }
}
