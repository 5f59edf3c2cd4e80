/*
 * Mutable holder for a code, label, value, and start and end times.
 */
package app.data;

public final class DiagnosticRecord {
    public String code;
    public String label;
    public String value;
    public long startTime;
    public long endTime;
}
