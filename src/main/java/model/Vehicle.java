package model;

/** A photo slot of the measurement feedback (a tyre or the car): whether it is ticked. */
public final class Vehicle {
    public boolean checked;

    public void toggle() {
        checked = !checked;
    }
}
