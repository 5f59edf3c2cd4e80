package result;

/** A fixed result code of a request (for example 1000 success, 1002 timeout). */
public final class ResultCode {
    public final int code;

    public ResultCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "ResultCode(" + code + ")";
    }
}
