/*
 * Shows the outcome of an OBD emission check: it fills a shared ObdTestInfo from the vehicle data
 * held by DiagnoseProcessInfoUtil and saves it as a PDF report. onAttach reads the report id and
 * URL. onActivityCreated must run before onResume, because it creates the ObdTestInfo, binds the
 * views and wires listeners that copy each radio or checkbox change into that model. onResume sets
 * the controls from the diagnostic data and then makes them unclickable, so the listeners react
 * only to the code's own setChecked calls. The save button hands the report to
 * ReportIntentService, and a broadcast receiver takes the result, stores a database row and opens
 * the PDF viewer.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_ECUInfoBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.c0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.f0_2;
import abbi.io.abbisdk.h0_2;
import abbi.io.abbisdk.s0_2;
import app.diagnose.stats.FileUtils;
import device.DeviceUtils;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import host.ActivityHost;
import host.ActivityResultHandler;
import prefs.PreferenceHelper;
import app.report6.DiagReportUtils;
import app.util5.AppUtils;
import app.diagnose3.HttReporter;
import logging.Logger2;
import app.common.toast.ToastUtils;
import obd.report.ObdTestInfo;
import obd.report.ReportData;
import app.diagnose4.ReportDbUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the host activity's result handler, so a plate number entered in another screen comes
 * back through onHostActivityResult.
 */
public class EmissionCheckResultFragment2 extends DiagnoseBaseFragment implements ActivityResultHandler
{

   public static final int                 NONE            = 0;

   /**
    * Both values come from the fragment arguments in onAttach. reportId goes with the plate-number
    * request, and reportUrl is passed to the PDF viewer after a successful save.
    */
   public String reportId;

   public String reportUrl;

   /**
    * Rebuilt on every save, so each report starts fresh but always carries the same obdTestInfo
    * instance.
    */
   public ReportData reportInfo;
   /**
    * Single model shared by onResume, all three listeners and the save step. Each UI change writes
    * into it, so it must exist before any view is checked or unchecked.
    */
   public ObdTestInfo obdTestInfo;

   /**
    * Target PDF path, computed once in onActivityCreated and again on each save. The receiver
    * hands it to the viewer.
    */
   public String pdfPath;

   public ContextDialog presenter;

   public String title = null;

   public TextView vinText;
   public TextView licensePlateText;
   public TextView calIdText;
   public TextView cvnText;
   public LinearLayout sparkUnreadyLayout;
   public LinearLayout compressionUnreadyLayout;
   public RadioButton obdCommRadio1;
   public RadioButton obdCommRadio2;
   public CheckBox obdCommCheckBox3;
   public CheckBox obdCommCheckBox4;
   public CheckBox obdCommCheckBox5;
   public RadioButton faultLampOnButton;
   public RadioButton faultLampOffButton;
   public TextView milValueText;
   public RadioButton iuprRadio1;
   public RadioButton iuprRadio2;
   public CheckBox iuprCheckBox3;
   public CheckBox iuprCheckBox4;
   public CheckBox iuprCheckBox5;
   public CheckBox iuprCheckBox6;
   public CheckBox iuprCheckBox7;
   public CheckBox sparkIuprCheckBox3;
   public CheckBox sparkIuprCheckBox4;
   public CheckBox sparkIuprCheckBox5;
   public CheckBox sparkIuprCheckBox6;
   public RadioButton checkResultRadio1;
   public RadioButton checkResultRadio2;

   /**
    * Stays null when the activity is not an ActivityHost, because the cast failure is caught.
    */
   public ActivityHost host = null;

   /**
    * Handles the four radio groups, keyed by the id of the newly checked button. Choosing the
    * first option in a group also clears that group's detail checkboxes, and each cleared box in
    * turn reaches connListener or readyListener with isChecked false.
    */
   public RadioGroup.OnCheckedChangeListener radioGroupListener = new RadioGroup.OnCheckedChangeListener()
   {

      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(RadioGroup group, int checkedId)
      {
         // Example: checking iupr_notfinish_1 unchecks all nine unready boxes. readyListener then
         // marks each one ready again through setReady(true, text), and finally the model records
         // that no unready item exists.
         switch (checkedId)
         {
            //OBD通信
            case R.id.obd_communication_1:
               obdCommCheckBox3.setChecked(false);
               obdCommCheckBox4.setChecked(false);
               obdCommCheckBox5.setChecked(false);
               obdTestInfo.setConnState(true);
               break;
            case R.id.obd_communication_2:
               obdTestInfo.setConnState(false);
               break;
            //故障灯状态
            case R.id.fault_lamp_light_1:
               obdTestInfo.setFaultLightState(true);
               break;
            case R.id.fault_lamp_light_2:
               obdTestInfo.setFaultLightState(false);
               break;
            //未完成项目
            case R.id.iupr_notfinish_1:
               iuprCheckBox3.setChecked(false);
               iuprCheckBox4.setChecked(false);
               iuprCheckBox5.setChecked(false);
               iuprCheckBox6.setChecked(false);
               iuprCheckBox7.setChecked(false);

               sparkIuprCheckBox3.setChecked(false);
               sparkIuprCheckBox4.setChecked(false);
               sparkIuprCheckBox5.setChecked(false);
               sparkIuprCheckBox6.setChecked(false);

               obdTestInfo.setHasUnReadyItem(false);
               break;
            case R.id.iupr_notfinish_2:
               obdTestInfo.setHasUnReadyItem(true);
               break;
            //检查结果
            case R.id.check_result_1:
               obdTestInfo.setTestOk(true);
               break;
            case R.id.check_result_2:
               obdTestInfo.setTestOk(false);
               break;
            default:
               break;
         }
         // Reports the selection to the analytics auto-track helper after the model is updated;
         // the order has no effect on the model.
         SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
      }
   };

   /**
    * Shared by obdCommRadio2 and the three communication-error checkboxes. A checked box forces
    * the "communication failed" radio on, and the button's visible text becomes the error entry
    * passed to setConnError, so the label text is the stored key.
    */
   public CompoundButton.OnCheckedChangeListener connListener = new CompoundButton.OnCheckedChangeListener()
   {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
      {
         // Unchecking does not switch the radio back; only choosing the first option in the group
         // clears the boxes.
         if (isChecked)
         {
            obdCommRadio2.setChecked(true);
         }
         obdTestInfo.setConnError(isChecked, buttonView.getText().toString());
         SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
      }
   };

   /**
    * Shared by iuprRadio2 and the unready-item checkboxes. A checked box means that monitor is not
    * ready, so the flag passed to setReady is inverted. The button label is the item name stored
    * in the model.
    */
   public CompoundButton.OnCheckedChangeListener readyListener = new CompoundButton.OnCheckedChangeListener()
   {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
      {
         if (isChecked)
         {
            iuprRadio2.setChecked(true);
         }
         obdTestInfo.setReady(!isChecked, buttonView.getText().toString());
         SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
      }
   };

   @Override
   public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      // The layout choice depends on the global style flag, so both layouts must supply every view
      // id looked up in onActivityCreated.
      return inflater.inflate(GDApplication.isHttmStyle ? R.layout.emission_check_result_httm : R.layout.emission_check_result, container, false);
   }

   @Override
   public void onAttach(Activity activity)
   {
      super.onAttach(activity);
      // A title set before attach is kept; otherwise the OBD report title is used.
      if (title == null)
      {
         title = getString(R.string.obd_check_report);
      }
      // Falls back to getBundle() when the fragment was created without arguments.
      Bundle bundle = getArguments();
      if (bundle == null)
      {
         bundle = getBundle();
      }
      reportId = bundle.getString("reportId");
      reportUrl = bundle.getString("reportUrl");
      Logger2.log("jdoe", b0_2.builderOf("reportId=").append(reportId).append(",reportUrl=").append(reportUrl).toString());
   }

   @Override
   public long getHandlerId()
   {
      // Always 0 for this fragment.
      return 0;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState)
   {
      super.onActivityCreated(savedInstanceState);
      // The cast is guarded, so an activity that is not an ActivityHost only logs the exception
      // and result forwarding is skipped.
      try
      {
         host = (ActivityHost)getActivity();
         if (host != null)
         {
            host.setActivityResultHandler(this);
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      setTitle(title);
      // Creates a single bottom button labelled save report, which arrives as function 0 in
      // rightBottomClickEvent.
      initBottomView(new String[] {}, R.string.obd_save_report);
      // Registered before any save can start, so the service's result broadcast is never missed.
      // It is unregistered in onDestroy.
      IntentFilter reportFilter = f0_2.intentFilterOf("com.renvenix.report.action_result");
      mContext.registerReceiver(reportReceiver, reportFilter);

      // An initial report and path exist even before the user saves; rightBottomClickEvent builds
      // both again.
      reportInfo = DiagReportUtils.createReportInfo(mContext, null, null, 8, null);
      obdTestInfo = new ObdTestInfo();
      reportInfo.setObdTestInfo(obdTestInfo);
      pdfPath = buildReportFilePath(null, 1, 8);

      vinText = mContentView.findViewById(R.id.text_vin);
      licensePlateText = mContentView.findViewById(R.id.license_plateno);
      // Tapping the plate field opens the plate entry flow, whose result returns through
      // onHostActivityResult.
      licensePlateText.setOnClickListener(new LicensePlateClickListener(this));
      calIdText = mContentView.findViewById(R.id.power_calidlist);
      cvnText = mContentView.findViewById(R.id.power_cvnlist);
      sparkUnreadyLayout = mContentView.findViewById(R.id.spark_unreadyitem);
      compressionUnreadyLayout = mContentView.findViewById(R.id.compression_unreadyitem);
      //OBD通信
      obdCommRadio1 = mContentView.findViewById(R.id.obd_communication_1);
      obdCommRadio2 = mContentView.findViewById(R.id.obd_communication_2);
      // Only the second, failure option gets connListener, so checking it also records a
      // connection error under its label.
      obdCommRadio2.setOnCheckedChangeListener(connListener);

      obdCommCheckBox3 = mContentView.findViewById(R.id.obd_communication_3);
      obdCommCheckBox3.setOnCheckedChangeListener(connListener);
      obdCommCheckBox4 = mContentView.findViewById(R.id.obd_communication_4);
      obdCommCheckBox4.setOnCheckedChangeListener(connListener);
      obdCommCheckBox5 = mContentView.findViewById(R.id.obd_communication_5);
      obdCommCheckBox5.setOnCheckedChangeListener(connListener);
      //故障灯状态
      faultLampOnButton = mContentView.findViewById(R.id.fault_lamp_light_1);
      faultLampOffButton = mContentView.findViewById(R.id.fault_lamp_light_2);
      //未完成项目
      iuprRadio1 = mContentView.findViewById(R.id.iupr_notfinish_1);
      iuprRadio2 = mContentView.findViewById(R.id.iupr_notfinish_2);
      // The "has unready items" radio is tied to readyListener, so checking it also calls
      // setReady(false, label) for its own text.
      iuprRadio2.setOnCheckedChangeListener(readyListener);

      iuprCheckBox3 = mContentView.findViewById(R.id.iupr_notfinish_3);
      iuprCheckBox3.setOnCheckedChangeListener(readyListener);
      iuprCheckBox4 = mContentView.findViewById(R.id.iupr_notfinish_4);
      iuprCheckBox4.setOnCheckedChangeListener(readyListener);
      iuprCheckBox5 = mContentView.findViewById(R.id.iupr_notfinish_5);
      iuprCheckBox5.setOnCheckedChangeListener(readyListener);
      iuprCheckBox6 = mContentView.findViewById(R.id.iupr_notfinish_6);
      iuprCheckBox6.setOnCheckedChangeListener(readyListener);
      iuprCheckBox7 = mContentView.findViewById(R.id.iupr_notfinish_7);

      sparkIuprCheckBox3 = mContentView.findViewById(R.id.spark_iupr_notfinish_3);
      sparkIuprCheckBox3.setOnCheckedChangeListener(readyListener);
      sparkIuprCheckBox4 = mContentView.findViewById(R.id.spark_iupr_notfinish_4);
      sparkIuprCheckBox4.setOnCheckedChangeListener(readyListener);
      sparkIuprCheckBox5 = mContentView.findViewById(R.id.spark_iupr_notfinish_5);
      sparkIuprCheckBox5.setOnCheckedChangeListener(readyListener);
      sparkIuprCheckBox6 = mContentView.findViewById(R.id.spark_iupr_notfinish_6);
      sparkIuprCheckBox6.setOnCheckedChangeListener(readyListener);
      //检查结果
      checkResultRadio1 = mContentView.findViewById(R.id.check_result_1);
      checkResultRadio2 = mContentView.findViewById(R.id.check_result_2);


      // Group listeners are set after all child listeners, so model updates from both levels are
      // in place before onResume checks anything.
      RadioGroup obdCommConnRG = mContentView.findViewById(R.id.radio_group_conn);
      obdCommConnRG.setOnCheckedChangeListener(radioGroupListener);

      RadioGroup faultLightRG = mContentView.findViewById(R.id.radio_group_lamp);
      faultLightRG.setOnCheckedChangeListener(radioGroupListener);
      RadioGroup readyRG = mContentView.findViewById(R.id.radio_group_ready);
      readyRG.setOnCheckedChangeListener(radioGroupListener);
      RadioGroup checkResultRG = mContentView.findViewById(R.id.radio_group_result);
      checkResultRG.setOnCheckedChangeListener(radioGroupListener);
      milValueText = mContentView.findViewById(R.id.mil_value);
   }

   @Override
   public void onResume()
   {
      super.onResume();
      // Runs on every resume. When no vehicle info is present, the controls keep their current
      // state and are only locked.
      EP_VehicleInfo mVehicleInfo = DiagnoseProcessInfoUtil.getInstance().getEp_VehicleInfo();
      if(mVehicleInfo != null)
      {
         // Ignition type 0 shows the spark-ignition unready list; any other value shows the
         // compression-ignition list. The matching list type is passed to initReadList, which must
         // happen before any setReady call below.
         if(mVehicleInfo.getIgnition_Type() == 0)
         {
            sparkUnreadyLayout.setVisibility(View.VISIBLE);
            compressionUnreadyLayout.setVisibility(View.GONE);
            obdTestInfo.initReadList(0);
         }
         else
         {
            sparkUnreadyLayout.setVisibility(View.GONE);
            compressionUnreadyLayout.setVisibility(View.VISIBLE);
            obdTestInfo.initReadList(1);
         }

         vinText.setText(DiagnoseConstants.VIN_CODE);
         obdTestInfo.setVinCode(DiagnoseConstants.VIN_CODE);
         //获取ECU信息
         List<EP_ECUInfoBean> itemEcus = mVehicleInfo.getArrECU();
         // Every ECU whose upper-cased name starts with ECM writes its first CAL ID and first CVN.
         // If several match, the last one wins.
         if(itemEcus != null && !itemEcus.isEmpty())
         {
            for(EP_ECUInfoBean epEcu:itemEcus )
            {
               if(epEcu != null)
               {
                  String ecuName = epEcu.getName().toUpperCase();
                  Logger2.log("jdoe", d0_2.concat("ecuName=", ecuName));
                  if(ecuName.startsWith("ECM"))
                  {
                     List<String> calIds = epEcu.getArrCalID();
                     List<String> cvns = epEcu.getArrCVN();
                     if(!TextUtils.isEmpty(ecuName))
                     {
                        if(calIds != null && !calIds.isEmpty())
                        {
                           calIdText.setText(calIds.get(0));
                           obdTestInfo.setCalId(calIds.get(0));
                        }
                        if(cvns != null && !cvns.isEmpty())
                        {
                           cvnText.setText(cvns.get(0));
                           obdTestInfo.setCvn(cvns.get(0));
                        }
                     }
                  }
               }
            }
         }

         //OBD通信_1
         if(!TextUtils.isEmpty(mVehicleInfo.getObd_req()))
         {
            // Checking this radio also reaches the connection group's listener, which clears the
            // error boxes and sets the connection state.
            obdCommRadio1.setChecked(true);
            obdTestInfo.setConnState(true);
         }
         //故障灯状态_1
         if(mVehicleInfo.getFaultCodeLampStatus() == 0)
         {
            // Lamp status 0 means off, and any other value means on. Both radios are set
            // explicitly so the group shows exactly one choice.
            faultLampOnButton.setChecked(false);
            faultLampOffButton.setChecked(true);
            obdTestInfo.setFaultLightState(false);
         }
         else
         {
            faultLampOnButton.setChecked(true);
            faultLampOffButton.setChecked(false);
            obdTestInfo.setFaultLightState(true);
         }
         //Clear DTCs后行驶里程_1
         milValueText.setText(mVehicleInfo.getClearDTCODO().equals("-1") ? getString(R.string.ep_unknow) : mVehicleInfo.getClearDTCODO());
         // The raw odometer value is stored here, including "-1". On save it is replaced by the
         // displayed text, which for "-1" is the unknown label.
         obdTestInfo.setMileage(mVehicleInfo.getClearDTCODO());
         //未完成项目_1、未完成项目_2
         boolean hasUnReadItem = false;
         // The unready decision looks only at supported monitors (see isAbbreviationQualified),
         // while the boxes below are filled from the full ready list.
         List<AbbreviationBean> readyAbbreviationList = DiagnoseProcessInfoUtil.getInstance().getArEP_ReadyData();
         if(readyAbbreviationList != null && !readyAbbreviationList.isEmpty())
         {
            List<AbbreviationBean> noSupportedList = new ArrayList<AbbreviationBean>();
            for(AbbreviationBean abbreviationBean:readyAbbreviationList)
            {
               if(abbreviationBean != null)
               {
                  boolean supported = isAbbreviationQualified(abbreviationBean.getAbbreviation());
                  if(supported)
                  {
                     noSupportedList.add(abbreviationBean);
                  }
               }
            }
            // Example: ready data [Cata=2, Nox=0], where only Cata is supported, yields one
            // unready item, so the "has unready items" radio is chosen.
            if(!getUnreadyItems(noSupportedList).isEmpty())
            {
               hasUnReadItem = true;
            }
         }
         if(!hasUnReadItem)
         {
            iuprRadio1.setChecked(true);
            iuprRadio2.setChecked(false);
         }
         else
         {
            iuprRadio1.setChecked(false);
            iuprRadio2.setChecked(true);
            // Uses the full list, so an unsupported monitor with value "2" can still tick its box
            // here.
            List<AbbreviationBean> unReadyItems = getUnreadyItems(readyAbbreviationList);
            int type = mVehicleInfo.getIgnition_Type();
            // Spark-ignition vehicles map Cata, O2s, Ho2s and Egr_vvt to their boxes, compared
            // without regard to case. Other names are ignored.
            if(type == 0)
            {
               for(AbbreviationBean abbreviationBean:unReadyItems)
               {
                  if(abbreviationBean != null)
                  {
                     if(abbreviationBean.getAbbreviation().equalsIgnoreCase("Cata"))
                     {
                        sparkIuprCheckBox3.setChecked(true);
                        obdTestInfo.setReady(false, "Cata");
                     }
                     else if(abbreviationBean.getAbbreviation().equalsIgnoreCase("O2s"))
                     {
                        sparkIuprCheckBox4.setChecked(true);
                        obdTestInfo.setReady(false, "O2s");
                     }
                     else if(abbreviationBean.getAbbreviation().equalsIgnoreCase("Ho2s"))
                     {
                        sparkIuprCheckBox5.setChecked(true);
                        obdTestInfo.setReady(false, "Ho2s");
                     }
                     else if(abbreviationBean.getAbbreviation().equalsIgnoreCase("Egr_vvt"))
                     {
                        sparkIuprCheckBox6.setChecked(true);
                        obdTestInfo.setReady(false, "Egr_vvt");
                     }

                  }
               }
            }
            else
            {
               for(AbbreviationBean abbreviationBean:unReadyItems)
               {
                  if(abbreviationBean != null)
                  {
                     if(abbreviationBean.getAbbreviation().equalsIgnoreCase("Nox"))
                     {
                        iuprCheckBox3.setChecked(true);
                        obdTestInfo.setReady(false, "Nox");
                     }
                     else if(abbreviationBean.getAbbreviation().equalsIgnoreCase("Pm"))
                     {
                        // Pm ticks two boxes at once, but only a single "Pm" entry is written to
                        // the model.
                        iuprCheckBox4.setChecked(true);
                        iuprCheckBox6.setChecked(true);
                        obdTestInfo.setReady(false, "Pm");
                     }
                     else if(abbreviationBean.getAbbreviation().equalsIgnoreCase("Nmhc"))
                     {
                        iuprCheckBox5.setChecked(true);
                        obdTestInfo.setReady(false, "Nmhc");
                     }
                     else if(abbreviationBean.getAbbreviation().equalsIgnoreCase("Egr_vvt"))
                     {
                        iuprCheckBox7.setChecked(true);
                        obdTestInfo.setReady(false, "Egr_vvt");
                     }

                  }
               }
            }
         }
         //检查结果
         boolean qualified = isCheckQualified(mVehicleInfo.getFaultCodeLampStatus());
         // The result radios mirror isCheckQualified: the lamp must be off and the supported
         // monitors must have at most two unready items.
         if(qualified)
         {
            checkResultRadio1.setChecked(true);
            checkResultRadio2.setChecked(false);
            obdTestInfo.setTestOk(true);
         }
         else
         {
            checkResultRadio2.setChecked(true);
            checkResultRadio1.setChecked(false);
            obdTestInfo.setTestOk(false);
         }
      }

      // Locks every result control after it is filled, so the user cannot change the computed
      // outcome. Listeners still fire for setChecked calls from code.
      obdCommRadio1.setClickable(false);
      obdCommRadio2.setClickable(false);
      obdCommCheckBox3.setClickable(false);
      obdCommCheckBox4.setClickable(false);
      obdCommCheckBox5.setClickable(false);

      iuprRadio1.setClickable(false);
      iuprRadio2.setClickable(false);

      checkResultRadio1.setClickable(false);
      checkResultRadio2.setClickable(false);

      faultLampOnButton.setClickable(false);
      faultLampOffButton.setClickable(false);

      iuprCheckBox3.setClickable(false);
      iuprCheckBox4.setClickable(false);
      iuprCheckBox5.setClickable(false);
      iuprCheckBox6.setClickable(false);
      iuprCheckBox7.setClickable(false);

      sparkIuprCheckBox3.setClickable(false);
      sparkIuprCheckBox4.setClickable(false);
      sparkIuprCheckBox5.setClickable(false);
      sparkIuprCheckBox6.setClickable(false);


   }

   /**
    * 获取未完成项目
    * @param readList ready数据
    */
   public static List<AbbreviationBean> getUnreadyItems(List<AbbreviationBean> readList){
       // Keeps only non-null entries whose value is the string "2", in input order. A null or
       // empty list gives an empty, never null, list.
       List<AbbreviationBean> unReadyItems = new ArrayList<AbbreviationBean>();
       if (readList != null && !readList.isEmpty()) {
           for (AbbreviationBean abbreviationBean: readList) {
               if (abbreviationBean != null && "2".equals(abbreviationBean.getValue())){
                   unReadyItems.add(abbreviationBean);
               }
           }
       }
       return unReadyItems;
   }

   /**
    * 判断是否符合要求
    * @param state 故障灯状态
    */
    public static boolean isCheckQualified(int state){
       // Only lamp status 0 can pass. Any other status returns false without looking at the ready
       // data.
       Logger2.log("jdoe", h0_2.concat("isCheckQualified,milLampState=", state));
       if(state == 0){
           List<AbbreviationBean> readyNodeList = DiagnoseProcessInfoUtil.getInstance().getArEP_ReadyData();
           if (hasPass(readyNodeList)) {
               return true;
           }
       }
       Logger2.log("jdoe", "isCheckQualified,result=false");
       return false;
    }

    /**
     * 判断ready数据是否合格
     * @return true:合格  false:不合格
     */
    private static boolean hasPass(List<AbbreviationBean> readyNodeList){
        // Example: supported entries [Cata=2, O2s=2, Egr_vvt=0] give two unready items, so the
        // check passes; a third "2" would fail it. If no entry is supported, the result is false.
        boolean pass = false;
        if (readyNodeList != null && !readyNodeList.isEmpty()) {
            List<AbbreviationBean> supportedList = new ArrayList<>();
            for (AbbreviationBean abbreviationBean: readyNodeList) {
                if (abbreviationBean != null){
                    boolean supported = isAbbreviationQualified(abbreviationBean.getAbbreviation());
                    if(supported){
                        supportedList.add(abbreviationBean);
                    }
                }
            }
            if (supportedList.size() > 0){
                List<AbbreviationBean> unAbbreviationList = getUnreadyItems(supportedList);
                Logger2.log("jdoe", d0_2.concat("unAbbreviationList=", unAbbreviationList));
                if (unAbbreviationList.size() <= 2){
                    pass = true;
                }
            }
        }
        Logger2.log("jdoe", c0_2.concat("isAbbreviationQulified exit.result=", pass));
        return pass;
    }

   /**
    * 判断缩写是否合格
    */
   public static boolean isAbbreviationQualified(String abbreviation){
      // The name is lower-cased before lookup, so "O2S" and "o2s" match the same entry; the
      // supported list itself must hold lower-case names. An empty or null name is never
      // qualified.
      boolean mAbbreviationQualified = false;
      if (!TextUtils.isEmpty(abbreviation)){
         List<String> plans = AppUtils.getSupportedAbbreviations();
         String abbreviation_f = abbreviation.toLowerCase();
         mAbbreviationQualified = plans.contains(abbreviation_f);
      }
      return mAbbreviationQualified;
   }

   @Override
   public void rightBottomClickEvent(int function, View view)
   {
      super.rightBottomClickEvent(function, view);
      // Function 0 is the single save button created in onActivityCreated.
      switch (function)
      {
         case 0:
            if (licensePlateText.getText() == null)
            {
               break;
            }
            String licenseNo = licensePlateText.getText().toString();
            Logger2.log("jdoe", d0_2.concat("licenseNo=", licenseNo));
            // The hint text is treated as no plate, so an empty plate is stored and reported.
            if (mContext.getString(R.string.input_license_plate).equals(licenseNo))
            {
               licenseNo = "";
            }
            // The plate entered here is kept in preferences under license_plate_no.
            PreferenceHelper.getInstance(mContext).putString("license_plate_no", licenseNo);
            // The report is rebuilt before the model is attached and edited, so the service gets
            // the current plate, mileage and repair type 2.
            reportInfo = DiagReportUtils.createReportInfo(mContext, null, null, 8, null);
            reportInfo.setObdTestInfo(obdTestInfo);
            obdTestInfo.setPlate(licenseNo);
            // Takes the displayed mileage, which replaces the raw value stored in onResume.
            obdTestInfo.setMileage(milValueText.getText().toString());
            reportInfo.setRepairType(2);
            pdfPath = buildReportFilePath(null, 1, 8);
            Logger2.write("bsmith", b0_2.builderOf("obdTestInfo:").append(obdTestInfo.toString()).toString());
            // When s0_2.fileExists accepts pdfPath, success is shown at once and no service is started.
            // Then no broadcast comes back, and no database row is written.
            if (s0_2.fileExists(pdfPath))
            {
               ToastUtils.showToast(mContext, R.string.diagnose_report_saved_success);
            }
            else
            {

               // The PDF file name is set only when the service is started; the extras type
               // obd_pdf is what the receiver filters on.
               reportInfo.setPdfFileName(pdfPath);

               LoadingDialog.showLoadingDialog(mContext, getString(R.string.save_pdf_report), true);
               Intent serIntent = new Intent(getActivity(), ReportIntentService.class);
               serIntent.setAction("com.renvenix.report.action_save");
               serIntent.putExtra("fault_code_report_content", reportInfo);
               serIntent.putExtra("reprot_type", "obd_pdf");
               getActivity().startService(serIntent);
            }

            // On the Korea build flag, a dialog shows upload success or failure based on the
            // verified state of the reporter, whichever branch ran above.
            if (GDApplication.isKoreaOBD)
            {
               DialogHelper dialog = new UploadResultDialog(this);
               dialog.showSimpleDialog(mContext, R.string.common_title_tips, HttReporter.getInstance(mContext).isVerified() ? R.string.lianchi_httm_upload_data_successfully
                  : R.string.lianchi_httm_upload_data_failed, true);
            }
            break;
      }
   }

   /**
    * Handles the service's result broadcast. Only the obd_pdf type closes the loading dialog, so
    * results for other report types leave it open.
    */
   public final BroadcastReceiver reportReceiver = new BroadcastReceiver()
   {
      @Override
      public void onReceive(Context context, Intent intent)
      {
         PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
         if (intent == null)
         {
            return;
         }
         String intent_action = intent.getAction();
         if (intent_action.equalsIgnoreCase("com.renvenix.report.action_result"))
         {
            String reportType = intent.getStringExtra("reprot_type");
            if ("obd_pdf".equals(reportType))
            {
               LoadingDialog.dismissCurrent(mContext);
               // A missing save_result extra counts as failure.
               boolean isSuccess = intent.getBooleanExtra("save_result", false);
               if (isSuccess)
               {
                  // The database row is written only after the PDF exists. Its id is passed to the
                  // viewer along with the path, doc type 3 and the remote URL from the arguments.
                  resetBottomRightEnable(1, true);
                  ToastUtils.showToast(mContext, R.string.diagnose_report_saved_success);
                  long reportDbId = ReportDbUtils.saveReport(mContext, reportInfo);
                  Logger2.print("bsmith", reportDbId + "   CreateREport->reportInfo:" + reportInfo.toString());
                  Intent pdfIntent = new Intent(mContext, PdfSearchActivity.class);
                  pdfIntent.putExtra("file_path", pdfPath);
                  pdfIntent.putExtra("docType", 3);
                  pdfIntent.putExtra("remoteReportURL", reportUrl);
                  pdfIntent.putExtra("remoteReportURL_id", reportDbId);
                  pdfIntent.putExtra("isShowBtn", true);
                  getActivity().startActivity(pdfIntent);
               }
               else
               {
                  ToastUtils.showToast(mContext, R.string.diagnose_report_create_pdf_file_err);
               }

            }

         }
      }
   };

   @Override
   public void onDestroyView()
   {
      Logger2.log("jdoe", "onDestroyView enter.");
      super.onDestroyView();
   }

   @Override
   public void onDestroy()
   {
      super.onDestroy();
      // Unregistering through the activity is wrapped so a receiver that is not registered, or a
      // missing activity, does not crash teardown; the exception is discarded.
      try
      {
         getActivity().unregisterReceiver(reportReceiver);
      }
      catch (Exception e)
      {
         e.toString();
      }
   }

   @Override
   public void onHostActivityResult(int requestCode, int resultCode, Intent data)
   {
      // Only a successful result for request code 12321 is handled; other results are ignored.
      if (requestCode == 12321)
      {
         if (resultCode == Activity.RESULT_OK)
         {
            Bundle bundle = data.getExtras();
            if (bundle != null)
            {
               // A temporary file named by the caller is deleted before the plate is read.
               String resultPath = bundle.getString("resultPath");
               if (!TextUtils.isEmpty(resultPath))
               {
                  FileUtils.deleteFile(resultPath);
                  Logger2.print("alee", d0_2.concat("删除文件:", resultPath));
               }
               String plateNo = bundle.getString("result");
               if (!DeviceUtils.isEmpty(plateNo))
               {

                  Logger2.log("jdoe", b0_2.builderOf("result=").append(bundle.getString("result")).toString());
                  // An invalid plate shows the input tip and returns before the field or the
                  // request is touched.
                  if(!DeviceUtils.isValidPlateNumber(bundle.getString("result"))){
                     String error_tips = mContext.getString(R.string.input_plate_number_tip);
                     ToastUtils.showMessage(mContext, error_tips);
                     return;
                  }
                  licensePlateText.setText(bundle.getString("result"));
                  // Sends the new plate for this fragment's reportId.
                  ReportRequest requestInfo = new ReportRequest(mContext);
                  requestInfo.reportId = reportId;
                  requestInfo.plateNo = bundle.getString("result");
                  requestInfo.sendRequest(8981, true);
               }
            }
         }
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back is always consumed: it pops the back stack when there is an entry, and otherwise does
      // nothing here. Other keys are left to the caller.
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
         if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
            return true;
         }
         return true;
      }
      return false;
   }

   @Override
   public boolean onKeyEvent(KeyEvent event) {
      return false; // false表示不消费掉
   }
}
