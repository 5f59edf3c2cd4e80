/*
 * Serializable holder of three display strings for a reward account: nick_name, name and
 * alipay_account, all null until set.
 */
package reward;

import java.io.Serializable;

public final class RewardStatusBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String nick_name;

    private String name;

    private String alipay_account;


    public String getAlipay_account() {
        return alipay_account;
    }

    public String getName() {
        return name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    /**
     * The fields are joined with a quote after each of the first two values and no opening quote.
     * For example, nick_name "a", name "b" and alipay_account "c" give
     * RewardStatusBean{nick_name=a'name=b'alipay_account=c}.
     */
    @Override
    public String toString() {
        return "RewardStatusBean{" +
                "nick_name=" + nick_name +
                '\'' +
                "name=" + name +
                '\'' +
                "alipay_account=" + alipay_account +
                '}';
    }
}
