package aiui;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIMessage;

import java.util.ArrayList;
import java.util.List;

import app.dialog.BaseDialog;
import app.dialog.SelectListDialog;
import com.renvenix.x431.R;
import dravolia.SpeechCmdResult;

/**
 * The app's side of the voice assistant: it holds the voice agent, starts and stops listening,
 * sends it speech (TTS) requests, and turns what the user said into the skill handlers below
 * (common commands, opening a diagnosis software, upgrades, dialog buttons, diagnosis functions
 * and everything else). Text that was recognised, or typed, enters through onRecognizedText.
 */
public abstract class BaseSpeechHandler {

    /** The agent's commands this handler sends. */
    public static final int CMD_RESET_WAKEUP = 8;
    public static final int CMD_START_RECORD = 22;
    public static final int CMD_STOP_RECORD = 23;
    public static final int CMD_TTS = 27;
    /** CMD_TTS's first argument: start speaking. */
    public static final int TTS_START = 1;

    /** The voice agent, made by init(). */
    public static AIUIAgent aiuiAgent;
    /** True while voice control is switched on and listening. */
    public static boolean voiceActive;
    /** True while a diagnosis report is on screen (spoken commands then act on the report). */
    public static boolean reportShowing;

    public static BaseSpeechHandler handler;

    public final Context context;
    /** The result object the handlers fill and show. */
    public final SpeechCmdResult cmdResult = new SpeechCmdResult();
    /** The dialog on screen whose buttons spoken words may press, if any. */
    public BaseDialog speechDialog;
    public final ListenerManager listenerManager = new ListenerManager();
    public boolean enabled = true;
    public boolean paused = true;

    public BaseSpeechHandler(Context context) {
        this.context = context;
        handler = this;
    }

    /**
     * Lets the user pick one of several names in a list dialog; the picked name goes to the
     * callback.
     */
    public void showSelectDialog(Context context, ArrayList<String> names, final SpeechCallback callback) {
        SelectListDialog dialog = new SelectListDialog(context, context.getString(R.string.common_select)) {
            @Override
            public void onItemSelected(String name) {
                callback.onResult(name);
                callback.onComplete();
            }
        };
        dialog.adapter.items = names;
        dialog.show();
    }

    /** The handler in use (the last one made). */
    public static BaseSpeechHandler getHandler() {
        return handler;
    }

    /** Makes the voice agent. */
    public void init() {
        if (aiuiAgent == null) {
            aiuiAgent = new AIUIAgent();
        }
    }

    /** Starts listening (when voice control is on). */
    public void resume() {
        paused = false;
        if (enabled) {
            init();
            sendMessage(new AIUIMessage(CMD_START_RECORD, 0, 0, "data_type=audio,sample_rate=16000", null));
            voiceActive = true;
        }
    }

    public void resumeListening() {
        resume();
    }

    /** Stops listening. */
    public void pause() {
        paused = true;
        if (aiuiAgent != null) {
            sendMessage(new AIUIMessage(CMD_STOP_RECORD, 0, 0, "data_type=audio,sample_rate=16000", null));
        }
        voiceActive = false;
    }

    /** Starts the agent afresh. */
    public void reload() {
        pause();
        aiuiAgent = null;
        init();
        if (enabled) {
            resume();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            pause();
        } else if (!paused) {
            resume();
        }
    }

    public void sendMessage(AIUIMessage message) {
        if (aiuiAgent != null) {
            aiuiAgent.sendMessage(message);
        }
        // No speech engine answers here: a speech request counts as spoken at once.
        if (message.msgType == CMD_TTS && message.arg1 == TTS_START) {
            for (EventListener listener : new ArrayList<>(listenerManager.listeners)) {
                listener.onTtsCompleted();
            }
        }
    }

    /** Speaks a string resource. */
    public void speakResource(Context context, int resId) {
        TtsManager.getInstance().speak(context.getString(resId));
    }

    /**
     * What the user said (or typed), as text: it goes to the open dialog or to the app's command
     * handling (dealOtherCmd).
     */
    public void onRecognizedText(String words) {
        if (!TextUtils.isEmpty(words)) {
            dealOtherCmd(words.trim());
        }
    }

    public abstract void dealCommonCmd(String cmdWords);

    public abstract void dealOpenDiagSoftware(String cmdWords, String resetSoftId, String carName, String carClassificName);

    public abstract void dealUpgradeSoftware(String carName);

    public abstract void dealDialogCmd(String cmdWords);

    public abstract void dealOtherCmd(String cmdWords);

    public abstract void dealDiagCmd(String functionName, String sysName, String specialCmd, String cmdWords);

    /** Told when a speech request has been spoken. */
    public interface EventListener {
        void onTtsCompleted();
    }

    public static final class ListenerManager {
        public final List<EventListener> listeners = new ArrayList<>();

        public void addListener(EventListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeListener(EventListener listener) {
            listeners.remove(listener);
        }
    }
}
