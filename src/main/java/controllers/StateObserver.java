package controllers;

/** Something that keeps a view in step with a device's state (see device.control.StateBinder). */
public interface StateObserver {
}
