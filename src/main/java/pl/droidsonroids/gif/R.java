package pl.droidsonroids.gif;

public final class R {

    public static final class attr {
        public static final int freezesAnimation = 2130969094;
        public static final int gifSource = 2130969096;
        public static final int isOpaque = 2130969264;
        public static final int loopCount = 2130969378;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_loopCount = 1;
        public static final int[] GifTextureView = {2130969096, 2130969264};
        public static final int[] GifView = {2130969094, 2130969378};

        private styleable() {
        }
    }

    private R() {
    }
}
