package correction;

import java.io.Serializable;

/**
 * One text of a diagnosis screen offered for a translation correction: the text as shown
 * (original) and the text the user proposes instead (correction, the original until edited).
 */
public class CorrectionItem implements Serializable {
    private String originalText;
    private String correctionText;

    public String getOriginalText() {
        return originalText;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }

    public String getCorrectionText() {
        return correctionText;
    }

    public void setCorrectionText(String correctionText) {
        this.correctionText = correctionText;
    }
}
