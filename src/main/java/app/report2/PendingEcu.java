package app.report2;

/**
 * An ECU waiting for its initial package, by name (a).
 */
public final class PendingEcu {
	public String a;
}
