package packet;

import java.io.ByteArrayOutputStream;

/**
 * Writes measuring parameters: bytes as they are, values as a sign-magnitude int of thousandths
 * (the form MeasureParamResp reads).
 */
public final class ParamWriter {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void writeByte(byte value) {
        out.write(value);
    }

    public void writeFloat(Float value) {
        int scaled = Math.round(Math.abs(value) * 1000f);
        int encoded = (scaled & 0x7fffffff) | (value < 0 ? 0x80000000 : 0);
        out.write(encoded >>> 24);
        out.write(encoded >>> 16);
        out.write(encoded >>> 8);
        out.write(encoded);
    }

    public byte[] toBytes() {
        return out.toByteArray();
    }
}
