package state;

/** An on/off switch that a posted task (androidx.activity.k_2) turns off. */
public class Toggler {
    public volatile boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }
}
