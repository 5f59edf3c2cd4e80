package com.renvenix.diagnosemodule.bean.CompressorTest;

import android.widget.EditText;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicMenuWithLabelBean;
import com.renvenix.diagnosemodule.DiagnoseBusiness;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The compressor functions of the vehicle software (parameter test, low and high voltage supply
 * test, menus with labels). Holds the last state the software sent and answers it in JSON:
 * mode 0x9401 for the parameter test, 0x9402 for the supply test, 0x9404 for label menus.
 */
public class CompressorTestUtl {

    /** Told of every new state the vehicle software sends (a CompressorTestBean or HighLowVolCtrolBean). */
    public interface ICompressCallBack {
        void updateDiagnoseData(BasicBean basicBean);
    }

    private static CompressorTestUtl instance;

    private ICompressCallBack iICompressCallBack;
    private CompressorTestBean compressorTestBean = new CompressorTestBean();
    private HighLowVolCtrolBean highLowVolCtrolBean = new HighLowVolCtrolBean();
    /** Label menus picked so far (multi-choice labels), by menu type. */
    private final HashMap<Integer, ArrayList<BasicMenuWithLabelBean>> chosenLabelMenus = new HashMap<>();

    public static synchronized CompressorTestUtl getInstance() {
        if (instance == null) {
            instance = new CompressorTestUtl();
        }
        return instance;
    }

    public void setiICompressCallBack(ICompressCallBack callBack) {
        this.iICompressCallBack = callBack;
    }

    public CompressorTestBean getCompressorTestBean() {
        return compressorTestBean;
    }

    public HighLowVolCtrolBean getHighLowVolCtrolBean() {
        return highLowVolCtrolBean;
    }

    /** A new state from the vehicle software: kept, and passed to the screen that listens. */
    public void updateDiagnoseData(BasicBean bean) {
        if (bean instanceof CompressorTestBean) {
            compressorTestBean = (CompressorTestBean) bean;
        } else if (bean instanceof HighLowVolCtrolBean) {
            highLowVolCtrolBean = (HighLowVolCtrolBean) bean;
        }
        ICompressCallBack callBack = iICompressCallBack;
        if (callBack != null) {
            callBack.updateDiagnoseData(bean);
        }
    }

    /** Sends a JSON answer to the vehicle software. */
    public void retJson2Diagnose(String json) {
        DiagnoseBusiness.sendJsonFeedback(json);
    }

    /**
     * Answers the parameter test: opCode 0 back, 1 state seen, 2 start, 3 stop; with the values in
     * the edit fields (each tagged with its parameter number) when edits is not null.
     */
    public void feedBackCompressorTestData(int opCode, ArrayList<EditText> edits) {
        try {
            JSONObject json = new JSONObject();
            json.put("mode", "0x9401");
            json.put("op_code", opCode);
            JSONArray values = new JSONArray();
            if (edits != null) {
                for (EditText edit : edits) {
                    JSONObject item = new JSONObject();
                    item.put("index", edit.getTag());
                    item.put("value", edit.getText().toString());
                    values.put(item);
                }
            }
            json.put("values", values);
            retJson2Diagnose(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers the supply test: opCode 0 back, 1 state seen, 2 start low voltage, 3 stop low
     * voltage, 4 start high voltage, 5 stop high voltage; with the voltage and current set.
     */
    public void feedBackSmartPowerTestData(int opCode, String voltage, String current) {
        try {
            JSONObject json = new JSONObject();
            json.put("mode", "0x9402");
            json.put("op_code", opCode);
            json.put("vol", voltage);
            json.put("curr", current);
            retJson2Diagnose(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A label menu was picked (isHelp false) or its help asked for (isHelp true). Picks add up per
     * menu type until clearType2ValueForMenuWithLabel.
     */
    public void retForMenuWithLabelClick(ArrayList<BasicMenuWithLabelBean> menus, boolean isHelp) {
        if (menus == null || menus.isEmpty()) {
            return;
        }
        ArrayList<BasicMenuWithLabelBean> send = menus;
        if (!isHelp) {
            int type = menus.get(0).getMenu_type();
            ArrayList<BasicMenuWithLabelBean> chosen = chosenLabelMenus.get(type);
            if (chosen == null) {
                chosen = new ArrayList<>();
                chosenLabelMenus.put(type, chosen);
            }
            for (BasicMenuWithLabelBean menu : menus) {
                if (!chosen.contains(menu)) {
                    chosen.add(menu);
                }
            }
            send = chosen;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("mode", "0x9404");
            json.put("help", isHelp ? 1 : 0);
            JSONArray items = new JSONArray();
            for (BasicMenuWithLabelBean menu : send) {
                JSONObject item = new JSONObject();
                item.put("menu_type", menu.getMenu_type());
                item.put("pos", menu.getPos());
                item.put("id", menu.getId());
                items.put(item);
            }
            json.put("menus", items);
            retJson2Diagnose(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Forgets the label menus picked under menuType. */
    public void clearType2ValueForMenuWithLabel(int menuType) {
        chosenLabelMenus.remove(menuType);
    }

    /** Back was pressed on a label menu screen. */
    public void onKeyDownClickMenuWithLabel() {
        chosenLabelMenus.clear();
        retJson2Diagnose("{\"mode\":\"0x9404\",\"back\":1}");
    }
}
