/*
 * Shows a paged list of reward records for one phone number, grouped into expandable date groups.
 * onActivityCreated reads the phone number, shows a loading dialog and starts request 501.
 * doInBackground builds, signs and posts the request and parses the reply, and onSuccess or
 * onFailure then update the screen. Records from all loaded pages build up in rewardItems, and the
 * groups are rebuilt from all of them on each success. Load-more asks for the next page only while
 * pageNum times the page size is below the server's total count.
 */
package app.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;

import app.adapter.RewardExpandableAdapter;
import app.common.LoginHelper;
import app.dialog.LoadingDialog;
import app.model.MultiItemResponse;
import app.date.DateFormatter;
import dialog.HintDialog;
import http.RequestException;
import http.RequestParams;
import logging.Logger2;
import prefs.PreferenceHelper;
import reward.RewardDateBean;
import reward.RewardListBean;
import app.common.toast.SignUtils;
import app.common.toast.ToastUtils;
import app.util5.StringUtils;

/**
 * 奖励明细
 */

public class RewardDetailFragment extends BaseFragment {

    public ImageView noDataView;
    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    public ExpandableListView rewardList;
    /**
     * Page number, counted from 1, sent as "page". It is raised on load-more and lowered again
     * when that load fails.
     */
    public int pageNum = 1;
    /**
     * Total number of records reported by the server; it stays 0 until the first reply arrives.
     */
    public int totalCount = 0;
    /**
     * Must match the "10" sent as pagesize and used in the signature; otherwise load-more would
     * stop at the wrong page.
     */
    private final static int PAGESIZE = 10;

    /**
     * Empty until onActivityCreated reads it from the bundle; while it is empty no reward request
     * is built.
     */
    public String phone = "";
    /**
     * Only appended to, so it holds every page loaded so far.
     */
    public final ArrayList<RewardListBean> rewardItems = new ArrayList<>();
    /**
     * Rebuilt from rewardItems on every successful load.
     */
    public ArrayList<RewardDateBean> rewardGroups;
    /**
     * Supplies the URL lookup, the context for preferences, the HTTP client and the JSON parser
     * used by the request.
     */
    public HintDialog rewardAction;

    @Override
    public final Object doInBackground(int id) throws RequestException {
        switch (id) {
            case 501:
                // The page number text is used both as the page parameter and as the start of the
                // signed text.
                String pageNumStr = abbi.io.abbisdk.d0_2.appendToString(new StringBuilder(), pageNum, "");
                // Without a phone number nothing is sent, and the call falls through to
                // super.doInBackground.
                if (!StringUtils.isEmpty(phone)) {
                    HintDialog action = rewardAction;
                    String phoneNum = phone;
                    // The URL comes from the key lookup; the fixed address is used only when the
                    // lookup returns empty.
                    String url = action.getUrlByKey("get_reward_list");
                    if (StringUtils.isEmpty(url)) {
                        url = "http://api.example/LearningMachine/Playback/getRewardList";
                    }
                    String userId = PreferenceHelper.getInstance(action.context).getString("user_id");
                    String token = LoginHelper.getToken();
                    // Both a user id and a token are needed, because the token goes into the
                    // signature. If either is missing, a RequestException is thrown before
                    // anything is sent.
                    if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                        throw new RequestException("RewardAction getSignUri method IllegalArgumentException.");
                    }
                    MultiItemResponse responseObj = null;
                    RequestParams params = new RequestParams(null);
                    if (!TextUtils.isEmpty("")) {
                        params.put("user_name", "");
                    }
                    if (!TextUtils.isEmpty(phoneNum)) {
                        params.put("phone", phoneNum);
                    }
                    if (!TextUtils.isEmpty("")) {
                        params.put("pay_order_id", "");
                    }
                    if (!TextUtils.isEmpty("")) {
                        params.put("status", "");
                    }
                    if (!TextUtils.isEmpty("")) {
                        params.put("pay_status", "");
                    }
                    // Sends the page number with a fixed page size of 10; "cc" carries the same
                    // user id read above.
                    params.put("page", pageNumStr);
                    params.put("pagesize", "10");
                    params.put("cc", PreferenceHelper.getInstance(action.context).getString("user_id"));
                    // The signed text starts with the page number followed by the page size, so
                    // page 2 begins "210". It continues with whatever h0_2 appends from the phone
                    // number and empty strings, and it is signed together with the token.
                    StringBuilder signText = new StringBuilder();
                    signText.append(pageNumStr);
                    signText.append("10");
                    abbi.io.abbisdk.h0_2.appendAll(signText, "", "", phoneNum, "");
                    params.put("sign", SignUtils.sign(signText.append("").toString(), token));
                    Logger2.log("RewardDetailFragment", params);
                    try {
                        // An empty reply leaves responseObj null; onSuccess then only stops the
                        // indicators and leaves the list as it was.
                        String json = action.httpClient.post(url, params);
                        Logger2.log("RewardDetailFragment", json);
                        if (!TextUtils.isEmpty(json)) {
                            responseObj = action.parseJson(json, MultiItemResponse.class);
                        }
                        Logger2.log("RewardDetailFragment", responseObj);
                    } catch (RequestException e) {
                        e.printStackTrace();
                        throw e;
                    }
                    return responseObj;
                }
                break;
            default:
                break;

        }
        return super.doInBackground(id);

    }


    @Override
    public final void onSuccess(int code, Object result) {
        super.onSuccess(code, result);
        switch (code) {
            case 501:
                // The loading dialog and the load-more spinner are stopped first, so they end even
                // when the result is null.
                LoadingDialog.dismissCurrent(mContext);
                refreshLayout.finishLoadMore();

                if (result != null) {
                    MultiItemResponse response = (MultiItemResponse) result;
                    // The count arrives as a string; a value that is not a number makes
                    // Integer.parseInt throw here.
                    totalCount = Integer.parseInt(response.getData().getCount());
                    // A zero total hides the list and shows the no-data image.
                    if (totalCount == 0) {
                        rewardList.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }

                    // The new page is added after the earlier pages, and then all items are
                    // grouped again from scratch.
                    rewardItems.addAll(response.getData().getList());
                    ArrayList<RewardListBean> items = rewardItems;
                    ArrayList<RewardDateBean> groups = new ArrayList<>();
                    RewardDateBean firstGroup = new RewardDateBean();
                    ArrayList<RewardListBean> firstGroupItems = new ArrayList<>();
                    for (int index = 0; index < items.size(); index++) {
                        // Each created value goes through toTimestamp and then formatDate before
                        // the comparison; Long.parseLong throws if the timestamp text is not a
                        // number.
                        String date = DateFormatter.formatDate(Long.parseLong(DateFormatter.toTimestamp(items.get(index).getCreated())));
                        // The first item always opens the first group, which is labelled with that
                        // item's date.
                        if (index == 0) {
                            firstGroupItems.add(items.get(index));
                            firstGroup.setDate(date);
                            firstGroup.setRewardListBean(firstGroupItems);
                            groups.add(firstGroup);
                        } else {
                            String previousDate = DateFormatter.formatDate(Long.parseLong(DateFormatter.toTimestamp(items.get(index - 1).getCreated())));
                            // consecutive records whose dates share the first seven characters form one group
                            if (date.substring(0, 7).equals(previousDate.substring(0, 7))) {
                                // Only neighbouring items are compared, so the items must arrive
                                // in order for one date prefix to form a single group. With
                                // prefixes A, A, B, A the result is three groups.
                                groups.get(groups.size() - 1).getRewardListBean().add(items.get(index));
                            } else {
                                RewardDateBean group = new RewardDateBean();
                                ArrayList<RewardListBean> groupItems = new ArrayList<>();
                                groupItems.add(items.get(index));
                                // A new group is labelled with the full formatted date of its
                                // first item.
                                group.setDate(date);
                                group.setRewardListBean(groupItems);
                                groups.add(group);
                            }
                        }
                    }
                    rewardGroups = groups;
                    // A new adapter is set on every success, so the list shows all loaded pages
                    // together.
                    RewardExpandableAdapter mAdapter = new RewardExpandableAdapter(mContext, rewardGroups);
                    rewardList.setAdapter(mAdapter);
                    //展开所有group
                    for (int i = 0, count = rewardList.getCount(); i < count; i++) {
                        // Every group is expanded so its records show without tapping the group
                        // header.
                        rewardList.expandGroup(i);
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onFailure(int id, int status, Object result) {
        super.onFailure(id, status, result);
        switch (id) {
            case 501:
                // The loading dialog and load-more spinner are stopped here just as on success.
                LoadingDialog.dismissCurrent(mContext);
                refreshLayout.finishLoadMore();
                // A failed load-more steps pageNum back so the same page is requested again.
                if (pageNum > 1) {
                    pageNum--;
                }
                ToastUtils.showToast(mContext, getResources().getString(R.string.bind_reward_get_list_fail));
                break;
            default:
                break;
        }
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.bind_reward_detail);
        resetTitleRightMenu(new int[]{
                0
        });
        rewardAction = new HintDialog(mContext);
        // getBundle is tried first; the fragment arguments are used only when it returns null.
        Bundle bundle = getBundle();
        if (bundle == null) {
            bundle = getArguments();
        }
        Logger2.log("RewardDetailFragment", phone);
        // The phone number changes only when the bundle has a "phone" key; otherwise it stays
        // empty and no reward request is built.
        if (bundle != null && bundle.containsKey("phone")) {
            phone = bundle.getString("phone");

        }
        rewardList = mContentView.findViewById(R.id.exp_lv_bind_reward_record_list);
        refreshLayout = mContentView.findViewById(R.id.rl_smart_refresh);
        noDataView = mContentView.findViewById(R.id.iv_no_data_view);
        // The first page is requested right away with pageNum at 1.
        LoadingDialog.showLoading(mContext);
        request(501);
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                // With a total count of 25, page 1 gives 10, which is below 25, so page 2 loads.
                // Then 20 is below 25, so page 3 loads. Then 30 is not below 25, so no-more-data
                // is set.
                if (pageNum * PAGESIZE < totalCount) {
                    pageNum++;
                    request(501);
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        });
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_bind_reward_detail, container, false);
    }
}
