package app.diagnose.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.R;

import app.diagnose4.TranslationUtil;

/**
 * A text of the vehicle software (arguments "title" and "text") with a translation button
 * (bottom button 1; button 0 shows the original again): the text is translated with a progress
 * dialog; TranslationHandler takes the progress (121212, arg1 percent) and the failure (131313).
 */
public class TranslationFragment extends DiagnoseBaseFragment {
    /** Bottom button 0 shows the original text again. */
    public static final int ORIGINAL_BUTTON = 0;
    public static final int TRANSLATION_BUTTON = 1;

    public TextView textView;
    public ProgressBar progressBar;
    public Dialog loadingDialog;
    public boolean translationCancelled;
    public final TranslationHandler handler = new TranslationHandler(this);

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(inflater.getContext());
        Bundle args = getArguments();
        if (args != null) {
            textView.setText(args.getString("text", ""));
        }
        return textView;
    }

    @Override
    public String getHeaderTitle() {
        Bundle args = getArguments();
        return args != null ? args.getString("title", "") : "";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBottomView(new String[]{getString(R.string.correction_original), getString(R.string.btn_translation)});
    }

    @Override
    public void rightBottomClickEvent(int index, View v) {
        if (index == TRANSLATION_BUTTON) {
            translate();
            return;
        }
        if (index == ORIGINAL_BUTTON) {
            TranslationUtil.TranslationUtilHolder.INSTANCE.restoreOriginalText(textView);
            setBottomRightCheck(TRANSLATION_BUTTON, false);
            return;
        }
        super.rightBottomClickEvent(index, v);
    }

    public final void translate() {
        translationCancelled = false;
        setBottomRightCheck(TRANSLATION_BUTTON, true);
        resetBottomRightEnableByText(getString(R.string.btn_translation), false);
        progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        loadingDialog = new AlertDialog.Builder(mContext).setTitle(R.string.btn_translation).setView(progressBar)
                .setCancelable(false).create();
        loadingDialog.show();
        TranslationUtil.TranslationUtilHolder.INSTANCE.translateView(textView, new TranslationUtil.TranslationListener() {
            @Override
            public void onFail() {
                handler.sendEmptyMessage(131313);
            }

            @Override
            public void onResult(String result) {
            }

            @Override
            public void onDone() {
                handler.sendMessage(handler.obtainMessage(121212, 100, 0));
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }
}
