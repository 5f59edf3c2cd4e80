package utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import logging.Logger2;
import support.ClickTracker;

/**
 * The trial counter of users who have not registered: the remaining uses, kept in
 * appRestUsageNum.dat under the app's root folder.
 */
public final class UsageCounter {
    private static final String FILE_NAME = "appRestUsageNum.dat";

    private UsageCounter() {
    }

    private static File file() {
        return new File(ClickTracker.buildPath(new StringBuilder(), FILE_NAME));
    }

    public static synchronized void save(HashMap<String, String> values) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file()))) {
            out.writeObject(values);
        } catch (IOException e) {
            Logger2.log("UsageCounter", e);
        }
    }

    /** The stored values; empty when the file is missing or unreadable. */
    @SuppressWarnings("unchecked")
    public static synchronized HashMap<String, String> load() {
        File file = file();
        if (!file.exists()) {
            return new HashMap<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (HashMap<String, String>) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            Logger2.log("UsageCounter", e);
            return new HashMap<>();
        }
    }
}
