package voice;

import java.util.ArrayList;
import java.util.List;

/**
 * A recognised voice order as the speech service delivers it (speech data of type -6): a list of
 * order items, each with the words that were understood.
 */
public final class SpeechOrder {
    private SpeechOrder() {
    }

    public static class OrderList {
        private List<OrderItem> arrCmdAtt = new ArrayList<>();

        public List<OrderItem> getArrCmdAtt() {
            return arrCmdAtt;
        }
    }

    public static class OrderItem {
        private String orderWord;

        public String getOrderWord() {
            return orderWord;
        }

        public void setOrderWord(String orderWord) {
            this.orderWord = orderWord;
        }
    }
}
