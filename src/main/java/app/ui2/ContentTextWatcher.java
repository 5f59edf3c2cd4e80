/*
 * Caps the feedback content box at 800 units, as measured by WantFeedbackFragment.textLength, and
 * keeps the count label in step. After each edit it measures the text. Over the limit, it removes
 * the input just before the cursor and writes the shortened text back into the field; otherwise it
 * shows the count as length/800.
 */
package app.ui2;

import android.text.Editable;

import com.renvenix.x431pro.activity.GDApplication;

import app.diagnose.ui2.WantFeedbackFragment;
import app.widget.SimpleTextWatcher;

/**
 * 反馈内容输入框字数限制监听者
 */
public final class ContentTextWatcher extends SimpleTextWatcher {
    public final FeedbackFragment activity;

    public ContentTextWatcher(FeedbackFragment activity) {
        this.activity = activity;
    }
    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int length = (int) WantFeedbackFragment.textLength(text);

        // Both cursor ends are read before any deletion, and GDApplication.tenantSwitchTwo picks
        // commitEuroBinding or commitBinding on every access. For a collapsed cursor at 801,
        // delete(800, 801) drops the last typed character, and the cursor is then moved to the
        // end.
        int editStart = (GDApplication.tenantSwitchTwo ? activity.commitEuroBinding.contentEdit : activity.commitBinding.contentEdit).getSelectionStart();
        int editEnd = (GDApplication.tenantSwitchTwo ? activity.commitEuroBinding.contentEdit : activity.commitBinding.contentEdit).getSelectionEnd();
        if (length > 800) {//输入的字数已经超过了限制，删除光标前的一个字符
            //截取新字符串
            s.delete(editStart - 1, editEnd);
            (GDApplication.tenantSwitchTwo ? activity.commitEuroBinding.contentEdit : activity.commitBinding.contentEdit).setText(s);
            (GDApplication.tenantSwitchTwo ? activity.commitEuroBinding.contentEdit : activity.commitBinding.contentEdit).setSelection(s.length());
        } else {
            (GDApplication.tenantSwitchTwo ? activity.commitEuroBinding.wordCountText : activity.commitBinding.wordCountText).setText(length + "/800");
        }
    }
}
