package abbi.io.abbisdk;

/** A screen image taken during a capture (the capture listener's image list holds these). */
public class CaptureImage {
}
