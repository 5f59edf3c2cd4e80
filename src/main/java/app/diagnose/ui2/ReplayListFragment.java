/*
 * Shows the replay videos for one software package in two views: a horizontal list of saved
 * favorites and an expandable list with four groups keyed "1" to "4" by log type. onCreate resets
 * the groups, loads favorites from FavoritesStore and starts an async fetch of replay records.
 * onActivityCreated binds the views, expands every group and, when the static refresh flag is set,
 * rebuilds the groups from ls. Favorite state lives in three places that must stay in step:
 * mFavoritesArray, mapfavorites keyed by base id, and each record's favorited flag. The radio
 * buttons jump to group header positions held in map.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.diagnose.stats.FileUtils;
import app.net2.CarRecord;
import app.remote2.DiagSoftRepository;
import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.StudyReplayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.util5.AppUtils;
import app.util5.FavoritesStore;
import app.util5.FavoritesStore.FavoriteEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * 录像播放
 */
public class ReplayListFragment extends BaseFragment {
    public TextView titleView;
    public RadioButton onlineProgramRadio, setYetRadio, modeChangeRadio, initOtherRadio;

    //我的收藏列表
    public RecyclerView favoriteRecyclerView;
    public Vector<FavoriteEntry> mFavoritesArray;//收藏列表
    public FavoriteAdapter mFavoriteAdapter;//收藏列表适配器

    public DiagSoftRepository mDiagSoftRepository;
    public ExpandableListView replayList;

    //基本录像播放列表
    public final HashMap<String, FavoriteEntry> mapfavorites = new HashMap<>(); //显示已收藏录像视频
    public final HashMap<String, List<CarRecord>> mapData = new HashMap<>();//按类型分组的录像
    public final HashMap<String, Integer> map = new HashMap<>();//各分组标题在列表中的位置
    public ReplayExpandableAdapter mReplayExpandableAdapter;//回放适配器
    /**
     * Set from the clicked group in getGroupView; the radio listener below declares its own local
     * variable with the same name and does not touch this field.
     */
    public String mLogType;//记录
    // 软件包ID
    public String pSoftId;
    public List<CarRecord> ls;
    /**
     * Static, so it is shared by every instance; when set, the next onActivityCreated rebuilds
     * groups and favorites from ls and then clears it.
     */
    public static boolean refresh;

    /**
     * Holds the first visible row saved in onDestroyView, which onActivityCreated restores, so a
     * recreated view keeps its scroll position.
     */
    public int position = 0;//滚动条位置
    /**
     * Maps each radio button to log type 1 to 4 and scrolls to that group's header using the flat
     * positions from groupVideos; an unknown view id falls back to type 1.
     */
    public final android.view.View.OnClickListener mOnClickListener = new android.view.View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View view) {
            //滚动到选中的位置
            String mLogType = "1";
            if (view.getId() == R.id.rb_online_program) {
                mLogType = "1";
            } else if (view.getId() == R.id.rb_set_yat) {
                mLogType = "2";
            } else if (view.getId() == R.id.rb_mode_change) {
                mLogType = "3";
            } else if (view.getId() == R.id.rb_init_other) {
                mLogType = "4";
            }
            // map stays empty until groupVideos runs with type true, so a click before the data is
            // grouped does not scroll.
            if (map.get(mLogType) != null) {
                replayList.setSelection(map.get(mLogType));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.diagnostic_operation_playback_learning);
        titleView = mContentView.findViewById(R.id.none);
        onlineProgramRadio = mContentView.findViewById(R.id.rb_online_program);
        setYetRadio = (RadioButton) mContentView.findViewById(R.id.rb_set_yat);
        modeChangeRadio = (RadioButton) mContentView.findViewById(R.id.rb_mode_change);
        initOtherRadio = (RadioButton) mContentView.findViewById(R.id.rb_init_other);
        // All four buttons share one listener, which tells them apart by view id.
        onlineProgramRadio.setOnClickListener(mOnClickListener);
        setYetRadio.setOnClickListener(mOnClickListener);
        modeChangeRadio.setOnClickListener(mOnClickListener);
        initOtherRadio.setOnClickListener(mOnClickListener);
        //更新收藏标题
        updateFavoriteTitle();

        favoriteRecyclerView= mContentView.findViewById(R.id.favorite_gridview_repaly);
        mFavoriteAdapter = new FavoriteAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);//设置为横向List
        favoriteRecyclerView.setLayoutManager(layoutManager);
        favoriteRecyclerView.setAdapter(mFavoriteAdapter);

        //我的收藏列表End

        //基本录像播放列表
        replayList = mContentView.findViewById(R.id.replay_List);
        replayList.setOnGroupClickListener(new ExpandableGroupClickTracker());
        mReplayExpandableAdapter = new ReplayExpandableAdapter();
        replayList.setAdapter(mReplayExpandableAdapter);
        //展开所有分组
        for (int i = 0; i < 4; i++) {
            // Expands the four groups created by resetGroups so every header and all its children
            // are laid out as flat rows, which the positions stored in map depend on.
            replayList.expandGroup(i);
        }
        replayList.setOnScrollListener(new ListScrollStateListener(this));
        // Restores the row saved by onDestroyView; it is 0 on the first display.
        replayList.setSelection(position);
        //如果重新刷新，则刷新我的收藏显示的列表
        if (refresh) {
            // Groups are cleared before regrouping because groupVideos appends to the existing
            // lists, and favorites are reloaded first so the flags set in groupVideos match the
            // store.
            resetGroups();
            loadFavorites();
            updateFavoriteTitle();
            groupVideos(ls, true);
            refresh = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets mContext from the hosting activity; the loading dialog below and the adapters
        // created later use it.
        mContext = getActivity();
        if (getArguments() != null) {
            // 获取数据包ID
            if (getArguments().getString("softPackageId") != null) {
                // pSoftId stays null when the argument is absent; the same id is used for the
                // favorites query, the replay request and every new favorite entry.
                pSoftId = getArguments().getString("softPackageId");
            }

        }
        mDiagSoftRepository = new DiagSoftRepository(getActivity());
        // resetGroups must run before any grouping so mapData holds the four lists keyed "1" to
        // "4" that groupVideos and the adapter index into.
        resetGroups();
        loadFavorites();

        Context context = mContext;

        LoadingDialog.showStaticLoading(context, context.getString(R.string.string_loading));
        // Clearing ls means a refresh before new data is stored passes null to groupVideos, which
        // then returns without changes.
        ls = null;
        // The fetch runs on the RxJava io scheduler and is observed on the Android main thread, so
        // VehicleListObserver may touch views and adapters.
        mDiagSoftRepository.getDiagReplayDataList(pSoftId, "1","", "", "1")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new VehicleListObserver(this));
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.one_listview, container, false);
    }

    /**
     * 重置分组列表
     */
    public void resetGroups() {
        // Replaces every group with a new empty list; the keys are the strings "1" to "4",
        // matching log types and group position plus one.
        mapData.clear();
        for (int j = 1; j < 5; j++) {
            List<CarRecord> listData = new ArrayList<>();
            mapData.put(j + "", listData);
        }
    }


    /**
     * 加载收藏的视频数据
     */
    public void loadFavorites() {
        //加载收藏内容
        mapfavorites.clear();
        // Fetches the favorites for this package, the matched diagnose language and
        // FavoritesStore.mode, then indexes them by their video's base id.
        mFavoritesArray = FavoritesStore.listFavorites(pSoftId, DiagnoseBusiness.getMatchedLanguage(), FavoritesStore.mode);
        for (int i = 0; i < mFavoritesArray.size(); i++) {
            // If two entries share a base id, the later one in the array wins in the map while
            // both stay in the array.
            mapfavorites.put(mFavoritesArray.get(i).getVideoInfo().getBase_id(), mFavoritesArray.get(i));
        }
    }

    /**
     * Reads mFavoritesArray, so loadFavorites must have run first; three favorites give the
     * localized title followed by (3).
     */
    public void updateFavoriteTitle() {
        ((TextView) mContentView.findViewById(androidx.core.R.id.title)).setText(getString(R.string.my_favorites) + "("
                + mFavoritesArray.size() + ")");
    }

    /**
     * 我的收藏列表适配器
     */
    public final class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_favorite_repaly, viewGroup, false);
            return new FavoriteViewHolder(inflate);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Each row shows the year, model and function type of the favorite's video; the icon
            // is always activated because every entry in this list is a favorite.
            final CarRecord cr = mFavoritesArray.get(position).getVideoInfo();
            //分别为：年份、车型、系统
            FavoriteViewHolder holder= (FavoriteViewHolder) viewHolder;
            holder.yearText.setText(cr.getCar_year());
            holder.carText.setText(cr.getCar_mode());
            holder.sysText.setText(cr.getFunction_type());
            holder.favouriteIcon.setActivated(true);

            holder.favouriteIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Uses the position captured at bind time; the entry leaves the array and map
                    // only when its .DAT file under favoritesDir is deleted, and nothing changes
                    // if deletion fails.
                    FavoriteEntry fy = mFavoritesArray.get(position);
                    if (FileUtils.deleteFile(FavoritesStore.favoritesDir
                            + fy.getmFilename() + ".DAT")) {
                        ToastUtils.show(mContext, R.string.cance_favorites_success);
                        mFavoritesArray.remove(fy);
                        mapfavorites.remove(fy.getVideoInfo().getBase_id());
                        // Passing false refreshes the favorited flags of the replay records from
                        // mapfavorites without regrouping, so the expandable list no longer shows
                        // the removed favorite as favorited.
                        groupVideos(ls, false);
                        mFavoriteAdapter.notifyDataSetChanged();
                        updateFavoriteTitle();
                        mReplayExpandableAdapter.notifyDataSetChanged();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            holder.detailButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Reads the entry again at click time and opens the replay with its base id
                    // and URL.
                    CarRecord cr = mFavoritesArray.get(position).getVideoInfo();
                    //打开回放
                    StudyReplayActivity.startReplay(getActivity(), cr.getBase_id(), cr.getBase_url());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        }

        @Override
        public int getItemCount() {
            // mFavoritesArray is null until loadFavorites runs, so the list reports no items
            // before then.
            if (mFavoritesArray == null) return 0;
            return mFavoritesArray.size();
        }
    }

    /**
     * 我的收藏列表View
     */
    public static final class FavoriteViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout  detailButton;
        public TextView  yearText;
        public TextView  carText;
        public TextView  sysText;
        public ImageView  favouriteIcon;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            //显示明细
            detailButton= itemView.findViewById(R.id.btn_favorites_detail);
            //年份
            yearText = itemView.findViewById(R.id.tv_show_year);
            //车型
            carText = itemView.findViewById(R.id.tv_show_car);
            //系统
            sysText = itemView.findViewById(R.id.tv_show_sys);
            //状态图标
            favouriteIcon = itemView.findViewById(R.id.item_favorites);
        }
    }

    /******************************************************基本录像播放列表**********************************************************************************/

    /**
     * @param mVideosArray
     * 根据录像类型添加对应分类下面
     */
    public void groupVideos(final List<CarRecord> mVideosArray, boolean type) {
        // Returns without changes when there is no record list, for example before the fetch has
        // stored one in ls.
        if (mVideosArray == null) return;
        int length = mVideosArray.size();
        //更新状态
        for (int j = 0; j < length; j++) {
            // This first pass marks each record favorited exactly when its base id is a key in
            // mapfavorites, and it runs for both values of type.
            mVideosArray.get(j).setFavorited(mapfavorites.containsKey(mVideosArray.get(j).getBase_id()));
        }
        // With type true the records are also appended to their group lists, so mapData must have
        // been reset first or records would appear twice; each record's log type must be one of
        // the keys "1" to "4".
        if (type) {
            //对数据进行分组
            for (int i = 0; i < length; i++) {
                final CarRecord cr = mVideosArray.get(i);
                String mLogType = cr.getLog_type();
                mapData.get(mLogType).add(cr);
            }


            //计算各分组标题在列表中的位置
            map.clear();
            // These are flat positions of the group headers with all groups expanded: each header
            // follows the previous header and its children, so group sizes 3, 5 and 2 put the
            // headers at 0, 4, 10 and 13.
            map.put("1", 0);
            int groupCount = mapData.get("1").size() + 1 + map.get("1");
            map.put("2", groupCount);//获取位置

            groupCount = mapData.get("2").size() + 1 + map.get("2");
            map.put("3", groupCount);

            groupCount = mapData.get("3").size() + 1 + map.get("3");
            map.put("4", groupCount);
        }
    }


    /**
     * @description ExpandableListView适配器
     */
    public final class ReplayExpandableAdapter extends BaseExpandableListAdapter {
        //----------------视图------------------------
        public ChildHolder childHolder;
        /**
         * The adapter keeps one holder field of each kind that is reassigned on every getChildView
         * or getGroupView call, so it only refers to the row currently being bound.
         */
        public GroupHolder groupHolder = null;


        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Group position 0 to 3 maps to key "1" to "4" in mapData.
            return mapData.get("" + (groupPosition + 1)).get(childPosition);
        }

        @Override
        public long getChildId(int arg0, int childPosition) {
            return childPosition;
        }

        @Override
        public android.view.View getChildView(int groupPosition, int childPosition, boolean arg2,
                                              android.view.View convertView, ViewGroup arg4) {
            // A new row inflates the layout and stores a holder in its tag; a recycled row reads
            // the holder back, so the view lookups run once per row view.
            if (convertView == null) {
                childHolder = new ChildHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.diag_video_select_item, null);
                childHolder.titleText = (TextView) convertView.findViewById(R.id.titleName);
                childHolder.brandYearText = (TextView) convertView.findViewById(R.id.brandYear);
                childHolder.createTimeText = (TextView) convertView.findViewById(R.id.createTime);
                childHolder.favouriteIcon = (ImageView) convertView.findViewById(R.id.imgPath);

                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }
            final CarRecord cr = (CarRecord) getChild(groupPosition, childPosition);

            String title = cr.getFunction_type();//诊断功能名称
            childHolder.titleText.setText(title);
            String sem = " / ";
            String temp = cr.getCar_brand() + sem + cr.getCar_mode() + sem + cr.getCar_year() + sem + cr.getSys_name_index();
            childHolder.brandYearText.setText(temp);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // createTime holds seconds and is multiplied by 1000 for the millisecond Date
            // constructor, so 90 becomes 90000 ms; a non-numeric value makes Long.parseLong throw.
            String date = simpleDateFormat.format(new Date(Long.parseLong(cr.getCreateTime()) * 1000));
            childHolder.createTimeText.setText(String.format(getResources().getString(R.string.video_upload_time), date));

            // 收藏
            childHolder.favouriteIcon.setActivated(cr.isFavorited());
            // Clicking the row opens the replay for this record's base id and URL.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(android.view.View view) {
                    StudyReplayActivity.startReplay(getActivity(), cr.getBase_id(), cr.getBase_url());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            childHolder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(android.view.View view) {
                    // A favorited record with no map entry only has its flag cleared, since there
                    // is no file to delete; otherwise its .DAT file is deleted, and the entry
                    // leaves the array, the map and the flag only if deletion succeeds.
                    if (cr.isFavorited()) {
                        FavoriteEntry fy = mapfavorites.get(cr.getBase_id());
                        if (fy == null) {
                            ToastUtils.show(mContext, R.string.cance_favorites_success);
                            cr.setFavorited(false);
                            updateFavoriteTitle();
                            mReplayExpandableAdapter.notifyDataSetChanged();
                        } else {
                            if (FileUtils.deleteFile(FavoritesStore.favoritesDir
                                    + fy.getmFilename() + ".DAT")) {
                                ToastUtils.show(mContext, R.string.cance_favorites_success);
                                cr.setFavorited(false);
                                mFavoritesArray.remove(fy);
                                mapfavorites.remove(cr.getBase_id());
                                mReplayExpandableAdapter.notifyDataSetChanged();
                                mFavoriteAdapter.notifyDataSetChanged();
                                updateFavoriteTitle();
                            }
                        }
                    } else {
                        // Builds a new entry for this package, language, mode and device serial;
                        // the array, map and flag change only if saveFavorite succeeds, and the
                        // entry goes in at index 0 so it shows first in the favorites row.
                        FavoriteEntry fy = new FavoriteEntry();
                        fy.setType(FavoritesStore.mode);
                        fy.setSoftId(pSoftId);
                        fy.setLangue(DiagnoseBusiness.getMatchedLanguage());
                        fy.setVideoInfo(cr);
                        fy.setSn(AppUtils.getSerialNo(mContext));

                        if (FavoritesStore.saveFavorite(fy)) {
                            ToastUtils.show(mContext, R.string.favorites_success);
                            cr.setFavorited(true);
                            mapfavorites.put(cr.getBase_id(), fy);
                            mFavoritesArray.add(0, fy);
                            updateFavoriteTitle();
                            mReplayExpandableAdapter.notifyDataSetChanged();
                            mFavoriteAdapter.notifyDataSetChanged();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns 0 for a missing or empty group and the list size otherwise.
            if (mapData.get("" + (groupPosition + 1)) == null) {
                return 0;
            } else {
                if (mapData.get("" + (groupPosition + 1)).size() > 0) {
                    return mapData.get("" + (groupPosition + 1)).size();
                } else {
                    return 0;
                }
            }
        }

        @Override
        public Object getGroup(int groupPosition) {
            return "" + (groupPosition + 1);
        }

        @Override
        public int getGroupCount() {
            // After resetGroups this is four, one group per key.
            return mapData.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public android.view.View getGroupView(final int groupPosition, boolean arg1, android.view.View convertView, ViewGroup arg3) {
            if (convertView == null) {
                groupHolder = new GroupHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_replay_record_sub, null);
                groupHolder.moreText = (TextView) convertView.findViewById(R.id.tv_replay_more);
                groupHolder.titleText = (TextView) convertView.findViewById(R.id.tv_replay_type_title);
                groupHolder.infoText = convertView.findViewById(R.id.tv_replay_type_info);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }
            // Group 0 keeps the online programming strings, and groups 1 to 3 replace both title
            // and info.
            String s = getString(R.string.diagnose_online_programming_title),s2 = getString(R.string.replay_online_program_info);
            if (groupPosition == 1) {
                s = getString(R.string.replay_set_yet);
                s2 = getString(R.string.replay_set_yet_info);
            } else if (groupPosition == 2) { //模式切换
                s = getString(R.string.replay_model_change);
                s2 = getString(R.string.replay_model_change_info);
            } else if (groupPosition == 3) {
                s = getString(R.string.replay_init_other);
                s2 = getString(R.string.replay_init_other_info);
            }
            groupHolder.titleText.setText(s);
            groupHolder.infoText.setText(s2);
            groupHolder.moreText.setText(getString(R.string.btn_more) + ">>");
            groupHolder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(android.view.View view) {
                    // Stores the group's log type, such as "3" for group position 2, and passes it
                    // with the package id and the favorites map to ReplayLogFragment.
                    mLogType = "" + (groupPosition + 1);
                    Bundle bundle = new Bundle();
                    bundle.putString("softPackageId", pSoftId);
                    bundle.putString("log_type", mLogType);
                    bundle.putSerializable("mapdata", mapfavorites);
                    replaceFragment(ReplayLogFragment.class.getName(), bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int indexOfParent, int indextOfChild) {
            return true;
        }
    }

    public final class ChildHolder {
        public TextView titleText;
        public TextView brandYearText;
        public TextView createTimeText;
        public ImageView favouriteIcon;
    }

    public final class GroupHolder {
        public TextView titleText;
        public TextView infoText;
        public TextView moreText;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves the first visible row so the next onActivityCreated can restore it through
        // setSelection.
        position = replayList.getFirstVisiblePosition();
    }
}
