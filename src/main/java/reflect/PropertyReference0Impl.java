package reflect;

import reflect.c_2;
import reflect.d_2;

public class PropertyReference0Impl extends PropertyReference0 {
    public PropertyReference0Impl(Class owner, String name, String signature, int flags) {
        super(c_2.NO_RECEIVER, owner, name, signature, flags);
    }

    @Override
    public Object get() {
        // The value is read through the getter, so it goes through getReflected().
        return getGetter().call();
    }

    public PropertyReference0Impl(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    public PropertyReference0Impl(v70.d_2 owner, String name, String signature) {
        // Flags is 1 unless owner is a v70.c_2. Owner must also implement d_2.
        super(c_2.NO_RECEIVER, ((d_2) owner).a(), name, signature, !(owner instanceof v70.c_2) ? 1 : 0);
    }
}
