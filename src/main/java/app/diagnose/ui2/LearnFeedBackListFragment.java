/*
 * Shows feedback records fetched for the user id stored in preferences, each row holding car,
 * time, text, up to six images, a check box and its replies. Pages of ten are requested through
 * DiagSoftRepository with RxJava on the io scheduler and delivered on the main thread to
 * ListLoadObserver, and deletions follow the same path to DeleteHistoryObserver. The visibility of
 * progressLayout works as a busy flag: loadFeedBackList shows it before each request, and while it
 * is visible further loads and bottom-menu presses are ignored. The list reloads from page one
 * each time it becomes visible to the user.
 */
package app.diagnose.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.LearnFeedBackActivity;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.LoginHelper;
import app.dialog.LoadingDialog;
import app.remote2.DeleteHistoryRequest;
import app.remote2.DiagSoftRepository;
import app.remote2.FeedbackListRequest;
import app.date.DateFormatter;
import obd.report.QuestionInfo;
import prefs.PreferenceHelper;
import app.util5.StringUtils;

public class LearnFeedBackListFragment extends BaseFragment {
    public PullToRefreshListView listView;
    public RelativeLayout progressLayout;
    /**
     * The delete case in rightBottomClickEvent reads adapter.items, so the adapter has to be in
     * place before the delete button is used.
     */
    public FeedBackRecordAdapter adapter;
    /**
     * Starts empty in onActivityCreated, and its size bounds the scan for checked rows in the
     * delete case.
     */
    public List<QuestionInfo> feedBackList;
    public final static int START_INDEX = 0;
    /**
     * Pages are numbered from one: START_INDEX + 1 equals 1, and refresh and visibility reset the
     * index to this value.
     */
    public int pageIndex = START_INDEX + 1;
    /**
     * Created in onActivityCreated and shared by the list request and the delete request.
     */
    public DiagSoftRepository feedBackModel;

    @Override
    public View onCreateFragmentView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        return paramLayoutInflater.inflate(R.layout.sigle_listview, paramViewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        // Resets paging so a recreated view starts again at page 1.
        pageIndex = START_INDEX + 1;
        feedBackModel = new DiagSoftRepository(mContext);
        listView = mContentView.findViewById(R.id.listView);
        // Pull gestures are turned off, so paging is driven only by the bottom-menu buttons.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        progressLayout = mContentView.findViewById(R.id.layout_circle_progress);
        progressLayout.setOnTouchListener(new ConsumeTouchListener());
        feedBackList = new ArrayList<>();
        // Row clicks go to ListItemCheckListener, which receives this fragment as its owner.
        listView.setOnItemClickListener(new ListItemCheckListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // Each time the page becomes visible, page 1 is requested with isLoadMore false.
        if (isVisible) {
            pageIndex = START_INDEX + 1;
            loadFeedBackList(pageIndex, false);
            // Assumes the host activity is a LearnFeedBackActivity; any other host throws
            // ClassCastException here.
            WantFeedbackFragment fragment = ((LearnFeedBackActivity) getActivity()).feedbackFragment;
            // The sibling fragment or its two inputs may not exist yet, so the keyboard is hidden
            // only when all three are non-null.
            if (fragment != null && fragment.feedbackInput != null && fragment.searchCarCedt != null) {
                fragment.getInputMethodManager().hideSoftInputFromWindow(fragment.feedbackInput.getWindowToken(), 0);
                fragment.getInputMethodManager().hideSoftInputFromWindow(fragment.searchCarCedt.getWindowToken(), 0);
            }
            setBottomMenuVisibility(true);
            // Three bottom-right buttons in this order: refresh, more, delete. Cases 0, 1 and 2 in
            // rightBottomClickEvent follow the same order.
            resetBottomRightMenu(
                    R.string.btn_refresh,
                    R.string.train_video_more,
                    R.string.btn_del
            );
        }
    }

    @Override
    public void rightBottomClickEvent(int resId, View view) {
        super.rightBottomClickEvent(resId, view);
        // Every button is ignored while a request is running, which the visible progress overlay
        // signals.
        if (progressLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        switch (resId) {
            // Refresh: returns to page 1 and requests it without appending.
            case 0:
                pageIndex = START_INDEX + 1;
                loadFeedBackList(pageIndex, false);
                break;
            case 1:
                // More: advances the page and asks for appended results. For example, when pages 1
                // and 2 have loaded, pageIndex goes to 3 and page 3 is requested.
                pageIndex++;
                loadFeedBackList(pageIndex, true);
                break;
            case 2:
                // Delete: collects every row whose check flag is set, walking positions from 0 up
                // to the size of feedBackList.
                List<QuestionInfo> deleteList = new ArrayList<>();
                for (int i = 0; i < feedBackList.size(); i++) {
                    if (adapter.items.get(i).isCheck()) {
                        deleteList.add(adapter.items.get(i));
                    }
                }
                // With nothing checked, a toast appears and no request is sent.
                if (deleteList.size() == 0) {
                    Toast.makeText(mContext, R.string.common_unselect_any, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Joins the ids with commas and no trailing comma. For checked ids 12, 15 and 20
                // the loop appends "12,", "15," and then "20", which gives "12,15,20".
                StringBuffer ids = new StringBuffer();
                for (int i = 0; i < deleteList.size(); i++) {
                    ids.append(i == deleteList.size() - 1 ? deleteList.get(i).getF_id() : deleteList.get(i).getF_id() + ",");
                }
                // The loading dialog is shown before the request, and DeleteHistoryObserver
                // receives this fragment together with the same id buffer.
                LoadingDialog.showStaticLoading(mContext, mContext.getString(R.string.string_loading));
                // DeleteHistoryRequest runs on the io scheduler, and its result is observed on the
                // Android main thread so the observer can update views.
                io.reactivex.Observable.create(new DeleteHistoryRequest(feedBackModel, ids.toString()))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new DeleteHistoryObserver(this, ids));
                break;
        }
    }

    /**
     * Requests one page of feedback for a 1-based page number. isLoadMore passes through to
     * ListLoadObserver, which receives the result on the main thread.
     */
    public final void loadFeedBackList(final int page, final boolean isLoadMore) {
        // Returns without fetching while a request is running, so overlapping calls are dropped
        // rather than queued.
        if (progressLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        Log.e("getFeedBackList-----------", page + "-");
        // Shown before the request starts; this is the busy flag checked above and in
        // rightBottomClickEvent.
        progressLayout.setVisibility(View.VISIBLE);
        DiagSoftRepository model = feedBackModel;
        String url = model.getFeedbackListUrl();
        HashMap<String, String> params = new HashMap<>();
        // Query map: page number, a fixed page size of 10, and the stored user_id under cc. For
        // example, page 3 sends page=3 and pagesize=10.
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(10));
        params.put("cc", PreferenceHelper.getInstance(model.context).getString("user_id"));
        // The login token travels as its own argument to FeedbackListRequest, not inside the
        // parameter map.
        String token = LoginHelper.getToken();
        // The same page and size go again as an ordered list next to the map, page first.
        ArrayList<String> pageParams = new ArrayList<>();
        pageParams.add(String.valueOf(page));
        pageParams.add(String.valueOf(10));
        FeedbackListRequest request = new FeedbackListRequest(model, url, token, params, pageParams);
        // The request object is the subscribe source, so its work runs on the io thread once
        // subscribe is called, and ListLoadObserver is notified on the main thread.
        io.reactivex.Observable.create(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ListLoadObserver(this, isLoadMore));

    }

    /**
     * Binds QuestionInfo records to rows. It holds the list it was given, so changes to that list
     * appear after notifyDataSetChanged.
     */
    public final class FeedBackRecordAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        public final List<QuestionInfo> items;
        /**
         * Holder of the row being bound; it is replaced on each getView call and valid only within
         * that call.
         */
        public ViewHolder viewHolder;

        public FeedBackRecordAdapter(Context ctx, List<QuestionInfo> items) {
            inflater = LayoutInflater.from(ctx);
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list shows no rows instead of failing.
            return (items == null) ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position also serves as the id, so ids shift when items are added or
            // removed.
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = null;
            // A new row is inflated and every child lookup is cached in a ViewHolder set as the
            // view's tag. A recycled row gets its holder back from that tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.learn_feedback_record_item, null);
                viewHolder.carBrand = (TextView) view.findViewById(R.id.car_brand);
                // The time and content views are found through ids from other libraries' R
                // classes, so the row layout must declare views with those ids.
                viewHolder.time = (TextView) view.findViewById(androidx.core.R.id.time);
                viewHolder.checkIcon = (ImageView) view.findViewById(R.id.check);
                viewHolder.uploadPic1 = (ImageView) view.findViewById(R.id.upload_pic_1);
                viewHolder.uploadPic2 = (ImageView) view.findViewById(R.id.upload_pic_2);
                viewHolder.uploadPic3 = (ImageView) view.findViewById(R.id.upload_pic_3);
                viewHolder.uploadPic4 = (ImageView) view.findViewById(R.id.upload_pic_4);
                viewHolder.uploadPic5 = (ImageView) view.findViewById(R.id.upload_pic_5);
                viewHolder.uploadPic6 = (ImageView) view.findViewById(R.id.upload_pic_6);
                viewHolder.uploadPic7 = (ImageView) view.findViewById(R.id.upload_pic_7);
                viewHolder.uploadPic8 = (ImageView) view.findViewById(R.id.upload_pic_8);
                viewHolder.uploadPic9 = (ImageView) view.findViewById(R.id.upload_pic_9);
                viewHolder.content = (TextView) view.findViewById(com.example.tpns.R.id.content);
                viewHolder.replayList = (LinearLayout) view.findViewById(R.id.replay_list);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();

            }
            QuestionInfo data = items.get(position);
            // Brand and model are joined with a single space.
            viewHolder.carBrand.setText(data.getCar_brand() + " " + data.getCar_model());
            if (!StringUtils.isEmpty(data.getCreated())) {
                // created holds seconds, and multiplying by 1000 gives milliseconds for
                // DateFormatter. A non-numeric value throws NumberFormatException.
                viewHolder.time.setText(DateFormatter.format(Long.parseLong(data.getCreated()) * 1000));
            } else {
                // Cleared explicitly so a recycled row does not keep another record's time.
                viewHolder.time.setText("");
            }
            viewHolder.content.setText(data.getContent());
            // All nine image slots are hidden first so a recycled row shows no leftover images.
            // Only the slots used below are made visible again.
            viewHolder.uploadPic1.setVisibility(View.GONE);
            viewHolder.uploadPic2.setVisibility(View.GONE);
            viewHolder.uploadPic3.setVisibility(View.GONE);
            viewHolder.uploadPic4.setVisibility(View.GONE);
            viewHolder.uploadPic5.setVisibility(View.GONE);
            viewHolder.uploadPic6.setVisibility(View.GONE);
            viewHolder.uploadPic7.setVisibility(View.GONE);
            viewHolder.uploadPic8.setVisibility(View.GONE);
            viewHolder.uploadPic9.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(data.getImg_path())) {
                // Paths are split on semicolons. String.split drops trailing empty pieces, so
                // "a;b;" yields two paths.
                String[] strList = data.getImg_path().split(";");
                // Exactly six paths fill slots 1, 2, 3, 7, 8 and 9 in order, and slots 4 to 6 stay
                // hidden.
                if (strList.length == 6) {
                    for (int i = 0; i < strList.length; i++) {
                        switch (i) {
                            case 0:
                                viewHolder.uploadPic1.setVisibility(View.VISIBLE);
                                // Passing null DisplayImageOptions makes the loader use its
                                // configured defaults.
                                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(strList[i], viewHolder.uploadPic1, (com.nostra13.universalimageloader.core.DisplayImageOptions) null);
                                break;
                            case 1:
                                viewHolder.uploadPic2.setVisibility(View.VISIBLE);
                                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(strList[i], viewHolder.uploadPic2, (com.nostra13.universalimageloader.core.DisplayImageOptions) null);
                                break;
                            case 2:
                                viewHolder.uploadPic3.setVisibility(View.VISIBLE);
                                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(strList[i], viewHolder.uploadPic3, (com.nostra13.universalimageloader.core.DisplayImageOptions) null);
                                break;
                            case 3:
                                viewHolder.uploadPic7.setVisibility(View.VISIBLE);
                                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(strList[i], viewHolder.uploadPic7, (com.nostra13.universalimageloader.core.DisplayImageOptions) null);
                                break;
                            case 4:
                                viewHolder.uploadPic8.setVisibility(View.VISIBLE);
                                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(strList[i], viewHolder.uploadPic8, (com.nostra13.universalimageloader.core.DisplayImageOptions) null);
                                break;
                            case 5:
                                viewHolder.uploadPic9.setVisibility(View.VISIBLE);
                                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(strList[i], viewHolder.uploadPic9, (com.nostra13.universalimageloader.core.DisplayImageOptions) null);
                                break;
                        }
                    }
                } else {
                    // Any other count fills slots 1 to 6 in order. For "a;b" only slots 1 and 2
                    // show, and paths past the sixth get no slot because no case handles index 6
                    // or more.
                    for (int i = 0; i < strList.length; i++) {
                        switch (i) {
                            case 0:
                                viewHolder.uploadPic1.setVisibility(View.VISIBLE);
                                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(strList[i], viewHolder.uploadPic1, (com.nostra13.universalimageloader.core.DisplayImageOptions) null);
                                break;
                            case 1:
                                viewHolder.uploadPic2.setVisibility(View.VISIBLE);
                                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(strList[i], viewHolder.uploadPic2, (com.nostra13.universalimageloader.core.DisplayImageOptions) null);
                                break;
                            case 2:
                                viewHolder.uploadPic3.setVisibility(View.VISIBLE);
                                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(strList[i], viewHolder.uploadPic3, (com.nostra13.universalimageloader.core.DisplayImageOptions) null);
                                break;
                            case 3:
                                viewHolder.uploadPic4.setVisibility(View.VISIBLE);
                                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(strList[i], viewHolder.uploadPic4, (com.nostra13.universalimageloader.core.DisplayImageOptions) null);
                                break;
                            case 4:
                                viewHolder.uploadPic5.setVisibility(View.VISIBLE);
                                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(strList[i], viewHolder.uploadPic5, (com.nostra13.universalimageloader.core.DisplayImageOptions) null);
                                break;
                            case 5:
                                viewHolder.uploadPic6.setVisibility(View.VISIBLE);
                                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(strList[i], viewHolder.uploadPic6, (com.nostra13.universalimageloader.core.DisplayImageOptions) null);
                                break;
                        }
                    }
                }
            }
            // The check drawable mirrors the record's check flag, which the delete case reads to
            // pick ids.
            viewHolder.checkIcon.setBackgroundResource(data.isCheck() ? R.drawable.check_box_blue_select : R.drawable.lanvoria_check_box_normal);
            // Replies are rebuilt on every bind; clearing first stops replies from a recycled row
            // from piling up.
            viewHolder.replayList.removeAllViews();
            // One inflated row is added per reply, so getAnswner_list must be non-null even when
            // there are no replies.
            for (int j = 0; j < data.getAnswner_list().size(); j++) {
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout
                        .learn_feedback_replay_item, null);
                TextView time = layout.findViewById(R.id.time);
                // An empty reply time leaves the newly inflated time view as it was inflated.
                if (!StringUtils.isEmpty(data.getAnswner_list().get(j).getCreated())) {
                    time.setText(DateFormatter.format(Long.parseLong(data.getAnswner_list().get(j).getCreated()) * 1000));
                }
                TextView content = layout.findViewById(com.example.tpns.R.id.content);
                content.setText(data.getAnswner_list().get(j).getMessage());
                viewHolder.replayList.addView(layout);
            }
            return view;
        }

        /**
         * Cached child views for one row, stored as that row's tag so recycled rows skip
         * findViewById.
         */
        public final class ViewHolder {
            public TextView carBrand;
            public TextView time;
            public TextView content;
            public LinearLayout replayList;
            public ImageView checkIcon;
            public ImageView uploadPic1;
            public ImageView uploadPic2;
            public ImageView uploadPic3;
            public ImageView uploadPic4;
            public ImageView uploadPic5;
            public ImageView uploadPic6;
            public ImageView uploadPic7;
            public ImageView uploadPic8;
            public ImageView uploadPic9;
        }
    }
}
