package abbi.io.abbisdk;

import logging.Logger2;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * What a campaign's links do. "abbi://" links act inside the SDK: close, ok, never, maybe, cancel
 * end the campaign; next and back move a walkthrough; pause stops it for now; promotion/ID,
 * connect/ID, swt/ID[/step] and safestart/... show another campaign. Any other link is opened by
 * the app or the system.
 */
public final class ConnectionHandler {

    /** Told what the action did to the campaign. */
    public interface ConnectionCallback {
        void onSuccess(String reason);

        void onDismissed(String reason);

        void onAdvance();

        void onPause();
    }

    private ConnectionHandler() {
    }

    public static boolean isLinkedPromotionLink(String url) {
        return url != null && url.startsWith("abbi://promotion/");
    }

    public static boolean isSafeStartLink(String url) {
        return url != null && url.startsWith("abbi://safestart/");
    }

    public static boolean isConnectAction(String url) {
        return url != null && url.startsWith("abbi://connect/");
    }

    public static boolean isSwtAction(String url) {
        return url != null && url.startsWith("abbi://swt/");
    }

    private static boolean isDismissal(String url) {
        return "abbi://close".equals(url) || "abbi://ok".equals(url) || "abbi://never".equals(url)
                || "abbi://maybe".equals(url) || "abbi://cancel".equals(url);
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The user pressed a CTA of the campaign. */
    public static void sendAction(long ctaId, String url, WMPromotionObject promotion, ConnectionCallback callback) {
        promotion.setLastCta(url);
        promotion.setLastCtaId(ctaId);
        CappingChecker.recordAction(promotion);
        if (TextUtils.isEmpty(url) || isDismissal(url)) {
            promotion.getPromotionEventsData().setDismissed(true);
            callback.onDismissed(url != null ? url : "abbi://close");
        } else if ("abbi://next".equals(url) || "abbi://back".equals(url)) {
            callback.onAdvance();
        } else if ("abbi://pause".equals(url) || "abbi://skip".equals(url)) {
            promotion.getPromotionEventsData().setSkipped("abbi://skip".equals(url));
            callback.onPause();
        } else if (isConnectAction(url)) {
            callback.onSuccess(url);
            connectToCampaign(url, PromotionData.PresentationSource.CONNECT_TO_CAMPAIGN, promotion.getPromotionId(),
                    promotion.getCls() != null ? promotion.getCls().getCode() : 0);
        } else if (isSwtAction(url)) {
            callback.onSuccess(url);
            connectToCampaignSwt(url, PromotionData.PresentationSource.CONNECT_TO_CAMPAIGN, promotion.getPromotionId(),
                    CampaignClass.CampaignClassType.SWT.getCode());
        } else {
            callback.onSuccess(url);
            openUrl(url, isSafeStartLink(url) ? PromotionData.PresentationSource.SAFE_START
                    : PromotionData.PresentationSource.LINKED_PROMOTION, promotion.getPromotionId(), String.valueOf(ctaId));
        }
    }

    /**
     * A campaign link shows that campaign; a safe-start link opens its page first and then shows
     * its campaign at its step; other links open in the app or a browser.
     */
    public static void openUrl(String url, PromotionData.PresentationSource source, long triggerId, String triggerData) {
        if (isLinkedPromotionLink(url)) {
            PromotionManager.getInstance().setTrigger(number(url.substring("abbi://promotion/".length())), source, triggerId, triggerData, null);
            return;
        }
        if (isSafeStartLink(url)) {
            SafeStartLink link = new SafeStartLink(url);
            if (!TextUtils.isEmpty(link.getUrl())) {
                open(link.getUrl(), link.getCtaPackage());
            }
            long promotionId = number(link.getPromotionId());
            if (promotionId > 0) {
                PromotionManager.getInstance().setTrigger(promotionId, source, triggerId, triggerData,
                        link.getStepId() >= 0 ? link.getStepId() : null);
            }
            return;
        }
        open(url, null);
    }

    private static void open(String url, String packageName) {
        Activity activity = ActivityTracker2.getInstance().getCurrentActivity();
        Context context = activity != null ? activity : AbbiSdk.getApplication();
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.error("Can't open " + url + ": " + e.getMessage());
        }
    }

    /** "abbi://connect/ID" shows campaign ID, reported as started from the given one. */
    public static void connectToCampaign(String url, PromotionData.PresentationSource source, long fromPromotionId, int code) {
        long id = number(url.substring("abbi://connect/".length()));
        if (id > 0) {
            PromotionManager.getInstance().setTrigger(id, source, fromPromotionId, String.valueOf(code), null);
        }
    }

    /** "abbi://swt/ID" or "abbi://swt/ID/STEP" starts smart walkthrough ID, at STEP when given. */
    public static void connectToCampaignSwt(String url, PromotionData.PresentationSource source, long fromPromotionId, int code) {
        String[] parts = url.substring("abbi://swt/".length()).split("/");
        long id = number(parts[0]);
        Integer step = parts.length > 1 ? (int) number(parts[1]) : null;
        if (id > 0) {
            PromotionManager.getInstance().setTrigger(id, source, fromPromotionId, String.valueOf(code), step);
        }
    }
}
