package popup;

/** Wraps a not yet final state so that it can be told apart from a final value. */
public final class IncompleteStateBox {
    public final PopupOwner state;

    public IncompleteStateBox(PopupOwner state) {
        this.state = state;
    }
}
