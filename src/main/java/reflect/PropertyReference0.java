package reflect;

import java.util.Objects;

import reflect.a0_2;
import reflect.u_2;

public abstract class PropertyReference0 extends u_2 implements v70.i_2 {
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
    public v70.b_2 computeReflected() {
        // This throws NullPointerException while a0_2.a is null. Otherwise the reference itself is
        // returned.
        Objects.requireNonNull(a0_2.a);
        return this;
    }

    public abstract Object get();

    @Override
    public Object getDelegate() {
        // The result of getReflected() must implement v70.i_2, or this cast throws.
        return ((v70.i_2) getReflected()).getDelegate();
    }

    @Override
    public v70.i_2.a_2 getGetter() {
        return ((v70.i_2) getReflected()).getGetter();
    }

    @Override
    public Object invoke() {
        // Invoking the reference just reads the property through get().
        return get();
    }
}
