/*
 * Mutable holder of two strings, with no methods or checks.
 */
package app.data;

public final class NamePair {
    public String first;
    public String second;
}
