/*
 * Serializable container pairing a count string with a list of RewardListBean entries.
 */
package reward;

import java.io.Serializable;
import java.util.List;

public final class RewardBean implements Serializable {

    private String count;

    private static final long serialVersionUID = 1L;

    private List<RewardListBean> list;

    public String getCount() {
        return count;
    }

    public List<RewardListBean> getList() {
        return list;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<RewardListBean> list) {
        this.list = list;
    }

    /**
     * Only count appears in the text form and the list is left out, for example
     * RewardBean{count=3}.
     */
    @Override
    public String toString() {
        return "RewardBean{" +
                "count=" + count +
                '}';
    }
}
