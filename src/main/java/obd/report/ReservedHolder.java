/*
 * Holds an empty nested class Reserved that has no fields or methods.
 */
package obd.report;

public final class ReservedHolder {

    public static final class Reserved {
    }
}
