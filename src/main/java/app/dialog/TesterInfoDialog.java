/*
 * Shows a list of saved tester names with an extra row for typing a new one, as a BaseTaskDialog
 * driven by a ReportDialogManager. Names are loaded from RepairShopPresenter each time the dialog
 * starts. Adding or deleting a row changes the in-memory list, redraws the adapter and saves the
 * whole list back, notifying changeListener with onResult(0) when one is set. Row taps go to
 * ReportItemClickListener2. The back and confirm buttons both close the dialog, then either call
 * the format listener's back handler or ask the manager to show dialog 1.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.v_2;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.toast.ToastUtils;
import app.diagnose.report.CommonCallback;
import app.menu.RepairShopPresenter;
import app.util5.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog for inputting or selecting the tester information.
 */
public final class TesterInfoDialog extends BaseTaskDialog {
    public final Context dialogContext;
    /**
     * A view for showing tester list.
     */
    public ListView testerListView;
    /**
     * The tester name list.
     */
    public List<String> testers;
    public CommonCallback changeListener;
    /**
     * Whether to attach the input watcher to the add field.
     */
    public boolean filterEnabled = false;
    /**
     * Stores the tester list.
     */
    public final RepairShopPresenter testerStore;
    /**
     * The container view for the dialog.
     */
    public final View contentView;

    /**
     * Create a dialog for selecting the tester information.
     */
    public TesterInfoDialog(Context context, ReportDialogManager.ReportFormatListener listener,
                            ReportDialogManager manager, int dialogId) {
        super(context, listener, manager, dialogId);
        dialogContext = context;
        setTitle(R.string.add);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_input_tester_info, null);
        testerStore = new RepairShopPresenter(context);
        // Only the second and third buttons are shown: the third is confirm and the second is
        // back, and onClick handles both alike.
        thirdButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        secondButton.setText(R.string.back);
        thirdButton.setText(R.string.common_confirm);
        applyButtonTheme(2);
        // Touches outside the dialog do not close it; the buttons handle leaving.
        setCanceledOnTouchOutside(false);
        getContext();
        // Outside the JP country code the add field gets the input watcher in getView; with JP it
        // is left unchanged.
        if (!"JP".equalsIgnoreCase(AppUtils.getCountryCode())) {
            filterEnabled = true;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View getCustomView() {
        return contentView;
    }

    /**
     * Scrolls the list to the last tester picked, so the current choice is in view.
     */
    public final void refreshList() {
        // A null list, or a last tester no longer in the list, gives -1 and leaves the scroll
        // position alone.
        int index = testers == null ? -1 : testers.indexOf(testerStore.getLastTester());
        if (index >= 0) {
            testerListView.setSelection(index);
        }
    }

    /**
     * Queries the country code; the result is unused.
     */
    public final void checkLocale() {
        getContext();
        "JP".equalsIgnoreCase(AppUtils.getCountryCode());
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The list is reloaded from the store and a fresh adapter built on every start, so edits
        // saved elsewhere appear when the dialog is shown again.
        testerListView = contentView.findViewById(R.id.list_tester);
        testers = testerStore.getTesters();
        TesterAdapter adapter = new TesterAdapter();
        testerListView.setAdapter(adapter);
        testerListView.setOnItemClickListener(new ReportItemClickListener2(this));
        // Runs after setAdapter so the selection index refers to rows that exist.
        refreshList();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        switch (view.getId()) {
            // Both buttons leave the dialog the same way. needSendAdasMessage is cleared before
            // dismiss(), so it is already false while dismissal runs.
            case R.id.button2:
            case R.id.button3:
                needSendAdasMessage = false;
                dismiss();
                // With no manager nothing follows the dismissal. A MainHomeFragment listener gets
                // its back callback; any other case asks the manager to show dialog 1.
                if (manager != null) {
                    if (formatListener != null && formatListener instanceof app.setting.MainHomeFragment) {
                        formatListener.onSelectReportFormatBack();
                    } else {
                        manager.showDialog(1);
                    }
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * An adapter for the tester list view.
     */
    public final class TesterAdapter extends BaseAdapter {

        /**
         * Item view type: tester.
         */
        static final int ITEM_TYPE_TESTER = 0;

        /**
         * Item view type: add.
         */
        static final int ITEM_TYPE_ADD = 1;

        @Override
        public final int getItemViewType(int position) {
            // Rows at or past the end of the list are the add row. With two testers, positions 0
            // and 1 are testers and position 2 is the add row; an empty or null list leaves only
            // the add row.
            if (testers == null || testers.isEmpty() || position >= testers.size()) {
                return ITEM_TYPE_ADD;
            }
            return ITEM_TYPE_TESTER;
        }

        @Override
        public final int getCount() {
            // One more than the number of testers, for the trailing add row; 1 when the list is
            // null.
            return testers != null ? 1 + testers.size() : 1;
        }

        @Override
        public final Object getItem(int position) {
            // The add row has no item, so it returns null, as does any row when the list is null.
            if (testers == null) {
                return null;
            }
            if (position < testers.size()) {
                return testers.get(position);
            }
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and holder instead of reusing convertView, so every row
            // gets fresh listeners bound to its own position.
            ViewHolder holder = new ViewHolder();
            convertView = LayoutInflater.from(dialogContext).inflate(R.layout.item_tester_normal, null);
            holder.normalText = convertView.findViewById(R.id.tv_tester_normal);
            holder.addLayout = convertView.findViewById(R.id.ll_tester_add);
            holder.addEdit = convertView.findViewById(R.id.et_tester_add);
            holder.addText = convertView.findViewById(R.id.tv_tester_add);
            holder.valueLayout = convertView.findViewById(R.id.ll_tester_value);
            holder.deleteIcon = convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
            int type = getItemViewType(position);
            if (type == ITEM_TYPE_TESTER) {
                holder.addLayout.setVisibility(View.GONE);
                holder.valueLayout.setVisibility(View.VISIBLE);
                // Tester rows hide the input layout and show the stored name.
                holder.normalText.setText(testers.get(position));
            } else {
                holder.valueLayout.setVisibility(View.GONE);
                holder.addLayout.setVisibility(View.VISIBLE);
                holder.addEdit.requestFocus();
            }
            holder.addText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Empty input is rejected with a toast and nothing is stored.
                    if (TextUtils.isEmpty(holder.addEdit.getText())) {
                        ToastUtils.show(dialogContext, R.string.tester_error);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    String item = holder.addEdit.getText().toString();
                    // Names are unique by exact string match, and a duplicate only shows a toast.
                    // A null list is created on the first add.
                    if (testers == null || !testers.contains(item)) {
                        if (testers == null) {
                            testers = new ArrayList<>();
                        }
                        testers.add(item);
                        // The list is redrawn before saving, so the new row shows even if saving
                        // throws; the exception is printed and the in-memory list keeps the name.
                        notifyDataSetChanged();
                        try {
                            testerStore.saveTesters(testers);
                            if (changeListener != null) {
                                // The new name becomes the last tester only when a change listener
                                // is set, and the listener is then told with onResult(0).
                                testerStore.setLastTester(item);
                                changeListener.onResult(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(dialogContext, R.string.tester_existed);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Uses the position captured when this row was drawn; notifyDataSetChanged
                    // redraws all rows, so later deletes see updated positions. Deleting the
                    // current last tester first clears it to an empty string.
                    if (testers.get(position).equals(testerStore.getLastTester())) {
                        testerStore.setLastTester("");
                    }
                    testers.remove(position);
                    notifyDataSetChanged();
                    try {
                        // The shortened list is saved and the listener notified; save errors are
                        // printed and otherwise ignored.
                        testerStore.saveTesters(testers);
                        if (changeListener != null) {
                            changeListener.onResult(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Add the input watcher only once per EditText.
            if (holder.addEdit.getTag() == null && filterEnabled) {
                holder.addEdit.setTag("true"); // Mark the EditText as processed.
                holder.addEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            // Replace the text when the converted input differs, without re-triggering this watcher.
                            String newString = v_2.capitalize(String.valueOf(s));
                            // Comparing first prevents an endless loop: the watcher is removed
                            // while setText runs and added back afterward, and the cursor is set
                            // to the length of the typed text.
                            if (!newString.equals("" + s.toString())) {
                                holder.addEdit.removeTextChangedListener(this);
                                holder.addEdit.setText("" + newString);
                                holder.addEdit.setSelection(s.length());
                                holder.addEdit.addTextChangedListener(this);
                            }
                        } catch (Exception e) {
                            // Any failure in the conversion is printed and the typed text is kept.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }

            return convertView;
        }

        /**
         * Holds the views of one row; it is stored as the row's tag, but each getView call builds
         * a new one.
         */
        public final class ViewHolder {

            public TextView normalText;

            public LinearLayout addLayout;

            public EditText addEdit;

            public TextView addText;

            public LinearLayout valueLayout;

            public ImageView deleteIcon;
        }
    }

}
