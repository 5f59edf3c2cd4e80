package app.diagnose.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvenix.x431.R;

/**
 * The OBD pin check page: the 16 pins of the OBD socket (two rows of 8) with the voltage measured
 * on each, the baud rates found per pin pair, a passenger / heavy-duty switch and the start
 * button. One shared instance serves the car icon page's tab and PinCheckFragment; a small window
 * shows the baud-rate table below the pins, a full window beside them.
 */
public class ObdPinCheckFragment extends VoltagePinPanel {
    public static ObdPinCheckFragment instance;

    public boolean smallWindow = false;
    public int windowPercent = 100;

    public Button startButton;
    public View carHdSwitchView;
    public RadioButton passengerButton;
    public RadioButton heavyDutyButton;
    /** The pin pair picked and its detail; cleared when the vehicle type changes. */
    public String selection;
    public String selectionDetail;

    /** Baud-rate table shown beside the pins in a full window. */
    public LinearLayout primaryBpsLayout;
    /** Baud-rate table shown below the pins in a small window. */
    public LinearLayout secondaryBpsLayout;

    public static ObdPinCheckFragment getInstance() {
        if (instance == null) {
            instance = new ObdPinCheckFragment();
        }
        return instance;
    }

    public final void setMultiWindow(boolean isMultiWindow, int percent) {
        smallWindow = isMultiWindow && percent < 100;
        windowPercent = percent;
    }

    public final View createPagerView(Activity activity) {
        return createView(activity);
    }

    public final View createView(final Activity activity) {
        inflater = LayoutInflater.from(activity);
        normalColor = ContextCompat.getColor(activity, R.color.black);
        activeColor = ContextCompat.getColor(activity, R.color.white);
        pinViews.clear();

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        rootView = root;

        RadioGroup typeGroup = new RadioGroup(activity);
        typeGroup.setOrientation(RadioGroup.HORIZONTAL);
        passengerButton = new RadioButton(activity);
        passengerButton.setId(View.generateViewId());
        passengerButton.setText(R.string.passenger_vehicle);
        heavyDutyButton = new RadioButton(activity);
        heavyDutyButton.setId(View.generateViewId());
        heavyDutyButton.setText(R.string.heavy_duty_vehicle);
        typeGroup.addView(passengerButton);
        typeGroup.addView(heavyDutyButton);
        typeGroup.check(isHdBps ? heavyDutyButton.getId() : passengerButton.getId());
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean heavyDuty = checkedId == heavyDutyButton.getId();
                if (heavyDuty != isHdBps) {
                    selection = null;
                    selectionDetail = null;
                    isHdBps = heavyDuty;
                    refreshVehicleType(activity);
                }
            }
        });
        carHdSwitchView = typeGroup;
        root.addView(typeGroup);

        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.HORIZONTAL);
        pinContainer = new LinearLayout(activity);
        pinContainer.setOrientation(LinearLayout.VERTICAL);
        // Pins 1-8 on the upper row, 9-16 on the lower row, as on the socket.
        for (int row = 0; row < 2; row++) {
            LinearLayout rowLayout = new LinearLayout(activity);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int column = 1; column <= 8; column++) {
                int pin = row * 8 + column;
                LinearLayout cell = new LinearLayout(activity);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER);
                TextView index = new TextView(activity);
                index.setText(String.valueOf(pin));
                index.setGravity(Gravity.CENTER);
                TextView value = new TextView(activity);
                value.setTag(pin);
                value.setGravity(Gravity.CENTER);
                value.setBackgroundResource(R.color.white);
                value.setTextColor(normalColor);
                cell.addView(index);
                cell.addView(value);
                pinViews.add(value);
                rowLayout.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            pinContainer.addView(rowLayout);
        }
        body.addView(pinContainer, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
        initBpsViews(activity);
        detachFromParent(primaryBpsLayout);
        detachFromParent(secondaryBpsLayout);
        bpsContainer = body;
        body.addView(primaryBpsLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(body);
        root.addView(secondaryBpsLayout);

        startButton = new Button(activity);
        startButton.setText(R.string.s_start_diag);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startObdPinCheck(activity);
            }
        });
        root.addView(startButton);
        refreshViews(activity);
        return root;
    }

    public final void initBpsViews(Context context) {
        if (primaryBpsLayout == null) {
            primaryBpsLayout = new LinearLayout(context);
            primaryBpsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        if (secondaryBpsLayout == null) {
            secondaryBpsLayout = new LinearLayout(context);
            secondaryBpsLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    private static void detachFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public final View createBpsHeader(Context context) {
        return createBpsItem(context, "PIN", "BPS");
    }

    public final View createBpsItem(Context context, String title, String value) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        TextView valueView = new TextView(context);
        valueView.setText(value);
        row.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(valueView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }

    /** After a passenger / heavy-duty switch: the earlier readings belong to the other type. */
    public final void refreshVehicleType(Activity activity) {
        if (carHdSwitchView != null) {
            ((RadioGroup) carHdSwitchView).check(isHdBps ? heavyDutyButton.getId() : passengerButton.getId());
        }
        releaseViews(activity);
    }

    public final void onConfigChanged(Context context, Configuration newConfig) {
        refreshViews(context);
    }

    public final void updateWindowMode(Context context, boolean isSmallWindow, int percent) {
        smallWindow = isSmallWindow;
        windowPercent = percent;
        refreshViews(context);
    }

    public final void updateMultiWindowState(Context context, boolean isSmallWindow, int percent) {
        updateWindowMode(context, isSmallWindow, percent);
    }

    @Override
    public void refreshViews(Context context) {
        if (primaryBpsLayout == null || secondaryBpsLayout == null) {
            return;
        }
        primaryBpsLayout.setVisibility(smallWindow ? View.GONE : View.VISIBLE);
        secondaryBpsLayout.setVisibility(smallWindow ? View.VISIBLE : View.GONE);
    }

    /** Clears the readings shown, leaving the page ready for the next check. */
    @Override
    public void releaseViews(Context context) {
        for (Object view : pinViews) {
            TextView pinView = (TextView) view;
            pinView.setText("");
            pinView.setBackgroundResource(R.color.white);
            pinView.setTextColor(normalColor);
        }
        if (primaryBpsLayout != null) {
            primaryBpsLayout.removeAllViews();
        }
        if (secondaryBpsLayout != null) {
            secondaryBpsLayout.removeAllViews();
        }
        pinList = null;
        bpsList = null;
        voltageBpsList = null;
    }
}
