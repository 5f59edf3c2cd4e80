/*
 * Sends text-to-speech start and stop requests as AIUIMessage objects through the
 * SpeechCommandHandler singleton. One shared instance is created lazily and registers a
 * TtsEventListener when it is constructed, so that listener is attached when getInstance first
 * builds it. announce and speak both forward to startTts with no extra parameters; announce also
 * logs the text.
 */
package aiui;

import app.util2.TtsEventListener;

import com.renvenix.x431pro.activity.GDApplication;
import com.iflytek.aiui.AIUIMessage;

import android.text.TextUtils;

import java.util.regex.Pattern;

import abbi.io.abbisdk.d0_2;
import logging.Logger2;
import app.util5.AppUtils;

public final class TtsManager {
    public static TtsManager instance;
    public Runnable pendingTask;
    /**
     * True when the accepted text has more than one character, decided before markers are
     * stripped.
     */
    public boolean isLongText;

    public TtsManager() {
        SpeechCommandHandler.getInstance().listenerManager.addListener(new TtsEventListener(this));
    }

    /**
     * The second check inside the lock stops a thread that waited on it from building, and
     * registering, a second instance.
     */
    public static TtsManager getInstance() {
        if (instance == null) {
            synchronized(TtsManager.class) {
                if (instance == null) {
                    instance = new TtsManager();
                }
            }
        }

        return instance;
    }

    /**
     * 播报函数
     */
    public final void announce(String text) {
        Logger2.logInfo("speaker", d0_2.concat("开始播报:", text));
        this.startTts(text, "");
    }

    public final void speak(String text) {
        this.startTts(text, "");
    }

    /**
     * 播放TTS服务
     */

    public final void startTts(String text, String filterContent) {
        // Returns without sending anything when AppUtils.isValid rejects the application context.
        if (!AppUtils.isValid(GDApplication.context)) return;

        // 不播报空信息
        if (TextUtils.isEmpty(text))
            return;
        // 判断播报的内容是否是长文本
        if (text.length() > 1)
            isLongText = true;
        else
            isLongText = false;
        pendingTask = null;

        // Only a lowercase letter plus a single digit in brackets matches, so "hi[a1]" becomes
        // "hi" while "[a12]" is kept.
        if (!TextUtils.isEmpty(text)) {
            // 去除文本中形如[x1]的标记
            text = Pattern.compile("\\[[a-z]\\d\\]").matcher(text).replaceAll("");
        }
        Logger2.logFormatted("AIUI_TTSManager", "startTTS, text=%s", text);
        // Produces "vcn=x2_xiaojuan,speed=50,pitch=50,volume=50", plus ",a=b" when filterContent
        // is "a=b".
        StringBuilder params = new StringBuilder();
        // 小娟
        params.append("vcn=x2_xiaojuan");
        // 语速
        params.append(",speed=50");
        // 音高
        params.append(",pitch=50");
        // 音量
        params.append(",volume=50");
        // 追加自定义参数
        if (!TextUtils.isEmpty(filterContent)) {
            params.append(",");
            params.append(filterContent);
        }
        Logger2.logInfo("speaker", "开始播报--》");
        // getBytes is called without a charset, so the text is encoded with the platform default.
        AIUIMessage msg = new AIUIMessage(27, 1,
                0, params.toString(), text.getBytes());
        SpeechCommandHandler.getInstance().sendMessage(msg);
    }

    /**
     * 停止TTS
     */
    public final void stop() {
        // Uses the same first argument as startTts, 4 instead of 1, empty parameters and no data.
        AIUIMessage msg = new AIUIMessage(27, 4,
                0, "", null);
        SpeechCommandHandler.getInstance().sendMessage(msg);
    }
}
