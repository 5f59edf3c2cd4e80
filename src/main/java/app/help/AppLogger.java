package app.help;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An ini file held in memory: "[section]" headers, "key=value" lines under them; lines starting
 * with ';' or '#' are comments. load reads a file, store writes it back.
 */
public final class AppLogger {
    private final LinkedHashMap<String, IniSection> sections = new LinkedHashMap<>();

    public void load(File file) throws IOException {
        sections.clear();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            IniSection current = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]")) {
                    current = addSection(line.substring(1, line.length() - 1).trim());
                } else if (current != null) {
                    int eq = line.indexOf('=');
                    if (eq > 0) {
                        current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
            }
        }
    }

    public void store(File file) throws IOException {
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
            for (IniSection section : sections.values()) {
                writer.write("[" + section.name + "]");
                writer.newLine();
                for (Map.Entry<String, String> entry : section.values.entrySet()) {
                    writer.write(entry.getKey() + "=" + entry.getValue());
                    writer.newLine();
                }
            }
        }
    }

    public boolean hasSection(String name) {
        return sections.containsKey(name);
    }

    /** The section of that name, made empty when it did not exist. */
    public IniSection addSection(String name) {
        IniSection section = sections.get(name);
        if (section == null) {
            section = new IniSection(name);
            sections.put(name, section);
        }
        return section;
    }

    public IniSection getSection(String name) {
        return sections.get(name);
    }

    /** One "[name]" section: its keys and values in file order. */
    public static final class IniSection {
        public final String name;
        private final LinkedHashMap<String, String> values = new LinkedHashMap<>();

        public IniSection(String name) {
            this.name = name;
        }

        public boolean hasKey(String key) {
            return values.containsKey(key);
        }

        public String get(String key) {
            return values.get(key);
        }

        public void put(String key, String value) {
            values.put(key, value == null ? "" : value);
        }
    }

    /** Thrown when a section that must exist is not there. */
    public static final class IniSectionMissingException extends RuntimeException {
        public IniSectionMissingException(String section) {
            super("ini section missing: " + section);
        }
    }
}
