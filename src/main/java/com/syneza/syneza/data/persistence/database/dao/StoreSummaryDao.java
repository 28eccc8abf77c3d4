/*
 * Declares the StoreSummary data operations: single and batch insert, read all or one by int id,
 * and delete all.
 */
package com.syneza.syneza.data.persistence.database.dao;

import com.syneza.syneza.data.hub.StoreSummary;

public interface StoreSummaryDao {
    void insert(StoreSummary summary);

    void insertAll(StoreSummary[] summaries);

    StoreSummary[] getStoreSummaries();

    StoreSummary getStoreSummary(int id);

    void deleteStoreSummaries();
}
