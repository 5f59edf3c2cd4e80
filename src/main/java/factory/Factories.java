package factory;

/** Factories known by name (the key file formats a key provider reads: "openssh-key-v1"...). */
public final class Factories {
    private Factories() {
    }

    /** Makes a new object of the kind its name tells. */
    public interface NamedFactory<T> {
        T create();

        String getName();
    }
}
