package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.click.CanMessageItem;
import app.dialog.MessageDialog;
import prefs.PreferenceHelper;

/**
 * The CAN bus analyser. More's entry asks DeviceUtils.supportsCanAnalyzer for the connector's
 * serial number; nothing in the program says which connectors have the analyser, so for the
 * stand-in's connector the entry says the serial number is not supported and opens nothing. The
 * page is therefore opened as the entry opens it for a connector that has it: DiagnoseActivity
 * with the "can_analyzer" bundle. The settings dialog shows each
 * channel setting with its label and value; the settings chosen and confirmed in it are shown in
 * the channel summary, and with no connector the start is stopped by the connect tip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class CanAnalyzerTest {

    private ActivityController<DiagnoseActivity> controller;

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private CanAnalyzerFragment open() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.getInstance(app).putString("serialNo", "985990001234");
        Bundle last = new Bundle();
        last.putString("intent_extra_key_last_activity_class", "com.renvenix.x431pro.activity.MainActivity");
        Intent intent = new Intent(app, DiagnoseActivity.class).putExtra("can_analyzer", last);
        controller = Robolectric.buildActivity(DiagnoseActivity.class, intent).setup();
        Fragment f = null;
        for (int i = 0; i < 50 && !(f instanceof CanAnalyzerFragment); i++) {
            idle(100);
            f = controller.get().getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        }
        assertTrue("on the page: " + f, f instanceof CanAnalyzerFragment);
        CanAnalyzerFragment can = (CanAnalyzerFragment) f;
        idle(600); // the views are bound 500 ms after the first resume
        assertTrue(can.isViewBound);
        return can;
    }

    @Test
    public void confirmedChannelSettingsAreShown() {
        CanAnalyzerFragment can = open();
        can.settingButton.performClick();
        CanAnalyzerParamsDialog settings = can.channelManager;
        assertTrue(settings.isShowing());
        // each setting is shown with its label and its value
        CanAnalyzerParamsSettingView ch1 = settings.ch1ParamsView;
        TextView label = ch1.root.findViewById(R.id.tv_baud_rate_title);
        assertTrue(label.isShown());
        assertEquals(can.getString(R.string.can_analyzer_baud_rate_title), label.getText().toString());
        assertTrue(ch1.cbAgreementType.isShown());
        assertEquals("CAN 2.0", ch1.cbAgreementType.getText().toString());
        assertEquals("11", settings.ch2ParamsView.cbCanL.getText().toString());

        // channel 1 opened at 500 kbit/s, channel 2 left closed
        ch1.root.findViewById(R.id.rb_state_open).performClick();
        ch1.cbChBaudRate.performClick();
        ListView rates = list(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < rates.getAdapter().getCount(); i++) {
            if ("500K".equals(rates.getAdapter().getItem(i))) {
                rates.performItemClick(rates.getAdapter().getView(i, null, rates), i, i);
            }
        }
        assertEquals("500K", ch1.cbChBaudRate.getText().toString());
        settings.findViewById(R.id.btn_confirm).performClick();
        idle(100);

        assertEquals(View.VISIBLE, can.ch1StateContainer.getVisibility());
        assertEquals(View.GONE, can.ch1CloseText.getVisibility());
        assertEquals("500K", can.ch1BaudRateText.getText().toString());
        assertEquals(View.VISIBLE, can.ch2CloseText.getVisibility());
        // the message views work with the confirmed channel
        assertEquals(1, can.busMessageView.chiSettingParams.openState);
    }

    @Test
    public void noConnectorStopsTheStart() {
        CanAnalyzerFragment can = open();
        can.startContainer.performClick();
        idle(100);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!can.isSending);
    }

    @Test
    public void aTableMessageTakesTheIdTypePicked() {
        CanAnalyzerFragment can = open();
        can.editMessageButton.performClick();
        CanAnalyzerDditMessageView edit = can.editMessageView;
        assertEquals(View.VISIBLE, edit.getVisibility());
        // a standard-id CAN 2.0 message added to the send table
        edit.sendIdText.setText("7DF");
        edit.dataText.setText("020100");
        edit.countText.setText("1");
        edit.frameText.setText("100");
        edit.addToTableButton.performClick();
        idle(100);
        assertEquals("not added: " + ShadowToast.getTextOfLatestToast(), 1, edit.sendTableAdapter.items.size());
        CanMessageItem item = edit.sendTableAdapter.items.get(0);
        View row = edit.gridView.getChildAt(0);
        TextView type = row.findViewById(R.id.tv_send_table_can_type);
        TextView idType = row.findViewById(R.id.cb_id_type);
        assertEquals("CAN 2.0", type.getText().toString());
        assertEquals(can.getString(R.string.can_analyzer_id_type_standard), idType.getText().toString());

        // the row's id type switched to extended: still a CAN 2.0 frame, now with an extended id
        idType.performClick();
        ListView types = list(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        String extended = can.getString(R.string.can_analyzer_id_type_expand);
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if (extended.equals(types.getAdapter().getItem(i))) {
                types.performItemClick(types.getAdapter().getView(i, null, types), i, i);
            }
        }
        assertEquals(extended, idType.getText().toString());
        assertEquals("CAN 2.0", type.getText().toString());
        assertEquals(2, CommandState.getIdType(item.frameType));
        assertEquals("CAN 2.0", CommandState.getTypeName(item.frameType));
    }

    /** The list in the drop-down's content. */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
