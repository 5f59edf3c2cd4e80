/*
 * Shows one scanned system's fault codes in a drawer. onCreateView picks and inflates the layout,
 * then onActivityCreated fills the title, DTC count line and diagnose button from systemInfo and
 * attaches a FaultCodeAdapter to the list. systemInfo must therefore be set before
 * onActivityCreated runs. The adapter builds each row from systemInfo's fault-code list and shows
 * each action button only when its feature check passes and actionListener is set; clicks reach
 * actionListener, cast to BrandItemClickListener, as an action number plus the row position. Codes
 * with several conditions open a SpinnerPopup held in mMapSpinnPopup, which is dismissed when the
 * fragment is destroyed.
 */
package app.diagnose.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.v_2;
import androidx.fragment.app.Fragment;

import com.baidu.mobstat.StatService;
import com.renvenix.diagnosemodule.bean.BasicConditionFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import app.codeassist.DtcAssistHelper;
import app.dialog.SpinnerPopup;
import app.lanvoria.FeatureGate;
import app.lanvoria.MaxFixLauncher;
import app.haynes.HaynesMallConfig;
import app.motor.MotorActivationHelper;
import prefs.PreferenceHelper;
import repair.RepairUtil;
import app.techdata.TechDataUtils;
import app.util5.AppUtils;
import utils.ButtonTouchListener;

import java.util.HashMap;
import java.util.Set;

public class SystemDtcDrawerFragment extends Fragment {
    /**
     * Layout inflated by onCreateView and kept so onActivityCreated can look up its child views;
     * it stays null until onCreateView has run.
     */
    public View rootView;

    public ListView dtcList;
    public TextView dtcNumber;
    public Button diagnose_bt;
    /**
     * Source of the drawer's name, scan status and fault codes. The adapter reads its list on
     * every call rather than copying it, so edits show after notifyDataSetChanged.
     */
    public BasicSysListTopSystemInfoBean systemInfo;
    /** The system list page whose topology opened this drawer. */
    public SysListTopFragment topFragment;
    public FaultCodeAdapter adapter;
    /**
     * When null, most action buttons stay hidden. The object set here must also implement
     * BrandItemClickListener, because every button handler casts it to that type.
     */
    public FaultCodeActionListener actionListener;
    /**
     * Maps the condition text view to the popup opened for it. Only ConditionSpinnerClickListener
     * adds entries, and it clears the map first, so at most one entry exists at a time.
     */
    public final HashMap<TextView, SpinnerPopup> mMapSpinnPopup = new HashMap<>();
    public interface FaultCodeActionListener{}
    /**
     * 故障码Adapter
     */
    public final class FaultCodeAdapter extends BaseAdapter {
        public FaultCodeAdapter() {
        }

        /**
         * Reassigned on every getView call, so it always points at the row currently being bound.
         * The click handlers capture position and faultCodeBean instead of reading this field
         * later.
         */
        private ViewHolder holder = null;
        /**
         * Read once when the adapter is created, so a later change to this preference only shows
         * after a new adapter is built.
         */
        boolean whiteBackGroundTheme = PreferenceHelper.getInstance(getActivity()).getBoolean("IS_MM4_WHITE_BACKGROUND_THEME", false);

        @Override
        public int getCount() {
            // Throws if systemInfo was never set, so the adapter must not be attached before
            // systemInfo is assigned.
            return systemInfo.getSystemFaultCodeBean().size();
        }

        @Override
        public Object getItem(int position) {
            return systemInfo.getSystemFaultCodeBean().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids move when the list changes and are not
            // stable.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The layout is picked only when a new row is inflated; a recycled row keeps the
            // layout it was first created with.
            int layoutId = R.layout.item_list_sys_list_dtc_for_lanvoria;
            if (convertView == null) {
                holder = new ViewHolder();
                if (AppUtils.isMm5()) {
                    layoutId = R.layout.item_list_sys_list_dtc_for_mm5;
                } else if (GDApplication.tenantSwitchTwo) {
                    layoutId = R.layout.item_list_sys_list_dtc_for_eur_2024;
                }
                // Inflating without a parent means any layout parameters on the root element of
                // the XML are ignored.
                convertView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
                // The title is looked up by the androidx core library's title id, so each of the
                // three row layouts must use that id.
                holder.titleView = convertView.findViewById(androidx.core.R.id.title);
                holder.contextView = convertView.findViewById(R.id.context);
                holder.statusView = convertView.findViewById(R.id.status);
                holder.guideButton = convertView.findViewById(R.id.btn_guide);
                holder.codeAssistButton = convertView.findViewById(R.id.btn_code_assist);
                holder.maximusFixButton = convertView.findViewById(R.id.btn_maximus_fix);
                MaxFixLauncher.applyHdTitle(holder.maximusFixButton);
                holder.motorLibraryButton = convertView.findViewById(R.id.btn_motor_library);
                holder.databaseButton = convertView.findViewById(R.id.btn_database);
                holder.searchIcon = convertView.findViewById(R.id.iv_search);
                holder.rightLayout = convertView.findViewById(R.id.ll_right);
                holder.aboutSearchButton = convertView.findViewById(R.id.btn_about_search);
                holder.dtcHelpButton = convertView.findViewById(R.id.btn_dtc_help);
                holder.conditionLayout = convertView.findViewById(R.id.ll_contion);
                holder.conditionSpinner = convertView.findViewById(R.id.contion_spinner);
                holder.techDataButton = convertView.findViewById(R.id.btn_tech_data);
                // The right-hand button panel is recoloured only under the brand theme:
                // transparent for maximus4 or tenantSwitchTwo, dark grey rgb(73, 73, 73)
                // otherwise.
                if (GDApplication.brandThemeEnabled) {
                    if (GDApplication.maximus4 || GDApplication.tenantSwitchTwo) {
                        holder.rightLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                    } else {
                        holder.rightLayout.setBackgroundColor(Color.rgb(73, 73, 73));
                    }
                }
                // Paint styling is done once at inflation and stays on recycled rows. setFlags
                // replaces the whole flag set with underline only, which is why anti-aliasing is
                // switched back on afterwards.
                if (AppUtils.isMm5()) {
                    //下划线
                    holder.dtcHelpButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    holder.aboutSearchButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    holder.databaseButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    holder.codeAssistButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    holder.maximusFixButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    holder.guideButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    holder.techDataButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    //这句话是去掉锯齿
                    holder.dtcHelpButton.getPaint().setAntiAlias(true);
                    holder.aboutSearchButton.getPaint().setAntiAlias(true);
                    holder.databaseButton.getPaint().setAntiAlias(true);
                    holder.codeAssistButton.getPaint().setAntiAlias(true);
                    holder.maximusFixButton.getPaint().setAntiAlias(true);
                    holder.guideButton.getPaint().setAntiAlias(true);
                    holder.techDataButton.getPaint().setAntiAlias(true);
                }
                // Storing the holder in the tag lets recycled rows skip all the findViewById
                // lookups above.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Any exception while binding is printed and the row is returned as it stands, so a
            // recycled row can still show another code's text.
            try {
                final BasicFaultCodeBean faultCodeBean = (BasicFaultCodeBean) getItem(position);
                View guideButton = convertView.findViewById(R.id.btn_guide);
                // The guide button is only shown and wired here; no branch of this method hides
                // it.
                if (RepairUtil.isIRepairSupported(getActivity())) {
                    holder.guideButton.setVisibility(View.VISIBLE);
                    holder.guideButton.setEnabled(true);
                    if (guideButton != null) {
                        guideButton.setEnabled(true);
                    }
                    holder.guideButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // With meetings supported, a statistics event keyed by the trimmed
                            // code title and the device serial number is recorded. A VIEW intent
                            // is then sent to the custom meeting URI, with the code description as
                            // the "desc" extra.
                            if (AppUtils.isMeetingSupported(getActivity())) {
                                PreferenceHelper instance = PreferenceHelper.getInstance(getActivity());
                                String serialNo = instance.getString("serialNo");
                                StatService.onEvent(getActivity(), "about_search", faultCodeBean.getTitle().trim() + "-" + serialNo);

                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse("i1stcs://meeting.activity?ak=YOUR_ACCESS_KEY&ai=true"));
                                intent.putExtra("desc", faultCodeBean.getContext());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(intent);
                            } else {
                                // Otherwise repair starts for the code title; the hosting activity
                                // must be a BaseActivity or this cast throws.
                                RepairUtil.startRepair((BaseActivity) getActivity(), faultCodeBean.getTitle());
                            }
                        }
                    });
                }
                // Every feature button sets its visibility on each bind because rows are recycled.
                // Clicks pass an action number to onMenuItemSelected: 0 code assist, 1 max fix, 2
                // database, 3 about search, 4 DTC help, 5 motor library, 6 tech data.
                if (DtcAssistHelper.getInstance(getActivity()).hasCodeAssist(faultCodeBean.getTitle()) && actionListener != null) {
                    holder.codeAssistButton.setVisibility(View.VISIBLE);
                    holder.codeAssistButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The listener is checked again at click time because it may be
                            // cleared after the row was bound.
                            if (actionListener != null) {
                                ((BrandItemClickListener) actionListener).onMenuItemSelected(v, 0, position);
                            }

                        }
                    });
                } else {
                    holder.codeAssistButton.setVisibility(View.GONE);
                }
                if (MotorActivationHelper.getInstance(getActivity()).shouldShowPrompt(faultCodeBean.getTitle()) &&
                        actionListener != null) {
                    holder.motorLibraryButton.setVisibility(View.VISIBLE);
                    holder.motorLibraryButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (actionListener != null) {
                                ((BrandItemClickListener) actionListener).onMenuItemSelected(v, 5, position);
                            }
                        }
                    });
                } else {
                    holder.motorLibraryButton.setVisibility(View.GONE);
                }
                // On mm5 this flag drives the text button and the icon is always hidden; on other
                // builds it drives the icon. For example, with max fix available but no
                // actionListener, both stay hidden.
                boolean enableGoogle = MaxFixLauncher.isMaxFixAvailable() && actionListener != null;
                if (AppUtils.isMm5()) {
                    holder.maximusFixButton.setVisibility(enableGoogle? View.VISIBLE: View.GONE);
                    holder.searchIcon.setVisibility(View.GONE);
                    holder.maximusFixButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (actionListener != null) {
                                ((BrandItemClickListener) actionListener).onMenuItemSelected(v, 1, position);
                            }
                        }
                    });
                } else {
                    // Icon choice: the maxlite build gets its own drawable; otherwise the white
                    // background theme gets the black variant and every other theme gets the
                    // default.
                    if (MaxFixLauncher.isMaxFixAvailable()) {
                        if (GDApplication.maxlite) {
                            holder.searchIcon.setImageResource(R.drawable.database_maxlite);
                        } else {
                            if (whiteBackGroundTheme) {
                                holder.searchIcon.setImageResource(R.drawable.database_black);
                            } else {
                                holder.searchIcon.setImageResource(R.drawable.database);
                            }
                        }
                    }
                    holder.searchIcon.setVisibility(enableGoogle? View.VISIBLE: View.GONE);
                    // The click listener is attached only while the icon is visible. A hidden icon
                    // may keep an older listener, but it cannot be tapped.
                    if (enableGoogle) {
                        holder.searchIcon.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (actionListener != null) {
                                    ((BrandItemClickListener) actionListener).onMenuItemSelected(v, 1, position);
                                }
                            }
                        });
                    }
                }
                // 初始化 数据库 搜索
                boolean isSupportDataBase = HaynesMallConfig.hasLocalDatabase(getActivity()) &&
                        actionListener != null;
                holder.databaseButton.setVisibility(isSupportDataBase ? View.VISIBLE : View.GONE);
                if (isSupportDataBase) {
                    // The database label becomes x431_fix when the mall is enabled outside
                    // tenantSwitchTwo; otherwise the button keeps the layout's text.
                    if (HaynesMallConfig.isMallEnabled() && !GDApplication.tenantSwitchTwo) {
                        holder.databaseButton.setText(R.string.x431_fix);
                    }
                    holder.databaseButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (actionListener != null) {
                                ((BrandItemClickListener) actionListener).onMenuItemSelected(v, 2, position);
                            }
                        }
                    });
                }
                // The tech data button appears only when TechDataUtils reports an Italian serial
                // user and a listener is set.
                boolean isSupportTechData = TechDataUtils.isItalianSerialUser(getActivity()) && actionListener != null;
                holder.techDataButton.setVisibility(isSupportTechData ? View.VISIBLE : View.GONE);
                if (isSupportTechData) {
                    holder.techDataButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (actionListener != null) {
                                ((BrandItemClickListener) actionListener).onMenuItemSelected(v, 6, position);
                            }
                        }
                    });
                }
                // The label is the lanvoria search text when the gate is on. Otherwise it is
                // about_search, except under tenantSwitchTwo, which keeps the layout's text.
                boolean isDisplayGoogle = (FeatureGate.isFeatureEnabled() || v_2.isWebSearchSupported()) && actionListener != null;
                if (FeatureGate.isFeatureEnabled()) {
                    holder.aboutSearchButton.setText(R.string.lanvoria_google_search);
                } else if (!GDApplication.tenantSwitchTwo) {
                    holder.aboutSearchButton.setText(R.string.about_search);
                }
                // Visible when the feature gate is on or v_2.isWebSearchSupported() returns true,
                // in either case only with a listener set.
                holder.aboutSearchButton.setVisibility(isDisplayGoogle ? View.VISIBLE : View.GONE);
                // This listener is attached whatever the visibility. A tap is only possible while
                // the button is visible, and visibility requires actionListener.
                holder.aboutSearchButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((BrandItemClickListener) actionListener).onMenuItemSelected(v,
                                3, position);
                    }
                });
                boolean isSupportDTCHelp = v_2.isDtcHelpSupported();
                // Hidden for every row in this list, so its action 4 listener below only fires if
                // the view is made visible elsewhere.
                holder.dtcHelpButton.setVisibility(View.GONE);
                holder.dtcHelpButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((BrandItemClickListener) actionListener).onMenuItemSelected(v,
                                4, position);
                    }
                });
                //多状态码，选择状态码的SpinnerView
                if (!GDApplication.tenantSwitchTwo && faultCodeBean instanceof BasicConditionFaultCodeBean && ((BasicConditionFaultCodeBean) faultCodeBean).getArrCondition().size() > 1) {
                    // For example, a condition code with three conditions and current index 1
                    // shows the second condition's text. Codes with a single condition, and all
                    // codes under tenantSwitchTwo, hide the row.
                    holder.conditionLayout.setVisibility(View.VISIBLE);
                    final TextView conditionSpinner = holder.conditionSpinner;
                    conditionSpinner.setText(((BasicConditionFaultCodeBean) faultCodeBean).getArrCondition().get(((BasicConditionFaultCodeBean) faultCodeBean).getCurrConditionSn()));
                    // A new listener is built on each bind so it holds this row's text view and
                    // bean rather than a recycled row's.
                    holder.conditionSpinner.setOnClickListener(new ConditionSpinnerClickListener(this, conditionSpinner, faultCodeBean));
                } else {
                    holder.conditionLayout.setVisibility(View.GONE);
                }
                holder.titleView.setText(faultCodeBean.getTitle());
                String context = faultCodeBean.getContext();
                // Only an exact match of the literal "CONSULT HANDBOOK" is swapped for the
                // localized string. A null context throws here and is caught below.
                if (context.equals("CONSULT HANDBOOK")) {
                    context = getString(R.string.diagnose_consult_handbook);
                }
                holder.contextView.setText(context);
                // Under tenantSwitchTwo the title and description are joined, so title "P0300"
                // with context "Misfire" reads "P0300 - Misfire", and the status text is
                // underlined.
                if(GDApplication.tenantSwitchTwo){
                    String title = faultCodeBean.getTitle();
                    title += " - " + context;
                    holder.titleView.setText(title);
                    holder.statusView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    holder.statusView.getPaint().setAntiAlias(true);
                }
                holder.statusView.setText(faultCodeBean.getStatus());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Caches one inflated row's child views so each lookup runs once per row instead of on
         * every bind.
         */
        final class ViewHolder {
            public TextView techDataButton;
            public TextView titleView;
            public TextView statusView;
            public TextView dtcHelpButton;
            public TextView contextView;
            public ImageView motorLibraryButton;
            public TextView codeAssistButton;
            public TextView databaseButton;
            public LinearLayout rightLayout;
            public TextView aboutSearchButton;
            public TextView guideButton;
            public TextView maximusFixButton;
            public ImageView searchIcon;
            public LinearLayout conditionLayout;
            public TextView conditionSpinner;

        }

        /**
         * Bound to one row's condition text view and fault-code bean. The bean must be a
         * BasicConditionFaultCodeBean, because onClick and the item handler cast it.
         */
        final class ConditionSpinnerClickListener implements View.OnClickListener {

            private FaultCodeAdapter adapter;
            private TextView textView;
            private BasicFaultCodeBean bean;

            public ConditionSpinnerClickListener(FaultCodeAdapter adapter, TextView textView, BasicFaultCodeBean bean) {

                this.adapter = adapter;
                this.textView = textView;
                this.bean = bean;
            }

            @Override
            public void onClick(View v) {
                // Any popup still open for another row is dismissed first, so only one popup shows
                // at a time and the map never keeps a stale entry.
                if (mMapSpinnPopup.size() != 0) {
                    Set<TextView> textViews = mMapSpinnPopup.keySet();
                    for (TextView mKey : textViews) {
                        (mMapSpinnPopup.get(mKey)).dismiss();
                    }
                }
                mMapSpinnPopup.clear();
                SpinnerPopup mSpinnerPopup = new SpinnerPopup(getActivity());
                mSpinnerPopup.disableScrollbarFading();
                mMapSpinnPopup.put(textView, mSpinnerPopup);
                // The list is sized to the row's text view width so the popup lines up under it.
                mSpinnerPopup.listWidth = textView.getWidth();
                mSpinnerPopup.itemClickListener = new ConditionItemClickListener(this);
                mSpinnerPopup.show(textView, ((BasicConditionFaultCodeBean) bean).getArrCondition());
            }

            final class ConditionItemClickListener implements AdapterView.OnItemClickListener {

                private ConditionSpinnerClickListener spinnerListener;

                public ConditionItemClickListener(ConditionSpinnerClickListener spinnerListener) {
                    this.spinnerListener = spinnerListener;
                }

                /**
                 * Choosing a condition updates the shown text and the stored index, copies that
                 * condition's DTC values into the bean, then redraws the list so the title,
                 * context and status show them.
                 */
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 更新text到数据
                    spinnerListener.textView.setText(((BasicConditionFaultCodeBean) spinnerListener.bean).getArrCondition().get(position));
                    ((BasicConditionFaultCodeBean) spinnerListener.bean).setCurrConditionSn(position);
                    // arrDTC is indexed by the same position as arrCondition, so the two lists
                    // must line up: picking condition 2 copies arrDTC entry 2.
                    spinnerListener.bean.CopyDTCValue(((BasicConditionFaultCodeBean) spinnerListener.bean).getArrDTC().get(position));
                    // 更新adapter的数据
                    spinnerListener.adapter.notifyDataSetChanged();
                }
            }
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // tenantSwitchTwo uses its own drawer layout. That layout must also provide
        // drawer_title_eur_2024, which onActivityCreated looks up.
        int id = R.layout.fragment_system_list_dtc_drawer;
        if (GDApplication.tenantSwitchTwo) {
            id = R.layout.fragment_system_list_dtc_drawer_eur_2024;
        }
        View view = inflater.inflate(id, container, false);
        if (GDApplication.ourAuto) {
            // The theme attribute is resolved to a resource id that is used as the page
            // background.
            int color = AppUtils.getAttrResourceId(getActivity(), R.attr.some_page_of_background_theme);
            view.setBackgroundResource(color);
        }
        rootView = view;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All lookups go through rootView, so this method depends on onCreateView having returned
        // a view.
        dtcList = rootView.findViewById(R.id.list_dtc_drawer);
        ((TextView) rootView.findViewById(R.id.drawer_title)).setText(systemInfo.getSystemName());
        dtcNumber = rootView.findViewById(R.id.show_dtc_number);
        diagnose_bt = rootView.findViewById(R.id.btn_diagnose);
        // Under tenantSwitchTwo the diagnose button gets touch feedback and a second title shows
        // the system's abbreviation.
        if (GDApplication.tenantSwitchTwo) {
            diagnose_bt.setOnTouchListener(new ButtonTouchListener());
            TextView abbrView = rootView.findViewById(R.id.drawer_title_eur_2024);
            abbrView.setText(systemInfo.getAbbrSystem());
        }
        // dtc
        int scanStatus = systemInfo.getScanStatus();
        if (scanStatus == BasicSysListTopSystemInfoBean.STATUS_FINISH_ABNORMAL) {
            //异常
            int dtcs = systemInfo.getSystemFaultCodeBean().size();
            dtcNumber.setTextColor(getResources().getColor(R.color.red_500));
            dtcNumber.setText(getResources().getString(R.string.dtcs) + ": " + dtcs);
        } else if (scanStatus == BasicSysListTopSystemInfoBean.STATUS_FINISH_NORMAL) {
            // 正常
            dtcNumber.setTextColor(getResources().getColor(R.color.green));
            dtcNumber.setText(getResources().getString(R.string.no_dtc));
        } else {
            //不进行任何操作
            dtcNumber.setVisibility(View.GONE);
        }
        // The diagnose button's handler receives this fragment.
        diagnose_bt.setOnClickListener(new SystemIdClickListener(this));
        if (GDApplication.tenantSwitchTwo) {
            // Under tenantSwitchTwo the button is disabled only when the system's status is
            // STATUS_NOT_EQUIP; every other status leaves it enabled.
            boolean enabled = scanStatus != BasicSysListTopSystemInfoBean.STATUS_NOT_EQUIP;
            diagnose_bt.setEnabled(enabled);
        }
        if (AppUtils.isMm5()) {
            diagnose_bt.setText(R.string.system_enter_mm5);
        }
        // Created here rather than as a field because its constructor reads preferences through
        // getActivity(), which needs the fragment to be attached.
        adapter = new FaultCodeAdapter();
        if (RepairUtil.isIRepairSupported(getActivity())) {
            // Runs on systemInfo before the adapter is attached, so the first bind sees its
            // result.
            RepairUtil.joinSystemFaultTitle(systemInfo);
            int status = RepairUtil.NO_FAULT;
        }
        dtcList.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Any condition popup still showing is dismissed so it does not outlive the fragment, and
        // the map is emptied.
        super.onDestroy();
        if (mMapSpinnPopup.size() != 0) {
            Set<TextView> textViews = mMapSpinnPopup.keySet();
            for (TextView mKey : textViews) {
                (mMapSpinnPopup.get(mKey)).dismiss();
            }
            mMapSpinnPopup.clear();
        }
    }

}
