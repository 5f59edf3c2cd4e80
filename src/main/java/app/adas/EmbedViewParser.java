/*
 * Turns JSON payloads for embedded pages into Android fragments, keeping a single page in the
 * shared fragment field. A list, HTML, input or data-stream page is reused when it is already of
 * the needed type and updated in place; otherwise a new page replaces it. Each parse method reads
 * keys with org.json getters, which throw JSONException when a required key is missing, and builds
 * beans before touching the page. The constructor fills the two key lists, and isSkipKey looks up
 * an item key in skipKeys.
 */
package app.adas;

import support.ErpTipDialogImpl;

import androidx.fragment.app.Fragment;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicDefDataStreamValueBean;

import ui2.DataStreamFragment;
import ui2.HtmlShowFragment;
import ui2.DiagInputFragment;
import ui2.ListPageFragment;
import ui2.PicTextFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EmbedViewParser {

    public int viewType;
    public ArrayList<String> embedKeys = new ArrayList<>();
    public ArrayList<String> skipKeys = new ArrayList<>();
    /**
     * staticTitle and staticText change only when parseListView finds their keys, so an absent key
     * keeps the previous page's value.
     */
    public String staticTitle;
    public String staticText;
    /**
     * True only when the last parseListView payload had static_txtstyle equal to 10.
     */
    public boolean staticTxtStyle10 = false;

    public Fragment fragment;

    /**
     * Passed to each DiagInputFragment that parseButtonPage creates.
     */
    public AppLogger.EmbedListener listener;

    public interface JsonCallback {
        void onResult(JSONObject json) throws JSONException;
    }

    public JsonCallback callback;

    /**
     * Gathers titles, widths, rows, colours and buttons first, then either builds a new
     * ListPageFragment or changes the existing one according to is_new.
     */
    public final void parseListView(JSONObject jsonObject) throws JSONException {
        /* 表格列表 */
        ArrayList<String> titleArr = new ArrayList<>();
        ArrayList<Integer> titleWidths = new ArrayList<>();
        ArrayList<String> contentArr = new ArrayList<>();
        ArrayList<BasicButtonBean> buttonArr = new ArrayList<>();
        ArrayList<Integer> textColors = new ArrayList<>();
        int isNew = 0;
        if (jsonObject.has("is_new")) {
            // Any value other than exactly 1 counts as 0; for example, 2 takes the in-place update
            // path.
            isNew = (jsonObject.getInt("is_new") == 1) ? 1 : 0;
        }
        if (jsonObject.has("static_tlt")) {
            staticTitle = jsonObject.getString("static_tlt");
        }
        if (jsonObject.has("static_txt")) {
            staticText = jsonObject.getString("static_txt");
        }
        // Reset on every call so a previous page's style does not carry over when the key is
        // absent.
        staticTxtStyle10 = false;
        if (jsonObject.has("static_txtstyle")) {
            staticTxtStyle10 = (jsonObject.getInt("static_txtstyle") == 10);
        }
        if (jsonObject.has("list_tlt")) {
            JSONArray titleArray = jsonObject.getJSONArray("list_tlt");
            for (int i = 0; i < titleArray.length(); i++) {
                JSONObject itemObj = titleArray.getJSONObject(i);
                // Each title entry needs both tlt_txt and tlt_wide, which keeps titleArr and
                // titleWidths the same length; a missing key throws before any page changes.
                titleArr.add(itemObj.getString("tlt_txt"));
                titleWidths.add(itemObj.getInt("tlt_wide"));
            }
        }
        if (jsonObject.has("list_item")) {
            JSONArray contentArray = jsonObject.getJSONArray("list_item");
            for (int i = 0; i < contentArray.length(); i++) {
                JSONObject itemObj = contentArray.getJSONObject(i);
                contentArr.add(itemObj.getString("item_txt"));
                // Missing colours become 0, so textColors holds one entry per row; rows [a, b]
                // with a colour only on b give [0, c].
                if (itemObj.has("item_color")) {
                    textColors.add(itemObj.getInt("item_color"));
                } else {
                    textColors.add(0);
                }
            }
        }
        if (jsonObject.has("embut_list")) {
            JSONArray buttonArray = jsonObject.getJSONArray("embut_list");
            for (int i = 0; i < buttonArray.length(); i++) {
                JSONObject itemObj = buttonArray.getJSONObject(i);
                BasicButtonBean item = new BasicButtonBean();
                item.setPostion(itemObj.getInt("embut_index"));
                // Enabled only when embut_enab is 0; for example, 0 gives true and 1 gives false.
                item.setEnable(itemObj.getInt("embut_enab") == 0);
                item.setTitle(itemObj.getString("embut_txt"));
                buttonArr.add(item);
            }
        }
        if (titleArr.size() > 0) {
            // A missing page, or a page of another type, is replaced by a new list page, which
            // gets a back-reference to this parser.
            if (fragment == null || !(fragment instanceof ListPageFragment)) {
                fragment = new ListPageFragment(titleArr, titleArr.size(), contentArr, titleWidths, buttonArr, textColors);
                ((ListPageFragment) fragment).parser = this;
                return;
            }
            // When is_new is 0, the headers stay as they are and only the rows and colours change;
            // buttons change only if the payload had some, so a missing embut_list keeps the old
            // ones.
            if (isNew == 0) {
                ((ListPageFragment) fragment).updateContent(contentArr, textColors);
                if (buttonArr.size() > 0) {
                    ((ListPageFragment) fragment).updateButtons(buttonArr);
                }
                return;
            }
            // When is_new is 1, the columns, widths and buttons are swapped before the rows are
            // reset, and refreshTable then redraws the table with the new layout.
            ListPageFragment listPage = (ListPageFragment) fragment;
            listPage.titles = titleArr;
            listPage.columnCount = titleArr.size();
            listPage.titleWidths = titleWidths;
            listPage.buttons = buttonArr;
            listPage.resetContent(contentArr, textColors);
            listPage.refreshTable();
        } else if (fragment == null || !(fragment instanceof ListPageFragment)) {
            fragment = new ListPageFragment(titleArr, titleArr.size(), contentArr, titleWidths, buttonArr, textColors);
            ((ListPageFragment) fragment).parser = this;
        } else if (isNew == 0) {
            ((ListPageFragment) fragment).updateContent(contentArr, textColors);
            if (buttonArr.size() > 0) {
                ((ListPageFragment) fragment).updateButtons(buttonArr);
            }
        } else {
            ListPageFragment listPage = (ListPageFragment) fragment;
            listPage.titles = titleArr;
            listPage.columnCount = titleArr.size();
            listPage.titleWidths = titleWidths;
            listPage.buttons = buttonArr;
            listPage.resetContent(contentArr, textColors);
            listPage.refreshTable();
        }
    }

    /**
     * Key names are compared without regard to case.
     */
    public final void parseEmbedHtml(String itemKey, JSONObject jsonObject) throws JSONException {
        /* HTML页 */
        if (fragment != null && fragment instanceof HtmlShowFragment) {
            HtmlShowFragment htmlPage = (HtmlShowFragment) fragment;
            // Cleared first so that only the EMB_BDHTMLT branch leaves it set.
            htmlPage.isLocalHtml = false;
            if (itemKey.equalsIgnoreCase("EMB_BDHTML")) {
                htmlPage.url = jsonObject.getString("html_path");
                // With EMB_BDHTMLT, uiInf keeps whatever it held before.
                htmlPage.uiInf = "";
            } else if (itemKey.equalsIgnoreCase("EMB_BDHTMLT")) {
                htmlPage.url = jsonObject.getString("html_txt");
                htmlPage.isLocalHtml = true;
            } else {
                // Any key other than the two HTML keys loads the base page and passes the whole
                // payload as uiInf.
                htmlPage.url = ErpTipDialogImpl.appendHtmlInfo(new StringBuilder(), "ZTYW_base.html");
                htmlPage.uiInf = jsonObject.toString();
            }
            htmlPage.refreshPage();
        } else {
            // When no HTML page exists, the two-argument constructor takes a path or the payload
            // JSON, and the one-argument constructor takes html_txt.
            fragment = itemKey.equalsIgnoreCase("EMB_BDHTML") ? new HtmlShowFragment(jsonObject.getString("html_path"), "")
                    : (itemKey.equalsIgnoreCase("EMB_BDHTMLT") ? new HtmlShowFragment(jsonObject.getString("html_txt"))
                    : new HtmlShowFragment("", jsonObject.toString()));
        }

    }

    /**
     * EMB_GDTXCSH builds a new page from definitions; any other key only writes values into an
     * existing DataStreamFragment and does nothing otherwise.
     */
    public final void parseDataStream(String itemKey, JSONObject jsonObject) throws JSONException {
        if ("EMB_GDTXCSH".equalsIgnoreCase(itemKey)) {
            AddToTableListener appLogger = new AddToTableListener();
            appLogger.setPic_path(jsonObject.getString("pic_path"));
            appLogger.setTheme_txt(jsonObject.getString("theme_txt"));
            if (jsonObject.has("txt_list")) {
                JSONArray txtArray = jsonObject.getJSONArray("txt_list");
                for (int txtIndex = 0; txtIndex < txtArray.length(); txtIndex++) {
                    JSONObject txtObj = txtArray.getJSONObject(txtIndex);
                    AddToTableListener.TxtItemBean txtItem = new AddToTableListener.TxtItemBean();
                    txtItem.setMsg_mark(txtObj.getString("msg_mark"));
                    txtItem.setMsg_txt(txtObj.getString("msg_txt"));
                    if (txtObj.has("ds_list")) {
                        JSONArray dsArray = txtObj.getJSONArray("ds_list");
                        for (int dsIndex = 0; dsIndex < dsArray.length(); dsIndex++) {
                            JSONObject dsObj = dsArray.getJSONObject(dsIndex);
                            BasicDataStreamBean dataStream = new BasicDataStreamBean();
                            // A definition carries an index, a name and a unit; the index is the
                            // key that later value updates are matched against.
                            dataStream.setSn(dsObj.getInt("ds_index"));
                            dataStream.setTitle(dsObj.getString("ds_name"));
                            dataStream.setUnit(dsObj.getString("ds_unit"));
                            txtItem.getArrDs().add(dataStream);
                        }
                    }
                    appLogger.getArrTxtList().add(txtItem);
                }
            }
            // Initialisation always replaces the current page, even one of the same type.
            fragment = new DataStreamFragment(appLogger);
            // Called only after the new page has been stored in fragment.
            AppLogger.getInstance().onDataStreamInit();
        } else if (fragment != null && fragment instanceof DataStreamFragment) {
            ArrayList<BasicDefDataStreamValueBean> dataStreams = new ArrayList<>();
            // Here ds_list is required, and getJSONArray throws without it, whereas initialisation
            // treats it as optional.
            JSONArray dsArray = jsonObject.getJSONArray("ds_list");
            for (int dsIndex = 0; dsIndex < dsArray.length(); dsIndex++) {
                JSONObject dsObj = dsArray.getJSONObject(dsIndex);
                BasicDefDataStreamValueBean item = new BasicDefDataStreamValueBean();
                item.setSn(dsObj.getInt("ds_index"));
                // Status is true only for ds_state 1; a missing state defaults to 0, which gives
                // false.
                item.getArrValueStatus().add((dsObj.optInt("ds_state", 0) == 1));
                item.getArrValue().add(dsObj.getString("ds_value"));
                dataStreams.add(item);
            }
            DataStreamFragment dataStreamPage = (DataStreamFragment) fragment;
            for (BasicDefDataStreamValueBean item : dataStreams) {
                // Values whose index is not in dataStreamMap are dropped; for example, ds_index 5
                // with no such key changes nothing.
                if (dataStreamPage.dataStreamMap.containsKey(item.getSn())) {
                    BasicDataStreamBean dataStream = dataStreamPage.dataStreamMap.get(item.getSn());
                    dataStream.setValue((String) item.getArrValue().get(0));
                    // String.valueOf turns the Boolean into the text "true" or "false".
                    dataStream.setValuestatus(String.valueOf(item.getArrValueStatus().get(0)));
                }
            }
            // The adapter is notified once, after all values are written.
            dataStreamPage.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Every skip key is also an embed key.
     */
    public EmbedViewParser() {
        /* 记录嵌套页 */
        embedKeys.clear();
        embedKeys.add("EMB_VSTATICLIST");
        embedKeys.add("JZ_LMGDXLD");
        embedKeys.add("EMB_BDHTML");
        embedKeys.add("JZ_LMGD1V");
        embedKeys.add("EMB_GDTXCSH");
        embedKeys.add("EMB_GDTXSXZ");
        embedKeys.add("EMB_ZTYW");
        embedKeys.add("EMB_BDHTMLT");
        skipKeys.clear();
        skipKeys.add("EMB_VSTATICLIST");
        skipKeys.add("EMB_GDTXSXZ");
    }

    public final void parseButtonPage(JSONObject jsonObject) throws JSONException {
        BottomButtonPageBean data = new BottomButtonPageBean();
        data.setTheme_txt(jsonObject.getString("theme_txt"));
        data.setPic_path(jsonObject.getString("pic_path"));
        data.setPic_txt(jsonObject.getString("pic_txt"));
        data.setMsg_mark(jsonObject.getString("msg_mark"));
        data.setMsg_txt(jsonObject.getString("msg_txt"));
        // out_key falls back to "value" when absent; the five keys read before it are required.
        data.setOut_key(jsonObject.optString("out_key", "value"));
        if (jsonObject.has("but_list")) {
            JSONArray btnArray = jsonObject.getJSONArray("but_list");
            for (int i = 0; i < btnArray.length(); i++) {
                JSONObject itemObj = btnArray.getJSONObject(i);
                BasicButtonBean item = new BasicButtonBean();
                // but_type defaults to 0, and a button is enabled only when but_enabled is 0.
                item.setBtnType(itemObj.optInt("but_type", 0));
                item.setPostion(itemObj.getInt("but_index"));
                item.setTitle(itemObj.getString("but_txt"));
                item.setEnable(itemObj.getInt("but_enabled") == 0);
                data.getArrBottomBtn().add(item);
            }
        }
        if (fragment != null && fragment instanceof DiagInputFragment) {
            ((DiagInputFragment) fragment).updateData(data);
        } else {
            // The listener is copied only when the page is created, so a later change to
            // this.listener does not reach an existing page.
            fragment = new DiagInputFragment(data);
            ((DiagInputFragment) fragment).embedListener = this.listener;
        }
    }

    public final void parsePicPage(JSONObject jsonObject) throws JSONException {
        ArrayList<String> picTxt = new ArrayList<>();
        ArrayList<String> picPath = new ArrayList<>();
        // optString gives an empty string when theme_txt is missing instead of throwing.
        String theme_txt = jsonObject.optString("theme_txt");

        if (jsonObject.has("pic_path")) {
            JSONArray picArray = jsonObject.getJSONArray("pic_path");
            for (int i = 0; i < picArray.length(); i++) {
                // The cast throws ClassCastException if an entry is not a string.
                picPath.add((String) picArray.get(i));
            }
        }
        if (jsonObject.has("pic_txt")) {
            JSONArray txtArray = jsonObject.getJSONArray("pic_txt");
            for (int i = 0; i < txtArray.length(); i++) {
                picTxt.add((String) txtArray.get(i));
            }
        }
        // Always builds a new page and never reuses the current one.
        fragment = new PicTextFragment(theme_txt, picTxt, picPath);
    }

    /**
     * An exact, case-sensitive match against skipKeys; as built by the constructor, only
     * EMB_VSTATICLIST and EMB_GDTXSXZ return true.
     */
    public final boolean isSkipKey(String itemKey) {
        return skipKeys.contains(itemKey);
    }
}
