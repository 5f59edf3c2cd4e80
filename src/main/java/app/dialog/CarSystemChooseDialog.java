/*
 * Shows software packages in a list dialog, lets the user check at most one through item clicks,
 * and starts an order for it after a yes/no confirmation. The constructor drops area-4 packages
 * from the caller's list and gives that same list to CarSystemAdapter. selectedPackage is shared
 * by the item-click handler, the adapter's detail link, the confirm button and the retry button,
 * and it tracks the most recently checked row. The handler reacts to message 17 with a non-empty
 * map by switching progressView to its retry area, and that area restarts FileUtils.download with
 * the same handler, code and map. show() widens the window to 80% of the display.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.cert.SoftPackagePurchase;
import app.diagnose.stats.FileUtils;
import app.data.model.SoftPackage;
import app.remote2.DiagSoftRepository;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.UpgradeSoftPackageDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import prefs.PreferenceHelper;
import app.util5.AppUtils;

import java.util.List;
import java.util.Map;

public final class CarSystemChooseDialog extends Dialog implements View.OnClickListener {
    public final Activity activity;
    public final SoftPackagePurchase callback;
    public final String carSerialNo;
    public final DiagSoftRepository helper;
    /**
     * This is the caller's own list object, not a copy. The constructor removes entries from it,
     * and the adapter reads it directly.
     */
    public final List<SoftPackage> packages;
    /**
     * Null when no row is checked. It is set or cleared only by the item-click handler, and it is
     * read when a detail link, the confirm button or the retry button is clicked.
     */
    public SoftPackage selectedPackage;

    /**
     * Binds each SoftPackage to a row showing its name, a check box whose drawable follows
     * isCheck, and a detail link that is visible only on checked rows.
     */
    public final class CarSystemAdapter extends BaseAdapter {
        public final Context context;
        /**
         * Holds whichever row's holder was bound last, because one field is reused across every
         * getView call.
         */
        public ViewHolder holder;
        public final List<SoftPackage> items;

        public final class ViewHolder {
            public ImageView checkBox;
            public TextView detail;
            public TextView name;
        }

        public CarSystemAdapter(Context c, List<SoftPackage> g) {
            this.context = c;
            this.items = g;
        }

        @Override
        public final SoftPackage getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public final int getCount() {
            // A null list yields zero rows instead of failing in size().
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public final long getItemId(int position) {
            return (long) position;
        }

        @Override
        @SuppressLint({"NewApi"})
        public final View getView(int index, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no recycled view, and its holder is cached
            // in the tag. Recycled rows reuse the cached holder and skip findViewById.
            if (convertView == null) {
                this.holder = new ViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.car_system_choose_item, null);
                this.holder.name = convertView.findViewById(R.id.name);
                this.holder.checkBox = convertView.findViewById(R.id.cbox_item);
                this.holder.detail = convertView.findViewById(R.id.detail);
                // Underlines the detail text so it reads as a link.
                this.holder.detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                this.holder.detail.getPaint().setAntiAlias(true);
                convertView.setTag(this.holder);
            } else {
                this.holder = (ViewHolder) convertView.getTag();
            }
            SoftPackage item = getItem(index);
            this.holder.name.setText(item.getSoftPackageName());
            // Checked rows get the themed checked drawable and show the detail link. Unchecked
            // rows hide the link and pick a box by style: checkbox_padx for the Lanvoria style
            // with padxPro, lanvoria_check_box_normal for the Lanvoria style otherwise, and the
            // gray box for any other style.
            if (item.isCheck()) {
                this.holder.checkBox.setBackgroundResource(AppUtils.getAttrResource(this.context, R.attr.lanvoria_check_box_checked));
                this.holder.detail.setVisibility(View.VISIBLE);
            } else {
                this.holder.detail.setVisibility(View.GONE);
                if (AppUtils.isLanvoriaStyle()) {
                    if (GDApplication.padxPro) {
                        this.holder.checkBox.setBackgroundResource(R.drawable.checkbox_padx);
                    } else {
                        this.holder.checkBox.setBackgroundResource(R.drawable.lanvoria_check_box_normal);
                    }
                } else {
                    this.holder.checkBox.setBackgroundResource(com.launch.core.R.drawable.checkbox_gray_normal);
                }
            }
            // A new listener is attached on every bind. It opens details for selectedPackage
            // rather than for this row's item, and does nothing when selectedPackage is null.
            this.holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (CarSystemChooseDialog.this.selectedPackage != null) {
                        Intent intent = new Intent(CarSystemAdapter.this.context, UpgradeSoftPackageDetailActivity.class);
                        // Price and package id are passed as strings and isFirst as the int 1. The
                        // detail screen reads them under these keys.
                        intent.putExtra("price", String.valueOf(CarSystemChooseDialog.this.selectedPackage.getTotalPrice()));
                        intent.putExtra("name", CarSystemChooseDialog.this.selectedPackage.getSoftPackageName());
                        intent.putExtra("packageId", String.valueOf(CarSystemChooseDialog.this.selectedPackage.getSoftPackageId()));
                        intent.putExtra("isFirst", 1);
                        CarSystemAdapter.this.context.startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }
    }

    public ProgressBarDialog progressView;


    /**
     * Handles only message code 17. Any other code goes to the default Handler handling.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 17:
                    // The map is kept final so the retry button can pass this same map back into
                    // the download.
                    final Map obj = (Map) msg.obj;
                    // A null or empty map leaves progressView unchanged. This branch relies on
                    // progressView having been assigned.
                    if (obj != null && obj.size() > 0) {
                        // 隐藏进度条区域, 显示重试区域
                        progressView.setProgressAreaVisibility(View.GONE);
                        progressView.setRetryAreaVisibility(View.VISIBLE);
                        progressView.retryButton.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                // 隐藏重试区域, 显示进度条区域
                                progressView.setRetryAreaVisibility(View.GONE);
                                progressView.setProgressAreaVisibility(View.VISIBLE);

                                // 重置进度条
                                progressView.setProgress(0);
                                progressView.setProgressText("0%");

                                // 启动下载进程
                                SoftPackage selected = selectedPackage;
                                if (null != selected) {
                                    int area = selected.getPackageArea();
                                    // Passes this handler and code 17 again, with the same map, so
                                    // the retry uses the same message route as the earlier
                                    // download.
                                    FileUtils.download(true, area, carSerialNo, activity, progressView, handler, 17, obj);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    public CarSystemChooseDialog(Activity context, List<SoftPackage> dataList, SoftPackagePurchase callback) {
        super(context, R.style.DialogStyle);
        this.activity = context;
        this.callback = callback;
        this.packages = dataList;
        // Walks backwards so that remove(i) only shifts entries already visited. For example, with
        // [A(4), B(4)], index 1 removes B and then index 0 removes A. A forward walk would skip B
        // after removing A.
        int i = this.packages.size();
        while (--i >= 0) {
            if (this.packages.get(i).getPackageArea() == 4) {
                this.packages.remove(i);
            }
        }
        this.helper = new DiagSoftRepository(context);
        // The serial number is read once here and reused by every retried download.
        this.carSerialNo = PreferenceHelper.getInstance(context).get("carSerialNo");
        setContentView(R.layout.layout_dialog_car_system_choose);
        ListView gridView = (ListView) findViewById(R.id.gridview);
        // button2 is the confirm button, handled in onClick.
        findViewById(R.id.button2).setOnClickListener(this);
        final CarSystemAdapter adapter = new CarSystemAdapter(context, this.packages);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Tapping a checked row unchecks it and clears the selection. Otherwise the row is
                // checked and selected and every other row is unchecked. For example, with row 1
                // checked, tapping row 2 leaves only row 2 checked and selectedPackage set to row
                // 2's package.
                if (adapter.getItem(position).isCheck()) {
                    adapter.getItem(position).setCheck(false);
                    CarSystemChooseDialog.this.selectedPackage = null;
                } else {
                    adapter.getItem(position).setCheck(true);
                    CarSystemChooseDialog.this.selectedPackage = adapter.getItem(position);
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (i != position) {
                            adapter.getItem(i).setCheck(false);
                        }
                    }
                }
                // Redraws all rows so the check boxes and detail links follow the new flags.
                adapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button2) {
            // With no selection, button2 does nothing apart from click tracking.
            if (this.selectedPackage != null) {
                // The confirmation text puts the selected package's name into the
                // confirm_selection format.
                MessageDialog messageDialog = new MessageDialog(this.activity, this.activity.getString(R.string.common_title_tips), String.format(this.activity.getString(R.string.confirm_selection), new Object[]{this.selectedPackage.getSoftPackageName()}), false);
                messageDialog.applyButtonTheme(2);
                messageDialog.setFirstButton(R.string.yes, true, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Captures the selection at the moment yes is pressed, so the order uses
                        // that package even if the selection changes later.
                        SoftPackage selectedSoftPackage = CarSystemChooseDialog.this.selectedPackage;
                        LoadingDialog.showStaticLoading(CarSystemChooseDialog.this.activity, CarSystemChooseDialog.this.activity.getString(R.string.string_loading));
                        // Shows a static loading dialog, then builds the Observable from
                        // DiagnoseFragment and subscribes an OrderObserver, both holding this
                        // dialog and the captured package. subscribeOn puts the subscription on
                        // the RxJava io scheduler, and no observeOn is applied.
                        io.reactivex.Observable.create(new DiagnoseFragment(CarSystemChooseDialog.this, selectedSoftPackage)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new OrderObserver(CarSystemChooseDialog.this, selectedSoftPackage));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The no button only closes the confirmation and has no listener.
                messageDialog.setSecondButton(R.string.no, true, null);
                messageDialog.show();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void show() {
        super.show();
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets the width to 80% of the display width. For example, a 1080-pixel display gives 864
        // after truncation to int. This is applied after super.show().
        lp.width = (int) (((double) display.getWidth()) * 0.8d);
        getWindow().setAttributes(lp);
    }
}
