/*
 * Shared static list of system names with a membership test; the list is public and mutable.
 */
package app.diagnose4;

import java.util.ArrayList;

public final class SysNameRegistry {

    public static ArrayList<String> sysNames = new ArrayList<>();

    public static boolean containsName(String name) {
        return sysNames.contains(name);
    }

}
