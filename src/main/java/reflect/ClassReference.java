package reflect;

import reflect.d_2;
import reflect.k_2;

/**
 * Two references are equal when k_2.b reports their wrapped classes equal, and hashCode uses the
 * same class.
 */
public final class ClassReference implements d_2 {
    public final Class<?> jClass;

    @Override
    public Class<?> a() {
        return this.jClass;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof ClassReference) && k_2.b(this.jClass, ((ClassReference) obj).jClass);
    }

    @Override
    public int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }

    /**
     * The simpleName argument is not stored. Only the checked class is kept.
     */
    public ClassReference(Class<?> cls, String simpleName) {
        k_2.g(cls, "jClass");
        this.jClass = cls;
    }
}
