package reflect;

import java.util.Objects;

import reflect.a0_2;
import reflect.u_2;

public abstract class PropertyReference1 extends u_2 implements v70.j_2 {
    // Without a reflection implementation the reference stands for itself.
    @Override
    public v70.b_2 computeReflected() {
        // This throws NullPointerException while a0_2.a is null. Otherwise the reference itself is
        // returned.
        Objects.requireNonNull(a0_2.a);
        return this;
    }

    @Override
    public Object getDelegate(Object receiver) {
        // The result of getReflected() must implement v70.j_2, or this cast throws.
        return ((v70.j_2) getReflected()).getDelegate(receiver);
    }

    @Override
    public v70.j_2.a_2 getGetter() {
        return ((v70.j_2) getReflected()).getGetter();
    }

    @Override
    public Object invoke(Object receiver) {
        // Invoking with a receiver reads the property of that receiver through get.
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

    public abstract Object get(Object receiver);
}
