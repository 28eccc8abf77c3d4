/*
 * Declares the data operations for StoreBranch records: reading all of them or one by id,
 * inserting one or many, and deleting all.
 */
package com.syneza.syneza.data.persistence.database.dao;

import com.syneza.syneza.data.hub.StoreBranch;

public interface StoreBranchDao {
    public StoreBranch[] getStoreBranches();

    public StoreBranch getStoreBranch(int id);

    public void insertAll(StoreBranch[] storeBranches);

    public void insert(StoreBranch storeBranch);

    public void deleteStoreBranches();
}
