/*
 * Describes one UI element so it can be stored as JSON and matched against later captures.
 * Instances come from the field constructor used by describeElement (version 2), from the JSON
 * constructor, from copying, or empty for web elements, which carry only an ElementRect. toJson
 * and the JSON constructor share the key constants, so a description survives a round trip, with
 * listDesc nested recursively; overrideId is not written and sdk_ver is not read back. equals is
 * lenient: most fields are compared only when both sides have them, but indexOnParent and the
 * dialog flag must always match, and hashCode uses only those two.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ElementDescription {

    /**
     * JSON key names used by toJson and the JSON constructor. The fields named screen and activity
     * hold keys, while screenName and activityName hold the data.
     */
    private final String screen = "screen";
    private final String activity = "activity";
    private final String isInputKey = "isInput";
    private final String fragmentKey = "fragment";
    private final String pathKey = "path";
    private final String indexOfListKey = "indexOfListInPath";
    private final String viewPositionKey = "viewPositionInList";
    private final String textKey = "text";
    private final String webElemDescKey = "webElemDesc";
    private final String isOnDialogKey = "isOnDialog";
    private final String versionKey = "version";
    private final String idKey = "id";
    private final String accessibilityIdKey = "accessibilityId";
    private final String idNameKey = "id_name";
    private final String classNameKey = "class_name";
    private final String indexOnParentKey = "index_on_parent";
    private final String xpathKey = "xpath";
    private final String listDescKey = "list_desc";


    private String screenName;
    private String activityName;
    private boolean isInput = false;
    private String fragmentName;
    private List<PathNode> path;
    /**
     * -1 means no list in the path, as hasIndexOfListInPath checks.
     */
    private int indexOfListInPath;
    private int viewPositionInList;
    private ElementDescription listDesc;
    private String text;
    private ElementRect webElemDesc;
    private boolean isOnDialog;
    private int version;
    private int id;
    private String accessibilityId;
    private String idName;
    private String className;
    private int indexOnParent;
    private ViewPath xpath;
    /**
     * Boxed so that null means no override. Only setOverrideId assigns it; it is not serialized,
     * compared or copied by the copy constructor.
     */
    private Integer overrideId = null;

    public String getScreen() {
        return screenName;
    }

    public void setOverrideId(int overrideId) {
        this.overrideId = overrideId;
    }

    /**
     * Does nothing for native elements, which have no web description.
     */
    public void applyWebRule(ElementRules.WebRule rule) {

        if (webElemDesc != null)
            webElemDesc.applyRule(rule);
    }

    public void setWebElemDesc(ElementRect webElemDesc) {
        this.webElemDesc = webElemDesc;
    }

    public void setScreen(String screen) {
        this.screenName = screen;
    }

    /**
     * True when the other description's path holds every node of this path according to
     * List.containsAll, whatever the order or repetition; for example this [A, B] against [X, A,
     * B] gives true. False when either path is missing.
     */
    public boolean containsAllPath(ElementDescription elementDescription) {

        if (elementDescription == null || elementDescription.path == null || this.path == null)
            return false;

        return elementDescription.path.containsAll(this.path);
    }

    public String getActivity() {
        return activityName;
    }

    public void setActivity(String _activityName) {
        this.activityName = _activityName;

    }

    /**
     * For web elements the answer comes from the ElementRect, and the stored isInput flag is
     * ignored.
     */
    public boolean isInput() {

        return webElemDesc != null ? webElemDesc.isInputElement() : this.isInput;
    }

    public boolean hasWebElemDesc() {

        return webElemDesc != null;
    }

    public ElementRect getWebElemDesc() {

        return webElemDesc;
    }

    /**
     * Leaves out path, web description, listDesc, xpath, the dialog flag and overrideId.
     */
    @Override
    public String toString() {

        StringBuilder sb = TextBuilder.start("WMElementDescription {")
                .append("mScreen=").append(screenName).append(", ")
                .append("mActivityCanonicalName=").append(activityName).append('\'').append(", ")
                .append("mIsInput='").append(isInput).append('\'')
                .append(", mFragmentCanonicalName='").append(fragmentName).append('\'').append(", ")
                .append("mIndexOfListInPath='").append(indexOfListInPath).append('\'').append(", ")
                .append("mViewPositionInList='").append(viewPositionInList).append('\'').append(", ")
                .append("mText='").append(text).append('\'').append(", ")
                .append("mId='").append(id).append('\'').append(", ")
                .append("mAccessibilityId='").append(accessibilityId).append('\'').append(", ")
                .append("mIdName='").append(idName).append('\'').append(", ")
                .append("mClassName='").append(className).append('\'')
                .append(", mVersion='").append(version).append('\'').append(", ")
                .append("mViewIndexOnParent='").append(indexOnParent).append('\'') .append('}');
        return sb.toString();
    }

    /**
     * A string is compared only when both values are non-empty, and xpath and listDesc only when
     * both are non-null, so a side without a value matches any value; for example class names
     * "Button" and "" do not block equality. listDesc is compared through this same method. Fields
     * such as id, accessibility id, screen, path and the web description take no part.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ElementDescription))
            return false;

        ElementDescription elementDesc = ((ElementDescription) obj);

        if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(elementDesc.getClassName()))
            if (!className.equals(elementDesc.getClassName()))
                return false;

        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(elementDesc.getText()))
            if (!text.equals(elementDesc.getText()))
                return false;

        if (!TextUtils.isEmpty(idName) && !TextUtils.isEmpty(elementDesc.getIdName()))
            if (!idName.equals(elementDesc.getIdName()))
                return false;

        if (xpath != null && elementDesc.getXpath() != null)
            if (!xpath.equals(elementDesc.getXpath()))
                return false;

        if (listDesc != null && elementDesc.getListDesc() != null)
            if (!listDesc.equals(elementDesc.getListDesc()))
                return false;

        if (!TextUtils.isEmpty(activityName) && !TextUtils.isEmpty(elementDesc.getActivity()))
            if (!activityName.equals(elementDesc.getActivity()))
                return false;

        if (!TextUtils.isEmpty(fragmentName) && !TextUtils.isEmpty(elementDesc.getFragment()))
            if (!fragmentName.equals(elementDesc.getFragment()))
                return false;

        if (indexOnParent != elementDesc.getIndexOnParent())
            return false;


        return isOnDialog == elementDesc.isOnDialog();
    }

    public ViewPath getXpath() {
        return this.xpath;
    }

    public String getText() {
        return text;
    }

    public List<PathNode> getPath() {
        return path;
    }

    /**
     * Built only from the two fields that equals always requires to match, so equal descriptions
     * get equal hashes; for example indexOnParent 3 on a dialog gives 31 * 3 + 1 = 94.
     */
    @Override
    public int hashCode() {
        return 31 * indexOnParent + (isOnDialog ? 1 : 0);
    }

    public int getIndexOfListInPath() {
        return indexOfListInPath;
    }

    public String getFragment() {
        return fragmentName;
    }

    public int getViewPositionInList() {
        return viewPositionInList;
    }

    /**
     * The JSON constructor reads a missing key as 0, which counts as present here.
     */
    public boolean hasIndexOfListInPath() {
        return indexOfListInPath != -1;
    }

    /**
     * Empty form used for web elements, at version 1.
     */
    public ElementDescription() {
        this.version = 1;
    }

    /**
     * A null source leaves every field at its default, version 0 included. listDesc is copied
     * deeply, while path, web description and xpath are shared with the source. isInput goes
     * through isInput(), so for a web element the ElementRect's input state is copied, not the
     * stored flag.
     */
    public ElementDescription(ElementDescription elementDesc) {

        if (elementDesc == null)
            return;

        this.screenName = elementDesc.getScreen();
        this.activityName = elementDesc.getActivity();
        this.isInput = elementDesc.isInput();
        this.fragmentName = elementDesc.getFragment();
        this.path = elementDesc.getPath();
        this.indexOfListInPath = elementDesc.getIndexOfListInPath();
        this.viewPositionInList = elementDesc.getViewPositionInList();

        if (elementDesc.getListDesc() != null)
            this.listDesc = new ElementDescription(elementDesc.getListDesc());

        this.text = elementDesc.getText();
        this.webElemDesc = elementDesc.getWebElemDesc();
        this.isOnDialog = elementDesc.isOnDialog();

        this.version = elementDesc.getVersion();
        this.id = elementDesc.getId();
        this.accessibilityId = elementDesc.getAccessibilityId();
        this.idName = elementDesc.getIdName();
        this.className = elementDesc.getClassName();
        this.indexOnParent = elementDesc.getIndexOnParent();

        if (elementDesc.getXpath() != null)
            this.xpath = elementDesc.getXpath();
    }

    /**
     * Path-based form at version 1, without id or class data. activity must be non-null; fragment
     * may be null.
     */
    public ElementDescription(Activity activity, Fragment fragment, List<PathNode> path, int indexOfListInPath, int viewPositionInList, String text, boolean onDialog) {

        this.activityName = activity.getClass().getCanonicalName();
        this.fragmentName = fragment != null ? fragment.getClass().getCanonicalName() : null;
        this.path = path;
        this.indexOfListInPath = indexOfListInPath;
        this.viewPositionInList = viewPositionInList;
        this.text = text;
        this.isOnDialog = onDialog;
        this.version = 1;
    }

    /**
     * Form used by describeElement: version 2, isInput forced to false, no path.
     */
    public ElementDescription(String activity, String fragment, String text, int id, String accessibilityId, String idName, String className, int indexOnParent, boolean onDialog, ViewPath xpath, ElementDescription listDesc, int viewPositionInList) {
        this.id = id;
        this.accessibilityId = accessibilityId;
        this.idName = idName;
        this.className = className;
        this.isInput = false;
        this.isOnDialog = onDialog;
        this.activityName = activity;
        this.fragmentName = fragment;
        this.indexOnParent = indexOnParent;
        this.version = 2;
        this.xpath = xpath;
        this.listDesc = listDesc;
        this.viewPositionInList = viewPositionInList;
        this.text = text;

    }

    public boolean isOnDialog() {
        return isOnDialog;
    }

    public int getVersion() {
        return version;
    }

    public String getClassName() {
        return className;
    }

    public int getId() {
        return id;
    }

    public String getAccessibilityId() {
        return accessibilityId;
    }

    public String getIdName() {
        return idName;
    }

    public int getIndexOnParent() {
        return indexOnParent;
    }

    public Integer getOverrideId() {
        return overrideId;
    }

    /**
     * Missing keys fall back to the opt defaults: empty strings for names and text, 0 for the
     * indices, version 1, id -1 and a null accessibilityId. The web description is read from a
     * JSON string, as toJson writes it. An exception is logged, and the fields after the failing
     * step stay unset.
     */
    public ElementDescription(JSONObject jsonObject) {

        try {
            this.screenName = jsonObject.optString(screen);
            this.activityName = jsonObject.optString(activity);
            this.isInput = jsonObject.optBoolean(isInputKey);
            this.fragmentName = jsonObject.optString(fragmentKey);

            JSONArray jsonArray = jsonObject.optJSONArray(pathKey);
            if (jsonArray != null)
                this.path = PathNode.fromJsonArray(jsonArray);

            this.indexOfListInPath = jsonObject.optInt(indexOfListKey);
            this.viewPositionInList = jsonObject.optInt(viewPositionKey);
            this.text = jsonObject.optString(textKey);
            this.isOnDialog = jsonObject.optBoolean(isOnDialogKey);
            this.version = jsonObject.optInt(versionKey, 1);
            this.id = jsonObject.optInt(idKey, -1);
            this.accessibilityId = jsonObject.optString(accessibilityIdKey, null);
            this.idName = jsonObject.optString(idNameKey);
            this.className = jsonObject.optString(classNameKey);
            this.indexOnParent = jsonObject.optInt(indexOnParentKey);

            String webElemDescString = jsonObject.optString(webElemDescKey);

            if (!TextUtils.isEmpty(webElemDescString)) {
                this.webElemDesc = new ElementRect(webElemDescString, null);
            }

            JSONObject xpathObj = jsonObject.optJSONObject(xpathKey);
            this.xpath = xpathObj != null ? new ViewPath(xpathObj) : null;


            JSONObject desc = jsonObject.optJSONObject(listDescKey);
            this.listDesc = desc != null ? new ElementDescription(desc) : null;


        } catch (Exception ex) {
            Logger2.logError(ex.toString());
        }
    }

    /**
     * fragment and id_name are left out when empty, and path, web description, xpath and listDesc
     * when null. listDesc is written recursively. sdk_ver comes from SdkSettings. An exception is
     * logged, and the partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(screen, screenName);
            jsonObject.put(activity, activityName);
            jsonObject.put(isInputKey, isInput);


            if (!TextUtils.isEmpty(fragmentName))
                jsonObject.put(fragmentKey, fragmentName);

            if (path != null) {
                JSONArray jsonArray = PathNode.toJsonArray(path);
                jsonObject.put(pathKey, jsonArray);
            }

            jsonObject.put(indexOfListKey, indexOfListInPath);
            jsonObject.put(viewPositionKey, viewPositionInList);
            jsonObject.put(textKey, text);

            if (webElemDesc != null)
                jsonObject.put(webElemDescKey, webElemDesc.toJson().toString());

            jsonObject.put(isOnDialogKey, isOnDialog);
            jsonObject.put("sdk_ver", SdkSettings.getInstance().getSdkVersion());
            jsonObject.put(versionKey, version);
            jsonObject.put(idKey, id);
            if (!TextUtils.isEmpty(idName)) {
                jsonObject.put(idNameKey, idName);
            }
            jsonObject.put(accessibilityIdKey, accessibilityId);
            jsonObject.put(classNameKey, className);
            jsonObject.put(indexOnParentKey, indexOnParent);

            if (xpath != null)
                jsonObject.put(xpathKey, xpath.toJson());

            if (listDesc != null)
                jsonObject.put(listDescKey, listDesc.toJson());

        } catch (Exception ex) {
            Logger2.logError(ex.toString());
        }

        return jsonObject;
    }

    public ElementDescription getListDesc() {
        return listDesc;
    }
}
