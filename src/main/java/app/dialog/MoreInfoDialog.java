/*
 * Collects tester, customer and insurance details for a report and shows the repair shop's info
 * next to them. The constructor sets up the buttons. onStart binds the views, prefills them from
 * stored history and preferences, and starts an asynchronous shop info load. onClick routes the
 * three buttons and the modify link. validateInput gates adding and confirming: it rejects an
 * empty tester or customer, and only when both are present does it save the entered values to the
 * history, the shop store, preferences and the current report. clickButtonByText lets the modify
 * link be triggered by matching its label text.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.TesterInfoDropdownEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import aiui.TtsManager;
import app.common.toast.ToastUtils;
import app.diagnose4.DiagnoseController;
import app.menu.RepairShopPresenter;
import prefs.PreferenceHelper;
import remote.ShopInfo;
import dravolia.SpeechCmdResult;
import app.util5.AppUtils;
import app.util5.ShopInfoStore;
import app.util5.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class MoreInfoDialog extends BaseTaskDialog {

	public View contentView = null;
	/**
	 * Source of the tester history and the last tester, and loader of the shop info. validateInput
	 * writes new testers back through it.
	 */
	public RepairShopPresenter historyStore;
	public TesterInfoDropdownEditText testerEdit, insuranceCompanyEdit;
	public ClearEditText customerEdit, insuranceNumberEdit;
	public ShopInfo infoHolder;
	
	public String serialNo;
	public View faxLayout;
	public TextView shopNameText, addressText, zipcodeText, emailText, phoneText, faxText, modifyText;
	/**
	 * Tester names loaded in onStart. validateInput checks new input against this snapshot before
	 * it touches the stored list.
	 */
	public ArrayList<String> testerNames = new ArrayList<String>();
	public final PreferenceHelper settings;
	public String testerName;
	public String reportCustomerName;
	public final Context context;
	public final ShopInfoStore cacheStore;
	public ImageView shopPicture;

	public MoreInfoDialog(Context context, ReportDialogManager.ReportFormatListener formatListener, ReportDialogManager reportAction, int reportType) {
		super(context, formatListener, reportAction, reportType);
		this.context = context;
		setTitle(R.string.more_information);
		settings = PreferenceHelper.getInstance(context);
		historyStore = new RepairShopPresenter(context);
		cacheStore = ShopInfoStore.instance;
		historyStore = new RepairShopPresenter(context);
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_input_more_info, null);
		secondButton.setVisibility(View.VISIBLE);
		thirdButton.setVisibility(View.VISIBLE);
		secondButton.setText(R.string.skip);
		// The add button is shown only when isAdasAvailable is true. Otherwise only skip and
		// confirm are visible.
		if (isAdasAvailable()) {
			firstButton.setVisibility(View.VISIBLE);
			firstButton.setText(R.string.add);
			setButtonTextColor(1, context.getResources().getColor(R.color.black));
		}
		thirdButton.setText(R.string.common_confirm);
		applyButtonTheme(2);
		applyButtonTheme(1);
	}

	@Override
	public final View getCustomView() {
		return contentView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Views are looked up and listeners are set on every onStart, so a dialog that is shown
		// again gets rebound against the same contentView.
		modifyText = (TextView) contentView.findViewById(R.id.tv_modify);
		modifyText.setOnClickListener(this);
		if (AppUtils.isModifyDisabled(context)) {
			modifyText.setVisibility(View.GONE);
		}
		testerEdit = contentView.findViewById(R.id.edit_tester);
		testerEdit.setView(testerEdit);
		testerEdit.setFirstLetterCaps(true);
		customerEdit = contentView.findViewById(R.id.edit_customer);
		customerEdit.setFirstLetterCaps(true);
		if (AppUtils.isJobNumberMode(context)) {
		   TextView jobNoTextView = contentView.findViewById(R.id.tv_jobNo);
			jobNoTextView.setText(R.string.customer_info_red);
			customerEdit.setHint(R.string.customer_info_red);
		}
		if (AppUtils.isInsuranceEnabled() && reportType != 12)
			contentView.findViewById(R.id.view_insurance_company).setVisibility(View.VISIBLE);
		insuranceCompanyEdit = (TesterInfoDropdownEditText) contentView.findViewById(R.id.edit_insurance_company);
		insuranceCompanyEdit.needCheck = false;
		insuranceCompanyEdit.setFirstOneNull(true);
		insuranceCompanyEdit.setView(insuranceCompanyEdit);
		insuranceCompanyEdit.setFirstLetterCaps(true);
		insuranceNumberEdit = (ClearEditText) contentView.findViewById(R.id.edit_insurance_number);
		insuranceNumberEdit.setFirstLetterCaps(true);
		shopPicture = contentView.findViewById(R.id.iv_shop_picture);
		if (AppUtils.isOemBrand(context) || AppUtils.isOemVariant(context)) {
			shopPicture.setImageDrawable(context.getResources().getDrawable(R.drawable.u2_normal_topdon));
		}
		shopNameText = contentView.findViewById(R.id.tv_shopname);
		addressText = (TextView) contentView.findViewById(R.id.tv_address);
		zipcodeText = (TextView) contentView.findViewById(R.id.tv_zipcode);
		emailText = (TextView) contentView.findViewById(R.id.tv_email);
		phoneText = (TextView) contentView.findViewById(R.id.tv_phone);
		faxText = (TextView) contentView.findViewById(R.id.tv_fax);
		faxLayout = contentView.findViewById(R.id.layout_Fax);
		testerName = historyStore.getLastTester();
		// Prefills only an empty field, so a restart doesn't overwrite text the user already
		// typed. The cursor is then moved to the end of the name.
		if (!StringUtils.isEmpty(testerName) && TextUtils.isEmpty(testerEdit.getText())) {
			testerEdit.setText(testerName);
			testerEdit.setSelection(testerName.length());
		}
		testerNames = (ArrayList<String>) historyStore.getTesters();
		testerEdit.setList(testerNames);
		reportCustomerName = settings.getString("report_customer_name");
		if (!StringUtils.isEmpty(reportCustomerName) && TextUtils.isEmpty(customerEdit.getText())) {
			if(settings.getStringOrDefault("car_vin", "").equals(settings.getStringOrDefault("last_car_vin", "")))//VIN与上次一致时才回填客户姓名
				customerEdit.setText(reportCustomerName);
		}
		String insuranceCompany = "";
		String storedCompany = ShopInfoStore.instance.readProperty("LAST_INSURANCE_COMPANY_");
		// The shop store is read first, and preferences are the fallback. If both give null or
		// empty, the field stays unfilled because insuranceCompany remains empty.
		if (TextUtils.isEmpty(storedCompany)) {
			storedCompany = PreferenceHelper.getInstance(historyStore.context).getString("LAST_INSURANCE_COMPANY_");
		}
		if (storedCompany != null) {
			insuranceCompany = storedCompany;
		}
		if (!StringUtils.isEmpty(insuranceCompany) && TextUtils.isEmpty(insuranceCompanyEdit.getText())) {
			insuranceCompanyEdit.setText(insuranceCompany);
		}
		String[] companyArray = context.getResources().getStringArray(R.array.insurance_company);
		ArrayList<String> tempList = new ArrayList<String>();
		for (String company : companyArray) {
			tempList.add(company);
		}
		insuranceCompanyEdit.setList(tempList);
		String logoPath = cacheStore.readProperty("report_logo_path");
		if (!StringUtils.isEmpty(logoPath)) {
			if (logoPath.contains("http"))
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(logoPath, shopPicture);
			else
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file://" + logoPath, shopPicture);
		}
		serialNo = settings.getString("serialNo");
		// The loading indicator is shown just before the shop info request, whose result is
		// delivered to ShopInfoCallback.
		LoadingDialog.showLoading(context);
		historyStore.loadShopInfo(serialNo, new ShopInfoCallback(this));
		// When insurance is enabled, default titles are off, this is not the special edition and
		// fax is off, the zip and email titles are replaced. Otherwise, fax being on shows the fax
		// row.
		if (AppUtils.isInsuranceEnabled() && !AppUtils.usesDefaultShopTitles() && !GDApplication.isSpecialEdition && !AppUtils.isFaxEnabled(context)) {
			TextView zip = contentView.findViewById(R.id.zip_title);
			TextView email = contentView.findViewById(R.id.email_title);
			zip.setText(R.string.shop_type_2);
			email.setText(R.string.shop_business_time_2);
		} else if (AppUtils.isFaxEnabled(context))
			faxLayout.setVisibility(View.VISIBLE);
		applyDefaultSize();
	}
	

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.button1:
				// For reportType 1, the add action is allowed only when repair_type is 1 or 4.
				// With the default of 0, it is refused with a tip.
				if (reportType == 1 && (PreferenceHelper.getInstance(context).getInt("repair_type", 0) != 1 && PreferenceHelper.getInstance(context).getInt("repair_type", 0) != 4)) {
					// When autoClicked is set, the tip is also spoken, autoClicked is reset and
					// clickResult becomes -1.
					if (autoClicked) {
						TtsManager.getInstance().announce(context.getString(R.string.system_code_merger_tip));
						autoClicked = false;
						clickResult = -1;
					}
					ToastUtils.show(context, R.string.system_code_merger_tip);
					// Early returns record the click themselves because they skip the tracking
					// call at the end.
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
					return;
				}					
				if (!validateInput()) {
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
					return;
				}
				// needSendAdasMessage is cleared on every branch that dismisses the dialog before
				// moving on.
				needSendAdasMessage = false;
				dismiss();
				// After a valid add, the manager opens the dialog with id 5. The modify link opens
				// id 2 instead.
				manager.showDialog(5);
				break;
			case R.id.button2:
				// Skip dismisses without validating, so nothing the user typed is saved.
				needSendAdasMessage = false;
				dismiss();
				if (formatListener != null)
				    formatListener.onSelectReportFormatBack();
				break;
			case R.id.button3:
				// Confirm ends the same way as skip, but only after validateInput has passed and
				// saved the fields.
				if (!validateInput()) {
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
					return;
				}
				needSendAdasMessage = false;
				dismiss();
				if (formatListener != null)
					formatListener.onSelectReportFormatBack();
				break;
			case R.id.tv_modify:
				needSendAdasMessage = false;
				dismiss();
				manager.showDialog(2);
				break;
			default:
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public boolean validateInput() {
		String tester = testerEdit.getText().toString();
		if (StringUtils.isEmpty(tester)) {
			if (autoClicked) {
				TtsManager.getInstance().announce(context.getString(R.string.tester_error));
				autoClicked = false;
				clickResult = -1;
			}
			ToastUtils.show(context, R.string.tester_error);
			return false;
		}
		if (StringUtils.isEmpty(customerEdit.getText().toString())) {
			String customerHint = context.getResources().getString(com.launch.core.R.string.customer_error);
			// In job number mode, the message is adjusted by replacing "Customer Name" with "Job
			// No". This only changes strings that contain that exact English phrase.
			if (AppUtils.isJobNumberMode(context)) {
				customerHint = customerHint.replace("Customer Name", "Job No");
			}
			if (autoClicked) {
				TtsManager.getInstance().announce(customerHint);
				autoClicked = false;
				clickResult = -1;
			}
			ToastUtils.showText(context, customerHint);
			return false;
		}
		// Side effects start only here, after both required fields are filled, so rejected input
		// leaves the stored data unchanged.
		if (!StringUtils.isEmpty(tester) && !testerNames.contains(tester)) {
			// new testers go to the front of the stored history
			if (tester != null) {
				// The stored list is re-read and checked again before the insert, so a name
				// already saved there isn't duplicated.
				List<String> testers = historyStore.getTesters();
				if (!testers.contains(tester)) {
					testers.add(0, tester);
					historyStore.saveTesters(testers);
				}
			}
		}
		historyStore.setLastTester(tester);
		String companyName = insuranceCompanyEdit.getText().toString();
		String lastCompany = companyName == null ? "" : companyName;
		ShopInfoStore.instance.writeProperty("LAST_INSURANCE_COMPANY_", lastCompany);
		// Report fields are set only when a current report exists. The customer name, last tester
		// and insurance company are saved either way.
		if (DiagnoseController.getInstance().getCurrentReport() != null) {
			DiagnoseController.getInstance().getCurrentReport().setInsurance_company(companyName);
			DiagnoseController.getInstance().getCurrentReport().setInsurance_number(insuranceNumberEdit.getText().toString());
		}
		settings.putString("report_customer_name", customerEdit.getText().toString());
		return true;
	}

	@Override
	public final SpeechCmdResult clickButtonByText(String text) {
		SpeechCmdResult res = new SpeechCmdResult();
		// Matches the modify link's text ignoring case and acts like a tap on it, returning result
		// 0. Any other text goes to the inherited handler.
		if(modifyText != null && modifyText.getText().toString().equalsIgnoreCase(text)) {
			needSendAdasMessage = false;
			dismiss();
			manager.showDialog(2);
			res.setResult(0);
			return res;
		}
		return super.clickButtonByText(text);
	}
}
