/*
 * Finds several QR codes in one image. It scans rows of the bit matrix for runs that alternate
 * between set and unset pixels, and offers each plausible run to a MultiFinderPatternFinder as a
 * candidate finder-pattern center. It then groups the candidates into triples: exactly three
 * candidates form one triple as they are, and with more, a triple is kept only when its module
 * sizes agree and its corners form a roughly right isosceles triangle. Each kept triple goes
 * through the inherited processFinderPatternInfo, and a triple that fails with a ReaderException
 * is dropped without ending the search.
 */
package com.google.zxing.multi.qrcode.detector;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.detector.Detector;
import com.google.zxing.qrcode.detector.FinderPattern;
import com.google.zxing.qrcode.detector.FinderPatternFinder;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

import com.google.zxing.qrcode.detector.FinderPatternAccess;

import java.util.Comparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MultiDetector extends Detector {

    /**
     * Shared zero-length array returned when no triple yields a result.
     */
    private static final DetectorResult[] EMPTY_DETECTOR_RESULTS = new DetectorResult[0];

    public MultiDetector(BitMatrix image) {
        super(image);
    }

    /**
     * Throws NotFoundException when fewer than three candidates are found, or when more than three
     * are found and no triple passes the checks. Otherwise it returns one result per triple that
     * processFinderPatternInfo accepts, which may be none. A null hints map counts as no hints.
     */
    public DetectorResult[] detectMulti(Map<DecodeHintType, ?> hints) throws NotFoundException {
        BitMatrix image = getImage();
        ResultPointCallback resultPointCallback =
                hints == null ? null : (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);

        FinderPatternFinder finder = new MultiFinderPatternFinder(image, resultPointCallback);
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        boolean pureBarcode = hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE);

        BitMatrix innerImage = FinderPatternAccess.getImage(finder);
        int height = innerImage.getHeight();
        int width = innerImage.getWidth();
        // The row step grows with image height. A height of 456 gives 456 / 228 * 3 = 6, so rows
        // 5, 11, 17 and so on are scanned; a result below 3, or TRY_HARDER, forces a step of 3.
        int minModuleSize = (int) (height / 228.0f * 3.0f);
        if (minModuleSize < 3 || tryHarder) {
            minModuleSize = 3;
        }

        int[] stateCount = new int[5];
        for (int y = minModuleSize - 1; y < height; y += minModuleSize) {
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            stateCount[3] = 0;
            stateCount[4] = 0;
            int currentState = 0;

            for (int x = 0; x < width; x++) {
                // Even states count set pixels and odd states count unset ones, so a set pixel
                // after an unset run moves the scan to the next state.
                if (innerImage.get(x, y)) {
                    if ((currentState & 1) == 1) {
                        currentState++;
                    }
                    stateCount[currentState]++;
                } else {
                    if ((currentState & 1) == 0) {
                        // Leaving the fifth run completes a candidate, for example runs of 1, 1,
                        // 3, 1, 1 followed by an unset pixel. On success the counts restart;
                        // otherwise the last three runs slide to the front and this unset pixel
                        // starts run four, so an overlapping pattern is still found.
                        if (currentState == 4) {
                            if (FinderPatternAccess.foundPatternCross(stateCount)
                                    && FinderPatternAccess.handlePossibleCenter(finder, stateCount, y, x)) {
                                stateCount[0] = 0;
                                stateCount[1] = 0;
                                stateCount[2] = 0;
                                stateCount[3] = 0;
                                stateCount[4] = 0;
                                currentState = 0;
                            } else {
                                stateCount[0] = stateCount[2];
                                stateCount[1] = stateCount[3];
                                stateCount[2] = stateCount[4];
                                stateCount[3] = 1;
                                stateCount[4] = 0;
                                currentState = 3;
                            }
                        } else {
                            stateCount[++currentState]++;
                        }
                    } else {
                        stateCount[currentState]++;
                    }
                }
            }

            // A pattern whose last run touches the right edge is never closed by an unset pixel,
            // so it is checked here with x set to width.
            if (FinderPatternAccess.foundPatternCross(stateCount)) {
                FinderPatternAccess.handlePossibleCenter(finder, stateCount, y, width);
            }
        }

        List<FinderPattern> candidatePatterns = FinderPatternAccess.getPossibleCenters(finder);
        int candidateCount = candidatePatterns.size();

        if (candidateCount < 3) {
            throw NotFoundException.getNotFoundInstance();
        }

        FinderPattern[][] triples;
        // Exactly three candidates form one triple with no size or geometry checks.
        if (candidateCount == 3) {
            triples = new FinderPattern[][]{{
                candidatePatterns.get(0),
                    candidatePatterns.get(1),
                    candidatePatterns.get(2)
            }};
        } else {
            // Candidates are sorted by module size, largest first, so as j or k advances the
            // partner only gets smaller and the gap only widens. Once the gap exceeds both 0.5 and
            // 5%, no later partner can match, hence the breaks.
            Collections.sort(candidatePatterns, Comparator.comparingDouble(FinderPattern::getEstimatedModuleSize).reversed());
            List<FinderPattern[]> validTriples = new ArrayList<>();

            for (int i = 0; i < candidateCount - 2; i++) {
                FinderPattern topLeft = candidatePatterns.get(i);
                if (topLeft == null) continue;

                for (int j = i + 1; j < candidateCount - 1; j++) {
                    FinderPattern topRight = candidatePatterns.get(j);
                    if (topRight == null) continue;

                    float widthDiff = (topLeft.getEstimatedModuleSize() - topRight.getEstimatedModuleSize()) /
                            Math.min(topLeft.getEstimatedModuleSize(), topRight.getEstimatedModuleSize());

                    // Sizes 10 and 9.4 differ by 0.6, and 0.6 / 9.4 is about 0.064, so the loop
                    // stops; sizes 10 and 9.6 differ by only 0.4, so the search goes on.
                    if (Math.abs(topLeft.getEstimatedModuleSize() - topRight.getEstimatedModuleSize()) > 0.5f && widthDiff >= 0.05f) {
                        break;
                    }

                    for (int k = j + 1; k < candidateCount; k++) {
                        FinderPattern bottomLeft = candidatePatterns.get(k);
                        if (bottomLeft == null) continue;

                        float heightDiff = (topRight.getEstimatedModuleSize() - bottomLeft.getEstimatedModuleSize()) /
                                Math.min(topRight.getEstimatedModuleSize(), bottomLeft.getEstimatedModuleSize());

                        if (Math.abs(topRight.getEstimatedModuleSize() - bottomLeft.getEstimatedModuleSize()) > 0.5f && heightDiff >= 0.05f) {
                            break;
                        }

                        FinderPattern[] triple = {topLeft, topRight, bottomLeft};
                        ResultPoint.orderBestPatterns(triple);

                        FinderPatternInfo info = new FinderPatternInfo(triple);
                        float dA = ResultPoint.distance(info.getTopLeft(), info.getBottomLeft());
                        float dB = ResultPoint.distance(info.getTopRight(), info.getBottomLeft());
                        float dC = ResultPoint.distance(info.getTopLeft(), info.getTopRight());
                        // This is the mean of the two legs in module units, using the module size
                        // of the first candidate, which is the largest of the three after sorting.
                        // Legs of 210 and 210 pixels with a size of 5 give 42, inside the 9 to 180
                        // range.
                        float sizeEstimate = (dA + dC) / (2.0f * topLeft.getEstimatedModuleSize());

                        if (sizeEstimate > 180.0f || sizeEstimate < 9.0f) {
                            continue;
                        }

                        // The two legs from the top-left corner must agree within 10% of the
                        // shorter one; 200 and 215 give 0.075 and pass.
                        if (Math.abs((dA - dC) / Math.min(dA, dC)) >= 0.1f) {
                            continue;
                        }

                        // dD is the diagonal that a right angle at the top-left corner would give.
                        // With both legs at 200 it is about 282.8, so a measured dB of 290 is off
                        // by about 2.5% and passes.
                        float dD = (float) Math.sqrt(dC * dC + dA * dA);
                        if (Math.abs((dB - dD) / Math.min(dB, dD)) >= 0.1f) {
                            continue;
                        }

                        validTriples.add(triple);
                    }
                }
            }

            if (validTriples.isEmpty()) {
                throw NotFoundException.getNotFoundInstance();
            }

            triples = validTriples.toArray(new FinderPattern[validTriples.size()][]);
        }

        List<FinderPatternInfo> infoList = new ArrayList<>();
        for (FinderPattern[] group : triples) {
            ResultPoint.orderBestPatterns(group);
            infoList.add(new FinderPatternInfo(group));
        }

        FinderPatternInfo[] infoArray = infoList.isEmpty()
                ? new FinderPatternInfo[0]
                : infoList.toArray(new FinderPatternInfo[infoList.size()]);

        if (infoArray.length == 0) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Each triple is processed on its own, so a ReaderException discards only that triple.
        List<DetectorResult> results = new ArrayList<>();
        for (FinderPatternInfo info : infoArray) {
            try {
                results.add(processFinderPatternInfo(info));
            } catch (ReaderException ignored) {
            }
        }

        return results.isEmpty()
                ? EMPTY_DETECTOR_RESULTS
                : results.toArray(new DetectorResult[results.size()]);
    }
}
