package app.feedback.model;

import java.io.Serializable;
import java.util.ArrayList;

/** One page of the user's feedback: the total count and the entries of the page. */
public class OpinionFeedbackList implements Serializable {
    private int count;
    private ArrayList<OpinionFeedbackDetail> opinionFeedbackDetailList = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<OpinionFeedbackDetail> getOpinionFeedbackDetailList() {
        return opinionFeedbackDetailList;
    }

    public void setOpinionFeedbackDetailList(ArrayList<OpinionFeedbackDetail> opinionFeedbackDetailList) {
        this.opinionFeedbackDetailList = opinionFeedbackDetailList;
    }
}
