package com.syneza.syneza.data.persistence.database;

import androidx.room.RoomDatabase;

import com.syneza.syneza.data.persistence.database.dao.SynezaUserDao;
import com.syneza.syneza.data.persistence.database.dao.StoreBranchDao;
import com.syneza.syneza.data.persistence.database.dao.StoreSummaryDao;

/**
 * Class representing the database for this application
 */
public abstract class SynezaDatabase extends RoomDatabase
{
    /**
     * Get the database Data Access Object for the StoreSummary table
     * @return The database Data Access Object for the StoreSummary table
     */
    public abstract StoreSummaryDao branchSummary();

    /**
     * Get the database Data Access Object for the StoreBranch table
     * @return The database Data Access Object for the StoreBranch table
     */
    public abstract StoreBranchDao branches();

    /**
     * Get the database Data Access Object for the SynezaUser table
     * @return The database Data Access Object for the SynezaUser table
     */
    public abstract SynezaUserDao user();
}
