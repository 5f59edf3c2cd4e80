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
 * A text page (arguments "title" and "text") with a translation button (bottom button 1), as
 * TranslationFragment; its FragmentProgressHandler ignores messages once the page is detached.
 */
public class TranslatableTextFragment extends DiagnoseBaseFragment {
    /** Bottom button 0 shows the original text again. */
    public static final int ORIGINAL_BUTTON = 0;
    public static final int TRANSLATION_BUTTON = 1;

    public TextView textView;
    public ProgressBar progressBar;
    public Dialog progressDialog;
    public boolean translationFailed;
    public final FragmentProgressHandler handler = new FragmentProgressHandler(this);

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
        translationFailed = false;
        setBottomRightCheck(TRANSLATION_BUTTON, true);
        resetBottomRightEnableByText(getString(R.string.btn_translation), false);
        progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressDialog = new AlertDialog.Builder(mContext).setTitle(R.string.btn_translation).setView(progressBar)
                .setCancelable(false).create();
        progressDialog.show();
        TranslationUtil.TranslationUtilHolder.INSTANCE.translateView(textView, new TranslationUtil.TranslationListener() {
            @Override
            public void onFail() {
                handler.sendEmptyMessage(131313);
            }

            @Override
            public void onResult(String str) {
            }

            @Override
            public void onDone() {
                handler.sendMessage(handler.obtainMessage(121212, 100, 0));
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
