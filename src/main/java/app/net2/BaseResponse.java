package app.net2;

/**
 * A web-service answer whose data is read untyped: a map, list, string or number as Gson parses
 * it.
 */
public class BaseResponse extends BaseResponse2 {
    private static final long serialVersionUID = 1L;

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
