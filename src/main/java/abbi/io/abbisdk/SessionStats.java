/*
 * Buffers offline events in memory and persists them in batches as encrypted files, one JSON array
 * per file; readEvents returns the decrypted contents of the oldest file. addEvent tags each event
 * and calls flush when the buffer reaches batchSize; flush serializes and clears the buffer under
 * the instance lock, then hands saveEventString to BackgroundExecutor, which starts a trim of the
 * oldest file and writes the encrypted text to a file named by the UTC second. The constructor
 * picks a context, sets the directory and cipher, then either wipes all files and disables storage
 * when maxFiles or batchSize is 0, or deletes expired files. Deletions each run on a new thread,
 * so they finish in no set order relative to saves and reads.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionStats {
    /**
     * Shared by every instance; each use first resets it to the current time.
     */
    private static final Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    /**
     * Events added since the last flush, touched only inside the synchronized addEvent and flush.
     */
    private ArrayList<JSONObject> pendingEvents;
    /**
     * Static, so the last instance constructed with a context sets the directory for all; while it
     * is empty, listing, saving and reading do nothing.
     */
    private static String eventsDir;
    /**
     * Checked against a whole-day difference, so a file exactly maxAgeDays old is kept.
     */
    private int maxAgeDays; //delete files older then
    /**
     * A file is removed only when the count is strictly above this value, and only one per save.
     */
    private int maxFiles;
    //Delete the oldest file when user adds this number of files
    private int batchSize; //Save a file when this number of events have been added
    /**
     * Set only by the constructor; while true, addEvent drops every event.
     */
    private boolean disabled; //Offline feature flags
    /**
     * Stays null when no context was found, and then saves and reads return early.
     */
    private Cipher2 cipher;

    private String toJsonString(ArrayList<JSONObject> eventArray) {
        return new JSONArray(eventArray).toString();
    }

    private void saveEventString(String eventString) {
        // Empty or null text writes nothing and skips the trim too.
        if(TextUtils.isEmpty(eventString)) return;
        // The trim runs on its own thread, so the oldest file may go before or after this write,
        // and its count may not include the new file.
        trimToMaxSize();
        try {
            if(TextUtils.isEmpty(eventsDir)) return;
            new File(eventsDir).mkdirs();
            Calendar cal = utcCalendar;
            cal.setTime(new Date());
            // The name is whole UTC seconds, e.g. 1700000000456 ms gives "1700000000". A later
            // save in the same second gets a numbered suffix, e.g. "1700000000_1".
            String fileName = Long.toString(cal.getTimeInMillis() / 1000);
            if(cipher == null) return;
            String encrypted = cipher.encrypt(eventString);
            if (TextUtils.isEmpty(encrypted)) return;

            File target = new File(eventsDir, fileName);
            // createNewFile checks and creates in one step, returning false when the name is
            // taken, so two saves in the same second can't claim the same file.
            for (int n = 1; !target.createNewFile(); n++) {
                target = new File(eventsDir, fileName + "_" + n);
            }
            writeFile(target.getPath(), encrypted);
        } catch (JSONException ex) {
            Logger2.error(TextBuilder.of("Couldn't create events directory: ").append(ex.getLocalizedMessage()).toString());
        } catch (Exception ex) {
            Logger2.error(e0_2.appendMessageToString(ex, TextBuilder.of("Couldn't encrypt events file: ")));
        }
    }

    private synchronized void writeFile(String filePath, String eventString)  {
        BufferedWriter outputStream = null;
        try {
            // FileWriter truncates, but the target was just created empty; close runs again in
            // finally, where a second close has no effect.
            outputStream = new BufferedWriter(new FileWriter(filePath));
            outputStream.write(eventString);
            outputStream.close();
            Logger2.debug("Offline - flushed events to file successfully");
        }catch (Exception ex) {
            Logger2.error("Couldn't write events to file: "+ex.getLocalizedMessage());
        } finally {
            try {if (outputStream != null)outputStream.close();} catch (Exception ex) {}
        }
    }

    private boolean isFileExpired(File eventsFile) {
        // lastModified is 0 for a missing file, which counts as epoch day 0 and so as expired.
        Date dateOf = new Date(eventsFile.lastModified());

        Calendar cal = utcCalendar;
        cal.setTime(new Date());
        // With maxAgeDays 7 and today on epoch day 19008, a file from day 19000 differs by 8 and
        // is expired, while one from day 19001 differs by 7 and is kept.
        Date today = cal.getTime();

        // Compares whole day numbers since the epoch
        return (int) (today.getTime() / 86400000L) - (int) (dateOf.getTime() / 86400000L) > maxAgeDays;
    }
    /**
     * Reads and decrypts only the oldest file and leaves it on disk; null comes back when there
     * are no files, no cipher, or any read, decrypt or parse error.
     */
    public JSONArray readEvents() {
        JSONArray result = null;
        FileInputStream inputStream = null;
        try {
            File logsFile[] = listEventFiles();
            if(logsFile == null || logsFile.length == 0 || TextUtils.isEmpty(eventsDir)) {
                return null;
            }
            File eventFile = logsFile[0];//Read the first file (Oldest)
            String filePath = eventFile.getName();
            byte[] buffer = new byte[(int) eventFile.length()];
            inputStream = new FileInputStream(eventsDir+"/"+filePath);
            inputStream.read(buffer);
            String content = new String(buffer);
            if(cipher == null) return null;
            String decrypted = cipher.decrypt(content);
            // The decrypted text must be a JSON array, the form saveEventString writes.
            JSONArray events = new JSONArray(decrypted);
            result = events;
        } catch (IOException | JSONException ex) {
            Logger2.error("Couldn't read events from file: "+ex.getLocalizedMessage());
        } catch (Exception ex) {
            Logger2.error("Couldn't decrypt events file: "+ex.getLocalizedMessage());
        } finally {
            try{
                // The finally block also runs after the early returns, so an opened stream is
                // closed on every path.
                if(inputStream!=null) inputStream.close();
            }catch (Exception ex) {
                Logger2.error(e0_2.appendMessageToString(ex, TextBuilder.of("failed to close inputStream ")));
            }
        }
        return result;
    }

    private void deleteExpiredFiles() {
        // Each delete helper starts a new thread, so the caller returns before any file is
        // removed.
        new Thread(new Runnable() {
            public void run() {
                try {
                    File logsFile[] = getEventFilesFor(SessionStats.this);

                    if (logsFile == null || logsFile.length == 0) return;
                    for(File i : logsFile) {
                        if(isFileExpiredFor(SessionStats.this,i)) {
                            // The delete result is ignored; a file that can't be deleted stays and
                            // is checked again on the next construction.
                            i.delete();
                            Logger2.debug("Offline - deleted a file older than max days allowed");
                        }
                    }

                } catch (Exception ex) {
                    Logger2.error(e0_2.appendMessageToString(ex, TextBuilder.of("Couldn't delete event file: ")));
                }
            }
        }).start();
    }

    private void deleteAllFiles() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    Logger2.debug("Offline - feature flag - delete all files");
                    File logsFile[] = getEventFilesFor(SessionStats.this);

                    if (logsFile == null || logsFile.length == 0) return;
                    for(File i : logsFile) {
                        // Removes every entry listed in the directory, whatever its name.
                        i.delete();
                    }
                } catch (Exception ex) {
                    Logger2.error(e0_2.appendMessageToString(ex, TextBuilder.of("Couldn't delete event file: ")));
                }
            }
        }).start();
    }

    /**
     * Returns the directory's entries sorted by lastModified ascending, so index 0 is the oldest;
     * null when the directory is unset, missing or empty.
     */
    private File[] listEventFiles() {
        if(TextUtils.isEmpty(eventsDir)) return null;
        File dir = new File(eventsDir);
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) return null;
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File a, File b)
            {
                // Comparing as Long avoids the overflow a subtraction cast to int could give.
                return Long.valueOf(a.lastModified()).compareTo(b.lastModified());
            }
        });

        return files;
    }

    /**
     * synchronized covers only starting the thread; the count check and delete run later without
     * the lock.
     */
    private synchronized void trimToMaxSize() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // At most one file goes per call: with maxFiles 3 and 5 files present, one
                    // save brings the count to 4.
                    if(exceedsMaxFilesFor(SessionStats.this)) {
                        File logsFiles[] = getEventFilesFor(SessionStats.this);
                        if(logsFiles!=null && logsFiles.length>0){
                            File file = logsFiles[0];
                            file.delete();
                            Logger2.debug("Offline - deleted a file after reaching max size allowed");
                        }
                    }
                } catch (Exception ex) {
                    Logger2.error(e0_2.appendMessageToString(ex, TextBuilder.of("Couldn't delete event file: ")));
                }
            }
        }).start();
    }

    private boolean exceedsMaxFiles() {
        File[] files = listEventFiles();
        if(files==null) return false;
        return files.length > maxFiles;
    }

    public synchronized void flush() {
        // An empty buffer makes flush a no-op.
        if(pendingEvents.size() > 0){
            // Serializing and clearing under the lock means events added after this call go into
            // the next batch, not this file.
            final String json = toJsonString(pendingEvents);
            pendingEvents.clear();
            BackgroundExecutor.execute(new Runnable(){
                @Override
                public void run() {
                    saveEventStringFor(SessionStats.this,json);
                }
            });
        }
    }

    public void deleteOldestFile() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    File logsFile[] = getEventFilesFor(SessionStats.this);

                    if (logsFile == null || logsFile.length == 0) return;
                    File eventFile = logsFile[0];//The first file is the oldest
                    eventFile.delete();

                } catch (Exception ex) {
                    Logger2.error(e0_2.appendMessageToString(ex, TextBuilder.of("Couldn't delete event file: ")));
                }
            }
        }).start();
    }
    public synchronized void addEvent(JSONObject event) {
        try {
            if(disabled) return;
            // Marks the caller's object with "offline":"1", replacing any earlier value under that
            // key.
            event.put("offline","1");
            pendingEvents.add(event);
            Logger2.debug("Offline - added event of type: " + event.optString("type"));
            // With batchSize 10, the tenth event triggers flush, which empties the buffer so the
            // count restarts.
            if(pendingEvents.size() == batchSize) {
                flush();
            }
        } catch (Exception ex) {
            // A failure, such as a null event, is logged and that event is dropped.
            Logger2.error("Could not add offline event: " + ex.getLocalizedMessage());
        }
    }

    public SessionStats(int ageDays, int maxFiles, int batchSize) {
        // Prefers the application context from ABBI.getApp, otherwise ActivityTracker2's context;
        // with neither, cipher stays null and the static eventsDir keeps any earlier value.
        Context context = ABBI.getApp();
        if(context!=null) {
            context = context.getApplicationContext();
        } else context = ActivityTracker2.getInstance().getContext();

        if(context!=null){
            cipher = new Cipher2(context);
            eventsDir = context.getFilesDir().toString() + "/events";
        }
        pendingEvents = new ArrayList<JSONObject>();
        maxAgeDays = ageDays;
        this.maxFiles = maxFiles;
        this.batchSize = batchSize;
        // Either limit being 0 wipes every stored file and disables the instance; otherwise only
        // files older than ageDays days are purged.
        if(maxFiles == 0 || batchSize == 0) {
            deleteAllFiles();
            disabled = true;
        } else {
            deleteExpiredFiles();
        }

    }
    public static File[] getEventFilesFor(SessionStats sessionStats) {
        return sessionStats.listEventFiles();
    }
    public static boolean exceedsMaxFilesFor(SessionStats sessionStats) {
        return sessionStats.exceedsMaxFiles();
    }
    public static void saveEventStringFor(SessionStats sessionStats, String eventString) {
        sessionStats.saveEventString(eventString);
    }
    public static boolean isFileExpiredFor(SessionStats sessionStats, File eventsFile) {
        return sessionStats.isFileExpired(eventsFile);
    }
}
