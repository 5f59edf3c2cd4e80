/*
 * Shows one error-correction record, chosen by the error_id passed in the fragment bundle. After
 * the views are bound, onActivityCreated shows a loading dialog and calls request(10000).
 * doInBackground then runs a signed GET and turns the JSON into a CorrectionResponse, and
 * onSuccess fills in the status, times, original and corrected text and the image grid from the
 * first record. Images come from a comma-separated compare_img string split into imageUrls, which
 * ImageAdapter shares with the fragment and loads through Glide. Both onSuccess and onFailure
 * dismiss the loading dialog first and stop there if the content view is gone.
 */
package errorcorrect;

import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.dialog.LoadingDialog;
import app.util2.LocaleUtils;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.e0_2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.v_2;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.NoScrollGridView;

import correctionmodel.CorrectionList;
import correctionmodel.CorrectionRecord;
import correctionmodel.CorrectionResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.Logger2;

import http.RequestException;
import http.RequestParams;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;


import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.date.DateFormatter;

import core.JsonParser;

import correctionapi.CorrectionService;

/**
 * 错误修正详情
 */
public class CorrectionDetailFragment extends BaseFragment {
    /**
     * Built in onActivityCreated; doInBackground uses it to build the query URL and borrows its
     * client to execute the call.
     */
    public CorrectionService api;
    /**
     * Read from the bundle key "error_id". Bundle.getLong yields 0 when the key is absent, and
     * with no bundle at all the field stays null, in which case String.valueOf sends the text
     * "null".
     */
    public Long errorId;
    public TextView statusView;// 当前状态
    public TextView createTimeView;// 创建时间
    public TextView auditTimeView;// 审核时间
    public TextView originalView;// 原文内容
    public TextView correctionView;// 修正翻译
    public TextView passedTipView;// 审核通过提示
    public LinearLayout imageContainer;// 图片相关区域
    public NoScrollGridView imageGrid;//图片
    /**
     * The same list object is handed to ImageAdapter, so clearing and refilling it here changes
     * what the grid shows once notifyDataSetChanged is called.
     */
    public ArrayList<String> imageUrls = new ArrayList<String>();
    public ImageAdapter imageAdapter;// 图片适配器
    /**
     * Set in onSuccess from the first record of the response.
     */
    public CorrectionRecord detail;// 错误修正详情信息


    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载布局
        return inflater.inflate(R.layout.error_correct_detail_fragment, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getBundle() != null) {
            errorId = getBundle().getLong("error_id");
        }
        api = new CorrectionService(mContext);
        // 初始化控件并设置默认值
        statusView = mContentView.findViewById(R.id.tv_detail_status);
        createTimeView = mContentView.findViewById(R.id.tv_detail_create_time);
        auditTimeView = mContentView.findViewById(R.id.tv_detail_audit_time);
        originalView = mContentView.findViewById(R.id.tv_detail_original);
        correctionView = mContentView.findViewById(R.id.tv_detail_correction);
        passedTipView = mContentView.findViewById(R.id.tv_passed_tip);
        imageContainer = mContentView.findViewById(R.id.ll_detail_image);
        imageGrid = mContentView.findViewById(R.id.gradview_image);
        imageAdapter=new ImageAdapter(mContext,imageUrls);
        imageGrid.setAdapter(imageAdapter);
        // Under this application flag the three content blocks get the bg_table_euro background
        // and the two section titles a translucent one; otherwise the layout's own backgrounds
        // stay.
        if (GDApplication.tenantSwitchTwo) { //欧盟替换背景
            LinearLayout detailOriginal = mContentView.findViewById(R.id.ll_detail_original);
            LinearLayout detailCorrection = mContentView.findViewById(R.id.ll_detail_correction);
            LinearLayout detailImage = mContentView.findViewById(R.id.ll_detail_image);
            TextView detailOriginalTitle = mContentView.findViewById(R.id.tv_detail_original_title);
            TextView detailCorrectionTitle = mContentView.findViewById(R.id.tv_detail_correction_title);
            detailOriginal.setBackgroundResource(R.drawable.bg_table_euro);
            detailCorrection.setBackgroundResource(R.drawable.bg_table_euro);
            detailImage.setBackgroundResource(R.drawable.bg_table_euro);
            detailOriginalTitle.setBackgroundResource(R.color.transparent_25);
            detailCorrectionTitle.setBackgroundResource(R.color.transparent_25);
        }
        // The dialog opened here is closed in onSuccess or onFailure, whichever the request ends
        // in.
        LoadingDialog.showLoading(mContext);
        // Code 10000 is the only code doInBackground handles itself; other codes go to the base
        // class.
        request(10000);
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode) {
            case 10000: {
                // 获取错误修正记录详情
                RequestParams params = new RequestParams(null);
                params.put("error_id", String.valueOf(errorId));
                Logger2.log("dev", b0_2.builderOf("getCorrectTranslationDetail-params=").append(params.toString()).toString());
                CorrectionResponse response = new CorrectionResponse();
                CorrectionList correctionList = new CorrectionList();
                ArrayList<CorrectionRecord> list = new ArrayList<CorrectionRecord>();
                try {
                    String nonce = String.valueOf(System.currentTimeMillis());
                    String sign = SignUtils.sign(LoginHelper.getSignKey(), params.paramMap);
                    Request.Builder builder = new Request.Builder();
                    builder.url(api.buildUrl("https://service.example/v1/correction/detail", params));
                    builder.get();
                    builder.addHeader("ACCESS-TOKEN", LoginHelper.getToken());
                    builder.addHeader("NONCE", nonce);
                    builder.addHeader("SIGN", sign);
                    Request httpRequest = builder.build();
                    // The call runs synchronously on the background thread, and try-with-resources
                    // closes the response on every path, including the early returns inside.
                    try (Response httpResponse = api.client.newCall(httpRequest).execute()) {
                    if (httpResponse.isSuccessful()) {
                        String body = httpResponse.body().string();
                        Logger2.log("dev", "getCorrectTranslationDetail-result=" + body);
                        if (!TextUtils.isEmpty(body)) {
                            // Parsing expects an object shaped like {result:{errorCode, message,
                            // data:[...]}}. Only a body that has result.errorCode returns from
                            // inside this block, with the code and message copied over.
                            JSONObject object = new JSONObject(body);
                            if (object.has("result")) {
                                JSONObject result = object.getJSONObject("result");
                                if (result.has("errorCode")) {
                                    response.setCode(result.getInt("errorCode"));
                                    response.setMessage(result.getString("message"));
                                    if (result.has("data")) {
                                        JSONArray data = result.getJSONArray("data");
                                        // An empty data array returns with data set to null, which
                                        // onSuccess treats as nothing to show.
                                        if (data.length() == 0) {
                                            response.setData(null);
                                            return response;
                                        }
                                        // Only the first element of data is parsed; it is wrapped
                                        // in a one-item list so the response has the same
                                        // getData().getList() shape that the list screen reads.
                                        JSONObject first = data.getJSONObject(0);
                                        list.add(JsonParser.getInstance().fromJson(first.toString(), CorrectionRecord.class));
                                        correctionList.setList(list);
                                        response.setData(correctionList);
                                    }
                                    // If result.errorCode exists but data does not, the response
                                    // comes back with only code and message set.
                                    return response;
                                }
                            }
                        }
                    }
                    }
                    // Reached for a non-2xx status, an empty body, or JSON without result or
                    // errorCode; -1 makes onSuccess skip the update, because it only accepts code
                    // 1.
                    response.setCode(-1);
                } catch (Exception e) {
                    Logger2.log("dev", e0_2.appendMessageToString(e, b0_2.builderOf("getCorrectTranslationDetail-Exception=")));
                    e.printStackTrace();
                    response.setCode(-1);
                }
                return response;
            }
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        // The dialog is closed before the view check, so it is dismissed even when the view is
        // already gone.
        LoadingDialog.dismissCurrent(mContext);
        if (mContentView == null) {
            return;
        }
        switch (requestCode) {
            case 10000:// 获取错误修正记录详情
                if (result != null) {
                    CorrectionResponse response = (CorrectionResponse) result;
                    // Only code 1 with a non-null, non-empty list is displayed; any other outcome
                    // leaves the views as laid out.
                    if (response.getCode() == 1 && response.getData() != null && response.getData().getList() != null) {
                        if (response.getData().getList().size() > 0) {
                            detail = response.getData().getList().get(0);
                            // 设置信息。当前状态：0待审核；1已拒绝；2已通过
                            if (detail != null) {
                                // Status values other than 0, 1 and 2 keep this pending text.
                                String status = mContext.getString(R.string.not_checked);// 默认待审核
                                switch (detail.getAudit_status()) {
                                    case 0:// 待审核
                                        status = mContext.getString(R.string.not_checked);
                                        break;
                                    case 1:// 已拒绝
                                        status = mContext.getString(R.string.haomo_report_test_no_pass);
                                        break;
                                    case 2:// 已通过
                                        status = mContext.getString(R.string.passed_status);
                                        // A passed record hides passedTipView; for other statuses
                                        // its visibility stays as the layout sets it.
                                        passedTipView.setVisibility(View.GONE);
                                        break;

                                    default:
                                        break;
                                }
                                statusView.setText(getString(R.string.current_status) + status);
                                // 设置创建时间
                                String create_time = DateFormatter.format(detail.getCreate_time() * 1000L);
                                // A stored value such as zh_CN becomes zh-CN, the hyphenated form
                                // that Locale.forLanguageTag parses.
                                Locale locale = Locale.forLanguageTag(LocaleUtils.getLocale(mContext).replace('_', '-'));
                                String create_str = v_2.capitalize(mContext.getString(R.string.repair_created), locale);
                                createTimeView.setText(create_str + create_time);
                                // 设置审核时间
                                if (detail.getAudit_time() > 0L) {
                                    String audit_time = DateFormatter.format(detail.getAudit_time() * 1000L);
                                    auditTimeView.setText(mContext.getResources().getText(R.string.audit_time) + audit_time);
                                }
                                // 设置原文内容
                                originalView.setText(detail.getOriginal_text());
                                // 设置修正翻译
                                correctionView.setText(detail.getAfter_correction_text());
                                //设置图片
                                String compare_img = detail.getCompare_img();
                                // An empty or null compare_img hides the whole image area;
                                // otherwise the URL list is rebuilt from scratch.
                                if(!TextUtils.isEmpty(compare_img)){
                                    imageContainer.setVisibility(View.VISIBLE);
                                    imageUrls.clear();
                                    // For example "a.jpg,b.jpg" yields two URLs. String.split
                                    // drops trailing empty pieces, so "a.jpg," yields only one.
                                    if(compare_img.contains(",")){
                                        String[] arr = compare_img.split(",");
                                        imageUrls.addAll(Arrays.asList(arr));
                                    }else {
                                        imageUrls.add(compare_img);
                                    }
                                    // imageUrls is already the adapter's list, so this assignment
                                    // keeps the same object; notifyDataSetChanged makes the grid
                                    // re-read it.
                                    imageAdapter.urls = imageUrls;
                                    imageAdapter.notifyDataSetChanged();
                                }else {
                                    imageContainer.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public final void onFailure(int requestCode, int state, Object result) {
        // As in onSuccess, the dialog is closed before the view check; the rest of the failure
        // handling is the base class's.
        LoadingDialog.dismissCurrent(mContext);
        if (mContentView == null) {
            return;
        }
        super.onFailure(requestCode, state, result);
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.tool_item_name_error_management);
    }
    /**
     * Adapter for the image grid: one fixed-size cell per URL, reusing inflated cells through
     * ImageHolder tags.
     */
    public final class ImageAdapter extends BaseAdapter {

        public List<String> urls;
        public Context context;
        public LayoutInflater inflater;

        public ImageAdapter(Context context,List<String> urls){
            this.context=context;
            this.urls=urls;
            this.inflater=LayoutInflater.from(context);
        }
        @Override
        public final int getCount() {
            // A null list counts as empty.
            return urls==null?0:urls.size();
        }

        @Override
        public final Object getItem(int position) {
            return urls==null?null:urls.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Positions double as ids, since the URLs carry no ids of their own.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ImageHolder holder;
            // A new cell is inflated without a parent, so its size is set explicitly to a dp_100
            // square; recycled cells keep that size and their holder.
            if(convertView==null){
                holder=new ImageHolder();
                convertView=inflater.inflate(R.layout.item_add_image,null);
                ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp_100),context.getResources().getDimensionPixelSize(R.dimen.dp_100));
                convertView.setLayoutParams(params);
                holder.photo=convertView.findViewById(R.id.iv_photo);
                convertView.setTag(holder);
            }else{
                holder=(ImageHolder) convertView.getTag();
            }
            //加载图片
            RequestBuilder<android.graphics.drawable.Drawable> builder = Glide.with(context).load(Uri.parse(urls.get(position)));
            builder.centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .into(holder.photo);
            return convertView;
        }

    }

    /**
     * Caches the cell's ImageView so recycled cells skip findViewById.
     */
    public final class ImageHolder {
        public ImageView photo;
    }
}
