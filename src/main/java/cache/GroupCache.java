package cache;

import java.util.HashMap;

import model.GroupInfo;

/** The groups read or saved in this run, by group id. */
public final class GroupCache {
    private GroupCache() {
    }

    public static final HashMap<String, GroupInfo> groups = new HashMap<>();
    /** The same map as groups. */
    public static final HashMap<String, GroupInfo> groupMap = groups;

    public static GroupInfo getGroup(String groupId) {
        return groups.get(groupId);
    }
}
