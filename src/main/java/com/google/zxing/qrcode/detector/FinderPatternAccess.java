/*
 * Each method forwards one call to FinderPatternFinder and adds nothing. The class sits in the
 * finder's package so that it can reach protected members, which code in other packages cannot.
 */
package com.google.zxing.qrcode.detector;

import com.google.zxing.common.BitMatrix;

import java.util.List;

/**
 * Lets the multi-code detector copy (com.google.zxing.multi.qrcode.detector.MultiDetector) use the
 * finder's protected steps of this zxing version.
 */
public final class FinderPatternAccess {
    /**
     * It has only static forwarders, so no instance is ever made.
     */
    private FinderPatternAccess() {}

    public static BitMatrix getImage(FinderPatternFinder finder) {
        return finder.getImage();
    }

    public static boolean foundPatternCross(int[] stateCount) {
        return FinderPatternFinder.foundPatternCross(stateCount);
    }

    public static boolean handlePossibleCenter(FinderPatternFinder finder, int[] stateCount, int row, int column) {
        return finder.handlePossibleCenter(stateCount, row, column);
    }

    public static List<FinderPattern> getPossibleCenters(FinderPatternFinder finder) {
        return finder.getPossibleCenters();
    }
}
