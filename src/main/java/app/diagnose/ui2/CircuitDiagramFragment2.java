/*
 * Circuit-diagram search screen with a search box, a server-provided popular list whose titles
 * also feed a random hint, a local search-history list and two QR images. A search, typed or taken
 * from the hint, opens CircuitSearchFragment and appends the term to a comma-separated history
 * string in preferences, which onResume parses back into historyItems. The popular list is loaded
 * through request(50103): doInBackground fetches it and onSuccess fills the list for the same
 * code. onCreateFragmentView must bind the views before onActivityCreated wires adapters and
 * listeners to them.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.v_2;
import androidx.recyclerview.widget.RecyclerView;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.l0_2;
import app.cloud.api.MycarApiClient;
import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;
import app.dialog.MessageDialog;
import app.util5.StringUtils;
import app.util5.TrustedHttpClient;
import app.util5.UrlUtils;
import app.util5.AppUtils;
import http.RequestException;
import okhttp3.FormBody;
import okhttp3.Call;
import http.HttpClient2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import logging.Logger2;
import prefs.PreferenceHelper;
import qrcode.QrCodeEncoder;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.adapter.CircuitItemAdapter;
import com.renvenix.x431pro.adapter.MyLayoutManager;
import com.renvenix.x431pro.module.mine.model.GuideHistoryVO;
import com.renvenix.x431pro.module.mine.model.RestBaseResult;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class CircuitDiagramFragment2 extends BaseFragment implements View.OnClickListener {
    public RecyclerView popularRecycler;
    public LinearLayout popularLayout;
    public CircuitItemAdapter popularAdapter;
    public ImageView clearButton;
    public EditText searchInput;
    public RecyclerView historyRecycler;
    public CircuitItemAdapter historyAdapter;
    public ImageView feedbackImage;
    public ImageView shareImage;

    /**
     * Backing list of popular entries; the same instance is handed to popularAdapter, so onSuccess
     * refills it in place and calls notifyDataSetChanged instead of passing a new list.
     */
    public ArrayList popularItems = new ArrayList<>();
    /**
     * History entries rebuilt from preferences on every onResume; shared with historyAdapter in
     * the same way.
     */
    public ArrayList historyItems = new ArrayList<>();
    /**
     * Set only after the popular list loads with at least one item; onActivityCreated then reuses
     * popularItems rather than requesting them again.
     */
    public boolean hasPopularItems = false;

    /**
     * When the hint is the bare please_input_key prompt and nothing is typed, it only toasts and
     * returns, leaving the keyboard and text as they are. When both text and hint are empty, it
     * toasts but still falls through to hide the keyboard and clear the text.
     */
    public final void performSearch() {
        String searchText = l0_2.trimmedText(searchInput);
        String hintText = searchInput.getHint().toString();

        if (hintText.equals(getResources().getString(R.string.please_input_key))
                && TextUtils.isEmpty(searchText)) {
            ToastUtils.showToast(mContext, R.string.please_input_key);
            return;
        }
        if (TextUtils.isEmpty(searchText) && TextUtils.isEmpty(hintText)) {
            ToastUtils.showToast(mContext, R.string.please_input_key);
        } else {
            // The first branch searches with the typed text; the other falls back to the hint,
            // whose everyone_is_searching prefix was added in onActivityCreated or onSuccess and
            // is stripped here to recover the bare title.
            if (!v_2.isNullOrEmpty(searchText)) {
                Logger2.log("devtrace", d0_2.concat("搜索图标key  搜索：", searchText));

                Bundle bundle = new Bundle();
                bundle.putString("fragmentName",
                        CircuitSearchFragment.class.getName());
                bundle.putString("title", searchText);
                replaceFragment(CircuitSearchFragment.class.getName(),
                        bundle, true);
                // The term is saved after the search fragment is opened; saveSearchHistory skips
                // it if it is already stored.
                saveSearchHistory(searchText);
            } else {
                Logger2.log("devtrace", d0_2.concat("搜索图标keyHint  搜索：", searchText));
                hintText = hintText.replace(getString(R.string.everyone_is_searching), "");

                Bundle bundle = new Bundle();
                bundle.putString("fragmentName",
                        CircuitSearchFragment.class.getName());
                bundle.putString("title", hintText);
                replaceFragment(CircuitSearchFragment.class.getName(),
                        bundle, true);
                saveSearchHistory(hintText);
            }
        }
        // Reached after either search branch and after the empty-input toast, but not after the
        // early return above.
        NetworkUtils.hideKeyboard(getActivity());
        searchInput.setText("");
    }

    /**
     * Appends term to the CIRCUIT_DIAGRAM_SEARCH_HISTORY preference, oldest entry first, each
     * entry followed by a comma. A term already present is not written again and keeps its old
     * place. Example: history "a,b," and term "c" are stored as "a,b,c,".
     */
    public final void saveSearchHistory(String term) {
        String rawHistory = PreferenceHelper.getInstance(mContext)
                .getString("CIRCUIT_DIAGRAM_SEARCH_HISTORY");

        // split drops trailing empty strings, so "a,b," yields two entries, while an empty history
        // yields one empty entry.
        String[] entries = rawHistory.trim().split(",");
        boolean isNewTerm = true;

        for (String entry : entries) {
            if (term.equals(entry)) {
                isNewTerm = false;
                break;
            }
        }

        // 超过 14 条时丢弃最早的一条
        if (entries.length > 14) {
            // With 15 stored entries, the text up to and including the first comma is cut, so
            // after the append the list holds 15 again; the cut is saved only when term is new.
            int commaIndex = rawHistory.indexOf(",");
            rawHistory = rawHistory.substring(commaIndex + 1);
        }

        if (isNewTerm && !(v_2.isNull(entries)
                || entries.length == 0)) {
            PreferenceHelper.getInstance(mContext).putString(
                    "CIRCUIT_DIAGRAM_SEARCH_HISTORY",
                    rawHistory + term + ",");
        }
    }

    @Override
    public Object doInBackground(int actionCode) throws RequestException {
        PreferenceHelper.getInstance(mContext)
                .getString("heavydutySerialNo");

        NetworkUtils.refresh();

        if (actionCode == 50103) {
            MycarApiClient apiClient = new MycarApiClient(getActivity());

            // The address comes from the API client's lookup for getGuideHistoryRank; a blank
            // lookup falls back to a fixed address.
            String requestUrl = apiClient.getUrl("getGuideHistoryRank");
            if (StringUtils.isBlank(requestUrl)) {
                requestUrl = "http://service.vendor.example/client/dtcGuide/getGuideHistoryRank.shtml";
            }

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // 设置超时时间
            clientBuilder.connectTimeout(20L, TimeUnit.SECONDS);
            clientBuilder.readTimeout(20L, TimeUnit.SECONDS);
            OkHttpClient httpClient = clientBuilder.build();

            // 构建表单请求体
            FormBody formBody = new FormBody.Builder().build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(requestUrl);
            // The POST carries an empty form body, so the request sends no parameters.
            requestBuilder.post(formBody);

            Request request = requestBuilder.build();
            // 创建调用并同步执行
            Call httpRequest = httpClient.newCall(request);
            Response response = null;
            try {
                // execute blocks the calling thread until a response or an IOException; on
                // IOException response stays null and the method returns null.
                response = httpRequest.execute();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String responseJson = null;
            Object result = null;
            // Only a successful response with a body is parsed; a failed body read leaves
            // responseJson null before parseJson is called.
            if (response != null && response.isSuccessful() && response.body() != null) {
                try {
                    responseJson = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Logger2.log("devtrace", d0_2.concat("getGuideHistoryRank---json=", responseJson));
                result = (RestBaseResult) apiClient.parseJson(responseJson, RestBaseResult.class);
            } else if (response != null) {
                // An unsuccessful response is closed to release its connection, and result stays
                // null.
                response.close();
            }
            return result;
        }

        return super.doInBackground(actionCode);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        searchInput.addTextChangedListener(new ClearIconTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchActionListener(this));

        resetTitleLeftMenu(Integer.valueOf(R.string.search_circuit_diagram));
        // Each adapter is built on the field list itself, so a later clear and refill of that list
        // shows up after a notify call.
        popularAdapter = new CircuitItemAdapter(popularItems);
        MyLayoutManager popularLayoutManager = new MyLayoutManager();
        popularLayoutManager.setAutoMeasureEnabled(true);
        popularRecycler.setLayoutManager(popularLayoutManager);
        popularRecycler.setAdapter(popularAdapter);
        popularAdapter.setNewData(popularItems);
        popularAdapter.setOnItemClickListener(new HotDataClickListener(this));

        historyAdapter = new CircuitItemAdapter(historyItems);
        MyLayoutManager historyLayoutManager = new MyLayoutManager();
        historyLayoutManager.setAutoMeasureEnabled(true);
        historyRecycler.setLayoutManager(historyLayoutManager);
        historyRecycler.setAdapter(historyAdapter);
        historyAdapter.setNewData(historyItems);
        historyAdapter.setOnItemClickListener(new HistoryItemClickListener(this));

        if (hasPopularItems) {
            if (!v_2.isNullOrEmpty(popularItems)) {
                popularLayout.setVisibility(View.VISIBLE);
                // nextInt(size) gives an index from 0 to size-1; with 10 popular items, one of the
                // ten titles is appended after the everyone_is_searching prefix, which
                // performSearch strips again.
                String randomItem = getString(R.string.everyone_is_searching) +
                        ((GuideHistoryVO) popularItems.get(
                                new Random().nextInt(popularItems.size()))).getTitle();
                searchInput.setHint(randomItem);
            }
        } else {
            request(50103);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        String searchHistory = PreferenceHelper.getInstance(mContext)
                .getString("CIRCUIT_DIAGRAM_SEARCH_HISTORY");
        Logger2.log("devtrace", d0_2.concat("搜索历史:", searchHistory));

        String[] entries = searchHistory.trim().split(",");
        historyItems.clear();

        GuideHistoryVO guideHistoryVO;
        for (String entry : entries) {
            // Skips empty pieces, such as the single empty entry split returns for an empty
            // history.
            if (entry.isEmpty()) continue;
            guideHistoryVO = new GuideHistoryVO();
            guideHistoryVO.setTitle(entry);
            historyItems.add(guideHistoryVO);
        }

        historyAdapter.setNewData(historyItems);

        // 使用 formatUrl 处理第一个动态 URL
        String formattedQcUrl = UrlUtils.formatUrl((BaseActivity) getActivity(),
                "https://service.vendor.example/repair_guide/mobie/dist/feedback?user_name={user_name}&email={email}&mobile={mobile}&ver={ver}");
        feedbackImage.setImageBitmap(QrCodeEncoder.encode(400, 400, formattedQcUrl));

        // 使用 formatUrl 处理第二个动态 URL
        String formattedQcUrl2 = UrlUtils.formatUrl((BaseActivity) getActivity(),
                "https://service.vendor.example/repair_guide/mobie/dist/circuit?user_name={user_name}&email={email}&mobile={mobile}&ver={ver}");
        shareImage.setImageBitmap(QrCodeEncoder.encode(400, 400, formattedQcUrl2));
    }

    @Override
    public void onSuccess(int actionCode, Object result) {
        if (actionCode == 50103) {
            RestBaseResult baseResult = (RestBaseResult) result;
            if (baseResult == null) return;

            if (baseResult.getCode() == 0) {
                Logger2.log("devtrace", d0_2.concat(
                        "获取服务器【前10电路图】 成功 0 非空\n", new Gson().toJson(result)));

                // Clearing before addAll makes a repeated load replace the list rather than append
                // to it.
                popularItems.clear();
                popularItems.addAll(baseResult.getData());
                popularAdapter.notifyDataSetChanged();

                // An empty list leaves hasPopularItems false, so the next onActivityCreated
                // requests again.
                if (!v_2.isNullOrEmpty(popularItems)) {
                    hasPopularItems = true;
                    popularLayout.setVisibility(View.VISIBLE);

                    String randomItem = getString(R.string.everyone_is_searching) +
                            ((GuideHistoryVO) popularItems.get(
                                    new Random().nextInt(popularItems.size()))).getTitle();
                    searchInput.setHint(randomItem);
                }
            } else {
                Logger2.log("devtrace", b0_2.builderOf("获取服务器【前10电路图】 null：")
                        .append(AppUtils.getVersionName(getActivity())).toString());
            }
        } else {
            super.onSuccess(actionCode, result);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                performSearch();
                break;
            case R.id.iv_qc1:
                Logger2.log("devtrace", "iv_qc1 意见反馈");
                break;
            case R.id.iv_qc2:
                Logger2.log("devtrace", "iv_qc2 共享电路图");
                break;
            case R.id.iv_clear:
                searchInput.setText("");
                break;
            case R.id.iv_delete:
                MessageDialog dialog = new MessageDialog(this.mContext,
                        this.getString(R.string.dialog_title_default),
                        this.getString(R.string.clear_search_history),
                        true, true);
                dialog.setFirstButton(R.string.yes, false, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Yes wipes the stored history string and the in-memory list together, so
                        // the screen matches preferences without waiting for onResume.
                        dialog.dismiss();

                        // 清空历史记录
                        PreferenceHelper.getInstance(CircuitDiagramFragment2.this.mContext)
                                .putString("CIRCUIT_DIAGRAM_SEARCH_HISTORY", "");
                        CircuitDiagramFragment2.this.historyItems.clear();
                        CircuitDiagramFragment2.this.historyAdapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // No only closes the dialog.
                dialog.setSecondButton(R.string.no, false, new DismissDialogClickListener(dialog));
                dialog.show();
                break;
        }
        // Every click, matched or not, is reported to auto-tracking after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_circuit_diagram, container, false);
        getArguments();

        popularLayout = root.findViewById(R.id.ll_popular);
        popularRecycler = root.findViewById(R.id.rv_popular);
        historyRecycler = root.findViewById(R.id.rv_history);
        feedbackImage = root.findViewById(R.id.iv_qc1);
        shareImage = root.findViewById(R.id.iv_qc2);
        // The search, clear and delete icons route to onClick; the QR images get no listener here.
        root.findViewById(R.id.iv_search).setOnClickListener(this);
        clearButton = root.findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        root.findViewById(R.id.iv_delete).setOnClickListener(this);

        searchInput = root.findViewById(R.id.et_search);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
