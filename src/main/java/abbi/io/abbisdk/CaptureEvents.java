package abbi.io.abbisdk;

public class CaptureEvents {
    public static CaptureEvents getInstance() { return null; }
}
