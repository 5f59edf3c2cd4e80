package ml;

import java.io.File;

/**
 * A stored black box history file with its record time in seconds and its check state in the
 * history list.
 */
public class CheckableHistoryData {
    public File file;
    public long time;
    public boolean check;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
