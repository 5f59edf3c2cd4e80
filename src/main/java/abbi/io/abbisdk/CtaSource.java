package abbi.io.abbisdk;

/**
 * A view carrying a CTA that can be switched off while the campaign's inputs are not valid.
 */
public interface CtaSource {

    String getCta();

    long getCtaId();

    void setIsEnabled(boolean enabled);
}
