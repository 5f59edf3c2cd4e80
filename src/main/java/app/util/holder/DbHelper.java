/*
 * Holds an untyped value tagged with an integer kind and casts it on demand; kind 2 makes toString
 * print the value as a Date.
 */
package app.util.holder;

import dispatch.Dispatcher;
import event.Listener;
import target.Target;

import java.util.Date;

public final class DbHelper {
    public final int kind;
    public Object value;

    public DbHelper(Object Value, int kind) {
        this.kind = kind;
        value = Value;
    }


    public final Date getDate(){
        // Returns a fresh Date with the same time, so the held one cannot be changed through it; a
        // non-Date value throws ClassCastException.
        return new Date(((Date) value).getTime());
    }

    public final void dispatch(Listener listener) {
        ((Dispatcher) (Target) value).dispatch(listener);
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 2:
                return ((Date) value).toString();
            default:
                return super.toString();
        }
    }
}
