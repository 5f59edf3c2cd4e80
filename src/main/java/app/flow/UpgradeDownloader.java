package app.flow;

import api.BizCode;

/**
 * Shows the progress and the outcome of a device reset or of a system or firmware download or
 * upgrade on the ADAS device.
 */
public interface UpgradeDownloader {

    void show(State state);

    void dismiss();

    /** What is shown: a Progress or a Result. */
    interface State {
    }

    /** A step under way; progress is a percentage where the step has one. */
    final class Progress implements State {
        public final int progress;
        public final BizCode type;

        public Progress(int progress, BizCode type) {
            this.progress = progress;
            this.type = type;
        }

        @Override
        public String toString() {
            return "Progress(progress=" + progress + ", type=" + type + ")";
        }
    }

    /** How a step ended. */
    final class Result implements State {
        public final Icon icon;
        public final BizCode type;

        public Result(Icon icon, BizCode type) {
            this.icon = icon;
            this.type = type;
        }

        @Override
        public String toString() {
            return "Result(icon=" + icon + ", type=" + type + ")";
        }
    }

    enum Icon {
        SUCCESS, FAIL, NONE
    }
}
