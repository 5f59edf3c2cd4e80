/*
 * Groups RewardListBean entries under a date string.
 */
package reward;

import com.renvenix.diagnosemodule.bean.BasicBean;

import java.util.ArrayList;

public final class RewardDateBean extends BasicBean {
    private String date;
    private String num;
    private ArrayList<RewardListBean> rewardListBean;

    public String getDate() {
        return date;
    }

    /**
     * Returns the size of rewardListBean as text and ignores the num field, so a list of three
     * gives "3" whatever setNum stored. The list must be set before this is called.
     */
    public String getNum() {
        return rewardListBean.size() + "";
    }

    public ArrayList<RewardListBean> getRewardListBean() {
        return rewardListBean;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setRewardListBean(ArrayList<RewardListBean> rewardListBean) {
        this.rewardListBean = rewardListBean;
    }

    /**
     * Also needs rewardListBean to be set, since its toString is called directly.
     */
    @Override
    public String toString() {
        return "RewardDateBean{" +
                "date='" + date + '\'' +
                ", rewardListBean=" + rewardListBean.toString() +
                '}';
    }
}
