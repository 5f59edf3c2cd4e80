/*
 * Turns the data collected for one diagnosed vehicle system into a JSON payload and uploads it as
 * a persisted job that waits for a network connection. The type chosen at construction picks the
 * switch branch in onRun. Each branch copies fields from the diagnosis beans into the matching
 * post beans, serializes them with Gson and calls uploadVinData with the serial number, the start
 * time and the same type number. All jobs share one queue group, so they run one after another.
 * Any exception cancels the job instead of retrying it.
 */
package app.upload2;

import abbi.io.abbisdk.b0_2;

import android.util.Log;

import app.account3.UserAccountApi;
import app.net2.BaseResponse2;

import com.renvenix.diagnosemodule.bean.VinListData.BasicReadDSInfoBean;
import com.renvenix.diagnosemodule.bean.VinListData.BasicReadDTCInfoBean;
import com.renvenix.diagnosemodule.bean.VinListData.BasicSystemInfo;
import com.renvenix.diagnosemodule.bean.VinListData.BasicVerInfo;
import com.renvenix.diagnosemodule.bean.VinListData.BasicVinListCmdBean;
import com.renvenix.diagnosemodule.bean.VinListData.BasicVinListDSBean;
import com.renvenix.diagnosemodule.bean.VinListData.PostCmdBean;
import com.renvenix.diagnosemodule.bean.VinListData.PostDataFlowSubInfo;
import com.renvenix.diagnosemodule.bean.VinListData.PostFlowInfo;
import com.renvenix.diagnosemodule.bean.VinListData.PostReadFalutCodeInfo;
import com.renvenix.diagnosemodule.bean.VinListData.PostSystemInfo;
import com.renvenix.diagnosemodule.bean.VinListData.PostVerInfo;
import com.renvenix.x431pro.activity.GDApplication;
import com.google.gson.Gson;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;


import java.util.ArrayList;
import java.util.List;

/**
 * 上传诊断系统信息（按 type 区分：2 系统信息，3 版本信息，4 故障码，5 数据流子菜单，6 数据流）
 */
public final class SystemInfoUploadTask extends Job {

    /**
     * Start time of the diagnosis session, passed unchanged as the second argument of every upload
     * this job makes.
     */
    public String startTime;
    /**
     * Serial number sent with each upload; unlike the bus-data job, this one does not read it from
     * preferences.
     */
    public String sn;
    /**
     * Selects the branch in onRun; any value other than 2 to 6 lets the job finish without sending
     * a request.
     */
    public int type;
    /**
     * Source of every payload field; if it is null, onRun throws on its first getter and the job
     * is cancelled rather than retried.
     */
    public BasicSystemInfo basicSystemInfo;

    /**
     * The bean is kept by reference, so changes made to it before the job runs show up in the
     * upload.
     */
    public SystemInfoUploadTask(String sn, String startTime, int type, BasicSystemInfo basicSystemInfo) {
        super(createConfig());
        this.sn = sn;
        this.startTime = startTime;
        this.basicSystemInfo = basicSystemInfo;
        this.type = type;
    }

    private static Params createConfig() {
        // Priority 100. Persist keeps the job across restarts, and requireNetwork holds it until a
        // connection exists. The shared "sys" group makes these uploads run one at a time, in the
        // order they were added.
        Params config = new Params(100);
        config.persist();
        config.requireNetwork();
        config.groupBy("sys");
        return config;
    }

    @Override
    public void onAdded() {
        // Logs the type when the job enters the queue, which happens before onRun.
        Log.v("xlc", b0_2.builderOf("系统信息开始上传").append(type).toString());
    }

    @Override
    public void onRun() throws Throwable {
        // A fresh API object and Gson instance are created on every run, so nothing is shared
        // between jobs.
        UserAccountApi userAccountApi = new UserAccountApi(GDApplication.appContext);
        Gson gson = new Gson();
        // Each branch posts exactly one request, except type 6, which posts one request per
        // data-stream submenu.
        switch (type) {
            case 2:
                PostSystemInfo postSystemInfo = new PostSystemInfo();
                // Communication parameters are copied one to one. The four GGP type getters are
                // concatenated with "" so that they are sent as strings; for example, 1 becomes
                // "1".
                postSystemInfo.setBaud_rate(basicSystemInfo.getBiteType());
                postSystemInfo.setCommunicae_pin(basicSystemInfo.getCommunicatePin());
                postSystemInfo.setFlow_ggp_type(basicSystemInfo.getReadDSGGPType() + "");
                postSystemInfo.setGgp_type(basicSystemInfo.getGGPType() + "");
                postSystemInfo.setVersion_ggp_type(basicSystemInfo.getVerInfoGGPType() + "");
                postSystemInfo.setDtc_ggp_type(basicSystemInfo.getReadDTCGGPType() + "");
                postSystemInfo.setObd_type(basicSystemInfo.getConnecterType());
                postSystemInfo.setProtocol_type(basicSystemInfo.getProtocolType());
                postSystemInfo.setSystem_text_id(basicSystemInfo.getSystemID());
                postSystemInfo.setSystem_type(basicSystemInfo.getSysType());
                postSystemInfo.setSystem_name(basicSystemInfo.getSystemName());
                postSystemInfo.setSystem_uid(basicSystemInfo.getSystemUUID());
                postSystemInfo.setClean_dtc_calc_id(basicSystemInfo.getClearDTCArithID());

                // Four separate lists, so that each command group is serialized under its own key
                // of the payload.
                List<PostCmdBean> postSysEnterCmdBeanList = new ArrayList<>();

                List<PostCmdBean> postSysOutCmdBeanList = new ArrayList<>();

                List<PostCmdBean> postVerEnterCmdBeanList = new ArrayList<>();

                List<PostCmdBean> postCleanDtcCmdBeanList = new ArrayList<>();

                // Enter, exit and version-enter commands are copied with all four fields:
                // arithmetic id, attribute, data and type.
                for (int i = 0; i < basicSystemInfo.getArCMDEnterSys().size(); i++) {
                    BasicVinListCmdBean basicVinListCmdBean = basicSystemInfo.getArCMDEnterSys().get(i);
                    PostCmdBean sysEnterCmdBean = new PostCmdBean();
                    sysEnterCmdBean.setCalc_id(basicVinListCmdBean.getArithID());
                    sysEnterCmdBean.setProperty(basicVinListCmdBean.getCmdAtt());
                    sysEnterCmdBean.setData(basicVinListCmdBean.getCmdData());
                    sysEnterCmdBean.setType(basicVinListCmdBean.getCmdType());
                    postSysEnterCmdBeanList.add(sysEnterCmdBean);
                }
                postSystemInfo.setSys_enter_cmd(postSysEnterCmdBeanList);

                for (int i = 0; i < basicSystemInfo.getArCMDExitSys().size(); i++) {
                    BasicVinListCmdBean basicVinListCmdBean = basicSystemInfo.getArCMDExitSys().get(i);
                    PostCmdBean sysEnterCmdBean = new PostCmdBean();
                    sysEnterCmdBean.setCalc_id(basicVinListCmdBean.getArithID());
                    sysEnterCmdBean.setProperty(basicVinListCmdBean.getCmdAtt());
                    sysEnterCmdBean.setData(basicVinListCmdBean.getCmdData());
                    sysEnterCmdBean.setType(basicVinListCmdBean.getCmdType());
                    postSysOutCmdBeanList.add(sysEnterCmdBean);
                }
                postSystemInfo.setSys_out_cmd(postSysOutCmdBeanList);

                for (int i = 0; i < basicSystemInfo.getArIniVerInfo().size(); i++) {
                    BasicVinListCmdBean basicVinListCmdBean = basicSystemInfo.getArIniVerInfo().get(i);
                    PostCmdBean sysEnterCmdBean = new PostCmdBean();
                    sysEnterCmdBean.setCalc_id(basicVinListCmdBean.getArithID());
                    sysEnterCmdBean.setProperty(basicVinListCmdBean.getCmdAtt());
                    sysEnterCmdBean.setData(basicVinListCmdBean.getCmdData());
                    sysEnterCmdBean.setType(basicVinListCmdBean.getCmdType());
                    postVerEnterCmdBeanList.add(sysEnterCmdBean);
                }
                postSystemInfo.setVer_enter_cmd(postVerEnterCmdBeanList);

                // Clear-DTC commands are plain strings, so only the data field is set and the
                // other three fields stay unset.
                for (int i = 0; i < basicSystemInfo.getArCMDClearDTC().size(); i++) {
                    String cmdData = basicSystemInfo.getArCMDClearDTC().get(i);
                    PostCmdBean postCmdBean = new PostCmdBean();
                    postCmdBean.setData(cmdData);
                    postCleanDtcCmdBeanList.add(postCmdBean);
                }
                postSystemInfo.setClean_dtc_cmd(postCleanDtcCmdBeanList);

                // Serialization happens only after all four lists are attached; an empty source
                // list still yields an empty JSON array rather than a missing key.
                String jsonSystemInfo = gson.toJson(postSystemInfo);
                // The response code and the JSON are only logged, so a rejection by the server
                // does not fail the job; only an exception does.
                BaseResponse2 systemInfoUploadResult = userAccountApi.uploadVinData(sn, startTime, 2, jsonSystemInfo);
                Log.v("xlc", "诊断系统信息--" + systemInfoUploadResult.getCode() + jsonSystemInfo);
                break;
            case 3:
                PostVerInfo postVerInfo = new PostVerInfo();
                postVerInfo.setSystem_uid(basicSystemInfo.getSystemUUID());
                // Each version entry carries its own command strings, which are wrapped one per
                // PostCmdBean with only the data field set.
                List<BasicVerInfo> arrVersonInfo = basicSystemInfo.getArrVersonInfo();
                List<PostVerInfo.VersionInfoListBean> postVersionInfoListBeanList = new ArrayList<>();
                for (int i = 0; i < arrVersonInfo.size(); i++) {
                    BasicVerInfo basicVerInfo = arrVersonInfo.get(i);
                    PostVerInfo.VersionInfoListBean postBeanFlowSubMenulist = new PostVerInfo.VersionInfoListBean();
                    postBeanFlowSubMenulist.setCalc(basicVerInfo.getArithInfo());
                    postBeanFlowSubMenulist.setId(basicVerInfo.getId());
                    postBeanFlowSubMenulist.setName(basicVerInfo.getName());
                    postBeanFlowSubMenulist.setType(basicVerInfo.getVerInfotype());
                    postBeanFlowSubMenulist.setValue(basicVerInfo.getCurrentValue());
                    List<PostCmdBean> postCmdBeanList = new ArrayList<>();
                    // For an entry with three command strings, three PostCmdBeans are added in the
                    // same order.
                    for (int m = 0; m < basicVerInfo.getArrCmd().size(); m++) {
                        String cmdData = basicVerInfo.getArrCmd().get(m);
                        PostCmdBean postCmdBean = new PostCmdBean();
                        postCmdBean.setData(cmdData);
                        postCmdBeanList.add(postCmdBean);
                    }
                    postBeanFlowSubMenulist.setCmd(postCmdBeanList);
                    postVersionInfoListBeanList.add(postBeanFlowSubMenulist);
                }
                postVerInfo.setVersion_info_list(postVersionInfoListBeanList);

                String jsonVerInfo = gson.toJson(postVerInfo);
                BaseResponse2 verInfoUploadResult = userAccountApi.uploadVinData(sn, startTime, 3, jsonVerInfo);
                Log.v("xlc", "版本信息---" + verInfoUploadResult.getCode() + jsonVerInfo);
                break;
            case 4:
                PostReadFalutCodeInfo postReadFalutCodeInfo = new PostReadFalutCodeInfo();
                postReadFalutCodeInfo.setSystem_uid(basicSystemInfo.getSystemUUID());
                // Each fault-code menu keeps its arithmetic id, menu id, menu name and data type,
                // plus its command strings.
                List<BasicReadDTCInfoBean> arrReadDTCInfo = basicSystemInfo.getArrReadDTCInfo();
                List<PostReadFalutCodeInfo.ReadDtcInfoListBean> readDtcInfoListBeanList = new ArrayList<>();
                for (int i = 0; i < arrReadDTCInfo.size(); i++) {
                    BasicReadDTCInfoBean basicReadDTCInfoBean = arrReadDTCInfo.get(i);
                    PostReadFalutCodeInfo.ReadDtcInfoListBean readDtcInfoListBean = new PostReadFalutCodeInfo.ReadDtcInfoListBean();
                    readDtcInfoListBean.setCalc_id(basicReadDTCInfoBean.getArithID());
                    readDtcInfoListBean.setMenu_id(basicReadDTCInfoBean.getMenuID());
                    readDtcInfoListBean.setMenu_name(basicReadDTCInfoBean.getMenuName());
                    readDtcInfoListBean.setRead_dtc_type(basicReadDTCInfoBean.getDataType());

                    List<PostCmdBean> postCmdBeanList = new ArrayList<>();
                    // Command strings are wrapped the same way as in the version branch, keeping
                    // their order.
                    for (int m = 0; m < basicReadDTCInfoBean.getArrCmd().size(); m++) {
                        String cmdData = basicReadDTCInfoBean.getArrCmd().get(m);
                        PostCmdBean postCmdBean = new PostCmdBean();
                        postCmdBean.setData(cmdData);
                        postCmdBeanList.add(postCmdBean);
                    }
                    readDtcInfoListBean.setRead_dtc_cmd(postCmdBeanList);
                    readDtcInfoListBeanList.add(readDtcInfoListBean);
                }
                postReadFalutCodeInfo.setRead_dtc_info_list(readDtcInfoListBeanList);

                String jsonFaultInfo = gson.toJson(postReadFalutCodeInfo);
                // Only the response code is logged here; an exception thrown by uploadVinData
                // leaves onRun and cancels the job.
                BaseResponse2 readFaultCodeUploadResult = userAccountApi.uploadVinData(sn, startTime, 4, jsonFaultInfo);
                Log.v("xlc", "故障码数据---" + readFaultCodeUploadResult.getCode() + jsonFaultInfo);
                break;
            case 5:
                PostDataFlowSubInfo postDataFlowSubInfo = new PostDataFlowSubInfo();
                postDataFlowSubInfo.setSystem_uid(basicSystemInfo.getSystemUUID());
                // Type 5 sends only the structure of the submenus; the data-stream values
                // themselves are sent by type 6.
                List<BasicReadDSInfoBean> basicReadDSInfoBeans = basicSystemInfo.getArrReadDSInfo();
                List<PostDataFlowSubInfo.FlowSubMenuListBean> postFlowSubMenuLists = new ArrayList<>();
                for (int i = 0; i < basicReadDSInfoBeans.size(); i++) {
                    BasicReadDSInfoBean basicReadDSInfoBean = basicReadDSInfoBeans.get(i);
                    PostDataFlowSubInfo.FlowSubMenuListBean postBeanFlowSubMenulist = new PostDataFlowSubInfo.FlowSubMenuListBean();
                    // flow_num is the number of data-stream items in the submenu, sent as text; a
                    // submenu with 12 items sends "12".
                    postBeanFlowSubMenulist.setFlow_num(basicReadDSInfoBean.getArrDsData().size() + "");
                    postBeanFlowSubMenulist.setSub_menu_id(basicReadDSInfoBean.getMenuId());
                    postBeanFlowSubMenulist.setSub_menu_name(basicReadDSInfoBean.getMenuName());

                    // 数据流初始化命令
                    List<PostCmdBean> postBeanInitCMDs = new ArrayList<>();
                    // Initialization commands are copied with all four fields, unlike the
                    // plain-string command lists.
                    for (int m = 0; m < basicReadDSInfoBean.getArrIniCmd().size(); m++) {
                        BasicVinListCmdBean basicVinListCmdBean = basicReadDSInfoBean.getArrIniCmd().get(m);
                        PostCmdBean postCmdBean = new PostCmdBean();
                        postCmdBean.setCalc_id(basicVinListCmdBean.getArithID());
                        postCmdBean.setProperty(basicVinListCmdBean.getCmdAtt());
                        postCmdBean.setData(basicVinListCmdBean.getCmdData());
                        postCmdBean.setType(basicVinListCmdBean.getCmdType());
                        postBeanInitCMDs.add(postCmdBean);
                    }
                    postBeanFlowSubMenulist.setFlow_enter_cmd(postBeanInitCMDs);
                    postFlowSubMenuLists.add(postBeanFlowSubMenulist);
                }
                postDataFlowSubInfo.setFlow_sub_menu_list(postFlowSubMenuLists);
                String jsonDataflowSubMenu = gson.toJson(postDataFlowSubInfo);
                BaseResponse2 dataFlowSubMenuUploadResult = userAccountApi.uploadVinData(sn, startTime, 5, jsonDataflowSubMenu);
                Log.v("xlc", "数据流子菜单---" + dataFlowSubMenuUploadResult.getCode() + jsonDataflowSubMenu);
                break;
            case 6:
                // Unlike the other branches, this one builds and uploads a separate payload for
                // each submenu, tagged with the system UID and that submenu's id. With three
                // submenus there are three type-6 requests.
                List<BasicReadDSInfoBean> arrReadDSInfo = basicSystemInfo.getArrReadDSInfo();
                for (int i = 0; i < arrReadDSInfo.size(); i++) {
                    BasicReadDSInfoBean basicReadDSInfoBean = arrReadDSInfo.get(i);
                    PostFlowInfo postFlowInfo = new PostFlowInfo();
                    postFlowInfo.setSystem_uid(basicSystemInfo.getSystemUUID());
                    postFlowInfo.setSub_menu_id(basicReadDSInfoBean.getMenuId());
                    List<PostFlowInfo.FlowInfoListBean> flowInfoListBeans = new ArrayList<>();
                    // Each data-stream item records its arithmetic id, id, name, unit and current
                    // value, plus its command strings.
                    for (int m = 0; m < basicReadDSInfoBean.getArrDsData().size(); m++) {
                        BasicVinListDSBean basicVinListDSBean = basicReadDSInfoBean.getArrDsData().get(m);
                        PostFlowInfo.FlowInfoListBean postFlowInfoBean = new PostFlowInfo.FlowInfoListBean();
                        postFlowInfoBean.setCalc(basicVinListDSBean.getArithID());
                        postFlowInfoBean.setId(basicVinListDSBean.getDsID());
                        postFlowInfoBean.setName(basicVinListDSBean.getDsName());
                        postFlowInfoBean.setUnit(basicVinListDSBean.getDsUnit());
                        postFlowInfoBean.setValue(basicVinListDSBean.getDsValue());

                        List<PostCmdBean> postCmdBeanList = new ArrayList<>();
                        for (int t = 0; t < basicVinListDSBean.getArrCMD().size(); t++) {
                            String cmdData = basicVinListDSBean.getArrCMD().get(t);
                            PostCmdBean postCmdBean = new PostCmdBean();
                            postCmdBean.setData(cmdData);
                            postCmdBeanList.add(postCmdBean);
                        }
                        postFlowInfoBean.setCmd(postCmdBeanList);
                        flowInfoListBeans.add(postFlowInfoBean);
                    }
                    postFlowInfo.setFlow_info_list(flowInfoListBeans);
                    String jsonDataflowInfo = gson.toJson(postFlowInfo);
                    // If one of these requests throws, the remaining submenus are not uploaded,
                    // because the exception leaves onRun and the job is cancelled.
                    BaseResponse2 dataFlowInfoUploadResult = userAccountApi.uploadVinData(sn, startTime, 6, jsonDataflowInfo);
                    Log.v("xlc", b0_2.builderOf("数据流--      菜单=").append(postFlowInfo.getSub_menu_id())
                            .append("code=").append(dataFlowInfoUploadResult.getCode())
                            .append(jsonDataflowInfo).toString());
                }
                break;

        }
    }

    /**
     * Nothing is undone on cancellation; requests already sent for earlier submenus stay sent.
     */
    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

    }

    /**
     * 当{@link #onRun()} 抛出异常时调用该方法，用以确定是撤销任务还是重新执行任务
     *
     * @param throwable     在{@link #onRun()} 中抛出的异常
     * @return 返回一个{@link RetryConstraint}
     */
    @Override
    public RetryConstraint
        shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Any exception from onRun cancels the job at once, so a failed upload is dropped rather
        // than retried, even though the job is persisted.
        return RetryConstraint.CANCEL;
    }
}
