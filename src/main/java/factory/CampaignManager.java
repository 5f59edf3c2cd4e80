package factory;

/**
 * Holder of the named factory contract: each factory is registered under its name and makes its
 * product on demand.
 */
public final class CampaignManager {

    public interface EventType {
        String getName();

        Object create();
    }
}
