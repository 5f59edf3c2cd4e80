package action;

/** A step that runs on an argument and tells whether it did its work. */
public interface Action {
    boolean run(Object argument);
}
