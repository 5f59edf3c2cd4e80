/*
 * Translates the text of views in place and can later switch between the original and the
 * translated text. translateView walks a view tree, skipping EditText and WebView, and sends the
 * trimmed text of each non-empty TextView to translateText, which calls the translation manager on
 * one of two request paths chosen by a preference. On success the text is replaced, and the
 * original and the translation are stored as view tags. restoreOriginalText and showTranslatedText
 * read those tags back, so they only change views that were translated before.
 */
package app.diagnose4;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.translate.LanguageSupport;
import com.renvenix.translate.TranslateCallBack;
import com.renvenix.translate.TranslateEntity;
import com.renvenix.translate.TranslateManager;
import com.renvenix.translate.TranslateResult;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import abbi.io.abbisdk.b0_2;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.translate.TranslateConfig;
import app.upload2.UsageReporter;
import app.util2.LocaleUtils;

public final class TranslationUtil {

    public final void translateText(String str, final TranslationListener translationListener) {
        // The preference picks the path. When it is set, the target comes from LocaleUtils, a
        // fixed endpoint is passed and the result arrives as a plain string. Otherwise the target
        // comes from LanguageSupport and the result arrives as a TranslateResult.
        if (PreferenceHelper.getInstance(GDApplication.appContext).getBoolean("is_support_baidu_translate", false)) {
            TranslateEntity translateEntity = new TranslateEntity();
            translateEntity.q = str;
            translateEntity.target = LocaleUtils.getTargetLanguage(false);
            int mode = TranslateConfig.mode;
            // Each request is reported before it is sent, with the user id, the text length and
            // the target language.
            UsageReporter.UsageReporterHolder.instance.reportTranslation(PreferenceHelper.getInstance(GDApplication.appContext).getString("user_id"), str.length(), translateEntity.target);
            TranslateManager.getInstance().translate(translateEntity, true, new StringTranslateCallback(translationListener), true, "https://translate.example/v1/translation/baidu");
            return;
        }
        TranslateEntity translateEntity2 = new TranslateEntity();
        translateEntity2.q = str;
        translateEntity2.target = LanguageSupport.getTargetLan();
        UsageReporter.UsageReporterHolder.instance.reportTranslation(PreferenceHelper.getInstance(GDApplication.appContext).getString("user_id"), str.length(), translateEntity2.target);
        TranslateManager.getInstance().translate(translateEntity2, true, new ResultTranslateCallback(translationListener), false, null);
    }

    public final void restoreOriginalText(View view) {
        if (view == null) {
            return;
        }
        // EditText is a TextView subclass, so it is excluded explicitly to leave editable input
        // untouched.
        if ((view instanceof TextView) && !(view instanceof EditText)) {
            Object tag = view.getTag(R.id.view_translate_res);
            if (tag != null && (tag instanceof String)) {
                // The saved original is written back through post, so the change runs on the
                // view's message queue.
                view.post(new Runnable() {
                    @Override
                    public final void run() {
                        ((TextView) view).setText((String) tag);
                    }
                });
            }
        } else if ((view instanceof ViewGroup) && !(view instanceof WebView)) {
            // Recursion goes down through containers; a WebView is a ViewGroup, but its children
            // are skipped.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                restoreOriginalText(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public final void showTranslatedText(View view) {
        if (view == null) {
            return;
        }
        if ((view instanceof TextView) && !(view instanceof EditText)) {
            Object tag = view.getTag(R.id.view_translate_result);
            // Unlike the restore path, the text is set directly rather than posted, so this must
            // run on the thread that owns the view.
            if (tag != null && (tag instanceof String)) {
                ((TextView) view).setText((String) tag);
            }
        } else if ((view instanceof ViewGroup) && !(view instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                showTranslatedText(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public final void translateView(View view, TranslationListener translationListener) {
        if (view == null) {
            return;
        }
        if ((view instanceof TextView) && !(view instanceof EditText)) {
            String text = ((TextView) view).getText().toString();
            if (!TextUtils.isEmpty(text)) {
                Object tag = view.getTag(R.id.view_translate_result);
                // Reuse a translation already stored on the view.
                if (tag == null || !(tag instanceof String)) {
                    // The trimmed text is what gets translated, while the untrimmed text is kept
                    // as the original to restore.
                    TranslationUtilHolder.INSTANCE.translateText(text.trim(), new TranslateViewCallback(view, text, translationListener));
                } else {
                    // A stored translation is applied through post, and no listener callback fires
                    // for this view.
                    view.post(new Runnable() {
                        @Override
                        public final void run() {
                            ((TextView) view).setText((String) tag);
                        }
                    });
                }
            }
        } else if ((view instanceof ViewGroup) && !(view instanceof WebView)) {
            // Every child shares the same listener, so the listener gets one set of callbacks for
            // each TextView that sends a request.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                translateView(((ViewGroup) view).getChildAt(i), translationListener);
            }
        }
    }

    /**
     * Wraps the caller's listener for one TextView: failure and completion pass straight through,
     * while a result is applied to the view first.
     */
    public static final class TranslateViewCallback implements TranslationListener {
        private final View view;
        /**
         * Text as it was before translation, saved into the view_translate_res tag.
         */
        private final String originalText;
        private final TranslationListener listener;

        TranslateViewCallback(View view, String text, TranslationListener translationListener) {
            this.view = view;
            this.originalText = text;
            this.listener = translationListener;
        }

        @Override
        public final void onFail() {
            if (this.listener != null) {
                this.listener.onFail();
            }
        }

        @Override
        public final void onDone() {
            if (this.listener != null) {
                this.listener.onDone();
            }
        }

        @Override
        public final void onResult(final String result) {
            // The text and both tags are updated inside post, and the caller's onResult runs there
            // too, after the tags are written.
            this.view.post(new Runnable() {
                @Override
                public final void run() {
                    ((TextView) view).setText(result);
                    // Both tags are written together, so a later translateView reuses the result
                    // and restoreOriginalText has the original.
                    view.setTag(R.id.view_translate_res, originalText);
                    view.setTag(R.id.view_translate_result, result);
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            });
        }
    }

    /**
     * Callback for the string-result path; the TranslateResult overload does nothing. onResult is
     * always followed by onDone.
     */
    public static final class StringTranslateCallback implements TranslateCallBack {
        private final TranslationListener listener;

        @Override
        public final void success(TranslateResult translateResult) {
        }

        StringTranslateCallback(TranslationListener translationListener) {
            this.listener = translationListener;
        }

        @Override
        public final void success(String result) {
            Logger2.d("TranslationUtil", b0_2.builderOf("result :  ").append(result.toString()).toString());
            if (this.listener != null) {
                this.listener.onResult(result);
                this.listener.onDone();
            }
        }

        @Override
        public final void fail(int i, String str) {
            if (this.listener != null) {
                this.listener.onFail();
                this.listener.onDone();
            }
        }
    }

    /**
     * Callback for the structured-result path; its String overload does nothing.
     */
    public static final class ResultTranslateCallback implements TranslateCallBack {
        private final TranslationListener listener;

        @Override
        public final void success(String str) {
        }

        ResultTranslateCallback(TranslationListener translationListener) {
            this.listener = translationListener;
        }

        @Override
        public final void success(TranslateResult translateResult) {
            Logger2.d("TranslationUtil", b0_2.builderOf("result :  ").append(translateResult.toString()).toString());
            // Only the first translation is used, with every occurrence of one fixed character
            // removed, so the translations list must hold at least one entry.
            String translation = translateResult.data.translations.get(0).translatedText.replaceAll("\uf0d7", "");
            if (this.listener != null) {
                this.listener.onResult(translation);
                this.listener.onDone();
            }
        }

        @Override
        public final void fail(int i, String str) {
            if (this.listener != null) {
                this.listener.onFail();
                this.listener.onDone();
            }
        }
    }

    /**
     * Both outcomes end with onDone. Through TranslateViewCallback, onResult is posted but
     * onDone is not, so onDone can arrive first.
     */
    public interface TranslationListener {
        void onFail();

        void onResult(String result);

        void onDone();
    }

    /**
     * Holds the single shared instance that translateView sends its requests through;
     * TranslationUtil has no fields, so one instance serves every caller.
     */
    public static final class TranslationUtilHolder {
        public static final TranslationUtil INSTANCE = new TranslationUtil();
    }
}
