/*
 * Shows the push messages published for the device's serial number. Each onResume starts request
 * 2203, and doInBackground sends a SOAP query with the stored serial number and language id.
 * onSuccess or onFailure then switch between the message list and a failure layout. Messages
 * without a title are dropped before the list is shown, and tapping a row opens a web fragment for
 * that message's id. The messages field and the adapter share the filtered list, so row positions
 * match.
 */
package app.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import app.adapter2.MessageAdapter;
import device.DeviceUtils;
import logging.Logger2;
import app.net.service.MessageService;
import org.ksoap2.transport.HttpTransportSE;
import app.net2.ServiceRequest;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import prefs.PreferenceHelper;
import http.RequestException;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.mine.model.GetAllPublishMessagesResponse;
import com.renvenix.x431pro.module.mine.model.SysAppMessageDto;
import com.renvenix.x431pro.widget.NoScrollerListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.util2.LocaleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有推送消息
 */
public class MessageListFragment extends BaseFragment {


    /**
     * TAG
     */
    private static final String TAG = MessageListFragment.class.getSimpleName();

    /**
     * adapter
     */
    private MessageAdapter adapter;

    /**
     * ListView
     */
    private NoScrollerListView listView;

    /**
     * list
     */
    private List<SysAppMessageDto> messages;

    /**
     * messageListLayout
     */
    private LinearLayout messageListLayout;

    /**
     * 页面加载无数据或者加载失败提示信息。
     */
    private LinearLayout failedInfoLayout;

    @Override
    public Object doInBackground(int id) throws RequestException {
        // Only request 2203 is handled here; other ids go to the base class.
        if (id == 2203) {
            PreferenceHelper help = PreferenceHelper.getInstance(mContext);
            // The serial number is read from preferences under the key serialNo and sent as the
            // serialNos property unchanged.
            String serialNos = help.getString("serialNo");

            String lanId = LocaleUtils.getLanguageId();

            MessageService service = new MessageService(mContext);
            String serviceUrl = service.getServiceUrl("sysAppMessagePushService");
            // A null or empty service URL from MessageService is replaced by the fixed fallback
            // endpoint.
            if (TextUtils.isEmpty(serviceUrl)) {
                serviceUrl = "https://push.example/services/sysAppMessagePushService?wsdl";
            }
            Logger2.log("yhx", abbi.io.abbisdk.j0_2.builderOf("getAllPublishMessages enter,serialNos=",
                    serialNos, ",lanId=", lanId, ",serviceUrl=").append(serviceUrl).toString());
            ServiceRequest req = service.createRequest("queryAppMessagePushs");
            req.addProperty("serialNos", serialNos);
            req.addProperty("lanId", lanId);

            GetAllPublishMessagesResponse response = null;
            // Any exception is only logged and a null response is returned. If that null reaches
            // onSuccess, the failure layout is shown.
            try {
                // The transport is built with a timeout value of 10000, and the call below uses an
                // empty SOAP action.
                HttpTransportSE call = service.createTransport(serviceUrl, 10000);
                SoapSerializationEnvelope envelope = service.createEnvelope(null, req);
                call.call("", envelope);
                response = service.parseResponse(GetAllPublishMessagesResponse.class, envelope);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Logger2.log("yhx", "getAllPublishMessages response=" + response);

            return response;
        }

        return super.doInBackground(id);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Phones get the title here; on tablets, as detected by DeviceUtils.isPad, no title is
        // set.
        if (!DeviceUtils.isPad(mContext)) {
            setTitle(R.string.mine_news_title);
        }
        resetTitleRightMenu(R.drawable.select_right_top_btn_home);
        // The adapter starts empty, and rows appear only after onSuccess assigns the filtered list
        // to it.
        adapter = new MessageAdapter(mContext);
        listView.setAdapter(adapter);
    }

    @Override
    public void onSuccess(int id, Object result) {
        super.onSuccess(id, result);
        if (id == 2203) {
            if (null == result) {
                failedInfoLayout.setVisibility(View.VISIBLE);
                messageListLayout.setVisibility(View.GONE);
            } else {
                GetAllPublishMessagesResponse response = (GetAllPublishMessagesResponse) result;
                Logger2.log("yhx", "onsuccess.response=" + response);

                // An unsuccessful response, a null or empty list, or a list with no titled message
                // all fall through to the failure layout at the end.
                if (response.isSuccess()) {
                    messages = response.getSysAppMessageDtoList();
                    if (null != messages && !messages.isEmpty()) {
                        ArrayList<SysAppMessageDto> msgList = new ArrayList<SysAppMessageDto>();
                        // Builds a new list that skips null entries and entries whose title is
                        // null or empty. For example, three messages where one has an empty title
                        // give a two-row list.
                        for (SysAppMessageDto msg : messages) {
                            if (null == msg) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(msg.getMessageTitle())) {
                                msgList.add(msg);
                            }
                        }
                        if (!msgList.isEmpty()) {
                            // The field is replaced by the filtered list so the click handler
                            // reads the same item the adapter shows at each position.
                            messages = msgList;
                            adapter.messages = msgList;
                            adapter.notifyDataSetChanged();
                            failedInfoLayout.setVisibility(View.GONE);
                            messageListLayout.setVisibility(View.VISIBLE);
                            // Returning here keeps the failure layout hidden; every other path
                            // through a non-null result reaches the lines below and hides the
                            // list.
                            return;
                        }
                    }
                }
                failedInfoLayout.setVisibility(View.VISIBLE);
                messageListLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_mymessage, container, false);
        listView = view.findViewById(R.id.listview_allmessage);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                new MessagePushWebFragment();
                Bundle bundle = new Bundle();
                // The position indexes the messages field, which holds the filtered list whenever
                // rows are shown.
                bundle.putString("detailId", messages.get(position).getAppMsgId());
                addFragment(MessagePushWebFragment.class.getName(), bundle);
                SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
            }
        });
        messageListLayout = view.findViewById(R.id.my_message_list);
        failedInfoLayout = view.findViewById(R.id.lin_failed_info);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onFailure(int id, int errorCode, Object msg) {
        super.onFailure(id, errorCode, msg);
        // A failed request 2203 shows the same failure layout as a null result in onSuccess.
        if (id == 2203) {
            failedInfoLayout.setVisibility(View.VISIBLE);
            messageListLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger2.log(TAG, "onResume enter.");
        super.onResume();
        SharedManager.getSharedInstance().setValue(7);
        // Because the request is made in onResume, the list reloads every time the fragment
        // returns to the foreground, not only on first display.
        request(2203);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
