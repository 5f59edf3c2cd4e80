/*
 * A software description screen whose detail area toggles an extra "more" section. The toggle
 * state is kept only in the label text. When the label reads the detail_show string, a tap shows
 * the section and switches the label to put_away with an up arrow; any other label collapses the
 * section and restores detail_show with a down arrow.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MStationSoftwareDescriptionActivity extends BaseActivity {
    public LinearLayout detailArea;
    public LinearLayout moreArea;
    public TextView detailAreaText;
    public ImageView detailAreaIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleAndLayout(R.string.software_description, R.layout.software_description_activity);

        detailArea = findViewById(R.id.detail_area);
        moreArea = findViewById(R.id.more_area);
        detailAreaText = findViewById(R.id.detail_area_text);
        detailAreaIcon = findViewById(R.id.detail_area_icon);

        detailArea.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public final void onClick(View view) {
                // The check compares against the localized string, so if the layout starts with
                // any other label, the first tap collapses instead of expanding.
                if (detailAreaText.getText().toString().equals(getString(R.string.detail_show))) {
                    moreArea.setVisibility(View.VISIBLE);
                    detailAreaText.setText(R.string.put_away);
                    detailAreaIcon.setBackgroundResource(R.drawable.info_more_up);
                } else {
                    moreArea.setVisibility(View.GONE);
                    detailAreaText.setText(R.string.detail_show);
                    detailAreaIcon.setBackgroundResource(R.drawable.info_more_down);
                }
                // Tracking is reported after either branch, once per tap.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }
}
