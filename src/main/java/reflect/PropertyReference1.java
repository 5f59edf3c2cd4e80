/*
 * Base for a property reference read from a receiver object. invoke passes its receiver to the
 * subclass's get. getDelegate and getGetter forward to the object getReflected returns, and
 * computeReflected supplies the reference itself.
 */
package reflect;

import java.util.Objects;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.PropertyReference;

public abstract class PropertyReference1 extends PropertyReference implements kotlin.reflect.KProperty1 {
    // Without a reflection implementation the reference stands for itself.
    @Override
    public kotlin.reflect.KCallable computeReflected() {
        return this;
    }

    @Override
    public Object getDelegate(Object receiver) {
        // The result of getReflected() must implement kotlin.reflect.KProperty1, or this cast throws.
        return ((kotlin.reflect.KProperty1) getReflected()).getDelegate(receiver);
    }

    @Override
    public kotlin.reflect.KProperty1.Getter getGetter() {
        return ((kotlin.reflect.KProperty1) getReflected()).getGetter();
    }

    @Override
    public Object invoke(Object receiver) {
        // The receiver goes straight to get, so invoke and get always agree.
        return get(receiver);
    }

    public PropertyReference1() {
    }

    public PropertyReference1(Object receiver) {
        super(receiver);
    }

    public PropertyReference1(Object receiver, Class<?> owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    /**
     * Subclasses return the property's value read from the given receiver.
     */
    public abstract Object get(Object receiver);
}
