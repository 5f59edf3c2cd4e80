/*
 * Shows one vehicle's brand, model, VIN and ECU list, taken from the fragment arguments, and
 * drives a select, download and flash sequence from four bottom buttons. Button 1 puts the checked
 * ECUs that are not yet downloaded into downloadQueue and hands their packages to the shared
 * DownloadManager2, with an OfflineDownloadCallback bound to this fragment. countDownloaded and
 * increaseProcessedCount update the counters under the fragment's monitor and post messages to
 * EcuRefreshHandler. Button 2 packs the package paths of the chosen ECUs into a byte frame sent as
 * command "82", and onFlashEcus then applies the flash progress reported back. checkAllDone needs
 * downloadQueue, and the message methods need uiHandler, so both must be set before any of them is
 * reached.
 */
package app.carinfo;

import app.account2.AccountManager;
import app.cloud.model.SkyEcu;
import app.cloud.model.TerminalInfoResponse;
import app.common.toast.ToastUtils;
import app.data.model.SoftInfo;
import app.diagnose.ui.DiagnoseBaseFragment;
import app.download.DownloadManager2;
import app.download.DownloadParam;
import http.RequestParams;
import app.upgrade.UpgradeCallback;
import app.util.IntegerUtils;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicECUFlashShowBean;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.PathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class EcuRefreshFragment extends DiagnoseBaseFragment {

    public TextView carBrandView;
    public TextView carModelView;
    public TextView carVinView;
    public Button carInfoButton;
    public ListView ecuListView;
    public EcuAdapter ecuAdapter;

    public TerminalInfoResponse vehicleInfo;
    public ArrayList<BasicECUFlashShowBean.ECUFlashInfo> localData;
    public DownloadManager2 downloadManager;
    public ThreadPoolExecutor executor;

    /**
     * Folder named "ecu_refresh" under the app root; downloads are saved here, and it prefixes
     * each path sent in the flash frame.
     */
    public static final String refreshDirName = PathUtils.appendDir(PathUtils.getRootDir(), "ecu_refresh");

    /**
     * Counters are boxed, so each ++ or assignment replaces the object; every update goes through
     * a method that holds this fragment's monitor.
     */
    public volatile Integer doneCount = 0;
    public ArrayList selectedEcus;
    /**
     * Raw list of SkyEcu; it is null until button 1 is first pressed, and downloadManager is
     * assigned in that same branch.
     */
    public ArrayList downloadQueue;
    public volatile Integer downloadedCount = 0;
    public volatile Integer processedCount = 0;

    public EcuRefreshHandler uiHandler = null;

    /**
     * Set by selectListener to true when at least one ECU is checked, not only when all are.
     */
    public boolean allChecked = false;

    /**
     * Cuts the text after the last dot, so "ecu_a.v2.zip" becomes "ecu_a.v2"; null, empty or
     * dot-less input comes back unchanged.
     */
    public static String stripExtension(String s) {
        if (s != null && s.length() > 0) {
            int i = s.lastIndexOf(".");
            if (i > -1 && i < s.length()) {
                return s.substring(0, i);
            }
        }
        return s;
    }

    public static void increaseProcessedCount(EcuRefreshFragment f) {
        // Locks the same monitor as the synchronized instance methods, so the increment, update
        // message and completion check cannot interleave with countDownloaded.
        synchronized (f) {
            f.processedCount++;
            f.sendUpdateMessage();
            f.checkAllDone();
        }
    }

    public void checkAllDone() {
        // 当下载完成数和升级完成数和列表中的总数一致时，代表全部下载升级完成
        doneCount = IntegerUtils.add(processedCount, downloadedCount);
        // doneCount is unboxed here, so the comparison is numeric, not by reference; downloadQueue
        // must be non-null.
        if (doneCount == downloadQueue.size()) {
            if (getActivity() == null) {
                return;
            }
            Message message = uiHandler.obtainMessage(3, 0, 0);
            uiHandler.sendMessage(message);
        }
    }

    /**
     * Recounts the downloaded flags across the whole queue instead of adding one, so repeated
     * reports for the same ECU cannot push the count past the real number; a null queue counts as
     * 0.
     */
    public synchronized void countDownloaded() {
        int ok = 0;
        if (downloadQueue != null) {
            Iterator it = downloadQueue.iterator();
            while (it.hasNext()) {
                if (((SkyEcu) it.next()).isDownload()) {
                    ok++;
                }
            }
        }
        downloadedCount = ok;
        Log.i("", "addDownloadOK  ok:" + downloadedCount);
        sendUpdateMessage();
        checkAllDone();
    }

    public synchronized void sendUpdateMessage() {
        if (getActivity() == null) {
            return;
        }
        // Message 9 asks the handler to refresh progress; it is dropped while the fragment is
        // detached.
        Message message = uiHandler.obtainMessage(9, 0, 0);
        uiHandler.sendMessage(message);
    }

    public static void sendRefreshMessage(EcuRefreshFragment f) {
        if (f.getActivity() == null) {
            return;
        }
        // Message 1 goes to the same handler, again only while an activity is attached.
        Message message = f.uiHandler.obtainMessage(1, 0, 0);
        f.uiHandler.sendMessage(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_sky_ecu_refresh, viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setTitle(getString(R.string.sky_fragment_name));
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The vehicle info is stored under an empty key, and onClick passes it on under the
            // same key.
            vehicleInfo = (TerminalInfoResponse) arguments.getSerializable("");
            localData = (ArrayList) arguments.getSerializable("local_data");
        }
        //初始化底部按钮文字 资源ID
        initBottomView(new String[]{}, R.string.btn_selectall,
                R.string.check_server_download_txt,
                R.string.sky_start_refresh,
                R.string.common_back);
        // Buttons 1 and 2 start disabled; selectListener enables button 1 once any ECU is checked.
        resetBottomRightEnable(1, false);
        resetBottomRightEnable(2, false);

        carInfoButton = ((Button) getActivity().findViewById(R.id.btn_get_carinfo));
        carInfoButton.setOnClickListener(this);
        // 0 is View.VISIBLE.
        carInfoButton.setVisibility(0);

        carModelView = ((TextView) getActivity().findViewById(R.id.tv_car_model));
        carBrandView = ((TextView) getActivity().findViewById(R.id.tv_car_brand));
        carVinView = ((TextView) getActivity().findViewById(R.id.tv_car_vin));

        ecuListView = ((ListView) getActivity().findViewById(R.id.listview));
        ecuAdapter = new EcuAdapter(mContext, selectListener);
        ecuAdapter.fragment = this;
        ecuListView.setAdapter(ecuAdapter);
        ecuListView.setOnItemClickListener(new EcuItemClickListener(this));
        if (vehicleInfo != null && vehicleInfo.getResult() != null) {
            if (vehicleInfo.getResult().getVehicleModel() != null) {
                // Only the model is null-checked; getVehicleBrand() is used directly.
                carModelView.setText(vehicleInfo.getResult().getVehicleModel().getVehicleBrand().getNickName());
                carBrandView.setText(vehicleInfo.getResult().getVehicleModel().getVehicleBrand().getName());
            }

            carVinView.setText(vehicleInfo.getResult().getVin());
            List<SkyEcu> list = vehicleInfo.getResult().getEcuList();

            if (list != null && list.size() > 0) {
                // 设置本地刷写内容本地版本号
                if (localData != null) {
                    // Each local entry whose ECU name matches a listed ECU overwrites that ECU's
                    // current software version; if two local entries share a name, the later one
                    // wins.
                    for (int i = 0; i < localData.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            if (localData.get(i).getEcuName().equals(list.get(j).getEcuName())) {
                                list.get(j).setCurrentswVersion(localData.get(i).getVersion());
                            }
                        }
                    }
                }
                List<SkyEcu> ecus = vehicleInfo.getResult().getEcuList();
                Log.i("", "setList  list:" + ecus.size());
                ecuAdapter.ecuList = ecus;
            }
        }
        // Created here so onResume's sendUpdateMessage, which runs after this method, finds a
        // handler.
        uiHandler = new EcuRefreshHandler(this);

        // When the view is rebuilt on the same instance, a queue left from an earlier button 1
        // press is requeued, except ECUs in states 2, 4 or 6 (6 is flashing).
        if (downloadQueue != null) {
            for (SkyEcu ecu : (ArrayList<SkyEcu>) downloadQueue) {
                if (6 == ecu.getState() || 4 == ecu.getState() || 2 == ecu.getState()) {
                    continue;
                }

                ecu.setState(0);
                ecu.setProgress(0);

                RequestParams params = new RequestParams(null);
                // Unlike button 1, this requeue path also sends the account type with the request.
                params.put("accountType", AccountManager.getInstance().getAccountType());
                DownloadParam param = new DownloadParam();
                param.context = mContext;
                param.requestParams = params;
                ecu.getOfflineEcuPackage().getFilesize();
                param.url = ecu.getOfflineEcuPackage().getUrl();
                param.fileName = ecu.getOfflineEcuPackage().getName();
                param.savePath = refreshDirName;
                param.fileId = "" + ecu.getOfflineEcuPackage().getId();
                param.showProgress = false;
                downloadManager.addTask(param);
                downloadManager.refreshQueue();
            }

            downloadManager.startAll();
        }

        // Registers for device commands, such as the flash progress handled by onFlashEcus.
        commandSender.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        sendUpdateMessage();
        hideBottomLeftText();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is consumed and only sends command "82" with an empty payload.
            commandSender.sendCommand("82", new byte[]{});
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


    /**
     * onConfirm works out from the check flags whether anything is selected and sets button 0's
     * label, checked state and button 1's enablement to match.
     */
    public final UpgradeCallback selectListener = new UpgradeCallback() {
        @Override
        public void onConfirm() {
            allChecked = false;
            List<SkyEcu> list = ecuAdapter.ecuList;
            if (list != null && list.size() > 0) {
                Iterator<SkyEcu> it = ecuAdapter.ecuList.iterator();
                loop0:
                while (it.hasNext()) {
                    SkyEcu next = it.next();
                    if (next.isCheck()) {
                        allChecked = true;
                        break loop0;
                    }
                }
            }

            boolean isAllChecked = allChecked;
            resetBottomRightEnable(0, true);
            if (isAllChecked) {
                setBottomRightCheck(0, true);
                resetBottomRightViewText(0, getString(R.string.common_unselect));
                resetBottomRightEnable(1, true);
            } else {
                setBottomRightCheck(0, false);
                resetBottomRightViewText(0, getString(R.string.common_select));
                resetBottomRightEnable(1, false);
            }
        }

        @Override
        public void onResult(Object obj, String str) {
        }

        @Override
        public void onItemAction(View view, String str, int i) {
        }

        @Override
        public void onSoftChecked(SoftInfo softInfo, View view) {
        }
    };

    @Override
    public void gotoHomePage() {
        super.gotoHomePage();
    }

    @Override
    public void onFlashEcus(ArrayList<BasicECUFlashShowBean> list) {
        // Only the first report is used; its flash serial number is used as an index into the ECU
        // list, so it must be within range.
        BasicECUFlashShowBean item = list.get(0);
        SkyEcu ecu = vehicleInfo.getResult().getEcuList().get(item.getFlashSN());
        Log.i("", "updateSkyEcuRefreshFragmentData  刷写行号：" + item.getFlashSN() + " name:" + ecu.getEcuName());
        // State becomes 7 once progress reaches 100, otherwise 6.
        ecu.setState(item.getProcessValue() >= 100 ? 7 : 6);    // 6-刷写中  7-刷写完成
        ecu.setProgress(item.getProcessValue());
        ecuAdapter.notifyDataSetChanged();
        // An empty "82" command follows every progress report.
        commandSender.sendCommand("82", new byte[]{});
    }

    @Override
    public void rightBottomClickEvent(int i, View view) {
        super.rightBottomClickEvent(i, view);
        // Indices: 0 select toggle, 1 download, 2 start flash, 3 exit.
        if (i == 0) {

            boolean isSelectClick = true;
            // 选择按钮
            String btnText = getBottomRightViewText(0);
            // The current label decides the action: "unselect" clears every check, anything else
            // checks every ECU.
            if (this.getString(R.string.common_unselect).equals(btnText)) {
                resetBottomRightViewText(0, getString(R.string.common_select));
                isSelectClick = false;
                setBottomRightCheck(0, false);
            } else {
                resetBottomRightViewText(0, getString(R.string.common_unselect));
                isSelectClick = true;
                setBottomRightCheck(0, true);
            }

            List<SkyEcu> list = ecuAdapter.ecuList;

            if (list != null && list.size() > 0) {
                Iterator<SkyEcu> it = ecuAdapter.ecuList.iterator();
                while (it.hasNext()) {
                    it.next().setCheck(isSelectClick);
                }
                ecuAdapter.notifyDataSetChanged();
            }

        } else if (i == 1) {
            // 检查新版本并下载

            doneCount = 0;
            downloadedCount = 0;
            processedCount = 0;
            // Each press creates a new pool of three threads.
            executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);

            downloadManager = DownloadManager2.getInstance();
            downloadManager.active = true;
            // The singleton's callback is replaced so download events reach this fragment.
            downloadManager.callback = new OfflineDownloadCallback(this);
            List<SkyEcu> list = ecuAdapter.ecuList;
            downloadQueue = new ArrayList();

            for (int count = 0; count < list.size(); count++) {
                // Only checked ECUs without the downloaded flag are queued.
                if (list.get(count).isCheck() && !list.get(count).isDownload()) {
                    Log.i("", "" + list.get(count).getOfflineEcuPackage().getUrl());
                    downloadQueue.add(list.get(count));
                }
            }

            // With nothing queued the user gets a toast and button 1 stays enabled.
            if (downloadQueue == null || downloadQueue.size() <= 0) {
                ToastUtils.show(mContext, R.string.sky_download_rechoose);
                return;
            }

            // Disabled so the same batch cannot be queued twice while it downloads.
            resetBottomRightEnable(1, false);

            for (SkyEcu ecu : (ArrayList<SkyEcu>) downloadQueue) {
                ecu.setState(0);
                ecu.setProgress(0);
                DownloadParam param = new DownloadParam();
                param.context = mContext;
                ecu.getOfflineEcuPackage().getFilesize();
                param.url = ecu.getOfflineEcuPackage().getUrl();
                param.fileName = ecu.getOfflineEcuPackage().getName();
                param.savePath = refreshDirName;
                param.fileId = "" + ecu.getOfflineEcuPackage().getId();
                param.showProgress = false;
                downloadManager.addTask(param);
                downloadManager.refreshQueue();
            }

            downloadManager.startAll();
            ecuAdapter.notifyDataSetChanged();


        } else if (i == 2) {
            // 选择OTA包
            Log.e("", "");
            int mapSize = 0;
            Map<Integer, String> map = new HashMap<>();
            List<SkyEcu> list = ecuAdapter.ecuList;
            selectedEcus = new ArrayList();
            for (int i2 = 0; i2 < list.size(); i2++) {
                // Chosen ECUs are checked, downloaded and not already flashed (state 7).
                if (list.get(i2).isCheck() && list.get(i2).isDownload() && list.get(i2).getState() != 7) {
                    selectedEcus.add(ecuAdapter.ecuList.get(i2));
                    String path;
                    // For .zip packages the path drops the extension; other names are used in
                    // full.
                    if (list.get(i2).getOfflineEcuPackage().getName().endsWith(".zip")) {
                        path = refreshDirName + stripExtension(list.get(i2).getOfflineEcuPackage().getName());
                    } else {
                        path = refreshDirName + list.get(i2).getOfflineEcuPackage().getName();
                    }
                    Log.i("", "sendSelectListData  path:" + path + " name:" + list.get(i2).getEcuName());
                    map.put(i2, path);
                    // Each entry needs one index byte, the path bytes and one terminating zero
                    // byte.
                    mapSize += path.length() + 1 + 1;
                }
            }
            byte[] bytes;
            // Payload length is the entries plus one count byte; the header holds a zero byte,
            // this length in two big-endian bytes, and the ECU count.
            int length = mapSize + 1;
            int count = selectedEcus.size();
            int pos = 4;
            // Example: one ECU at index 2 with a 30-character path gives mapSize 32 and length 33,
            // so a 37-byte array with bytes [1]=0, [2]=33, [3]=1, index byte at 4 and the path at
            // 5..34; the remaining bytes stay zero. With no ECUs chosen the frame is the 5 bytes
            // [0,0,1,0,0].
            byte[] bArr = new byte[length + 4];
            bArr[0] = (byte) 0;
            bArr[1] = (byte) ((length >> 8) & 255);
            bArr[2] = (byte) (length & 255);
            bArr[3] = (byte) (count & 255);
            // HashMap order need not follow list order, but each entry carries its own index byte.
            for (Map.Entry<Integer, String> entry : map.entrySet()) {
                Integer key = entry.getKey();
                String val = entry.getValue();
                Log.i("", Integer.valueOf(key) + val + "" + val.length());
                bytes = (val + "").getBytes();
                // Copying val.length() bytes matches the encoded size only when each character
                // encodes to one byte, as with ASCII paths.
                int len = val.length() + 1 + 1;  // 序号+路径+结束符
                byte[] bArr3 = new byte[len];
                // Indexes and the count keep only their low 8 bits.
                bArr3[0] = (byte) (key & 255);
                System.arraycopy(bytes, 0, bArr3, 1, val.length());
                System.arraycopy(bArr3, 0, bArr, pos, val.length() + 1 + 1);
                pos += len;
            }
            commandSender.sendCommand("82", bArr);

        } else if (i == 3) {
            // 退出

            if (downloadManager != null) {
                // Cleared first so that the manager, while stopping, no longer has this fragment
                // as its callback.
                downloadManager.callback = null;
                downloadManager.stopAll();
            }
            if (executor != null) {
                executor.shutdownNow();
            }
            commandSender.sendCommand("82", new byte[]{});
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops downloads and pool threads, but the manager's callback is left in place.
        if (downloadManager != null) {
            downloadManager.stopAll();
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Opens CarInfoFragment with the same vehicle info, under the empty key.
        if (view.getId() == R.id.btn_get_carinfo) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("", vehicleInfo);
            replaceFragment(CarInfoFragment.class.getName(), bundle);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
