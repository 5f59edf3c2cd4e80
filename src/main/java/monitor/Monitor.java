package monitor;

/** The lock that AppUtil's shared state is guarded with. */
public final class Monitor {
}
