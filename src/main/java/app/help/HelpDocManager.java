/*
 * Indexes help documents bundled in the app's assets and runs searches over them off the main
 * thread, handing results back through Android handlers. The constructor starts a loader thread
 * that, for menu "1", lists each module folder under HelpDocSource/module into moduleFiles and
 * keywordIndex, and otherwise lists HelpDocSource/QuestionAnswer into questionAnswers. When
 * listing succeeds, the loader posts message 1 or 3 to HelpMessageHandler, which starts a
 * HelpSearchTask keyed by the language. The task parses the matching files with the shared
 * FlowLabelItem and posts 0 or 2, which the handler forwards to uiHandler. The three indexes are
 * static, so all instances share them, guarded by moduleLock and questionLock.
 */
package app.help;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.activity.help.HelpFileInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class HelpDocManager {
    /**
     * Created in the constructor on the calling thread; the no-argument Handler constructor binds
     * it to that thread's Looper, so loader and task messages are handled there.
     */
    public HelpMessageHandler messageHandler;
    public AssetManager assets;
    /**
     * Latest module and question searches; a newer search of the same kind marks the previous one
     * cancelled before replacing it.
     */
    public HelpSearchTask moduleTask;
    public HelpSearchTask questionTask;
    /**
     * Module folder names skipped when building the module index; the short constructor passes an
     * empty list.
     */
    public ArrayList<String> excludedModules;
    public final FlowLabelItem parser;
    public String language;
    /**
     * Receives forwarded results as what 0 (module sections and keywords) or 2 (question answers);
     * it must be assigned before a search finishes, since the handler uses it directly.
     */
    public Handler uiHandler;

    public static final Object moduleLock = new Object();
    public static final Object questionLock = new Object();
    /**
     * Maps an asset file name to every module path with that name, e.g. files A/en and B/en give
     * "en" -> [HelpDocSource/module/A/en, HelpDocSource/module/B/en].
     */
    public static final HashMap<String, ArrayList<String>> keywordIndex = new HashMap<String, ArrayList<String>>();
    /**
     * Maps a module folder name to the full asset paths of the files in it.
     */
    public static final HashMap<String, ArrayList<String>> moduleFiles = new HashMap<String, ArrayList<String>>();
    /**
     * Maps a QuestionAnswer file name to a list holding its asset path.
     */
    public static final HashMap<String, ArrayList<String>> questionAnswers = new HashMap<String, ArrayList<String>>();

    public HelpDocManager(AssetManager assets, String menu, String language) {
        this(assets, menu, language, new ArrayList<String>());
    }

    public HelpDocManager(AssetManager assets, String menu, String lang, ArrayList<String> invalidModule) {
        this.assets = assets;
        this.language = lang;
        this.excludedModules = invalidModule;
        this.messageHandler = new HelpMessageHandler();
        // Creates the shared parser once, rechecking inside the class lock so two constructors
        // racing here build a single instance.
        if (FlowLabelItem.instance == null) {
            synchronized (FlowLabelItem.class) {
                if (FlowLabelItem.instance == null) {
                    FlowLabelItem.instance = new FlowLabelItem();
                }
            }
        }
        this.parser = FlowLabelItem.instance;
        // Loading runs on its own thread; the constructor returns before the indexes are filled.
        startLoading(menu);
    }

    /**
     * Any value other than "1" selects the question-and-answer branch. On an IOException the
     * affected index is left empty and no message is posted, so no search starts.
     */
    public final void startLoading(final String menu) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    // A short pause before listing; an interrupt is only logged and loading
                    // continues.
                    Thread.sleep(10L);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                if (menu.equals("1")) {
                    AssetManager am = HelpDocManager.this.assets;
                    try {
                        String[] moduleDirs;
                        // Both module indexes are cleared before relisting so paths from an
                        // earlier load are not kept alongside the new ones.
                        synchronized (HelpDocManager.moduleLock) {
                            HelpDocManager.moduleFiles.clear();
                            HelpDocManager.keywordIndex.clear();
                            moduleDirs = am.list("HelpDocSource/module");
                        }

                        for (String element : moduleDirs) {
                        	if (HelpDocManager.this.excludedModules.contains(element)) {
                        		continue;
                        	}
                            // The lock is taken per module rather than for the whole loop, so a
                            // search can run between modules and see a partly built index.
                            synchronized (HelpDocManager.moduleLock) {
                                ArrayList<String> fileList;
                                if (HelpDocManager.moduleFiles.get(element) == null) {
                                    fileList = new ArrayList<String>();
                                    String[] fileNames = am.list("HelpDocSource/module/" + element);
                                    for (String file : fileNames) {
                                        fileList.add("HelpDocSource/module/" + element + "/" + file);

                                        // A file name already seen in an earlier module gets this
                                        // path appended instead of replacing the list.
                                        if (HelpDocManager.keywordIndex.get(file) == null) {
                                            ArrayList<String> l = new ArrayList<String>();
                                            l.add("HelpDocSource/module/" + element + "/" + file);
                                            HelpDocManager.keywordIndex.put(file, l);
                                        } else {
                                            HelpDocManager.keywordIndex.get(file).add("HelpDocSource/module/" + element + "/" + file);
                                        }
                                    }
                                    HelpDocManager.moduleFiles.put(element, fileList);
                                }
                            }
                        }
                    } catch (IOException e) {
                        synchronized (HelpDocManager.moduleLock) {
                            HelpDocManager.moduleFiles.clear();
                            HelpDocManager.keywordIndex.clear();
                        }
                        return;
                    }
                    // Reached only when every listing succeeded; starts the module search.
                    HelpDocManager.this.messageHandler.obtainMessage(1).sendToTarget();
                } else {
                    AssetManager am = HelpDocManager.this.assets;
                    try {
                        String[] fileNames;
                        synchronized (HelpDocManager.questionLock) {
                            fileNames = am.list("HelpDocSource/QuestionAnswer");
                        }
                        // The listing and the rebuild use separate lock blocks, so another thread
                        // can take questionLock between them.
                        synchronized (HelpDocManager.questionLock) {
                            HelpDocManager.questionAnswers.clear();
                            for (String file : fileNames) {
                                if (HelpDocManager.questionAnswers.get(file) == null) {
                                    ArrayList<String> l1 = new ArrayList<String>();
                                    l1.add("HelpDocSource/QuestionAnswer/" + file);
                                    HelpDocManager.questionAnswers.put(file, l1);
                                } else {
                                    HelpDocManager.questionAnswers.get(file).add("HelpDocSource/QuestionAnswer/" + file);
                                }
                            }
                        }
                    } catch (IOException e) {
                        synchronized (HelpDocManager.questionLock) {
                            HelpDocManager.questionAnswers.clear();
                            return;
                        }
                    }
                    // Starts the question-and-answer search.
                    HelpDocManager.this.messageHandler.obtainMessage(3).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Even codes (0, 2) relay a task's Bundle unchanged to uiHandler under the same code; odd
     * codes (1, 3) come from the loader and start a fresh search of that kind.
     */
    @SuppressLint("HandlerLeak")
    public final class HelpMessageHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Bundle data = msg.getData();
                    Message message = HelpDocManager.this.uiHandler.obtainMessage(0);
                    message.setData(data);
                    message.sendToTarget();
                    break;
                case 1:
                    if (HelpDocManager.this.moduleTask != null) {
                        // Cancelling only stops the old task from posting its result; its parsing
                        // still runs to the end.
                        synchronized (HelpDocManager.this.moduleTask.lock) {
                            HelpDocManager.this.moduleTask.cancelled = true;
                        }
                    }
                    // The language is passed as the keyword, so the search looks up the index
                    // entry named after the language.
                    HelpDocManager.this.moduleTask = new HelpSearchTask(HelpDocManager.this.language, "1");
                    new Thread(HelpDocManager.this.moduleTask).start();
                    break;
                case 2:
                    Bundle data1 = msg.getData();
                    Message message1 = HelpDocManager.this.uiHandler.obtainMessage(2);
                    message1.setData(data1);
                    message1.sendToTarget();
                    break;
                case 3:
                    if (HelpDocManager.this.questionTask != null) {
                        synchronized (HelpDocManager.this.questionTask.lock) {
                            HelpDocManager.this.questionTask.cancelled = true;
                        }
                    }
                    HelpDocManager.this.questionTask = new HelpSearchTask(HelpDocManager.this.language, "2");
                    new Thread(HelpDocManager.this.questionTask).start();
                    break;
            }
        }
    }

    /**
     * Cancellation is a flag shared through lock: the handler sets it, and run checks it once
     * after parsing, before posting.
     */
    public final class HelpSearchTask implements Runnable {
        public boolean cancelled = false;
        public final Object lock = new Object();
        public final String keyword;
        public final String type;

        public HelpSearchTask(String keyword, String type) {
            this.keyword = keyword;
            this.type = type;
        }

        /**
         * Reads the flag under lock so a value set on the handler thread is seen by the task
         * thread.
         */
        public final boolean isCancelled() {
            boolean bool;
            synchronized (this.lock) {
                bool = this.cancelled;
            }
            return bool;
        }

        @Override
        public final void run() {
            // run does not hold its own lock during the search. isCancelled and the inner block
            // take it only to read the flag.
            {
                Bundle data;
                if (this.type.equalsIgnoreCase("1")) {
                    ArrayList<HelpFileInfo> keywords = new ArrayList<HelpFileInfo>();
                    ArrayList<HelpFileInfo> helpSection = new ArrayList<HelpFileInfo>();
                    // moduleLock is held for the whole parse, so a concurrent reload waits until
                    // these files are read.
                    synchronized (HelpDocManager.moduleLock) {
                        ArrayList<String> fileList = HelpDocManager.keywordIndex.get(this.keyword);
                        // fall back to the "en" entries when the key is missing
                        if (!HelpDocManager.keywordIndex.containsKey(this.keyword)) {
                            fileList = HelpDocManager.keywordIndex.get("en");
                        }
                        // With neither the keyword nor "en" present, the lists stay empty and an
                        // empty result is still posted unless cancelled.
                        if (fileList != null) {
                            for (String fileName : fileList) {
                                HelpDocManager.this.parser.loadModuleFile(HelpDocManager.this.assets, fileName, keywords, helpSection);
                            }
                        }
                    }
                    if (!isCancelled()) {
                        data = new Bundle();
                        // Posted as what 0 under "sections" and "keywords"; the handler relays the
                        // Bundle to uiHandler.
                        data.putParcelableArrayList("sections", helpSection);
                        data.putParcelableArrayList("keywords", keywords);
                        Message message = HelpDocManager.this.messageHandler.obtainMessage(0);
                        message.setData(data);
                        message.sendToTarget();
                    }
                } else {
                	ArrayList<HelpFileInfo> answers = new ArrayList<HelpFileInfo>();
                    synchronized (HelpDocManager.questionLock) {
                        // Same lookup and "en" fallback as the module branch, against the question
                        // index under questionLock.
                        ArrayList<String> fileList = HelpDocManager.questionAnswers.get(this.keyword);
                        if (!HelpDocManager.questionAnswers.containsKey(this.keyword)) {
                            fileList = HelpDocManager.questionAnswers.get("en");
                        }
                        if (fileList != null) {
                            for (String file : fileList) {
                                HelpDocManager.this.parser.loadQuestionAnswers(
                                		HelpDocManager.this.assets, file,
                                		answers);
                            }
                        }
                    }
                    // Checks and posts while holding lock, so a cancel from the handler lands
                    // either before the check or after the post.
                    synchronized (this.lock) {
                        if (!this.cancelled) {
                            data = new Bundle();
                            data.putParcelableArrayList("Question_Answer", answers);
                            Message message1 = HelpDocManager.this.messageHandler.obtainMessage(2);
                            message1.setData(data);
                            message1.sendToTarget();
                        }
                    }
                }
            }
        }
    }
}
