package app.help;

import android.content.res.AssetManager;

import com.renvenix.x431pro.activity.help.HelpFileInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the index files of the bundled help documents (one shared instance).
 * <p>A module file (HelpDocSource/module/MODULE/LANGUAGE) lists "[section]" headers, each
 * followed by "keyword=html asset path" lines. A question-answer file
 * (HelpDocSource/QuestionAnswer/LANGUAGE) lists "question=html asset path" lines. Empty lines and
 * lines starting with '#' are skipped.
 */
public final class FlowLabelItem {
    public static volatile FlowLabelItem instance;

    /** Adds the module file's sections to sections and its keywords (with their pages) to keywords. */
    public void loadModuleFile(AssetManager assets, String path, ArrayList<HelpFileInfo> keywords, ArrayList<HelpFileInfo> sections) {
        String module = moduleOf(path);
        for (String line : readLines(assets, path)) {
            if (line.startsWith("[") && line.endsWith("]")) {
                sections.add(new HelpFileInfo(module, line.substring(1, line.length() - 1).trim(), null));
                continue;
            }
            int eq = line.indexOf('=');
            if (eq > 0) {
                keywords.add(new HelpFileInfo(module, line.substring(0, eq).trim(), line.substring(eq + 1).trim()));
            }
        }
    }

    /** Adds each question of the file, with its answer page, to answers. */
    public void loadQuestionAnswers(AssetManager assets, String path, ArrayList<HelpFileInfo> answers) {
        for (String line : readLines(assets, path)) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                answers.add(new HelpFileInfo("QuestionAnswer", line.substring(0, eq).trim(), line.substring(eq + 1).trim()));
            }
        }
    }

    /** "HelpDocSource/module/Diagnose/en" gives "Diagnose". */
    private static String moduleOf(String path) {
        String[] parts = path.split("/");
        return parts.length >= 2 ? parts[parts.length - 2] : "";
    }

    private static ArrayList<String> readLines(AssetManager assets, String path) {
        ArrayList<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }
}
