package protocol;

import java.text.ParseException;
import java.util.Arrays;

/**
 * A message frame from an alignment or ADAS sensor device: a two-byte function code followed by
 * the body. Subclasses check the function code and read the body.
 */
public abstract class FrameMessage {
    private final byte[] functionCode;
    private final byte[] body;

    public FrameMessage(byte[] data) throws ParseException {
        if (data == null || data.length < 2) {
            throw new ParseException("frame too short", 0);
        }
        this.functionCode = Arrays.copyOfRange(data, 0, 2);
        this.body = Arrays.copyOfRange(data, 2, data.length);
    }

    public final byte[] getFunctionCode() {
        return functionCode.clone();
    }

    public final byte[] getBody() {
        return body.clone();
    }
}
