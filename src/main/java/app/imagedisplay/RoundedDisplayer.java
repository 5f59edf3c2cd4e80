package app.imagedisplay;

/** Shows an image with rounded corners of the given radius in pixels (0: square). */
public final class RoundedDisplayer {
    public final int cornerRadius;

    public RoundedDisplayer(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
