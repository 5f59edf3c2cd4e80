package mm;

/**
 * One row of the config table: a lookup key and the address or value the config service gave
 * for it.
 */
public final class ConfigInfo {
    public Long id;
    public String key;
    public String value;

    public ConfigInfo() {
    }

    public ConfigInfo(Long id, String key, String value) {
        this.id = id;
        this.key = key;
        this.value = value;
    }
}
