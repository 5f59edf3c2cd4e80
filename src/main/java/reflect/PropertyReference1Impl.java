/*
 * A concrete property reference read from a receiver, whose value comes from calling its getter
 * with that receiver. The constructors leave the reference unbound or bind a receiver, and pass
 * owner, name, signature and flags to the base class.
 */
package reflect;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;

public class PropertyReference1Impl extends PropertyReference1 {
    public PropertyReference1Impl(Class owner, String name, String signature, int flags) {
        // CallableReference.NO_RECEIVER marks an unbound reference, so the receiver arrives later
        // through get.
        super(CallableReference.NO_RECEIVER, owner, name, signature, flags);
    }

    @Override
    public Object get(Object receiver) {
        // The receiver given to get is the one argument passed to the getter's call.
        return getGetter().call(receiver);
    }

    public PropertyReference1Impl(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    public PropertyReference1Impl(kotlin.reflect.KDeclarationContainer owner, String name, String signature) {
        // Flags is 1 unless owner is a kotlin.reflect.KClass. Owner must also implement ClassBasedDeclarationContainer.
        super(CallableReference.NO_RECEIVER, ((ClassBasedDeclarationContainer) owner).getJClass(), name, signature, !(owner instanceof kotlin.reflect.KClass) ? 1 : 0);
    }
}
