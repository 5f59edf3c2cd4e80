/*
 * Turns typing in SmartSearchFragment into a suggestion popup. After each edit, unless the
 * fragment is loading, it clears parentPackageId, logs the text, and hands the fragment's items
 * list, the keyword, an empty result list and a callback to SearchFilterTask on a new thread. The
 * callback switches to the UI thread and shows the returned list in one SpinnerPopup anchored to
 * brandEditText. The popup is reused for the life of the fragment.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.dialog.LoadingDialog;
import app.dialog.SpinnerPopup;
import logging.Logger2;

public final class SearchTextWatcher3 implements TextWatcher {
    public final SmartSearchFragment working;

    public SearchTextWatcher3(SmartSearchFragment working) {
        this.working = working;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(final Editable sequence) {
        SmartSearchFragment search = this.working;
        // Edits made while the fragment is loading are ignored entirely, including the reset
        // below.
        if (search.loading) {
            return;
        }
        // Cleared on every edit before the emptiness check, so even clearing the field drops the
        // previous parent package id.
        search.parentPackageId = "";

        if (androidx.appcompat.app.v_2.isNullOrEmpty(sequence.toString())) {
            return;
        }
        Logger2.logMessage(abbi.io.abbisdk.b0_2.builderOf("s.tostring()...").append(sequence.toString()).toString());

        // 展示搜索弹窗
        SmartSearchFragment searchFrag = this.working;

        ArrayList<String> dataList = searchFrag.items;
        String keyword = sequence.toString();
        SmartSearchFragment.SearchCallback callback = new SmartSearchFragment.SearchCallback() {
            @Override
            public final void onResult(final List<String> softList) {
                // The result can arrive after the fragment has left its activity; in that case the
                // callback only dismisses the loading dialog and stops.
                Activity activity = working.getActivity();

                if (androidx.appcompat.app.v_2.isNull(activity)) {
                    Logger2.logMessage("getActivity()...NULL");

                    LoadingDialog.dismissCurrent(working.mContext);
                    return;
                }
                Logger2.logMessage(abbi.io.abbisdk.o0_2.appendSizeToString(softList, abbi.io.abbisdk.b0_2.builderOf("softList().size..")));

                // Popup work is posted to the UI thread because the callback may run on the search
                // thread.
                working.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        SmartSearchFragment search = working;

                        List<String> spinnerlist = softList;
                        View selectAnchor = search.brandEditText;
                        Logger2.logMessage(abbi.io.abbisdk.o0_2.appendSizeToString(spinnerlist, abbi.io.abbisdk.b0_2.builderOf("spinnerlist:")));
                        // An empty or null result shows nothing and leaves any existing popup
                        // unchanged.
                        if (!androidx.appcompat.app.v_2.isNullOrEmpty(spinnerlist)) {
                            // The popup is created on first use and kept in keyHandler, so later
                            // results reuse it.
                            if (androidx.appcompat.app.v_2.isNull(search.keyHandler))
                                search.keyHandler = new SpinnerPopup(search.mContext, false);
                            // The list width is set from the anchor field on every result, so it
                            // spans the field's current width.
                            search.keyHandler.listWidth = selectAnchor.getWidth();
                            SpinnerPopup popup = search.keyHandler;
                            // A fresh item listener is attached for each result so clicks map to
                            // the list that is shown.
                            popup.itemClickListener = new SuggestionItemClickListener(search, spinnerlist);
                            popup.show(selectAnchor, spinnerlist);
                        }
                    }
                });
            }
        };
        // An empty keyword sends the whole items list straight to the callback on this thread. Any
        // other keyword is matched on a new thread.
        if (TextUtils.isEmpty(keyword)) {
            callback.onResult(dataList);
        } else {
            ArrayList<String> matchResultList = new ArrayList<>();
            new Thread(new SearchFilterTask(searchFrag, dataList, keyword, matchResultList, callback)).start();
        }
    }
}
