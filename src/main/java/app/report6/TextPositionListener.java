/*
 * While iText parses a page, gathers the baseline y of each text chunk that is rendered. At the
 * end of each text block it keeps the most recently recorded chunk as lastBlock. PdfImageStampTask
 * reads lastBlock to find where the page's text ends.
 */
package app.report6;

import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.util.ArrayList;

import com.itextpdf.awt.geom.Rectangle2D;

public final class TextPositionListener implements RenderListener {

    public ArrayList positions = new ArrayList();
    /**
     * Stays null when the page renders no text.
     */
    public TextPosition lastBlock;

    @Override
    public final void beginTextBlock() {

    }

    @Override
    public final void endTextBlock() {
        if (this.positions.size() > 0) {
            this.lastBlock = (TextPosition) this.positions.get(this.positions.size() - 1);
        }
    }

    @Override
    public final void renderImage(ImageRenderInfo imageRenderInfo) {

    }

    @Override
    public final void renderText(TextRenderInfo textRenderInfo) {
        String text = textRenderInfo.getText();
        Rectangle2D.Float boundingRect = textRenderInfo.getBaseline().getBoundingRectange();
        float x = boundingRect.x;
        this.positions.add(new TextPosition(boundingRect.y));
    }
}
