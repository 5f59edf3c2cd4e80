/*
 * Holds one ISpeechDiagnoseModel callback in a lazily created singleton, so code that stores the
 * callback and code that later reads it reach the same object.
 */
package com.renvenix.diagnosemodule.model;

import com.renvenix.diagnosemodule.listener.ISpeechDiagnoseModel;

/**
 * 语音诊断模块辅助类
 * 通过此类的单例存取 ISpeechDiagnoseModel 回调
 */
public class DravoLiaModuleUtils{

    private static DravoLiaModuleUtils instance = null;
    /**
     * Stays null until setiSpeechDiagnoseModel is called, so readers must expect null.
     */
    private ISpeechDiagnoseModel iSpeechDiagnoseModel = null;


    public static DravoLiaModuleUtils getInstance() {
        if (instance == null) {
            instance = new DravoLiaModuleUtils();
        }
        return instance;
    }

    public ISpeechDiagnoseModel getiSpeechDiagnoseModel() {
        return iSpeechDiagnoseModel;
    }

    public void setiSpeechDiagnoseModel(ISpeechDiagnoseModel iSpeechDiagnoseModel) {
        this.iSpeechDiagnoseModel = iSpeechDiagnoseModel;
    }
}
