/*
 * Shows one software package's diagnostic replay records as a paged list, fetched from
 * DiagSoftRepository and marked with the user's favourites. onActivityCreated reads the package
 * id, log type and favourites map from the arguments, sets page 1 and the page size, and requests
 * the first page. After that, ListRefreshListener moves currentPage one step on each pull and
 * calls requestReplayPage. currentPage and maxPage are shared with refreshHandler, which sets the
 * allowed pull directions from them. Each row's star saves or deletes a favourite through
 * FavoritesStore and keeps the favs map in step.
 */
package app.diagnose.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;
import app.common.toast.ToastUtils;
import app.diagnose.stats.FileUtils;
import app.net2.CarRecord;
import app.remote2.DiagSoftRepository;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util5.AppUtils;
import app.util5.FavoritesStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ReplayLogFragment extends BaseFragment {
    public static final int DEFAULT_PAGE = 0;
    public ReplayVideoAdapter adapter;
    /**
     * Number of the page being shown, starting at 1; the refresh listener keeps it between 1 and
     * maxPage.
     */
    public int currentPage;
    public DiagSoftRepository dataManager;
    /**
     * Favourites keyed by record base id; markFavorites and the row star read and update it, and
     * it is set only when the arguments carry a softPackageId.
     */
    public HashMap<String, FavoritesStore.FavoriteEntry> favs;
    /**
     * Page shown before the latest page move, written just before currentPage changes.
     */
    public int lastPage;
    public PullToRefreshListView listView;
    public String logType;
    public int maxPage;
    public TextView no;
    /**
     * Rows per request: the integer resource diag_replay_req_max_num, or 10 when no such resource
     * exists.
     */
    public int pageSize;
    public final Handler refreshHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            // Only message 1 is handled; the refresh state is ended and the list moved to its
            // first row only when the list is already scrolled to the top.
            if (message.what == 1) {
                if (ReplayLogFragment.this.listView.isScrolledToTop()) {
                    ReplayLogFragment.this.listView.onRefreshComplete();
                    ReplayLogFragment.this.listView.requestFocus();
                    ReplayLogFragment.this.listView.setSelection(0);
                }
                // bit 0 allows pulling for the previous page, bit 1 for the next page
                int i = ReplayLogFragment.this.currentPage > 1 ? 1 : 0;
                if (ReplayLogFragment.this.currentPage < ReplayLogFragment.this.maxPage) {
                    i |= 2;
                }
                ReplayLogFragment.this.listView.setMode(PullToRefreshBase.Mode.mapIntToValue(i));
            }
        }
    };
    public int softCount;
    public String softPackageId;

    /**
     * Turns pull gestures into page changes; each direction saves currentPage in lastPage, steps
     * it by one and requests that page.
     */
    public final class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemLongClickListener {
        @Override
        public final void loadNextPage() {
            // At the last page the pull is ignored, so currentPage never goes past maxPage.
            if (ReplayLogFragment.this.currentPage < ReplayLogFragment.this.maxPage) {
                ReplayLogFragment replayLogFragment = ReplayLogFragment.this;
                replayLogFragment.lastPage = replayLogFragment.currentPage;
                ReplayLogFragment.this.currentPage = ReplayLogFragment.this.currentPage + 1;
                ReplayLogFragment replayLogFragment2 = ReplayLogFragment.this;
                ReplayLogFragment.requestReplayPage(replayLogFragment2, replayLogFragment2.softPackageId, ReplayLogFragment.this.currentPage, ReplayLogFragment.this.pageSize);
            }
        }

        @Override
        public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
            return false;
        }

        @Override
        public final void loadPreviousPage() {
            // Page 1 is the lowest, so a pull there requests nothing.
            if (ReplayLogFragment.this.currentPage > 1) {
                ReplayLogFragment replayLogFragment = ReplayLogFragment.this;
                replayLogFragment.lastPage = replayLogFragment.currentPage;
                ReplayLogFragment.this.currentPage = ReplayLogFragment.this.currentPage - 1;
                ReplayLogFragment replayLogFragment2 = ReplayLogFragment.this;
                ReplayLogFragment.requestReplayPage(replayLogFragment2, replayLogFragment2.softPackageId, ReplayLogFragment.this.currentPage, ReplayLogFragment.this.pageSize);
            }
        }
    }

    /**
     * Binds CarRecord rows to diag_video_select_item views, reusing each row view's ViewHolder
     * stored in its tag.
     */
    public final class ReplayVideoAdapter extends BaseAdapter {
        public final Context context;
        /**
         * Holds only the holder of the row bound last; getView replaces it on every call before
         * using it.
         */
        public ViewHolder holder;
        public final List<CarRecord> videoList;

        public final class ViewHolder {
            public TextView brand;
            public ImageView image;
            public TextView time;
            public TextView title;
        }

        @Override
        public final CarRecord getItem(int position) {
            return this.videoList.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return (long) position;
        }

        public ReplayVideoAdapter(Context context, List<CarRecord> list) {
            this.context = context;
            this.videoList = list;
        }

        @Override
        public final int getCount() {
            // A null list counts as empty rather than failing.
            return this.videoList != null ? this.videoList.size() : 0;
        }

        @Override
        @SuppressLint({"NewApi"})
        public final View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                this.holder = new ViewHolder();
                view = LayoutInflater.from(this.context).inflate(R.layout.diag_video_select_item, null);
                this.holder.title = (TextView) view.findViewById(R.id.titleName);
                this.holder.brand = (TextView) view.findViewById(R.id.brandYear);
                this.holder.time = (TextView) view.findViewById(R.id.createTime);
                this.holder.image = (ImageView) view.findViewById(R.id.imgPath);
                view.setTag(this.holder);
            } else {
                this.holder = (ViewHolder) view.getTag();
            }
            // item is final, so the star listener created below acts on this row's record and not
            // on whichever row the shared holder points to later.
            final CarRecord item = getItem(position);
            String function_type = item.getFunction_type();
            this.holder.title.setText(function_type);
            function_type = ((item.getCar_brand() + " / ") + item.getCar_mode() + " / ") + item.getCar_year() + " / ";
            this.holder.brand.setText((function_type + item.getSys_name_index()));
            // createTime is read as seconds and multiplied by 1000 because Date takes
            // milliseconds; a non-numeric value makes Long.parseLong throw.
            this.holder.time.setText(String.format(ReplayLogFragment.this.getResources().getString(R.string.video_upload_time), new Object[]{new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(item.getCreateTime()) * 1000))}));
            // The star's activated state mirrors the record's favourite flag, so
            // notifyDataSetChanged after a toggle redraws it.
            this.holder.image.setActivated(item.isFavorited());
            this.holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View view) {
                    ReplayLogFragment replayLogFragment = ReplayLogFragment.this;
                    CarRecord carRecord = item;
                    if (carRecord.isFavorited()) {
                        FavoritesStore.FavoriteEntry favoriteEntry = replayLogFragment.favs.get(carRecord.getBase_id());
                        // A favourited record with no map entry has no file to delete, so only its
                        // flag is cleared.
                        if (favoriteEntry == null) {
                            ToastUtils.showShort(replayLogFragment.mContext, R.string.cance_favorites_success);
                            carRecord.setFavorited(false);
                            replayLogFragment.adapter.notifyDataSetChanged();
                        } else {
                            // The flag and the map entry are cleared only if the .DAT file in
                            // favoritesDir is deleted; ReplayListFragment.refresh is set either
                            // way.
                            if (FileUtils.deleteFile(FavoritesStore.favoritesDir + favoriteEntry.getmFilename() + ".DAT")) {
                                ToastUtils.showShort(replayLogFragment.mContext, R.string.cance_favorites_success);
                                carRecord.setFavorited(false);
                                replayLogFragment.favs.remove(carRecord.getBase_id());
                                replayLogFragment.adapter.notifyDataSetChanged();
                            }
                            ReplayListFragment.refresh = true;
                        }
                    } else {
                        FavoritesStore.FavoriteEntry favoriteEntry2 = new FavoritesStore.FavoriteEntry();
                        favoriteEntry2.setType(FavoritesStore.mode);
                        favoriteEntry2.setSoftId(replayLogFragment.softPackageId);
                        favoriteEntry2.setLangue(DiagnoseBusiness.getMatchedLanguage());
                        favoriteEntry2.setVideoInfo(carRecord);
                        favoriteEntry2.setSn(AppUtils.getSerialNo(replayLogFragment.mContext));
                        // The entry is added to favs and the row updated only after saveFavorite
                        // succeeds; a failed save shows no toast and changes nothing.
                        if (FavoritesStore.saveFavorite(favoriteEntry2)) {
                            ToastUtils.showShort(replayLogFragment.mContext, R.string.favorites_success);
                            carRecord.setFavorited(true);
                            replayLogFragment.favs.put(carRecord.getBase_id(), favoriteEntry2);
                            replayLogFragment.adapter.notifyDataSetChanged();
                            ReplayListFragment.refresh = true;
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return view;
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_study_replay_sub_log_type, viewGroup, false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setTitle(R.string.diagnostic_operation_playback_learning);
        this.currentPage = 1;
        // The resource is looked up by name, and getIdentifier returns 0 when it is absent, which
        // selects the default of 10.
        int identifier = getResources().getIdentifier("diag_replay_req_max_num", "integer", getActivity().getPackageName());
        this.pageSize = identifier == 0 ? 10 : getResources().getInteger(identifier);
        // softPackageId, logType and favs are set only when the arguments exist and carry a
        // softPackageId; logType falls back to an empty string.
        if (!(getArguments() == null || getArguments().getString("softPackageId") == null)) {
            this.softPackageId = getArguments().getString("softPackageId");
            this.logType = getArguments().getString("log_type", "");
            this.favs = (HashMap) getArguments().getSerializable("mapdata");
        }
        this.dataManager = new DiagSoftRepository(getActivity());
        this.no = this.mContentView.findViewById(R.id.none);
        this.listView = this.mContentView.findViewById(R.id.listView);
        this.listView.setOnItemClickListener(new ReplayItemClickListener(this));
        this.listView.setOnRefreshListener(new ListRefreshListener());
        // Both pull directions start enabled; refreshHandler narrows them from currentPage and
        // maxPage when it receives message 1.
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        LoadingDialog.showStaticLoading(this.mContext, this.mContext.getString(R.string.string_loading));
        // The first page is fetched with page and size passed as strings, run on the io scheduler
        // and delivered on the main thread to ReplayFirstPageSubscriber; later pages go through
        // requestReplayPage and CarListSubscriber instead.
        this.dataManager.getDiagReplayDataList(this.softPackageId, abbi.io.abbisdk.b0_2.builderOf("").append(this.currentPage).toString(), abbi.io.abbisdk.b0_2.builderOf("").append(this.pageSize).toString(), this.logType, "").subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ReplayFirstPageSubscriber(this));
    }

    /**
     * Sets each record's favourite flag by whether favs holds its base id, so a record missing
     * from favs shows unstarred; a null list is skipped, but a non-empty list needs favs to be
     * set.
     */
    public static void markFavorites(ReplayLogFragment replayLogFragment, List list) {
        boolean favorited;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (replayLogFragment.favs.containsKey(((CarRecord) list.get(i)).getBase_id())) {
                    favorited = true;
                } else {
                    favorited = false;
                }
                ((CarRecord) list.get(i)).setFavorited(favorited);
            }
        }
    }

    /**
     * Shows the loading dialog and requests one page for the given software id, delivering the
     * result on the main thread to CarListSubscriber; callers set currentPage before calling.
     */
    public static void requestReplayPage(ReplayLogFragment replayLogFragment, String softwareId, int page, int rowsPerPage) {
        LoadingDialog.showStaticLoading(replayLogFragment.mContext, replayLogFragment.mContext.getString(R.string.string_loading));
        replayLogFragment.dataManager.getDiagReplayDataList(softwareId, abbi.io.abbisdk.h0_2.concat("", page), abbi.io.abbisdk.h0_2.concat("", rowsPerPage), replayLogFragment.logType, "").subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CarListSubscriber(replayLogFragment));
    }
}
