package correctionmodel;

import java.io.Serializable;
import java.util.ArrayList;

/** The records of an answer of the correction service. */
public class CorrectionList implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<CorrectionRecord> list;

    public ArrayList<CorrectionRecord> getList() {
        return list;
    }

    public void setList(ArrayList<CorrectionRecord> list) {
        this.list = list;
    }
}
