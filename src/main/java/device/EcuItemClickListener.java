package device;

/**
 * The signal a ByteWriter waits on after writing its bytes: ready turns Boolean.TRUE (when the
 * answer is in, or when the write timeout passes) and the writer is notified on this object.
 */
public final class EcuItemClickListener {
    public Object ready = Boolean.FALSE;
}
