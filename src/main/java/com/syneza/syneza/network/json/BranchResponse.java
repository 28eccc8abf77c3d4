package com.syneza.syneza.network.json;

import com.syneza.syneza.data.hub.StoreBranch;

/**
 * Gson target for a branch-detail reply. The nesting is data, then branchDetail, then an items
 * array of StoreBranch. Any level stays null when its key is missing from the JSON.
 */
public final class BranchResponse extends BaseResponse {

    private BranchData data;

    public final BranchData getData() {
        return data;
    }

    public static final class BranchData {
        private BranchDetailData branchDetail;

        public final BranchDetailData getBranchDetail() {
            return branchDetail;
        }
    }

    public static final class BranchDetailData {
        private StoreBranch[] items;

        public final StoreBranch[] getItems() {
            return items;
        }
    }
}
