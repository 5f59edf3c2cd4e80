package ecu;

import app.config.PathConfig;

/**
 * Folder the work order pages keep their files in (the inspection photos waiting for upload);
 * WorkOrderInitThread prepares it when the work order screen starts.
 */
public final class EcuItemClickListener {
    public static final String config = PathConfig.photoCacheDir;

    private EcuItemClickListener() {
    }
}
