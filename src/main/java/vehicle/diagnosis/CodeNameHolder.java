/*
 * Pairs an int code with a name in two public mutable fields, without accessors.
 */
package vehicle.diagnosis;

public final class CodeNameHolder {

    public int code;
    public String name;
}
