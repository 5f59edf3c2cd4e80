/*
 * Response type whose data is a nested FunctionData pairing a system name with a function text
 * string.
 */
package obd.report;

import app.net2.BaseEntity;
import app.net2.BaseResponse2;

public final class FunctionResult extends BaseResponse2 {

    private FunctionData data;

    public FunctionData getData() {
        return data;
    }

    public void setData(FunctionData data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without a FunctionResult; both strings stay null until
     * set, and data itself is null until setData runs.
     */
    public static final class FunctionData extends BaseEntity {

        private String system_name;
        private String function_text;

        public String getFunction_text() {
            return function_text;
        }

        public String getSystem_name() {
            return system_name;
        }

        public void setFunction_text(String function_text) {
            this.function_text = function_text;
        }

        public void setSystem_name(String system_name) {
            this.system_name = system_name;
        }
    }
}
