/*
 * Shows one CorrectionItem's original text beside an editable correction, and on confirm writes
 * the edit back into the list owned by the TranslationCorrectDialog reached through the listener.
 * The listener passed in must be a CorrectionCallbackAdapter, because confirm casts it to get that
 * dialog's translations and translationAdapter. The window width follows the screen. It is 80% by
 * default, is set again on every configuration change, and can instead be a fraction chosen from a
 * percent code.
 */
package app.log2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.toast.ToastUtils;
import app.dialog.BaseDialog;
import app.util5.AppUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import correction.CorrectionItem;
import display.DensityUtils;

/**
 * 修改翻译对话框
 */
public final class ModifyTranslationDialog extends BaseDialog {
    public View contentView = null;
    public TranslationCorrectDialog.TranslationListener callback;
    public Context context;
    /**
     * Index of the edited row in the parent dialog's translations list; confirm updates only the
     * list element at this index.
     */
    public int position;
    public TextView originalView;
    public EditText correctionInput;
    public CorrectionItem translation;

    /**
     * 构造函数
     *
     * @param context  上下文对象
     * @param translation 数据
     * @param position     位置
     * @param callback     回调接口
     */
    public ModifyTranslationDialog(Context context, CorrectionItem translation, int position, TranslationCorrectDialog.TranslationListener callback) {
        super(context);
        this.context = context;
        this.translation = translation;
        this.position = position;
        this.callback = callback;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_modify_translation, null);
        setTitle(R.string.modify);//修改
        firstButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        secondButton.setText(R.string.common_cancel);
        firstButton.setText(R.string.common_confirm);
        applyButtonTheme(2);
        // Sizes the window at once, so the dialog opens at 80% of the screen width before any
        // configuration change.
        applyDefaultSize();
        originalView = contentView.findViewById(R.id.tv_modify_original);
        correctionInput = contentView.findViewById(R.id.et_modify_translation);
        originalView.setText(this.translation.getOriginalText());
        correctionInput.setText(this.translation.getCorrectionText());
        // With this tenant flag set, the title cells and table frames get the alternate
        // backgrounds; the same flag restyles the parent dialog.
        if (GDApplication.tenantSwitchTwo) {
            TextView original_title = contentView.findViewById(R.id.tv_modify_original_title);
            TextView correction_title = contentView.findViewById(R.id.tv_modify_correction_title);
            LinearLayout ll_modify_original = contentView.findViewById(R.id.ll_modify_original);
            LinearLayout ll_modify_translation = contentView.findViewById(R.id.ll_modify_translation);
            original_title.setBackgroundResource(R.color.transparent_25);
            correction_title.setBackgroundResource(R.color.transparent_25);
            ll_modify_original.setBackgroundResource(R.drawable.bg_table_euro);
            ll_modify_translation.setBackgroundResource(R.drawable.bg_table_euro);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // Taps repeated within the fast-click window are ignored, so the update and the
                // dismiss run only once.
                if (AppUtils.isFastClick()) {
                    return;
                }
                String newTranslation = correctionInput.getText().toString();
                // An empty correction is rejected with a toast and the dialog stays open;
                // whitespace-only text is not empty and passes this check.
                if (TextUtils.isEmpty(newTranslation)) {
                    ToastUtils.show(context, R.string.content_can_not_null);
                    return;
                }
                // With no listener, the dialog still dismisses below, but nothing is changed, not
                // even this.translation.
                if (callback != null) {
                    this.translation.setCorrectionText(newTranslation);
                    //更新数据
                    CorrectionCallbackAdapter correctionCallback = (CorrectionCallbackAdapter) callback;
                    // The loop changes only the element at position. If position is outside the
                    // list, no list element changes, though this.translation already holds the new
                    // text.
                    for(int i=0;i<correctionCallback.dialog.translations.size();i++)
                    {
                        if(i==this.position)
                        {
                            correctionCallback.dialog.translations.get(i).setCorrectionText(this.translation.getCorrectionText());
                            break;
                        }
                    }
                    // 刷新列表
                    correctionCallback.dialog.translationAdapter.items = correctionCallback.dialog.translations;
                    correctionCallback.dialog.translationAdapter.notifyDataSetChanged();
                }
                dismiss();
                break;
            case R.id.button2:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public double getWidthRatio(int orientation) {
        double ratio = 0.5;
        switch (orientation) {
            case 33:
                ratio = 0.33;
                break;
            case 50:
                ratio = 0.45;
                break;
            case 100:
                ratio = 0.8;
                break;
        }
        return ratio;
    }

    @Override
    public void onConfigChanged(Configuration newConfig) {
        applyDefaultSize();
    }

    @Override
    public void applyDefaultSize() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // On a display 1280 pixels wide this sets the width to 1024 pixels; the height wraps the
        // content.
        params.width = (int) (width * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
    }

    @Override
    public void applyWindowPercent(int dialogPercent) {
        double dialogRatio = getWidthRatio(dialogPercent);
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        if (context != null) {
            if (context instanceof Activity) {
                width = DensityUtils.getScreenSize((Activity) context)[0];
            }
        }
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        params.width = (int) (width * dialogRatio);
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
    }

    @Override
    public View getCustomView() {
        return contentView;
    }

}
