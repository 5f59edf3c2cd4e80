/*
 * Base for the guide's selection screens. It inflates a shared layout with a title, message,
 * content frame and three buttons, and routes button taps to per-button listeners that subclasses
 * store. Subclasses call super.onCreateView first, then set texts and listeners. The host activity
 * must implement OnOptionSelectedListener, which receives the chosen option numbers. Tapping the
 * icon indicator feeds the multi-tap counter kept in lastClickTime and clickCount. Lifecycle and
 * click callbacks also report to the analytics tracker.
 */
package com.renvenix.x431pro.module.rtu;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class RtuBaseSelectFragment extends Fragment implements View.OnClickListener {
    /**
     * Set to the host activity in onAttach and cleared in onDetach, so it is null outside that
     * span.
     */
    public OnOptionSelectedListener listener;
    public Activity activity;
    /**
     * Time in ms of the last counted icon tap, with 0 meaning no sequence is in progress;
     * ClickCounterListener reads and writes it along with clickCount.
     */
    public long lastClickTime;
    public int clickCount;
    public TextView titleView;
    public FrameLayout contentFrame;
    public View contentPanel;
    public Button button1;
    /**
     * Called by onClick when button1 is tapped; when this is null, the tap is only tracked.
     */
    public View.OnClickListener button1Listener;
    public Button button2;
    public View.OnClickListener button2Listener;
    public Button button3;
    public View.OnClickListener button3Listener;
    public TextView messageView;
    public View bottomButtons;
    public ImageView iconIndicator;

    /**
     * Receives the option numbers chosen on these screens, such as 7 from the multi-tap and 8, 9
     * or 11 from the customer-type buttons.
     */
    public interface OnOptionSelectedListener {
        void onOptionSelected(int i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_rtu_base_select_fragment, container, false);
        this.titleView = v.findViewById(R.id.tv_title);
        this.iconIndicator = v.findViewById(R.id.linear_contentIconIndicator);
        this.iconIndicator.setVisibility(View.VISIBLE);
        // Each view creation installs a new counter listener, but the count lives in this
        // fragment's fields, so it carries over when the view is recreated.
        this.iconIndicator.setOnClickListener(new ClickCounterListener(this));
        this.contentFrame = v.findViewById(R.id.fl_content);
        this.messageView = v.findViewById(R.id.dialog_message);
        this.contentPanel = v.findViewById(R.id.linear_contentPanel);
        this.button1 = v.findViewById(R.id.button1);
        this.button2 = v.findViewById(R.id.button2);
        this.button3 = v.findViewById(R.id.button3);
        // All three buttons share this fragment as their click listener, so onClick can route each
        // tap by view id to the stored listener.
        this.button1.setOnClickListener(this);
        this.button2.setOnClickListener(this);
        this.button3.setOnClickListener(this);
        this.bottomButtons = v.findViewById(R.id.linearlayout_bottom_btn);
        setTitle(R.string.user_guide);
        // Buttons 2 and 3 get the grey background, while button1 keeps the one from the layout.
        setButtonBackground(2);
        setButtonBackground(3);
        this.contentFrame.setVisibility(View.GONE);
        return v;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.activity = activity;
            // The cast fails unless the host activity implements OnOptionSelectedListener; the
            // exception is rethrown with a message naming the activity.
            this.listener = (OnOptionSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement OnInternetAccessSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment therefore starts the multi-tap sequence from zero.
        this.lastClickTime = 0;
        this.clickCount = 0;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    public final void setTitle(int strId) {
        // An empty string resource leaves the current title text in place.
        String title = getResources().getString(strId);
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
    }

    public final void setButton1(int res, View.OnClickListener listener) {
        this.button1.setText(res);
        this.button1.setVisibility(View.VISIBLE);
        this.button1Listener = listener;
    }

    /**
     * Values other than 1 to 3 do nothing.
     */
    public final void setButtonBackground(int which) {
        switch (which) {
            case 1:
                this.button1.setBackgroundResource(R.drawable.select_btn_dialog_grey);
                return;
            case 2:
                this.button2.setBackgroundResource(R.drawable.select_btn_dialog_grey);
                return;
            case 3:
                this.button3.setBackgroundResource(R.drawable.select_btn_dialog_grey);
                return;
            default:
                return;
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // A tap on a button with no stored listener only reaches the tracking call.
        switch (v.getId()) {
            case R.id.button1:
                if (this.button1Listener != null) {
                    this.button1Listener.onClick(v);
                    break;
                }
                break;
            case R.id.button2:
                if (this.button2Listener != null) {
                    this.button2Listener.onClick(v);
                    break;
                }
                break;
            case R.id.button3:
                if (this.button3Listener != null) {
                    this.button3Listener.onClick(v);
                    break;
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // These overrides pass lifecycle and visibility changes to the analytics helper after the
        // platform handling has run.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
