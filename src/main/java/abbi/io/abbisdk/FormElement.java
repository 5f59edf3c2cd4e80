package abbi.io.abbisdk;

/**
 * A part of a shown campaign that can act: a CTA button or the onboarding pager.
 */
public interface FormElement {

    String getCta();

    long getCtaId();

    /** Hears the campaign's views: a pressed CTA and the pages of an onboarding flow. */
    interface FormElementListener {
        void onCtaClicked(FormElement element);

        void onPageShown(int position, int previousPosition, int viewCount);

        void onPageLeft(int position, int previousPosition, int viewCount);
    }
}
