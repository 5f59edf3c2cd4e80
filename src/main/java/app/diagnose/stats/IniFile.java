/*
 * Holds INI-style text as named sections of key/value pairs, in insertion order by LinkedHashMap.
 * The stream and File constructors parse input through readSections. putValue and getValue edit
 * and query the map. save writes it back through writeSections to the File given at construction.
 * Parsing and saving both lock on the class object, so these paths never overlap across instances.
 */
package app.diagnose.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class IniFile {
    public final LinkedHashMap sections;
    public File file;

    public final class Section {
        public String name;
        public final LinkedHashMap values;

        public Section() {
            values = new LinkedHashMap();
        }

        public Object get(String key) {
            return values.get(key);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("Section [name=");
            sb.append(name).append(", values=").append(values).append("]");
            return sb.toString();
        }
    }

    public void readSections(BufferedReader bufferedReader) {
        Section section = null;
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                String trim = readLine.trim();
                // Only a whole trimmed line in brackets is a header: "[main]" names "main" and
                // "[]" names an empty string. "[a] x" does not end in "]", so it is parsed as a
                // key/value line.
                if (trim.matches("\\[.*\\]")) {
                    section = new Section();
                    String substring = trim.substring(1, trim.length() - 1);
                    section.name = substring;
                    // A repeated header replaces the earlier Section under that name, so the
                    // earlier section's values are dropped.
                    sections.put(substring, section);
                } else {
                    // Lines are split at the first equals sign only. "a=" keeps an empty value,
                    // "a=b=c" keeps the value "b=c", and "=b" keeps an empty key. Keys and values
                    // are not trimmed individually.
                    String[] split = trim.split("=", 2);
                    // 节名之前的键值行没有所属的节，跳过
                    if (split.length == 2 && section != null) {
                        section.values.put(split[0], split[1]);
                    }
                }
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public IniFile() {
        file = null;
        sections = new LinkedHashMap<>();
    }

    public IniFile(InputStream inputStream) {
        file = null;
        sections = new LinkedHashMap<>();
        synchronized (IniFile.class) {
            try {
                readSections(new BufferedReader(new InputStreamReader(inputStream)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A new section name is appended at the end of the map. Re-putting an existing name keeps its
     * position, because LinkedHashMap keeps the first insertion order.
     */
    public void putValue(String sectionName, String key, Object value) {
        Section section = (Section) sections.get(sectionName);
        if (section == null) {
            section = new Section();
        }
        section.name = sectionName;
        section.values.put(key, value);
        sections.put(sectionName, section);
    }


    /**
     * If the file is missing, the error is printed and the map stays empty. The File is still
     * kept, so save can create it.
     */
    public IniFile(File file) {
        this.sections = new LinkedHashMap<>();
        this.file = file;
        synchronized (IniFile.class) {
            try {
                readSections(new BufferedReader(new FileReader(file)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

    }


    public Section getSection(String sectionName) {
        return (Section) this.sections.get(sectionName);
    }

    /**
     * A missing section returns null, not defaultValue. A missing key, or a value that is blank
     * after trimming (such as "  " set by putValue), returns defaultValue.
     */
    public Object getValue(String sectionName, String key, String defaultValue) {
        Section section = (Section) this.sections.get(sectionName);
        if (section == null) {
            return null;
        }
        Object defaultValue2 = section.get(key);
        if (defaultValue2 == null || defaultValue2.toString().trim().equals("")) {
            return defaultValue;
        }
        return defaultValue2;
    }

    /**
     * Writes "[name]", then one "key=value" line per entry, in map order. Values are written
     * through toString, so non-string objects from putValue round-trip as text. Keys are cast to
     * String.
     */
    public void writeSections(BufferedWriter bufferedWriter) {
        try {
            for (Section section : (Collection<Section>) this.sections.values()) {
                bufferedWriter.write(new StringBuilder("[").append(section.name).append("]").toString());
                bufferedWriter.newLine();
                for (Map.Entry entry : (Set<Map.Entry>) section.values.entrySet()) {
                    bufferedWriter.write((String) entry.getKey());
                    bufferedWriter.write("=");
                    bufferedWriter.write(entry.getValue().toString());
                    bufferedWriter.newLine();
                }
            }
            bufferedWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * FileWriter truncates the file, so the whole map replaces the file's previous content.
     */
    public void save() {
        File file = this.file;
        synchronized (IniFile.class) {
            try {
                writeSections(new BufferedWriter(new FileWriter(file)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
