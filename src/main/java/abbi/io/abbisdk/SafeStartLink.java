/*
 * Parses a deep link whose text after "safestart/" is base64-encoded JSON, and exposes its target
 * URL, promotion id, step id and optional package name. Any failure is logged, and the fields keep
 * whatever values they held at that point.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.content.Context;

import org.json.JSONObject;

public class SafeStartLink {
    private String url;
    private String promotionId;
    private int stepId;
    private String ctaPackage;
    
    public SafeStartLink(String url) {

        try {
            // For "x/safestart/ABC", parts[1] is "ABC"; a URL without the marker yields one part,
            // and no fields are set.
            String[] parts = url.split("safestart/");
            if (parts.length > 1) {
                String encoded = parts[1];
                JSONObject data = ViewNameEncoder.parseBase64Json(encoded);
                if (data != null) {
                    this.url = data.optString("url");
                    this.promotionId = data.optString("promotion_id");
                    // stepId is -1 when the JSON lacks "step_id", but stays 0 when no JSON could
                    // be decoded at all.
                    this.stepId = data.optInt("step_id", -1);
                    this.ctaPackage = "";

                    Context c = ABBI.getApp();
                    if (data.optBoolean("ctaInternalPackageEnabled", false) && c != null) {
                        // Set only when the flag is true and the app context is available; a
                        // missing "ctaInternalPackage" falls back to the app's own package name.
                        this.ctaPackage = data.optString("ctaInternalPackage", c.getPackageName());
                    }
                }

            }

        } catch (Exception e) {
            Logger2.errorFormat("Error: %s", e.getMessage());
        }
    }

    public String getUrl() {
        return url;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public int getStepId() {
        return stepId;
    }

    public String getCtaPackage() {
        return ctaPackage;
    }
}
