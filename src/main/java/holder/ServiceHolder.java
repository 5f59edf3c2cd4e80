package holder;

/** Holder of a running service the endpoint configuration belongs to; none is kept by default. */
public final class ServiceHolder {
}
