/*
 * Comparator that casts both arguments to BaseAd and orders them by the negated grade of their ad
 * config; the mode fixed at construction picks the branch.
 */
package unnamed;

import java.util.Comparator;

import app.ads.BaseAd;
import app.magnet.ContinuationUtils;

public final class CountComparator<T> implements Comparator<T> {
    public final int mode;
    @Override
    public final int compare(T a, T b) {
        // Sorts by count, highest first; every known mode does the same.
        switch (mode) {
            // Grades 5 and 2, for example, are compared as -5 and -2.
            case 0:
                return ContinuationUtils.compareInts(- ( (BaseAd)a).getAdConfig().getAdGrade(), - ((BaseAd)b).getAdConfig().getAdGrade());

            case 1:
                return ContinuationUtils.compareInts(- ( (BaseAd)a).getAdConfig().getAdGrade(), - ( (BaseAd)b).getAdConfig().getAdGrade());
            case 2:
                return ContinuationUtils.compareInts(- ( (BaseAd)a).getAdConfig().getAdGrade(), - ( (BaseAd)b).getAdConfig().getAdGrade());
            default:
                // Modes other than 0, 1 and 2 throw a NullPointerException.
                throw null;
        }
    }

    public CountComparator(int mode) {
        this.mode = mode;
    }
}
