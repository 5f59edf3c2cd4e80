/*
 * Shows a channel-selection screen with a VIN field, an on-screen keyboard and one dropdown per
 * choice in a BasicChannelSelectBean, and turns user actions into numbered controller commands.
 * onAttach takes the bean from the arguments, or makes an empty one. onCreateFragmentView binds
 * the views, and onActivityCreated wires the listeners and calls buildInputViews; that order
 * matters because buildInputViews needs activity, vinInput and channelBean set. Beans that arrive
 * later go through onBeanReceived, which clears and rebuilds the body. The commands are 0xa100 for
 * the VIN, 41472 plus an index for a dropdown choice, 40960 plus an index for a bottom button, and
 * -1 for back.
 */
package app.diagnose.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.keyboard.EditKeyboardHelper;
import app.util5.AppUtils;
import app.util5.InputLengthFilter;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicChannelSelectBean;
import com.renvenix.diagnosemodule.bean.DropDownBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.InputDropdownEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * 通道选择界面Fragment
 * 
 */
@SuppressLint("DefaultLocale") public class ChannelWindowFragment extends DiagnoseBaseFragment {
	public String title;
	public FragmentActivity activity;

	/**vin输入 */
	public LinearLayout bodyLayout;
	public EditText vinInput;
	public TextView scanButton;
	public KeyboardView keyboardView;
	public View vinInputLayout;

	/** 通道选择 对象*/
	public BasicChannelSelectBean channelBean; 
	public ScrollView scrollView;
	public EditKeyboardHelper keyboardController;//软键盘显示隐藏及与控件交互控制器
	/**
	 * Holds the dropdowns built by buildInputViews so onConfigurationChanged can resize them;
	 * onBeanReceived clears it before rebuilding, so it only holds the views currently shown.
	 */
	public final ArrayList<InputDropdownEditText> dropdownEditTexts = new ArrayList<InputDropdownEditText>();

	/*(non-Javadoc)
	 * @see app.diagnose.ui.DiagnoseBaseFragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		setTitle(title);
		scanButton.setOnClickListener(new View.OnClickListener() {
			@Override @SensorsDataInstrumented public void onClick(View v) {
				String sv = vinInput.getText().toString();
				// An invalid VIN sends nothing, but the click is still tracked before returning.
				if (!AppUtils.checkVin(activity, sv)) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				try {
					byte[] data;
					data = sv.getBytes( StandardCharsets.UTF_8);
					// Sends the VIN text as UTF-8 bytes; any exception from encoding or sending is
					// printed and swallowed, so the click never fails.
					controller.sendCommand(0xa100, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		//软键盘
		keyboardController = new EditKeyboardHelper(vinInput, keyboardView, false);
		// Focus controls the keyboard; the click listener below also shows it when the field
		// already has focus, since no focus change fires then.
		vinInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)	keyboardView.setVisibility(View.VISIBLE);
				else keyboardView.setVisibility(View.GONE);
			}
		});
		vinInput.setOnClickListener(new View.OnClickListener() {
			@Override @SensorsDataInstrumented public void onClick(View v) {
				keyboardView.setVisibility(View.VISIBLE);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// The filter is built with 17, the standard VIN length.
		InputLengthFilter filter = new InputLengthFilter(activity, 17, null);
		vinInput.setFilters(new InputFilter[] { filter });
		buildInputViews();		
		// Registering as the data-stream listener routes later beans to onBeanReceived; the
		// control listener is cleared.
		controller.setDataStreamListener(this);
		controller.setControlListener(null);

		//隐藏左侧布局
		View v = getActivity().findViewById(R.id.layout_fragment_left_contanier);
		if(v!= null) v.setVisibility(View.GONE);
	}

	/*(non-Javadoc)
	 * @see app.diagnose.ui.DiagnoseBaseFragment#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public final void onConfigurationChanged(android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Dropdowns and the VIN field keep a minimum of half the screen width, so 1080 px wide
		// gives 540 px.
		int minWidth = metrics.widthPixels / 2;
		vinInput.setMinWidth(minWidth);
		for(int i=0; i<dropdownEditTexts.size(); i++ )
		{
			InputDropdownEditText edt = dropdownEditTexts.get(i);
			edt.setMinWidth(minWidth);
		}
		// A keyboard that was visible before the change gets a new helper and is shown again, so
		// it stays visible across the configuration change.
		if (keyboardController != null && keyboardController.keyboardView.getVisibility()==View.VISIBLE) 
		{
			keyboardController = new EditKeyboardHelper(vinInput, keyboardView, false);
			keyboardController.showKeyboard();
		}
	}

	/*(non-Javadoc)
	 * @see app.diagnose.ui.DiagnoseBaseFragment#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before diagStarted, back is left to the base class. Afterwards the first press only
		// hides a visible keyboard, and a later press sends command -1 with an empty payload. Both
		// are consumed, and other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			if(!diagStarted)	
				return super.onKeyDown(keyCode, event);
			else if(keyboardView.getVisibility()==View.VISIBLE)
			{
				keyboardView.setVisibility(View.GONE);
				return true;
			}
			controller.sendCommand(-1, new byte[0]);
			return true;
		}
		return false;
	}
	/*(non-Javadoc)
	 * @see app.diagnose.ui.DiagnoseBaseFragment#hasPrintInfo()
	 */
	@Override
	public final boolean hasPrintInfo() {
		return false;
	}

	/*(non-Javadoc)
	 * @see app.diagnose.ui.DiagnoseBaseFragment#rightBottomClickEvent(int, android.view.View)
	 */
	@Override
	public final void rightBottomClickEvent(int index, View view) 
	{
		super.rightBottomClickEvent(index, view);
		//底部按钮选择时，index为按顺序的索引
		controller.sendCommand(index + 40960, new byte[0]);
		FragmentManager manager = getFragmentManager();
		androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
		transaction.remove(this);
		transaction.commit();
	}
	
	/* (non-Javadoc)
	 * @see app.diagnose.ui.DiagnoseBaseFragment#onAttach(android.app.Activity)
	 */
	@Override
	public final void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			title = bundle.getString("title");
			channelBean = (BasicChannelSelectBean) bundle.getSerializable("data");
		}		
		// An empty fallback bean means buildInputViews never reads from a null channelBean.
		if(channelBean == null)
		{
			channelBean = new BasicChannelSelectBean();
		}
	}

	/* (non-Javadoc)
	 * @see app.diagnose.ui.DiagnoseBaseFragment#onCreateFragmentView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View v = inflater.inflate(R.layout.channel_window_fragment, null);
		bodyLayout = v.findViewById(R.id.body_layout);
		vinInput = v.findViewById(R.id.vin_editText);
		scanButton = v.findViewById(R.id.scan_button);
		keyboardView = v.findViewById(R.id.keyboard_view);
		vinInputLayout = v.findViewById(R.id.vin_input_layout);
		scrollView = v.findViewById(R.id.scrollview_layout);
		return v;
	}

	/**
	 * 处理收到的数据包
	 * @param bean 用数据包中的BasicChannelSelectBean跟新数据
	 */
	@Override
	public final void onBeanReceived(BasicBean bean) {
		if(bean==null)
			return;
		// The cast assumes every bean delivered here is a BasicChannelSelectBean; any other type
		// throws ClassCastException.
		channelBean = (BasicChannelSelectBean) bean;
		bodyLayout.removeAllViews();
		dropdownEditTexts.clear();
		// removeAllViews also detached the VIN row and keyboard, so they are added back first to
		// stay above the rebuilt dropdowns.
		bodyLayout.addView(vinInputLayout);
		bodyLayout.addView(keyboardView);
		buildInputViews();	
		// Message 1 is posted 10 ms later, and the handler then scrolls down by the scroll view's
		// measured height toward the new content.
		scrollHandler.sendEmptyMessageDelayed(1, 10);
	}
	
	/**
	 * Only message 1 is handled; other message codes are ignored.
	 */
	public final Handler scrollHandler = new Handler(){
		public void handleMessage(Message msg) 
		{
			switch(msg.what)
			{
			case 1:
				scrollView.scrollBy(0, scrollView.getMeasuredHeight());
				break;
			}
		}
	};
	
	/**
	 * 通道选择界面添加编辑控件
	 */
	public final void buildInputViews()
	{
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp1.topMargin = lp1.bottomMargin = (int) activity.getResources().getDimension(com.chad.library.R.dimen.dp_10);
		DisplayMetrics metrics1 = activity.getResources().getDisplayMetrics();
		// Uses the same half-screen minimum width as onConfigurationChanged.
		int minWidth = metrics1.widthPixels / 2;
		vinInput.setText(channelBean.getVin());
		vinInput.setMinWidth(minWidth);
		scanButton.setEnabled(channelBean.getScanEnable());
		ArrayList<DropDownBean> strChoiceList = channelBean.getStrChoice();
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (int i = 0;  i < strChoiceList.size();  i++) {
			DropDownBean bean = strChoiceList.get(i);
			View view = inflater.inflate(R.layout.dropdown_edit_left_text, null);
			EditText edt = view.findViewById(R.id.dropdown_editText);
			// Disabling the field stops the dropdown text from being typed into.
			edt.setEnabled(false);
			InputDropdownEditText spinner = (InputDropdownEditText)edt;
			spinner.setDropdownListItemBg(R.color.light_gray);
			TextView textView = view.findViewById(R.id.title_Text);
			textView.setText(bean.getTitle());
			spinner.setMinWidth(minWidth);
			// Tags the dropdown with its index in strChoiceList.
			spinner.setTag(Integer.valueOf(i));
			ArrayList<String> lists = bean.getLists();
			spinner.setList(lists);
			int selectIndex = bean.getSelectIndex();
			// The stored selection is shown only when the list exists and the index is below its
			// size; otherwise the text stays empty.
			if (lists != null && lists.size() > selectIndex) {
				// 显示列表中的默认值
				spinner.setText(lists.get(selectIndex));
			}
			dropdownEditTexts.add(spinner);
			spinner.setItemSelectOnListener(new AdapterView.OnItemClickListener() {
				@Override @SensorsDataInstrumented public void onItemClick(AdapterView<?> adapter, View view, int position, long id) 
				{
					int inid = ((Integer )view.getTag()).intValue();
					// The clicked position is split big-endian into two bytes, so position 300
					// sends 0x01, 0x2C with command 41472 (0xA200) plus the tag value.
					byte[] data = new byte[2];
					data[0] = (byte) (position>>8);
					data[1] = (byte) position;
					controller.sendCommand(inid + 41472, data);
					SensorsDataAutoTrackHelper.trackListView(adapter, view, position);
				}
			});
			bodyLayout.addView(view, lp1);
		}
		// A 20 by 200 pixel blank view after the dropdowns leaves space at the bottom of the
		// scrolled content.
		View space = new View(activity);
		bodyLayout.addView(space, 20, 200);
		// The bean's buttons fill the bottom-right menu, and their clicks come back through
		// rightBottomClickEvent.
		resetBottomRightMenu(0, channelBean.getArrButton());
		//通道选择隐藏小标签
		View subLabelLayout = getActivity().findViewById(R.id.sub_label_parent_layout);
		if(subLabelLayout!=null) subLabelLayout.setVisibility(View.GONE);
	}
}
