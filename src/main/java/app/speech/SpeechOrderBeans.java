/*
 * Data holders for speech commands: SpeechOrderList pairs one command with a list of attribute
 * entries, and SpeakOrderBean carries an order id, an order word, a slot id and an optional slot
 * name. Both extend BaseEntity and are inner, not static, classes, so each needs a
 * SpeechOrderBeans instance. Their toString methods build readable multi-line dumps.
 */
package app.speech;

import abbi.io.abbisdk.d0_2;

import app.net2.BaseEntity;

import java.util.ArrayList;

public final class SpeechOrderBeans {
    public final class SpeechOrderList extends BaseEntity {
        /**
         * Created once and returned directly by getArrCmdAtt, so callers fill it in place.
         */
        private final ArrayList<SpeakOrderBean> arrCmdAtt = new ArrayList<>();
        /**
         * Null means there is no command; hasCmdOrder and checkCmdOrderIdIsMark test this.
         */
        private SpeakOrderBean cmdSpeakOrderBean;

        @Override
        public String toString() {
            String retStr = "";
            // With no command the result is empty even when attributes are present; the attribute
            // block is added only when the list is non-empty.
            if (hasCmdOrder()) {
                retStr = cmdSpeakOrderBean.toString();
                if (arrCmdAtt.size() != 0) {
                    retStr = d0_2.concat(retStr, "\narrCmdAtt{\n");
                    for (int i = 0; i < arrCmdAtt.size(); i++) {
                        // Each attribute's own dump is appended back to back; SpeakOrderBean dumps
                        // end in a newline, which separates them.
                        retStr = retStr.concat(arrCmdAtt.get(i).toString());
                    }
                    retStr = d0_2.concat(retStr, "}");
                }
            }
            return retStr;
        }

        /**
         * 判断命令ID是否为itemId
         *
         * @param itemId 被判断的Id
         * @return true 命令ID和itemId一致，false 不一致
         */
        public boolean checkCmdOrderIdIsMark(final int itemId) {
            if (cmdSpeakOrderBean == null) {
                return false;
            }
            // Compares the order id, not the slot id.
            return cmdSpeakOrderBean.getOrderId() == itemId;
        }

        public ArrayList<SpeakOrderBean> getArrCmdAtt() {
            return arrCmdAtt;
        }

        /**
         * 获取命令词属性
         *
         * @return 命令属性
         */
        public SpeakOrderBean getCmdSpeakOrderBean() {
            return cmdSpeakOrderBean;
        }

        /**
         * 判断是否有命令
         *
         * @return true:有命令词，false:没有命令词
         */
        public boolean hasCmdOrder() {
            return cmdSpeakOrderBean != null;
        }

        public void setCmdSpeakOrderBean(final SpeakOrderBean cmdSpeakOrderBean) {
            this.cmdSpeakOrderBean = cmdSpeakOrderBean;
        }

    }

    public final class SpeakOrderBean extends BaseEntity {
        private int orderid;
        private String orderword;
        private int slotId;
        private String slotName;

        @Override
        public String toString() {
            String text;
            // slotName is written only when set, so beans without it print three fields.
            if (slotName == null) {
                text = "  SpeakOrderBean[\n    \"orderid\" : " + orderid
                        + ",\n    \"orderword\" : " + orderword
                        + ",\n    \"slotId\" : " + slotId;
            } else {
                text = "  SpeakOrderBean[\n    \"orderid\" : " + orderid
                        + ",\n    \"orderword\" : " + orderword
                        + ",\n    \"slotId\" : " + slotId
                        + ",\n    \"slotName\" : " + slotName;
            }
            // Every dump closes with the same bracket and a trailing newline.
            return text + "\n  ]\n";
        }

        public int getOrderId() {
            return orderid;
        }

        /**
         * 获取命令词
         *
         * @return 命令词名字
         */
        public String getOrderWord() {
            return orderword;
        }

        /**
         * 获取命令词的Id,即命令词的统一Id
         *
         * @return 命令词Id
         */
        public int getSlotId() {
            return slotId;
        }

        public String getSlotName() {
            return slotName;
        }

        public void setOrderId(final int orderid) {
            this.orderid = orderid;
        }

        public void setOrderWord(final String orderword) {
            this.orderword = orderword;
        }

        public void setSlotId(final int slotId) {
            this.slotId = slotId;
        }

        public void setSlotName(final String slotName) {
            this.slotName = slotName;
        }

    }

}
