/*
 * Binds a list of correction items to list rows that show a 1-based index, the original text, the
 * corrected text and an edit button. Each row view is inflated once and reused through a
 * ViewHolder kept in the view's tag. Clicking a row's button goes back through the listener, cast
 * to CorrectionCallbackAdapter, to reach that listener's dialog. It reads the dialog's photo paths
 * and, if any exist, opens a ModifyTranslationDialog for the row's position; otherwise it shows a
 * toast.
 */
package correction;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.toast.ToastUtils;

import app.log2.ModifyTranslationDialog;
import app.log2.TranslationCorrectDialog;
import app.log2.CorrectionCallbackAdapter;

import app.util5.AppUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import correction.CorrectionItem;

import java.util.ArrayList;
import java.util.List;

public final class CorrectionTranslationAdapter extends BaseAdapter {
    public Context context;
    public List<CorrectionItem> items;
    public LayoutInflater inflater;
    /**
     * Must be a CorrectionCallbackAdapter when a button is clicked, because the click handler
     * casts it to that class; a null listener makes the click do nothing.
     */
    public TranslationCorrectDialog.TranslationListener listener;

    public CorrectionTranslationAdapter(Context context, List<CorrectionItem> correctionItems,
                       TranslationCorrectDialog.TranslationListener listener) {
        this.context = context;
        this.items = correctionItems;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // The position must be within the list, or List.get throws.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Lookups and tenant styling run only when a row view is first inflated; recycled views
        // get their holder back from the tag, so styling set here stays on them.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.correct_translation_item, null);
            viewHolder.rootLayout = convertView.findViewById(R.id.ll_correct_translation);
            viewHolder.indexView = convertView.findViewById(R.id.tv_index);
            viewHolder.originalLayout = convertView.findViewById(R.id.ll_original);
            viewHolder.originalView = convertView.findViewById(R.id.tv_original);
            viewHolder.correctionLayout = convertView.findViewById(R.id.ll_correction);
            viewHolder.correctionView = convertView.findViewById(R.id.tv_correction);
            viewHolder.operationLayout = convertView.findViewById(R.id.ll_btn_operation);
            viewHolder.operationButton = convertView.findViewById(R.id.btn_operation);

            // Under the tenant flag, every row container and the index view get the alternate
            // background, and the button gets its own selector drawable.
            if(GDApplication.isTenantSwitchTwo) {
                viewHolder.rootLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.content_item_normal_background_eur_2024));
                viewHolder.indexView.setBackground(ContextCompat.getDrawable(context, R.drawable.content_item_normal_background_eur_2024));
                viewHolder.originalLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.content_item_normal_background_eur_2024));
                viewHolder.correctionLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.content_item_normal_background_eur_2024));
                viewHolder.operationLayout.setBackground(ContextCompat.getDrawable(context,R.drawable.content_item_normal_background_eur_2024));
                viewHolder.operationButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_euro2024));
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CorrectionItem item = items.get(position);
        // A null entry skips binding entirely, so the row keeps whatever the reused view last
        // showed.
        if (item != null) {
            // Converts the 0-based position to a 1-based label, so position 0 shows "1".
            viewHolder.indexView.setText(String.valueOf(position + 1));
            viewHolder.originalView.setText(item.getOriginalText());
            viewHolder.correctionView.setText(item.getCorrectionText());

            // A new listener is set on every bind so that a recycled button captures the position
            // it now shows, not the one it was inflated for.
            viewHolder.operationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TranslationCorrectDialog.TranslationListener translationListener = CorrectionTranslationAdapter.this.listener;
                    if (translationListener != null) {
                        CorrectionCallbackAdapter listenerImpl =
                                (CorrectionCallbackAdapter) translationListener;
                        // Repeated rapid taps are dropped before any dialog work happens.
                        if (!AppUtils.isFastDoubleClick()) {
                            ArrayList photos = listenerImpl.dialog.photoPaths;
                            // A null or empty photo list goes to the toast branch, so editing
                            // needs at least one photo.
                            if (photos != null && photos.size() != 0) {
                                Dialog dialog = listenerImpl.dialog.modifyDialog;
                                // A new edit dialog opens only when none exists or the last one is
                                // no longer showing, so taps cannot stack dialogs.
                                if (dialog == null || !dialog.isShowing()) {
                                    TranslationCorrectDialog correctDialog = listenerImpl.dialog;
                                    // The edit dialog gets the entry at this position from the
                                    // dialog's own translations list, not from this adapter's
                                    // items, so the two lists must stay in the same order. The new
                                    // dialog is stored back on the dialog so the showing check
                                    // above sees it.
                                    listenerImpl.dialog.modifyDialog = new ModifyTranslationDialog(correctDialog.context,
                                            correctDialog.translations.get(position), position, listenerImpl.dialog.callbackAdapter);
                                    listenerImpl.dialog.modifyDialog.show();
                                }
                            } else {
                                // Photos must be uploaded before a translation can be changed
                                ToastUtils.show(listenerImpl.dialog.context, R.string.upload_photo_first_change_tip);
                            }
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the row's views once after inflation so that binding skips repeated findViewById
     * calls.
     */
    public final class ViewHolder {
        public TextView indexView;
        public TextView originalView;
        public TextView correctionView;
        public LinearLayout rootLayout;//内容
        public LinearLayout originalLayout;
        public LinearLayout correctionLayout;
        public LinearLayout operationLayout;
        public TextView operationButton;// 操作--修改
    }
}
