/*
 * Holds the fully qualified class names of two fragments, computed once when this class loads.
 */
package app.speech;

import app.mine.CardStatusFragment;
import app.mine.SampleDsFragment;

public final class ClassNames {
    public static String sampleDsFragmentName = SampleDsFragment.class.getName();

    public static String cardStatusFragmentName = CardStatusFragment.class.getName();
}
