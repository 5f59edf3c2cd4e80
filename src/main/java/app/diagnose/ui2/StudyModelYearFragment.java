/*
 * Shows car models as groups, with their years as children, in an expandable list; tapping a year
 * opens a replay of that year's URL. onCreate reads the software id, language and data type from
 * the arguments and creates the API helper. onActivityCreated binds the adapter and starts request
 * 151515. doInBackground posts the signed form and parses a DataListResponse, and onSuccess stores
 * its data in groups and refreshes the adapter. The inner adapter reads the fragment's groups
 * field directly, so it shows nothing until the first non-null reply.
 */
package app.diagnose.ui2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.StudyReplayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.common.toast.SignUtils;
import app.api.SoftAnswerApi;
import http.RequestException;
import http.RequestParams;
import obd.report.CarModelList;
import obd.report.CarYearUrl;
import obd.report.DataListResponse;

/**
 * 学习数据机型年款页面
 */
public class StudyModelYearFragment extends BaseFragment {
    public static final int DEFAULT_TYPE = 0;
    public SoftAnswerApi dataManager;
    public ExpandableListView yearList;
    public StudyYearAdapter adapter;
    /**
     * Sent as "type". It stays 0 unless the arguments carry "serialNum", in which case it is read
     * from "dataType".
     */
    public int dataType;

    /**
     * List of CarModelList groups, null until the first non-null reply; the adapter counts null as
     * zero groups.
     */
    public ArrayList groups;
    /**
     * Both are set from the arguments in onCreate and added to the request only when non-empty.
     */
    public String softwareId;
    public String softwareLanguage;

    /**
     * 网络请求在工作线程
     */
    @Override
    public final Object doInBackground(int id) throws RequestException {
        // Only id 151515 does network work, and only when dataManager exists, which onCreate
        // creates. Any other case returns 0.
        if (id == 151515 && dataManager != null) {
            String url = dataManager.getUrlByKey("getEmulateModelList_url");
            if (url.isEmpty()) {
                url = "http://learning.example:8000/LearningMachine/Index/getEmulateModelList";
            }
            DataListResponse response = null;
            // A fresh RequestParams for each call keeps parameters from an earlier request out of
            // the signature.
            dataManager.requestParams = new RequestParams(null);
            dataManager.requestParams.put("action", "getEmulateModelList");
            dataManager.requestParams.put("type", String.valueOf(dataType));
            if (!TextUtils.isEmpty(softwareId)) {
                dataManager.requestParams.put("software_id", softwareId);
            }
            if (!TextUtils.isEmpty(softwareLanguage)) {
                dataManager.requestParams.put("software_language", softwareLanguage);
            }
            if (!TextUtils.isEmpty(null)) {
                dataManager.requestParams.put("software_version", null);
            }
            // The signature is taken while "action" is still in the map; then "sign" is added and
            // "action" removed, so action is signed but not posted. For example, with type 0 and a
            // software id, the signed map is action, type, software_id and the posted form is
            // type, software_id, sign. Swapping these steps would change the signature.
            String sign = SignUtils.md5Sign(dataManager.requestParams.paramMap);
            dataManager.requestParams.put("sign", sign);
            dataManager.requestParams.remove("action");
            try {
                // An empty body leaves response null; onSuccess skips null results. A
                // RequestException is passed on so the failure path runs.
                String json = dataManager.httpClient.post(url, dataManager.requestParams);
                if (!TextUtils.isEmpty(json)) {
                    response = dataManager.parseJson(json, DataListResponse.class);
                }
            } catch (RequestException e) {
                e.printStackTrace();
                throw e;
            }
            return response;
        }
        return 0;
    }

    /**
     * The list view must exist and have its adapter before request(151515), because onSuccess
     * notifies that adapter and expands groups on that view.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.stduy_diag_emulate_tip);
        yearList = mContentView.findViewById(R.id.modelYearList);
        adapter = new StudyYearAdapter();
        yearList.setAdapter(adapter);
        request(151515);
    }

    /**
     * mContext is set here because the adapter inflates rows with it. Each argument is read only
     * when present. dataType is read only when "serialNum" is present, and Bundle.getInt gives 0
     * when "dataType" itself is missing.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null && getArguments().getString("softPackageId") != null) {
            softwareId = getArguments().getString("softPackageId");
        }
        if (getArguments() != null && getArguments().getString("software_language") != null) {
            softwareLanguage = getArguments().getString("software_language");
        }
        if (getArguments() != null && getArguments().getString("serialNum") != null) {
            getArguments().getString("serialNum");
            dataType = getArguments().getInt("dataType");
        }
        dataManager = new SoftAnswerApi(getActivity());
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_model_year_list, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * A fragment that is no longer added skips the base failure handling.
     */
    @Override
    public final void onFailure(int id, int statusCode, Object result) {
        if (!isAdded()) {
            return;
        }
        super.onFailure(id, statusCode, result);
    }

    /**
     * Set on each resume. Because the listener returns true, a tap on a model row never collapses
     * the groups opened in onSuccess.
     */
    @Override
    public void onResume() {
        super.onResume();
        yearList.setOnGroupClickListener(new GroupClickListener());
    }


    /**
     * Results that arrive after the fragment is detached are dropped. A null result, such as from
     * an empty body, leaves the list unchanged.
     */
    @Override
    public final void onSuccess(int id, Object result) {
        if (!isAdded()) {
            return;
        }
        switch (id) {
            case 151515:
                if (result != null) {
                    DataListResponse response = (DataListResponse) result;
                    groups = response.getData();
                    // Notified before the loop so the list has the new group count before groups
                    // are expanded.
                    adapter.notifyDataSetChanged();
                    for (int i = 0; i < groups.size(); i++) {
                        //遍历groups，将所有项设置成默认展开
                        yearList.expandGroup(i);
                    }
                }
                break;
        }
    }


    /**
     * Two-level adapter over groups. Group i is the CarModelList at index i, labelled with
     * getCar_model. Its children are that model's getList() entries, each a CarYearUrl labelled
     * with getCar_year.
     */
    public final class StudyYearAdapter extends BaseExpandableListAdapter {
        public GroupHolder groupHolder = null;
        public ChildHolder childHolder;


        @Override
        public final Object getChild(int groupPosition, int childPosition) {
            // groups.size() >= groupPosition + 1 means the position is in range: with 3 groups,
            // position 2 passes and position 3 returns null.
            if (groups != null && groups.size() >= (groupPosition + 1)) {
                return ((CarModelList) groups.get(groupPosition)).getList().get(childPosition);
            }
            return null;
        }


        @Override
        public final int getChildrenCount(int groupPosition) {
            if (groups != null && groups.size() >= (groupPosition + 1)) {
                return ((CarModelList) groups.get(groupPosition)).getList().size();
            }
            return 0;
        }


        /**
         * Positions serve as ids, and hasStableIds reports them as not stable.
         */
        @Override
        public final long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }


        @Override
        public final View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            // A new row is inflated once and its holder kept as the view tag; a recycled row takes
            // the holder back from the tag.
            if (convertView == null) {
                childHolder = new ChildHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_study_year, null);
                childHolder.yearView = (TextView) convertView.findViewById(R.id.tv_year);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }
            // The listener is set on every bind, so a recycled row opens the URL of the group and
            // child it now shows, captured through the final parameters.
            childHolder.yearView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View view) {
                    CarYearUrl child = (CarYearUrl) getChild(groupPosition, childPosition);
                    String url = child.getUrl();
                    StudyReplayActivity.startReplayWithType(getActivity(), url, 1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            childHolder.yearView.setText(((CarModelList) getGroup(groupPosition)).getList().get(childPosition).getCar_year());
            return convertView;
        }


        @Override
        public final Object getGroup(int groupPosition) {
            if (groups != null && groups.size() >= (groupPosition + 1)) {
                return groups.get(groupPosition);
            }
            return null;
        }


        @Override
        public final int getGroupCount() {
            if (groups == null) {
                return 0;
            }
            return groups.size();
        }


        @Override
        public final long getGroupId(int groupPosition) {
            return groupPosition;
        }


        @Override
        public final View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            if (convertView == null) {
                groupHolder = new GroupHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_study_model, null);
                groupHolder.modelView = (TextView) convertView.findViewById(R.id.tv_model);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }

            groupHolder.modelView.setText(((CarModelList) getGroup(groupPosition)).getCar_model());
            return convertView;
        }


        @Override
        public final boolean hasStableIds() {
            return false;
        }


        /**
         * Rows are not selectable; year taps are handled by the listener set on the year text.
         */
        @Override
        public final boolean isChildSelectable(int arg0, int arg1) {
            return false;
        }

    }

    public final class GroupHolder {
        public TextView modelView;
    }

    public final class ChildHolder {
        public TextView yearView;
    }

}
