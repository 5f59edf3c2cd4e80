package gauge;

import app.net2.BaseResponse2;

/**
 * The answer to a health check upload: code and msg, the engine values of a type 31 upload
 * ("data"), the check result ("result", "OR" when the car is not supported) and the raw "data"
 * object as text for the web page.
 */
public class HealthUploadResponse extends BaseResponse2 {
    private FeedbackData data;
    private String result;
    private String jsonParamsData;

    public FeedbackData getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public String getJsonParamsData() {
        return jsonParamsData;
    }

    public void setJsonParamsData(String jsonParamsData) {
        this.jsonParamsData = jsonParamsData;
    }
}
