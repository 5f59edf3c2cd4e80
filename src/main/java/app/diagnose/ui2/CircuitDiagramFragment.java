/*
 * Shows a circuit diagram page built from HTML text passed in the fragment bundle, inside a
 * com.tencent.smtt WebView with pinch zoom. onActivityCreated reads the two titles and the
 * "content" string, wraps the content in an html page with an image style rule, and loads it. The
 * feedback button opens a separate web page in NormalWebActivity.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.m0_2;
import logging.Logger2;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebView;

/**
 * <pre>
 *     desc   : 电路图
 * </pre>
 */
public class CircuitDiagramFragment extends BaseFragment implements View.OnClickListener {
    public String content;
    public WebView webView;
    public TextView titleView;
    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circuit_diagram_web, container, false);
        webView = view.findViewById(R.id.webview);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        Button bt_feedback = view.findViewById(R.id.bt_feedback);
        bt_feedback.setOnClickListener(this);
        titleView = view.findViewById(R.id.tv_name);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bundle keys: "activity_title" goes to the title bar menu, "act_title" to the name text
        // above the page, and "content" is the HTML body of the diagram.
        resetTitleLeftMenu(getBundle().getString("activity_title"));
        titleView.setText(getBundle().getString("act_title"));
        content = getBundle().getString("content");
        // The max-width: 100% rule scales wide diagram images down to the view width so they do
        // not overflow sideways; with a null base URL, relative links inside content have nothing
        // to resolve against.
        String data = m0_2.appendToString(b0_2.builderOf("<html>" + "   <style>img{max-width: 100%;}</style>"), content, "</html>");
        JSHookAop.loadDataWithBaseURL(webView, null, data, "text/html", "utf-8", null);
        webView.loadDataWithBaseURL(null,data, "text/html", "utf-8", null);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (v.getId() == R.id.bt_feedback) {
            Logger2.log("cycode", "bt_feedback");
            // The cast requires mContext to be an Activity; the page title comes from the
            // string_feedback resource.
            NormalWebActivity.startWebPageWithFlag((Activity) mContext, "https://service.example/repair_guide/mobie/dist/feedback", mContext.getString(R.string.string_feedback), false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
