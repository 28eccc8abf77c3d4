/*
 * Gson target for a branch-list reply, where data.branchLocations.items holds StoreSummary
 * entries. Each getter returns the field as parsed, so a caller walking the chain must expect null
 * at any level whose key was absent.
 */
package com.syneza.syneza.network.json;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.syneza.syneza.data.hub.StoreSummary;

public final class BranchesResponse extends BaseResponse {
    private Data data;

    public final Data getData() {
        return data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    public static final class Data {
        private BranchLocationData branchLocations;

        public final BranchLocationData getBranchLocations() {
            return branchLocations;
        }
    }

    public static final class BranchLocationData {
        private final StoreSummary[] items;

        /**
         * Passes mask 1, so items starts as null until a parser sets it.
         */
        public BranchLocationData() {
            this(null, 1, null);
        }

        public final StoreSummary[] getItems() {
            return items;
        }

        public BranchLocationData(StoreSummary[] items) {
            this.items = items;
        }

        /**
         * When bit 1 of mask is set, the given array is ignored and items becomes null; otherwise
         * the array is kept. The marker only makes this signature distinct from the others.
         */
        public BranchLocationData(StoreSummary[] summarys, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : summarys);
        }
    }
}
