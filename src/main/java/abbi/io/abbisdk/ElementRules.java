/*
 * Matching options for an element, read from and written to JSON: an ignore-screen flag, an
 * optional WebRule under "web" and an optional NativeRule under "native". NativeRule keeps each
 * option boxed so an absent key stays null and can be filled from a parent by mergeRules, while
 * its getters turn null into false, an empty regex or DEFAULT_FE_METHOD. A default-built
 * ElementRules carries a native rule with capture method 2, whereas one built from JSON or copied
 * may have none.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import org.json.JSONObject;

public class ElementRules {
    private boolean ignoreScreen = false;
    private WebRule webRule = null;
    /**
     * Capture method used by describeElement and NativeRule when no rule sets one.
     */
    public static int DEFAULT_FE_METHOD = 2;
    private NativeRule nativeRule = new NativeRule(false, null, false,
            false, false, 2);

    public static class WebRule {
        private boolean ignoreText;
        private boolean identifyByText;
        private boolean ignoreId;

        public WebRule(WebRule webRule) {
            this(webRule.isIgnoreText(), webRule.isIdentifyByText(), webRule.isIgnoreId());

        }

        public WebRule(JSONObject jsonObject) {
            // IsIgnoreId defaults to true when absent, the other two to false.
            this(jsonObject.optBoolean("IsIgnoreText"), jsonObject.optBoolean("IsIdentifyByText"), jsonObject.optBoolean("IsIgnoreId", true));
        }

        public WebRule(boolean ignoreText, boolean identifyByText, boolean ignoreId) {
            this.ignoreText = ignoreText;
            this.identifyByText = identifyByText;
            this.ignoreId = ignoreId;
        }

        public JSONObject toJson() {
            JSONObject res = new JSONObject();
            try {
                res.put("IsIgnoreText", ignoreText);
                res.put("IsIdentifyByText", identifyByText);
                res.put("IsIgnoreId", ignoreId);

            } catch (Exception ex) {
                Logger2.logError(e0_2.appendMessageToString(ex, TextBuilder.start("Exception: ")));
            }
            return res;
        }


        public boolean isIgnoreText() {
            return ignoreText;
        }

        public boolean isIdentifyByText() {
            return identifyByText;
        }

        public boolean isIgnoreId() {
            return ignoreId;
        }


    }

    public static class NativeRule {


        private Boolean ignoreText;
        private String textMatchRegex;
        private Boolean ignoreId;
        private Boolean matchAccessibilityId;
        private Boolean ignoreClassName;
        private Integer feMethod;

        public NativeRule(NativeRule nativeRule) {
            this(nativeRule.isIgnoreText(), nativeRule.getTextMatchRegex(), nativeRule.isIgnoreId(),
                    nativeRule.isMatchAccessibilityId(), nativeRule.isIgnoreClassName(),
                    nativeRule.getFeMethod());
        }

        public NativeRule(Boolean ignoreText, String textMatchRegex, Boolean ignoreId, Boolean matchAccessibilityId, Boolean ignoreClassName, Integer feMethod) {
            this.ignoreText = ignoreText;
            this.textMatchRegex = textMatchRegex;
            this.ignoreId = ignoreId;
            this.matchAccessibilityId = matchAccessibilityId;
            this.ignoreClassName = ignoreClassName;
            this.feMethod = feMethod;
        }

        /**
         * Only keys present in the JSON become non-null, so mergeFrom can tell an unset option
         * from one set to false or zero.
         */
        public NativeRule(JSONObject jsonObject) {
            this(jsonObject.has("ignore_text") ? Boolean.valueOf(jsonObject.optBoolean("ignore_text")) : null,
                    jsonObject.has("text_match_regex") ? jsonObject.optString("text_match_regex") :null,
                    jsonObject.has("ignore_id") ? Boolean.valueOf(jsonObject.optBoolean("ignore_id")) : null,
                    jsonObject.has("match_accessibility_id") ? Boolean.valueOf(jsonObject.optBoolean("match_accessibility_id")) : null,
                    jsonObject.has("ignore_class_name") ? Boolean.valueOf(jsonObject.optBoolean("ignore_class_name")) : null,
                    jsonObject.has("fe_method") ? Integer.valueOf(jsonObject.optInt("fe_method")) : null);
        }

        /**
         * Changes and returns subRule. Its unset options take the parent's values through the
         * getters, so an option the parent also lacks arrives as false, an empty string or the
         * default method, not null. For example, sub {ignore_id: true} merged with parent
         * {ignore_text: true} gives ignore_text true, ignore_id true and fe_method 2.
         */
        public static NativeRule mergeRules(NativeRule parentRule, NativeRule subRule) {
            if (parentRule == null)
                return subRule;
            if (subRule == null)
                return parentRule;
            subRule.mergeFrom(parentRule);
            return subRule;
        }

        private void mergeFrom(NativeRule parentRule) {
            if(ignoreText==null){
                ignoreText = parentRule.isIgnoreText();
            }
            if(textMatchRegex==null){
                textMatchRegex = parentRule.getTextMatchRegex();
            }
            if(ignoreId==null){
                ignoreId = parentRule.isIgnoreId();
            }
            if(matchAccessibilityId==null){
                matchAccessibilityId = parentRule.isMatchAccessibilityId();
            }
            if(ignoreClassName==null){
                ignoreClassName = parentRule.isIgnoreClassName();
            }
            if(feMethod==null){
                feMethod = parentRule.getFeMethod();
            }
        }

        public void setIgnoreText(Boolean ignoreText) {
            this.ignoreText = ignoreText;
        }

        /**
         * With Android's org.json, putting null removes the key, so unset options are left out and
         * read back as null.
         */
        public JSONObject toJson() {
            JSONObject res = new JSONObject();
            try {
                res.put("ignore_text", ignoreText);
                res.put("text_match_regex", textMatchRegex);
                res.put("ignore_id", ignoreId);
                res.put("match_accessibility_id", matchAccessibilityId);
                res.put("ignore_class_name", ignoreClassName);
                res.put("fe_method", feMethod);

            } catch (Exception ex) {
                Logger2.logError(e0_2.appendMessageToString(ex, TextBuilder.start("Exception: ")));
            }
            return res;
        }

        public boolean isIgnoreId() {
            return ignoreId != null ? ignoreId:false;
        }

        public boolean isMatchAccessibilityId() {
            return  matchAccessibilityId != null ? matchAccessibilityId:false;
        }

        public boolean isIgnoreClassName() {
            return ignoreClassName != null ? ignoreClassName:false;

        }

        public boolean isIgnoreText() {
            return ignoreText != null ? ignoreText:false;
        }

        public String getTextMatchRegex() {
            return  textMatchRegex == null ? "":textMatchRegex;

        }

        /**
         * 1 makes describeElement use NativeElementCapture and 2 its own field capture; any other
         * value produces no description there.
         */
        public int getFeMethod() {
            return feMethod != null ? feMethod : DEFAULT_FE_METHOD;
        }
    }

    /**
     * Copies the web and native rules. Unlike the no-argument form, a source without a native rule
     * yields none here.
     */
    public ElementRules(ElementRules webRuleWithRules) {
        this.ignoreScreen = webRuleWithRules.isIgnoreScreen();
        this.webRule = webRuleWithRules.getWebRule() != null ? new WebRule(webRuleWithRules.getWebRule()) : null;
        this.nativeRule = webRuleWithRules.getNativeRule() != null ? new NativeRule(webRuleWithRules.getNativeRule()) : null;

    }

    /**
     * A missing "native" leaves nativeRule null, and describeElement then falls back to
     * DEFAULT_FE_METHOD.
     */
    public ElementRules(JSONObject jsonObject) {
        this.ignoreScreen = jsonObject.optBoolean("ignore_screen");
        this.webRule = jsonObject.optJSONObject("web") != null ? new WebRule(jsonObject.optJSONObject("web")) : null;
        this.nativeRule = jsonObject.optJSONObject("native") != null ? new NativeRule(jsonObject.optJSONObject("native")) : null;
    }

    public boolean isIgnoreScreen() {
        return ignoreScreen;
    }

    public WebRule getWebRule() {
        return webRule;
    }

    public JSONObject toJson() {
        JSONObject res = new JSONObject();
        try {
            res.put("ignore_screen", ignoreScreen);
            if (webRule != null)
                res.put("web", webRule.toJson());
            if (nativeRule != null)
                res.put("native", nativeRule.toJson());
        } catch (Exception ex) {
            Logger2.logError(e0_2.appendMessageToString(ex, TextBuilder.start("Exception: ")));
        }
        return res;
    }

    public ElementRules() {

    }

    public NativeRule getNativeRule() {
        return this.nativeRule;
    }
}
