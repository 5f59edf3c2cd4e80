/*
 * A concrete property reference taking no argument, whose value comes from calling its getter. Its
 * constructors either leave the receiver unbound or take one and pass owner, name, signature and
 * flags to the base class.
 */
package reflect;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;

public class PropertyReference0Impl extends PropertyReference0 {
    public PropertyReference0Impl(Class owner, String name, String signature, int flags) {
        // CallableReference.NO_RECEIVER marks an unbound reference; the five-argument constructor
        // binds the receiver it is given.
        super(CallableReference.NO_RECEIVER, owner, name, signature, flags);
    }

    @Override
    public Object get() {
        // The value comes from the getter getGetter returns, called with no arguments.
        return getGetter().call();
    }

    public PropertyReference0Impl(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    public PropertyReference0Impl(kotlin.reflect.KDeclarationContainer owner, String name, String signature) {
        // Flags is 1 unless owner is a kotlin.reflect.KClass. Owner must also implement ClassBasedDeclarationContainer.
        super(CallableReference.NO_RECEIVER, ((ClassBasedDeclarationContainer) owner).getJClass(), name, signature, !(owner instanceof kotlin.reflect.KClass) ? 1 : 0);
    }
}
