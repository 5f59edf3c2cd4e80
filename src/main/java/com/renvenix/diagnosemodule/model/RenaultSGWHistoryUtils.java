/*
 * Sends RenaultSgwService requests that list or count point cards and usage records, or bind a
 * card. Each public method builds its own PreferenceStore request on a new background thread and
 * sends it through DiagnosticOnlineBusiness.send. It then posts the reply back through the Handler
 * created with this object, so ResponseCallback.onResult runs on that Handler's thread. A reply
 * that starts with "{" is passed on raw with code 0; any other reply becomes code -1 with "err:"
 * prepended. getHttpReturnCodeCategory sorts numeric return codes into five buckets on its own,
 * without a network call.
 */
package com.renvenix.diagnosemodule.model;

import android.content.Context;
import android.os.Handler;

import preferences.PreferenceStore;

import diagnostic.online.business.DiagnosticOnlineBusiness;

import http.ResponseCallback;

import errorcode.InputController;

import logging.Logger2;

public class RenaultSGWHistoryUtils {
    private final Context mContext;
    /**
     * Only the two private query methods assign this field. The public methods build a local
     * request inside their worker threads, so concurrent calls do not share a request object.
     */
    private PreferenceStore dosHttpRequest;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object. That
     * thread must therefore have a Looper, and every onResult posted here runs on it rather than
     * on the worker thread.
     */
    private final Handler handler = new Handler();
    /**
     * Sent as Ver on every request built in this class.
     */
    private final String VER = "V1002";

    public RenaultSGWHistoryUtils(Context mContext) {
        this.mContext = mContext;
    }

    private void getPointCardQuantityBusinessInfo() {
        dosHttpRequest = new PreferenceStore();
        dosHttpRequest.ActionName = "RenaultSgwService";
        dosHttpRequest.MethodName = "RenaultSgwCardCount";
        dosHttpRequest.Ver = VER;

        dosHttpRequest.addParam("renaultSgwCardId", "");
        String jsonStr;
        // Blocks the calling thread until the reply arrives, unlike the public methods, which send
        // from a worker thread.
        jsonStr = DiagnosticOnlineBusiness.send(dosHttpRequest);
        if (LOG.isDebugEnabled()) {
            LOG.d("jsonStr=" + jsonStr);
        }
        Logger2.info("haizhi","jsonStr:" + jsonStr);
        if (!jsonStr.startsWith("{")) {
            if (LOG.isDebugEnabled()) {
                LOG.d("\u5185\u90e8\u9519\u8bef");
            }
            return;
        }

    }

    private void getRenaultSWGUsedNumberByCC() {
        dosHttpRequest = new PreferenceStore();
        dosHttpRequest.ActionName = "RenaultSgwService";
        dosHttpRequest.MethodName = "EcuSecurityAccessKeyCount";
        dosHttpRequest.Ver = VER;

        // Same time window and filter values as getSGWChargeTimes and getRenaultSWGHistoryByCC:
        // start 0 and end the fixed constant below, both sent as decimal strings.
        dosHttpRequest.addParam("createTimeStart", String.valueOf(0));
        dosHttpRequest.addParam("createTimeEnd", String.valueOf(253402214400000L));

        dosHttpRequest.addParam("vciSn", "");
        dosHttpRequest.addParam("vin", "");
        dosHttpRequest.addParam("renaultSgwCardId", "");

        String jsonStr;
        jsonStr = DiagnosticOnlineBusiness.send(dosHttpRequest);
        if (LOG.isDebugEnabled()) {
        }
        if (!jsonStr.startsWith("{")) {
            if (LOG.isDebugEnabled()) {
                LOG.d("\u5185\u90e8\u9519\u8bef");
            }
            return;
        }

    }





    /**
     * 获取点卡列表信息(界面1)
     */
    public void getPointCardInfoByCC(final int pageNo,final int pageSize, final ResponseCallback iCommonExCallBack) {
        refreshTokenCC();

        Logger2.info("haizhi", "****\u5f00\u59cb\u83b7\u53d6\u83b7\u53d6\u70b9\u5361\u4fe1\u606f(\u754c\u97621)****start " + "pageNo:" + pageNo+" pageSize:"+pageSize);
        // A fresh Thread is started per call, so several requests can run at once and their
        // callbacks can arrive in a different order than the calls were made.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each worker creates its own request object instead of using the dosHttpRequest
                // field.
                PreferenceStore dosHttpRequest = new PreferenceStore();
                dosHttpRequest.ActionName = "RenaultSgwService";
                dosHttpRequest.MethodName = "RenaultSgwCardList";
                dosHttpRequest.Ver = VER;

                dosHttpRequest.addParam("renaultSgwCardId", "");
                // Both values are sent as decimal strings with no range check here; for example,
                // pageNo 2 and pageSize 20 become "2" and "20".
                dosHttpRequest.addParam("pageNo", String.valueOf(pageNo));
                dosHttpRequest.addParam("pageSize", String.valueOf(pageSize));
                final String jsonStr;
                // Blocking network call, made off the calling thread. jsonStr is final so the
                // posted Runnables can capture it.
                jsonStr = DiagnosticOnlineBusiness.send(dosHttpRequest);
                Logger2.info("haizhi", "****\u83b7\u53d6\u70b9\u5361\u4fe1\u606f(\u754c\u97621)****\u8fd4\u56dejson" + jsonStr);
                // Only a reply beginning with "{" counts as success. Anything else is reported as
                // code -1 with the body prefixed, for example "timeout" becomes onResult(-1,
                // "err:timeout").
                if (!jsonStr.startsWith("{")) {
                    if (LOG.isDebugEnabled()) {
                        LOG.d("\u5185\u90e8\u9519\u8bef");
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            iCommonExCallBack.onResult(-1, "err:" + jsonStr);
                        }
                    });
                    // Returning here skips the success post, so a rejected reply produces only the
                    // -1 result.
                    return;
                }

                // The JSON is handed over unparsed; reading fields from it is left to the
                // callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCommonExCallBack.onResult(0, jsonStr);
                    }
                });

            }
        }).start();
    }

    private void refreshTokenCC() {
    }

    /**
     * 获取雷诺安全网关使用记录(界面2)
     */
    public void getRenaultSWGHistoryByCC(final int pageNo, final int pageSize, final ResponseCallback iCommonExCallBack) {
        refreshTokenCC();
        Logger2.info("haizhi", "------\u5f00\u59cb\u83b7\u53d6\u96f7\u8bfa\u5b89\u5168\u7f51\u5173\u4f7f\u7528\u8bb0\u5f55(\u754c\u97622)getRenaultSWGHistoryByCC " + "pageSize:" + pageNo);


        // Same thread-and-post pattern as getPointCardInfoByCC, but with the usage-record list
        // request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PreferenceStore dosHttpRequest = new PreferenceStore();
                dosHttpRequest.ActionName = "RenaultSgwService";
                dosHttpRequest.MethodName = "EcuSecurityAccessKeyList";
                dosHttpRequest.Ver = VER;

                dosHttpRequest.addParam("createTimeStart", String.valueOf(0));
                dosHttpRequest.addParam("createTimeEnd", String.valueOf(253402214400000L));

                dosHttpRequest.addParam("vciSn", "");
                dosHttpRequest.addParam("vin", "");
                dosHttpRequest.addParam("renaultSgwCardId", "");
                // recordStatus "0" is sent only by this list request. The count request in
                // getSGWChargeTimes sends charge "1" instead.
                dosHttpRequest.addParam("recordStatus", "0");
                dosHttpRequest.addParam("pageNo", String.valueOf(pageNo));
                dosHttpRequest.addParam("pageSize", String.valueOf(pageSize));

                final String jsonStr;
                jsonStr = DiagnosticOnlineBusiness.send(dosHttpRequest);
                Logger2.info("haizhi", "------\u96f7\u8bfa\u5b89\u5168\u7f51\u5173\u4f7f\u7528\u8bb0\u5f55(\u754c\u97622) \u8fd4\u56dejson:" + jsonStr);
                if (!jsonStr.startsWith("{")) {
                    if (LOG.isDebugEnabled()) {
                        LOG.d("\u5185\u90e8\u9519\u8bef");
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            iCommonExCallBack.onResult(-1, "err:" + jsonStr);
                        }
                    });

                    return;
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCommonExCallBack.onResult(0, jsonStr);
                    }
                });

            }
        }).start();
    }


    /**
     * 绑定点卡
     *
     * @param renaultSgwCardPassword 点卡密码
     */
    public void bindCard(final String renaultSgwCardPassword, final ResponseCallback iCommonExCallBack) {
        refreshTokenCC();

        Logger2.info("haizhi", "***\u5f00\u59cb\u7ed1\u5b9a\u70b9\u5361bindCard :");
        // Same thread-and-post pattern; the only parameter is the password given by the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PreferenceStore dosHttpRequest = new PreferenceStore();
                dosHttpRequest.ActionName = "RenaultSgwService";
                dosHttpRequest.MethodName = "RenaultSgwCardBind";
                dosHttpRequest.Ver = VER;

                dosHttpRequest.addParam("renaultSgwCardPassword", renaultSgwCardPassword);


                final String jsonStr;
                jsonStr = DiagnosticOnlineBusiness.send(dosHttpRequest);
                if (LOG.isDebugEnabled()) {
                }
                // Only the server reply is written here; the password itself does not appear in
                // either log line of this method.
                Logger2.info("haizhi", "***\u5f00\u59cb\u7ed1\u5b9a\u70b9\u5361bindCard \u8fd4\u56dejson:" + jsonStr);
                if (!jsonStr.startsWith("{")) {
                    if (LOG.isDebugEnabled()) {
                        LOG.d("\u5185\u90e8\u9519\u8bef");
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            iCommonExCallBack.onResult(-1, "err:" + jsonStr);
                        }
                    });
                    return;
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCommonExCallBack.onResult(0, jsonStr);
                    }
                });

            }
        }).start();
    }


    /**
     * Local logging shim. isDebugEnabled is hard-wired to false, so every LOG.d call guarded by it
     * in this class is skipped, while d itself would forward to Logger2.info with a fixed prefix.
     */
    public static class LOG {


        /**
         * Private constructor, because only the static members are meant to be used.
         */
        private LOG() {
        }

        public static boolean isDebugEnabled() {
            return false;
        }

        public static void d(String s) {
            Logger2.info("haizhi","return message:" + s);
        }
    }

    /**
     * 判断错误码，根据错误码识别错误类型
     *
     * @param retCode 错误码
     */
    public int getHttpReturnCodeCategory(int retCode) {
        // The sets are checked in a fixed order and the first match decides. A code present in
        // both DATA_ERROR_CODES and IGNORED_ERROR_CODES yields 0, not 1, and a code in none of the
        // four sets yields 4.
        if (InputController.DATA_ERROR_CODES.contains(retCode)) {
            return 0;
        } else if (InputController.IGNORED_ERROR_CODES.contains(retCode)) {
            return 1;
        } else if (InputController.NO_CARD_ERROR_CODES.contains(retCode)) {
            return 2;
        } else if (InputController.REFRESH_TOKEN_ERROR_CODES.contains(retCode)) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * 获取点卡总的剩余次数
     */
    public void getRemainTimes(final ResponseCallback iCommonExCallBack) {
        refreshTokenCC();
        Logger2.info("haizhi", "-----\u83b7\u53d6\u70b9\u5361\u603b\u7684\u5269\u4f59\u6b21\u6570(\u754c\u97621)--getRemainTimes start--");

        // This request carries no parameters beyond ActionName, MethodName and Ver.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PreferenceStore dosHttpRequest = new PreferenceStore();
                dosHttpRequest.ActionName = "RenaultSgwService";
                dosHttpRequest.MethodName = "CardCcTotalRemainTimes";
                dosHttpRequest.Ver = VER;


                final String jsonStr;
                jsonStr = DiagnosticOnlineBusiness.send(dosHttpRequest);
                Logger2.info("haizhi","-----\u83b7\u53d6\u70b9\u5361\u603b\u7684\u5269\u4f59\u6b21\u6570(\u754c\u97621)--\u8fd4\u56dejson--" + jsonStr);
                if (!jsonStr.startsWith("{")) {
                    if (LOG.isDebugEnabled()) {
                        LOG.d("\u5185\u90e8\u9519\u8bef");
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            iCommonExCallBack.onResult(-1, "err:" + jsonStr);
                        }
                    });

                    return;
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCommonExCallBack.onResult(0, jsonStr);
                    }
                });

            }
        }).start();
    }

    /**
     * 获取界面2中的总的扣费次数
     */
    public void getSGWChargeTimes(final ResponseCallback iCommonExCallBack) {
        refreshTokenCC();
        // This method logs through Logger2.debug, while the other public methods use Logger2.info.
        Logger2.debug("haizhi", "&&&&\u83b7\u53d6\u6263\u8d39\u8bb0\u5f55\u6570\u6b21\u6570\uff08\u754c\u97622\uff09--getSGWChargeTimes start--");

        new Thread(new Runnable() {
            @Override
            public void run() {
                PreferenceStore dosHttpRequest = new PreferenceStore();
                dosHttpRequest.ActionName = "RenaultSgwService";
                // Same method name as getRenaultSWGUsedNumberByCC with the same window, vciSn, vin
                // and card-id values, plus charge "1".
                dosHttpRequest.MethodName = "EcuSecurityAccessKeyCount";
                dosHttpRequest.Ver = VER;

                dosHttpRequest.addParam("createTimeStart", String.valueOf(0));
                dosHttpRequest.addParam("createTimeEnd", String.valueOf(253402214400000L));

                dosHttpRequest.addParam("vciSn", "");
                dosHttpRequest.addParam("vin", "");
                dosHttpRequest.addParam("renaultSgwCardId", "");
                dosHttpRequest.addParam("charge", "1");

                final String jsonStr;
                jsonStr = DiagnosticOnlineBusiness.send(dosHttpRequest);

                Logger2.debug("haizhi", "&&&&\u83b7\u53d6\u6263\u8d39\u8bb0\u5f55\u6570\u6b21\u6570\uff08\u754c\u97622\uff09--\u8fd4\u56dejson:--" + jsonStr);
                if (!jsonStr.startsWith("{")) {
                    if (LOG.isDebugEnabled()) {
                        LOG.d("\u5185\u90e8\u9519\u8bef");
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            iCommonExCallBack.onResult(-1, "err:" + jsonStr);
                        }
                    });

                    return;
                }

                // The count is not extracted here; the callback receives the whole JSON reply with
                // code 0.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCommonExCallBack.onResult(0, jsonStr);
                    }
                });

            }
        }).start();

    }

}
