/*
 * Holds what AppUtils.findClosestBranch found: the nearest StoreSummary and its distance in
 * metres, with equality over both fields. After an empty search, branch is null and distance is
 * Float.MAX_VALUE.
 */
package com.syneza.syneza.util;

import com.syneza.syneza.data.hub.StoreSummary;

import kotlin.jvm.internal.Intrinsics;

public final class ClosestBranch {
    public final StoreSummary branch;
    public final Float distance;

    public ClosestBranch(StoreSummary branch, Float distance) {
        this.branch = branch;
        this.distance = distance;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ClosestBranch)) {
            return false;
        } else {
            ClosestBranch other = (ClosestBranch)o;
            if (!Intrinsics.areEqual(this.branch, other.branch)) {
                return false;
            } else {
                // Float.equals compares bit patterns, so distances 0.0f and -0.0f are unequal
                // while two NaN distances are equal.
                return Intrinsics.areEqual(this.distance, other.distance);
            }
        }
    }

    @Override
    public int hashCode() {
        StoreSummary branch = this.branch;
        int distanceHash = 0;
        // Follows the 31 * first + second pattern with 0 for null fields, so a result with no
        // branch and no distance hashes to 0.
        int branchHash = (branch == null ? 0 : branch.hashCode()) * 31;
        Float distance = this.distance;
        if (distance != null) {
            distanceHash = distance.hashCode();
        }

        return branchHash + distanceHash;
    }

    @Override
    public String toString() {
        return "ClosestBranch(branch=" + this.branch + ", distance=" + this.distance + ")";
    }
}
