package reflect;

import reflect.c_2;
import reflect.d_2;

public class PropertyReference1Impl extends PropertyReference1 {
    public PropertyReference1Impl(Class owner, String name, String signature, int flags) {
        super(c_2.NO_RECEIVER, owner, name, signature, flags);
    }

    @Override
    public Object get(Object receiver) {
        // The value is read through the getter with the given receiver.
        return getGetter().call(receiver);
    }

    public PropertyReference1Impl(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    public PropertyReference1Impl(v70.d_2 owner, String name, String signature) {
        // Flags is 1 unless owner is a v70.c_2. Owner must also implement d_2.
        super(c_2.NO_RECEIVER, ((d_2) owner).a(), name, signature, !(owner instanceof v70.c_2) ? 1 : 0);
    }
}
