package app.diagnose4;

public class DiagnosticLogHelper {
    public static class LogFileInfo {
    }
}
