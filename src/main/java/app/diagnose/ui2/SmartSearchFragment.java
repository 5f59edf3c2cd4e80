/*
 * Lets the user search quality menu entries on a server by keyword for one software package, then
 * starts diagnosis at the selected menu path. When the screen opens, it first fetches the software
 * names for the device serial number. A search request then fills the list. The Go button turns
 * the single selected entry into a menu JSON, stores it in DiagnoseConstants.DATA_TYPE_JSON and
 * opens diagnosis. When arguments carry a source, the brand field is locked and a supplied menu
 * list can start diagnosis at once. Requests run in doInBackground and their results come back in
 * onSuccess, keyed by the ids 600049 and 600050.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LcButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.mine.model.QueryMenuListBean;
import com.renvenix.x431pro.module.mine.model.QuerySoftNameBySerialNoBean;
import com.renvenix.x431pro.module.mine.model.SmartSearchJsonBean;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.List;

import androidx.appcompat.app.v_2;
import app.cardata.CarIcon;
import app.cloud.api.MycarApiClient;
import app.common.KeyListenerHost;
import app.common.LoginHelper;
import app.util5.NetworkUtils;
import app.common.toast.SignUtils;
import app.common.toast.ToastUtils;
import app.data.db.DatabaseHelper;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.SpinnerPopup;
import app.diagnose4.DiagnoseController;
import app.util2.LocaleUtils;
import abbi.io.abbisdk.p0_2;
import androidx.core.content.res.ResourcesCompat;
import prefs.PreferenceHelper;
import logging.Logger2;
import http.RequestException;
import http.RequestParams;
import app.util5.AppUtils;
import app.util5.StringUtils;

/**
 * "智能搜索"功能点Fragment.
 */
public class SmartSearchFragment extends BaseFragment implements View.OnClickListener, KeyListenerHost.OnKeyDownListener {

    public static final int DEFAULT_MODE = 0;
    public RecyclerView recyclerView;
    public boolean loading = false;
    public LcButton goButton;
    public SmartSearchAdapter adapter;
    public ImageView clearButton;
    /**
     * Holds the last successful menu search result, and Go reads the selection flags from it. It
     * stays null until a search succeeds.
     */
    public QueryMenuListBean menuListResult;
    public EditText brandEditText;
    public EditText searchEditText;
    /**
     * Holds the current search text, which is updated on every edit of the search field and can
     * also be seeded from the arguments. Its length is checked before a search is sent.
     */
    public String keyword;
    public ArrayList items = new ArrayList();

    /**
     * Popup that is dismissed on any key press while it is set.
     */
    public SpinnerPopup keyHandler;
    /**
     * Host activity, cast in onAttach. It receives this fragment as key listener in
     * onActivityCreated and is cleared in onDestroy.
     */
    public KeyListenerHost listener = null;


    /**
     * A non-empty source means another screen opened this one with preset values, and specific
     * source values change which fields stay editable and what Go does.
     */
    public String source;
    public String menuList;
    public String serialNo;
    public String brand;
    /**
     * Package id used for the search request and for the download checks, taken only from the
     * arguments.
     */
    public String parentPackageId;
    /**
     * Regex character class that matches one punctuation character, ASCII or full-width, or a
     * newline.
     */
    public String specialCharRegex = "[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）_——+|{}【】‘；：”“’。，" +
            " 、？]";

    /**
     * Software version sent with the search request, looked up again from the database each time
     * Search is pressed.
     */
    public String swVer;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_search, container, false);
        getArguments();

        recyclerView = view.findViewById(R.id.rv_diag);

        LcButton searchButton = view.findViewById(R.id.bt_search);
        searchButton.setOnClickListener(this);

        brandEditText = view.findViewById(R.id.et_search_brand);
        brandEditText.setOnClickListener(this);
        goButton = view.findViewById(R.id.btn_go);
        goButton.setOnClickListener(this);
        clearButton = view.findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        ImageView ivClearBrand = view.findViewById(R.id.iv_clear_brand);
        ivClearBrand.setOnClickListener(this);
        searchEditText = view.findViewById(R.id.et_search);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit updates keyword, so the Search button works on the current text.
                keyword = s.toString();
                // The clear button is shown only while the trimmed text is non-empty; for example,
                // text made only of spaces hides it.
                if (v_2.isNullOrEmpty(s.toString().trim())) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails as soon as the fragment is attached if the host activity cannot
            // forward key events, instead of failing later when the listener is used.
            listener = (KeyListenerHost) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity + " must implement FragmentCallback.OnMenuOnClickListener");
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registers this fragment so that the host forwards key presses to onKeyDown.
        if (listener != null) {
            listener.setKeyListener(this);
        }

        LoadingDialog.showLoadingDialog(mContext, getResources().getString(R.string.common_loading_tips), true);
        // The first request fetches the software names for this device's serial number, and the
        // loading dialog is closed again in onSuccess or onFailure.
        request(600049, false);

        bundle = getArguments();
        // Falls back to getBundle when there are no arguments. gotoDiagnose later writes into this
        // same bundle, so it must be set before diagnosis starts.
        if (v_2.isNull(bundle)) bundle = getBundle();
        Logger2.info("SmartSearchFragment-bundle:" + bundle.toString());

        // The preset values are read only when a source key is present; otherwise they stay null
        // and the screen works on its own.
        if (bundle.containsKey("source")) {
            source = getBundle().getString("source");
            menuList = getBundle().getString("menu_list");
            serialNo = getBundle().getString("serialNo");
            brand = getBundle().getString("brand");
            keyword = getBundle().getString("keyword");
            parentPackageId = getBundle().getString("parentPackageId");
            swVer = getBundle().getString("swVer");
            getBundle().getString("landId");
        }

        // With a source, the brand is fixed. The zhijian001 source also locks the keyword field,
        // while the SelectSoftVersionFragment source focuses the keyword field for editing.
        if (!v_2.isNullOrEmpty(source)) {
            brandEditText.setEnabled(false);
            if(source.equals("zhijian001")){
                searchEditText.setEnabled(false);
            }
            brandEditText.setText(brand);
            // Setting the text fires the text watcher, which stores it back into keyword and
            // updates the clear button.
            searchEditText.setText(keyword);

            if(source.equals("SelectSoftVersionFragment")){
                searchEditText.requestFocus();
            }

            // A supplied menu list skips the search. If the package is downloaded for this serial
            // number, the list becomes the diagnose JSON and diagnosis starts at once; otherwise a
            // download tip is shown.
            if (!v_2.isNullOrEmpty(menuList)) {
                DiagnoseController.getInstance().diagnoseType = DiagnoseController.smartSearchFragmentName;

                boolean isDownloaded = DatabaseHelper.getInstance(mContext).isDownloaded(AppUtils.getSerialNo(mContext), parentPackageId);
                if (isDownloaded) {
                    DiagnoseConstants.DATA_TYPE_JSON = menuList;
                    gotoDiagnose();
                } else {
                    String tip = getString(R.string.vinscan_download_tip, parentPackageId);
                    new MessageDialog(mContext).showMessage(mContext.getResources().getString(R.string.dialog_title_default), tip);
                }
            }
        }

        resetTitleLeftMenu(R.string.smart_search);

        adapter = new SmartSearchAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getActivity(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));
        // If a search returns nothing, the no data layout is shown.
        adapter.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.no_data, null, false));
        adapter.setOnItemClickListener(new QualityMenuItemClickListener(this));
        SearchTextWatcher3 textWatcher3 = new SearchTextWatcher3(this);
        // Brand typing and brand focus are handled by separate helper listeners, each given this
        // fragment.
        brandEditText.addTextChangedListener(textWatcher3);
        brandEditText.setOnFocusChangeListener(new BrandFocusListener(this));

    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        switch (v.getId()) {
            // Search looks up the software version for the current package and normalized
            // language. If either the package id or the version is missing, the user is offered
            // the update center instead.
            case R.id.bt_search:
                brandEditText.clearFocus();
                String language = LocaleUtils.normalizeLocale(NetworkUtils.getLandId());
                swVer = DatabaseHelper.getInstance(getActivity()).queryPackageId(AppUtils.getSerialNo(getActivity()), parentPackageId, language);
                if (v_2.isNullOrEmpty(parentPackageId) || v_2.isNullOrEmpty(swVer)) {
                    String tip = getString(R.string.vinscan_download_tip, brandEditText.getText().toString());
                    showUpdateDialog(getActivity(), tip);
                    break;
                }else {
                    if(v_2.isNullOrEmpty(keyword)){
                        ToastUtils.show(getActivity(), getString(R.string.please_input_efence_search));
                    }else {
                        // At least three characters are required; for example, "ab" shows a toast,
                        // while "abs" sends request 600050.
                        if(keyword.length()<3){
                            ToastUtils.show(getActivity(), getString(R.string.insufficient_keywords,"3"));
                        }else {
                            LoadingDialog.showLoadingDialog(mContext, getResources().getString(R.string.common_loading_tips), true);
                            request(600050, false);
                        }
                    }
                }
                break;
            case R.id.iv_clear:
                // Clearing the text also empties keyword through the text watcher and hides this
                // button.
                searchEditText.setText("");
                break;
            case R.id.iv_clear_brand:
                break;
            case R.id.et_search_brand:
                break;
            case R.id.btn_go:
                // Go collects only the first selected menu entry, because the loop stops at the
                // first match, so at most one entry is used even if several are marked.
                ArrayList<QueryMenuListBean.DataBean.QualityMenuDTOBean> menuList = new ArrayList<>();
                if (menuListResult != null) {
                    for (int i = 0; i < menuListResult.getData().getQualityMenuDTO().size(); i++) {
                        if (menuListResult.getData().getQualityMenuDTO().get(i).isSelect()) {
                            menuList.add(menuListResult.getData().getQualityMenuDTO().get(i));
                            break;
                        }
                    }
                }
                // If nothing is selected, or no search has succeeded yet, the click ends here with
                // a toast.
                if (v_2.isNullOrEmpty(menuList)) {
                    ToastUtils.showRes(mContext, R.string.common_unselect_any);
                    break;
                }
                // The chosen entry's package must be downloaded for this serial number before any
                // diagnosis starts.
                boolean isDownloaded = DatabaseHelper.getInstance(mContext).isDownloaded(AppUtils.getSerialNo(mContext), menuList.get(0).getParentPackageId());
                if (!isDownloaded) {
                    String tip = getString(R.string.vinscan_download_tip, menuList.get(0).getParentPackageId());
                    showUpdateDialog(getActivity(), tip);
                    break;
                }

                SmartSearchJsonBean smartSearchJsonBean = new SmartSearchJsonBean();
                smartSearchJsonBean.setMode("0x9D01");
                smartSearchJsonBean.setCode(0);
                smartSearchJsonBean.setMsg("msg解析");
                ArrayList<SmartSearchJsonBean.MenuListBean> menuListBeans = new ArrayList<>();
                // Each text id becomes one menu level, numbered from 1 in list order; for example,
                // ids [a, b, c] give levels 1, 2 and 3.
                for (int i = 0; i < menuList.get(0).getTextIds().size(); i++) {
                    SmartSearchJsonBean.MenuListBean menuListBean = new SmartSearchJsonBean.MenuListBean();
                    menuListBean.setM_lvl(i + 1);
                    menuListBean.setM_txtid(menuList.get(0).getTextIds().get(i));
                    menuListBeans.add(menuListBean);
                }
                smartSearchJsonBean.setMenu_list(menuListBeans);
                // The JSON is stored in the static DiagnoseConstants.DATA_TYPE_JSON before any of
                // the three launch paths below runs.
                DiagnoseConstants.DATA_TYPE_JSON = new Gson().toJson(smartSearchJsonBean);
                Logger2.info("最终JSON（按钮）：" + DiagnoseConstants.DATA_TYPE_JSON);
                // Without a source, diagnosis starts directly from the entry's package. A caller
                // from SelectSoftVersionFragment gets resultCode -1 (RESULT_OK) with
                // key_result_OK, and the activity closes. Any other source goes through
                // gotoDiagnose.
                if (v_2.isNullOrEmpty(source)) {
                    DiagnoseController.getInstance().diagnoseType = DiagnoseController.smartSearchAppKey;
                    AppUtils.startDiag(getActivity(), menuList.get(0).getParentPackageId(), "3");
                } else {
                    if (source.equals("SelectSoftVersionFragment")) {
                        Intent intent = new Intent();
                        intent.putExtra("key_result", "key_result_OK");
                        getActivity().setResult(-1, intent);
                        getActivity().finish();

                    } else {
                        DiagnoseController.getInstance().diagnoseType = DiagnoseController.smartSearchFragmentName;
                        gotoDiagnose();
                    }
                }
                break;
        }
        // This runs for every clicked view, including the cases that leave the switch early with
        // break.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens DiagnoseActivity for serialNo and parentPackageId using the car record from the
     * database. The car names, area id, package id and model "3" are added to the existing bundle,
     * so the original arguments are passed along too. If no car record exists, only a toast is
     * shown. The bundle must already be set, as onActivityCreated does.
     */
    public final void gotoDiagnose() {
        Logger2.info("最终JSON（thirdParty）：" + DiagnoseConstants.DATA_TYPE_JSON);

        CarIcon carIcon = DatabaseHelper.getInstance(mContext).findCar(serialNo, parentPackageId);
        if (v_2.isNull(carIcon)) {
            ToastUtils.show(getActivity(), mContext.getString(R.string.not_download_or_low_version_tip, brandEditText.getText().toString()));
            return;
        }
        bundle.putString("gotoDiagnoseByPackageID", "1");
        bundle.putString("carname_zh", carIcon.nameZh);
        bundle.putString("carname", carIcon.localizeName());
        bundle.putString("areaId", carIcon.areaId);
        bundle.putString("softpackageid", parentPackageId);
        bundle.putString("model", "3");
        Intent intent = new Intent(mContext, DiagnoseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Asks whether to open the update center. The first button broadcasts a show_update intent
     * from the hosting activity, and the second only closes the dialog.
     */
    public final void showUpdateDialog(Activity activity, String tip){
        BaseDialog dialog = new MessageDialog(activity) {
            @Override
            public final void onFirstClick(View v) {
                super.onFirstClick(v);
                Intent intent = new Intent("show_update");
                SmartSearchFragment.this.getActivity().sendBroadcast(intent);
            }

            @Override
            public final void onSecondClick(View v) {
                super.onSecondClick(v);
            }
        };
        dialog.setTitle(R.string.remind_update_title);
        dialog.setMessage(tip);
        dialog.setSecondButton(R.string.btn_canlce, true, null);
        dialog.setFirstButton(R.string.go_upgradeCenter, true, null);
        dialog.applyButtonTheme(2);
        dialog.show();
    }

    /**
     * Runs the blocking request for the given id and returns the object that onSuccess later
     * receives; any other id is handled by the base class.
     */
    @Override
    public final Object doInBackground(int what) throws RequestException {
        if (what == 600049) {
            return new MycarApiClient(mContext).querySoftNameBySerialNo(AppUtils.getSerialNo(getActivity()));
        }
        if (what == 600050) {
            MycarApiClient client = new MycarApiClient(mContext);
            String serial = AppUtils.getSerialNo(getActivity());
            String packageId = parentPackageId;
            String version = swVer;
            String textName = keyword;
            String language = NetworkUtils.getLandId();
            Logger2.info("queryMenuList  :" + serial);
            // The timestamp is used only for logging, including the warning below.
            String requestTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            Logger2.info("请求时间：" + requestTime);
            String url = NetworkUtils.getUrl(client.context, "queryMenuList", "http://api.vendor.example/rest/qualityInspection/queryMenuList");
            // The parameters are serialNo, swId (the package id), swVer, textName (the keyword)
            // and landId.
            RequestParams params = p0_2.requestParamsOf(null, "serialNo", serial, "swId", packageId);
            params.put("swVer", version);
            params.put("textName", textName);
            params.put("landId", language);
            String token = LoginHelper.getToken();
            // The signature covers only the parameters added so far, so cc, which is added next,
            // is not part of it.
            params.put("sign", SignUtils.sign(token, params.paramMap));
            params.put("cc", PreferenceHelper.getInstance(client.context).get("user_id"));
            Logger2.info("queryMenuList 参数列表：" + params.toString());
            String response = client.httpClient.post(url, params);
            // An empty token is only logged, after the request has already been sent.
            if (TextUtils.isEmpty(token)) {
                Logger2.warn("token null，请求失败 queryMenuList,请求时间 myDate：" + requestTime);
            }
            // An empty response returns null, which onSuccess ignores for this id.
            return !StringUtils.isEmpty(response) ? (QueryMenuListBean) client.parseJson(response, QueryMenuListBean.class) : null;
        }
        return super.doInBackground(what);
    }

    /**
     * 根据serialNo查询软件名称list
     */
    public QuerySoftNameBySerialNoBean softNameResult;

    @Override
    public final void onFailure(int what, int rspCode, Object result) {
        // A failure only closes the loading dialog, and no message is shown.
        LoadingDialog.dismissCurrent(mContext);
    }

    @Override
    public final void onSuccess(int what, Object result) {
        LoadingDialog.dismissCurrent(mContext);
        // The dialog is closed before this check, so it does not stay open when the view is
        // already gone.
        if (mContentView == null) return;
        if (what == 600049) {
            softNameResult = (QuerySoftNameBySerialNoBean) result;
            // A code of 0 shows the loading dialog again and starts SoftwareCacheTask on a new
            // thread with an empty callback.
            if (softNameResult.getCode() == 0) {
                LoadingDialog.showLoadingDialog(mContext, getResources().getString(R.string.common_loading_tips), true);
                ProgressCallback callback = new ProgressCallback() {
                };
                new Thread(new SoftwareCacheTask(this, callback)).start();
            }
        } else if (what == 600050) {
            if (result == null) return;
            menuListResult = (QueryMenuListBean) result;
            // A code of 0 replaces the list contents with the new entries; any other code shows
            // the server's message.
            if (menuListResult.getCode() == 0) {
                adapter.setNewData(menuListResult.getData().getQualityMenuDTO());
            } else {
                ToastUtils.show(getActivity(), menuListResult.getMsg());
            }
        }
    }

    //根据软件名称(中文或英文)来找softPackageId
    public static String findSoftPackageId(SmartSearchFragment fragment, String softName) {
        // Returns "" when no names are loaded or none match. For language id 1002 the name is
        // compared with getSoftNameCn, and for any other id with getSoftNameEn. The loop always
        // runs to the end, so if names repeat, the last match wins.
        String id = "";
        if (v_2.isNull(fragment.softNameResult)) return id;
        if (v_2.isNullOrEmpty(fragment.softNameResult.getData())) return id;
        for (int i = 0; i < fragment.softNameResult.getData().size(); i++) {
            if (NetworkUtils.getLandId().equals("1002")) {
                if (softName.equals(fragment.softNameResult.getData().get(i).getSoftNameCn())) {
                    id = fragment.softNameResult.getData().get(i).getSoftPackageId();
                }
            } else {
                if (softName.equals(fragment.softNameResult.getData().get(i).getSoftNameEn())) {
                    id = fragment.softNameResult.getData().get(i).getSoftPackageId();
                }
            }

        }
        return id;
    }


    public interface ProgressCallback {
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger2.info("onKeyDown enter.------------------=");

        // Any key closes the popup if one is open, and returning false leaves the key for the host
        // to handle.
        if (!v_2.isNull(keyHandler)) {
            keyHandler.dismiss();
        }
        return false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger2.info("SmartSearchFragment.onDestroy");
        // Unregistering stops the host from sending key presses to a destroyed fragment.
        if (listener != null) {
            listener.setKeyListener(null);
        }
    }

    public interface SearchCallback {
        void onResult(List<String> softList);
    }

    /**
     * 智能搜索适配器.
     */
    public final class SmartSearchAdapter extends BaseQuickAdapter<QueryMenuListBean.DataBean.QualityMenuDTOBean, BaseViewHolder> {

        public SmartSearchAdapter() {
            // The adapter starts with no data; rows arrive through setNewData in onSuccess.
            super(R.layout.item_smart_search, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, QueryMenuListBean.DataBean.QualityMenuDTOBean item) {
            TextView textView = helper.getView(R.id.tv_data);
            // Rows are numbered from 1; for example, adapter position 0 shows "1." before the text
            // name.
            textView.setText((helper.getAdapterPosition() + 1) + "." + item.getTextName());
            boolean select = item.isSelect();
            View view = helper.getView(R.id.root_ll);
            if (select) {
                view.setBackground(ResourcesCompat.getDrawable(SmartSearchFragment.this.getResources(), R.drawable.shape_cir_dynamic_focuse_bg_lanvoria, null));
            } else {
                // The background is reset explicitly because rows are recycled and could otherwise
                // keep an earlier highlight.
                view.setBackground(null);
            }
        }
    }
}
