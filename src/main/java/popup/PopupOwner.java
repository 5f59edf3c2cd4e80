package popup;

/** A state that is not final yet: it reports whether it is active. */
public interface PopupOwner {
    boolean isActive();
}
