package common;

/**
 * Folders, inside a connector's folder, of the menu files the server hands out with its software.
 * The public menus (one JSON file per home function) lie in one folder per language id, with a
 * default-language folder beside them.
 */
public final class ServerPaths {
    public static final String PUBLIC_MENU_DIR = "PublicMenu/";
    public static final String DEFAULT_PUBLIC_MENU_DIR = PUBLIC_MENU_DIR + "default/";

    private ServerPaths() {
    }
}
