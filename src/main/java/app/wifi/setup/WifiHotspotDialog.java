/*
 * Edits hotspot settings on a working copy of a DPUWiFiAPConfig. The constructor copies fields a,
 * b, e and f. It uses f and e to show or hide the bluetooth box and the settings layout, and fills
 * a fixed channel list. The checkboxes and list clicks write straight into the copy, and the
 * passed config is kept for comparison. Confirm hands the copy to the listener's onConfirm when f
 * is set or b or a changed, and otherwise closes the hotspot, as cancel always does.
 */
package app.wifi.setup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.physics.wifi.DPUWiFiAPConfig;
import com.renvenix.x431.R;

import java.util.ArrayList;

import app.dialog.BaseDialog;
import app.wifi.setup.WifiChannelAdapter.ChannelItem;
import device.SocketLog;

public final class WifiHotspotDialog extends BaseDialog implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener
{
	/**
	 * Working copy that the checkboxes and the channel list edit and that is handed to onConfirm.
	 */
	public DPUWiFiAPConfig config;
	/**
	 * The config passed to the constructor; the dialog only reads it, comparing b and a on
	 * confirm.
	 */
	public DPUWiFiAPConfig originalConfig;
	public Context mContext;

	public View view = null;

	public TextView currentChannelText;
	public ListView channelList;
	public CheckBox wifiDisplaySwitch;
	public CheckBox bluetoothSwitch;

	/**
	 * Must be a HotspotController.HotspotListenerImpl, since both button listeners cast it to that
	 * type.
	 */
	public HotspotController.HotspotListener listener;

	public ArrayList channels;

	public WifiHotspotDialog(Context context, DPUWiFiAPConfig config, HotspotController.HotspotListener listener)
	{
		super(context);
		this.mContext = context;
		this.originalConfig = config;

		this.config = new DPUWiFiAPConfig();
		this.config.e = config.e;
		this.config.f = config.f;
		this.config.b = config.b;
		this.config.a = config.a;

		view = LayoutInflater.from(context).inflate(R.layout.layout_wifi_settings_hotspot_state, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		bluetoothSwitch = (CheckBox)view.findViewById(R.id.chk_smartbox30_bluetooth_switch);
		if (bluetoothSwitch != null)
		{
			// Attached before setChecked, so when setChecked changes the box's state,
			// onCheckedChanged writes the given config's c into the copy; if the box already
			// matches, nothing is written.
			bluetoothSwitch.setOnCheckedChangeListener(this);

			if (this.config.f)
			{
				bluetoothSwitch.setVisibility(View.VISIBLE);
			}
			else
			{
				bluetoothSwitch.setVisibility(View.GONE);
			}

			// 蓝牙开关状态取自传入的配置
			if (config.c)
			{
				bluetoothSwitch.setChecked(true);
			}
			else
			{
				bluetoothSwitch.setChecked(false);
			}
		}
		LinearLayout wifiSetttingLayout = (LinearLayout)view.findViewById(R.id.ll_smartbox30_wifi_setting);
		if (wifiSetttingLayout != null)
		{
			if (this.config.e)
			{
				wifiSetttingLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				wifiSetttingLayout.setVisibility(View.GONE);
			}
		}

		wifiDisplaySwitch = (CheckBox)view.findViewById(R.id.chk_smartbox30_wifi_display_switch);
		// Attached before setChecked below, so a state change there writes b back into the copy
		// with the value it already holds.
		wifiDisplaySwitch.setOnCheckedChangeListener(this);

		currentChannelText = (TextView)view.findViewById(R.id.txt_smartbox30_wifi_current_channel);

		if (this.config.b)
		{
			wifiDisplaySwitch.setChecked(true);
		}
		else
		{
			wifiDisplaySwitch.setChecked(false);
		}

		channelList = (ListView)view.findViewById(R.id.lst_smartbox30_wifi_channel_list);
		channelList.setOnItemClickListener(this);

		Button btnConfirm = (Button)findViewById(R.id.button1);
		Button btnCancel = (Button)findViewById(R.id.button2);
		Button btnDismiss = (Button)findViewById(R.id.button3);

		// Channels 1 to 13 are the 2.4 GHz band and 36 to 165 the 5 GHz band; this order fixes the
		// list positions used by the search below and by onItemClick.
		channels = new ArrayList();
		channels.add(new ChannelItem(1, "2.412GHz"));
		channels.add(new ChannelItem(2, "2.417GHz"));
		channels.add(new ChannelItem(3, "2.422GHz"));
		channels.add(new ChannelItem(4, "2.427GHz"));
		channels.add(new ChannelItem(5, "2.432GHz"));
		channels.add(new ChannelItem(6, "2.437GHz"));
		channels.add(new ChannelItem(7, "2.442GHz"));
		channels.add(new ChannelItem(8, "2.447GHz"));
		channels.add(new ChannelItem(9, "2.452GHz"));
		channels.add(new ChannelItem(10, "2.457GHz"));
		channels.add(new ChannelItem(11, "2.462GHz"));
		channels.add(new ChannelItem(12, "2.467GHz"));
		channels.add(new ChannelItem(13, "2.472GHz"));
		channels.add(new ChannelItem(36, "5.18 GHz"));
		channels.add(new ChannelItem(40, "5.2 GHz"));
		channels.add(new ChannelItem(44, "5.22 GHz"));
		channels.add(new ChannelItem(48, "5.24 GHz"));
		channels.add(new ChannelItem(52, "5.26 GHz"));
		channels.add(new ChannelItem(56, "5.28 GHz"));
		channels.add(new ChannelItem(60, "5.3 GHz"));
		channels.add(new ChannelItem(64, "5.32GHz"));
		channels.add(new ChannelItem(149, "5.745 GHz"));
		channels.add(new ChannelItem(153, "5.765 GHz"));
		channels.add(new ChannelItem(157, "5.785 GHz"));
		channels.add(new ChannelItem(161, "5.805 GHz"));
		channels.add(new ChannelItem(165, "5.825 GHz"));

		int curChannel = this.config.a;
		// Example: a = 6 is found at index 5 and a = 36 at index 13; a value not in the list, such
		// as 14, leaves -1, so the label shows no channel and nothing is selected.
		int selectedPosition = -1;
		for (int i = 0; i < channels.size(); i++)
		{
			if (((ChannelItem)channels.get(i)).channel == curChannel)
			{
				selectedPosition = i;
				break;
			}
		}

		if (selectedPosition != -1)
		{
			String current = String.format("%s:%s", mContext.getString(R.string.text_wifi_current_channel),
					Integer.valueOf(((ChannelItem)channels.get(selectedPosition)).channel));
			currentChannelText.setText(current);
			channelList.setSelection(selectedPosition);
		}
		else
		{
			String current = String.format("%s:%s", mContext.getString(R.string.text_wifi_current_channel), "");
			currentChannelText.setText(current);
		}

		WifiChannelAdapter adapter = new WifiChannelAdapter(context, channels);
		channelList.setAdapter(adapter);

		setCancelable(true);
		// Field initialisers run after super() and before this constructor body, so
		// confirmListener and cancelListener are already set here.
		setFirstButton(R.string.btn_confirm, true, confirmListener);
		setSecondButton(R.string.btn_canlce, true, cancelListener);
		// listener is assigned last, but the button handlers read it only when clicked.
		this.listener = listener;
	}

	// 点击确认按钮
	public View.OnClickListener confirmListener = new View.OnClickListener()
	{
		@Override
		public final void onClick(View v)
		{

			if (SocketLog.verboseEnabled) 
			{
				SocketLog.logDebug("WiFiHotspotSettingsDialog", 
						String.format(" WiFiHotspotSettingsDialog isSSIDDisplay=%b channel=%d ", WifiHotspotDialog.this.config.b, WifiHotspotDialog.this.config.a));
			}

			// With f set the copy is always passed on; otherwise only a change to b or a counts,
			// so changes to c or e alone never trigger onConfirm.
			if (config.f) 
			{
				((HotspotController.HotspotListenerImpl) listener).onConfirm(config);
			} 
			else if (config.b!=originalConfig.b	|| config.a!=originalConfig.a) 
			{
				((HotspotController.HotspotListenerImpl) listener).onConfirm(config);
			} 
			else 
			{
				// Unchanged settings close the hotspot instead, the same as cancel.
				HotspotController.closeHotspot(((HotspotController.HotspotListenerImpl) listener).controller);
			}
		}
	};

	// 点击取消按钮
	public View.OnClickListener cancelListener = new View.OnClickListener()
	{
		@Override
		public final void onClick(View v) 
		{
			HotspotController.closeHotspot(((HotspotController.HotspotListenerImpl) listener).controller);
		}
	};

	@Override
	public final void onCheckedChanged(CompoundButton checkBox, boolean bChecked)
	{
		// The two ids are tested separately; a change from any other button is ignored.
		if (checkBox.getId() == R.id.chk_smartbox30_wifi_display_switch)
		{
			if (!!bChecked)
			{
				config.b = true;
			}
			else
			{
				config.b = false;
			}
		}

		if (checkBox.getId() == R.id.chk_smartbox30_bluetooth_switch)
		{
			if (!!bChecked)
			{
				this.config.c = true;
			}
			else
			{
				this.config.c = false;
			}
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View view, int position, long id)
	{
		// For position -1 the channel is cleared from the label and a is left unchanged.
		if (position != -1)
		{
			String current = String.format("%s:%s", new Object[] { mContext.getString(R.string.text_wifi_current_channel),
					((ChannelItem)channels.get(position)).channel });

			currentChannelText.setText(current);
			// Picking a channel also sets e on the copy; e drives the settings layout's visibility
			// only at construction, so the layout is not re-shown here.
			config.a = ((ChannelItem)channels.get(position)).channel;
			config.e = true;
		}
		else
		{
			String current = String.format("%s:%s", new Object[] { mContext.getString(R.string.text_wifi_current_channel), "" });
			currentChannelText.setText(current);
		}
	}	

	@Override
	public final View getCustomView()
	{
		return view;
	}
}
