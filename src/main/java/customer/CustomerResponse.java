package customer;

import app.net2.BaseResponse2;

/** The customer service's answer: the support agent assigned to the user's device, if any. */
public class CustomerResponse extends BaseResponse2 {
    private static final long serialVersionUID = 1L;

    private Customer data;

    public Customer getData() {
        return data;
    }

    /** The agent: the chat id to reach them and whether they are online (1) now. */
    public static class Customer implements java.io.Serializable {
        private static final long serialVersionUID = 1L;

        private String customerId;
        private int online;

        public String getCustomerId() {
            return customerId;
        }

        public int getOnline() {
            return online;
        }
    }
}
