/*
 * Base for a property reference that takes no argument. invoke calls the subclass's get.
 * getDelegate and getGetter forward to the object getReflected returns, and computeReflected
 * supplies the reference itself.
 */
package reflect;

import java.util.Objects;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.PropertyReference;

public abstract class PropertyReference0 extends PropertyReference implements kotlin.reflect.KProperty0 {
    public PropertyReference0() {
    }

    public PropertyReference0(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    public PropertyReference0(Object receiver) {
        super(receiver);
    }

    // Without a reflection implementation the reference stands for itself.
    @Override
    public kotlin.reflect.KCallable computeReflected() {
        return this;
    }

    /**
     * Subclasses return the property's current value; invoke returns exactly this.
     */
    public abstract Object get();

    @Override
    public Object getDelegate() {
        // The result of getReflected() must implement kotlin.reflect.KProperty0, or this cast throws.
        return ((kotlin.reflect.KProperty0) getReflected()).getDelegate();
    }

    @Override
    public kotlin.reflect.KProperty0.Getter getGetter() {
        return ((kotlin.reflect.KProperty0) getReflected()).getGetter();
    }

    @Override
    public Object invoke() {
        return get();
    }
}
