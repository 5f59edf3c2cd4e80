package events;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import app.common.resource.ResultEvent;
import app.util5.PathUtils;
import logging.Logger2;

/**
 * Trace of what the app did for later support: each posted record is appended, with its name,
 * to trace.txt in the app's log folder.
 */
public final class EventCenter {
    private static final EventCenter instance = new EventCenter();

    public static EventCenter getInstance() {
        return instance;
    }

    public synchronized void post(ResultEvent event) {
        File file = new File(PathUtils.getLogPath(), "trace.txt");
        try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            out.write(event.name + "\n" + event.content + "\n\n");
        } catch (IOException e) {
            Logger2.log("EventCenter", e);
        }
    }
}
