/*
 * Base for one-dimensional pattern readers built on the ZXing OneDReader. It keeps per-instance
 * scratch arrays for counts and weights. It offers static helpers: they nudge a count toward its
 * weights, check whether four run lengths have finder proportions, and pick the first pattern that
 * matches the measured ratios.
 */
package geometry.pattern;

import com.google.zxing.NotFoundException;
import com.google.zxing.oned.OneDReader;

public abstract class PatternScanner extends OneDReader {
    /**
     * Scratch buffers held by each instance and overwritten on reuse; the two halves each take
     * half of the eight buckets.
     */
    public final int[] counts;
    public final int[] buckets;
    public final float[] values;
    public final float[] weights;

    public final int[] lowHalf;
    public final int[] highHalf;

    public PatternScanner() {
        counts = new int[4];
        buckets = new int[8];
        values = new float[4];
        weights = new float[4];
        lowHalf = new int[buckets.length / 2];
        highHalf = new int[buckets.length / 2];
    }

    /**
     * Decrements the entry whose value is smallest; strict comparison sends ties to the lowest
     * index. With values {0.2, 0.1, 0.1}, array[1] is decremented. values must be at least as long
     * as array.
     */
    public static void decrementLeast(int[] array, float[] values) {
        int minIdx = 0;
        float minValue = values[0];
        for (int i = 1; i < array.length; i++) {
            if (values[i] < minValue) {
                minIdx = i;
                minValue = values[i];
            }
        }
        array[minIdx]--;
    }

    /**
     * Mirror of decrementLeast: with values {0.3, 0.5, 0.5}, array[1] is incremented, ties again
     * going to the first index.
     */
    public static void incrementGreatest(int[] array, float[] values) {
        int maxIdx = 0;
        float maxValue = values[0];
        for (int i = 1; i < array.length; i++) {
            if (values[i] > maxValue) {
                maxIdx = i;
                maxValue = values[i];
            }
        }
        array[maxIdx]++;
    }

    public static boolean isFinderRatio(int[] counts) {
        int leftCount = counts[0] + counts[1];
        // Share of the first two runs in the total: {4, 4, 1, 1} gives 8 / 10 = 0.8, which falls
        // inside the accepted range.
        float moduleSize = (float) leftCount / (leftCount + counts[2] + counts[3]);
        if (moduleSize < 0.7916667f || moduleSize > 0.89285713f) {
            return false;
        }
        int maxValue = Integer.MIN_VALUE;
        int minValue = Integer.MAX_VALUE;
        for (int count : counts) {
            if (count > maxValue) {
                maxValue = count;
            }
            if (count < minValue) {
                minValue = count;
            }
        }

        // Rejects runs whose longest is ten or more times the shortest, and any zero count. {4, 4,
        // 1, 1} passes since 4 < 10. All-zero counts give NaN above, which passes the range test
        // but fails here since 0 < 0 is false.
        return maxValue < minValue * 10;
    }

    /**
     * Returns the first pattern, not the lowest-scoring one, whose variance is under 0.2 with no
     * single element over 0.45. It throws NotFoundException when none qualifies, including for an
     * empty pattern table.
     */
    public static int findBestMatch(int[] scaledRatios, int[][] patterns) throws NotFoundException {
            for (int i = 0; i < patterns.length; i++) {
                float score = OneDReader.patternMatchVariance(scaledRatios, patterns[i], 0.45f);
                if (score < 0.2f) {
                    return i;
                }
            }
        throw NotFoundException.getNotFoundInstance();
    }
}
