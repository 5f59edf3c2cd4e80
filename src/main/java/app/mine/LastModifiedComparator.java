package app.mine;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator implements Comparator {

    /**
     * Sorts newer files first. Files with equal timestamps compare as equal.
     */
    @Override
    public final int compare(Object file1, Object file2) {
        if(((File)file1).lastModified() > ((File)file2).lastModified()){
            return -1;
        }else if(((File)file1).lastModified() < ((File)file2).lastModified()){
            return 1;
        }else{
            return 0;
        }
    }

}
