/*
 * Turns a campaign payload into promotion objects ready for display. The constructor reads the
 * "__ctx__" context and the "*" campaign array. It drops campaigns ruled out by simulation, the
 * enabled flag, dismiss CTAs, capping or PromotionSelector, then adds back every campaign with an
 * API key. Each remaining campaign is built from stored content or a server fetch through
 * handleFetchedPromotion, which indexes it, files it as static or launcher, registers onboarding
 * goals and follows links to other promotions. Loading ends when the shared fetchedCount equals
 * the merged campaign count: the lists are then sorted by priority, content is saved under
 * PROMOTION_CONTENT and PromoManager is notified.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionLoader {
    /**
     * Promotions grouped by the key from their events data, in load order; only campaigns are
     * indexed here, not linked promotions.
     */
    private Map<String, List<WMPromotionObject>> promotionsByKey = new HashMap<>();

    /**
     * Every built campaign and every linked promotion, by id; getPromotion reads it.
     */
    private Map<Long, WMPromotionObject> promotionsById = new HashMap<>();

    /**
     * Static-trigger campaigns still under their capping limit, sorted by priority at the end of
     * loading; the synchronized wrapper makes single calls atomic, while iteration needs the
     * list's own lock.
     */
    private List<WMPromotionObject> staticPromotions = Collections.synchronizedList(new ArrayList<WMPromotionObject>());
    /**
     * Launcher-class campaigns, plus launcher-class entries moved out of staticPromotions at the
     * end of loading.
     */
    private List<WMPromotionObject> launcherPromotions = Collections.synchronizedList(new ArrayList<WMPromotionObject>());
    /**
     * Campaigns handled so far, including failed fetches; loading ends when it equals
     * campaigns.size(). It is atomic because fetch callbacks also update it.
     */
    private AtomicInteger fetchedCount = new AtomicInteger();
    /**
     * Content JSON of built campaigns and linked promotions waiting for savePromotionContent,
     * which writes it and then empties it.
     */
    private List<JSONObject> promotionJsonList = new ArrayList<>();
    /**
     * Maps the goals of one onboarding list (child id to completionGoal) to the owning promotion
     * id; the inner map is the key, so lookups match by its contents.
     */
    private final Map<Map<String, String>, Long> onboardingGoals = new HashMap<Map<String, String>, Long>();
    /**
     * Merged list of campaigns to load; its size is the completion target, and
     * fetchLinkedPromotion skips ids found here.
     */
    private List<JSONObject> campaigns = new ArrayList<>();
    /**
     * Stays null if reading "__ctx__" throws.
     */
    private PromoContext context;

    /**
     * All loading runs during construction: cached data and content are read, the context is
     * pushed to SdkManager, campaigns are filtered and merged, and loading starts. A missing
     * "__ctx__" object throws from getJSONObject, so the rest is skipped and only the error is
     * logged.
     */
    public PromotionLoader(JSONObject data, boolean fromCache){
        JSONObject promotionData;
        JSONObject promotionContent;
        try {
            promotionData = ConfigStore.getInstance().getJson("PROMOTION_DATA");
            promotionContent = ConfigStore.getInstance().getJson("PROMOTION_CONTENT");
            JSONObject context = data.getJSONObject("__ctx__");
            this.context = new PromoContext(context);
            initContext();

            // No "*" array means there is nothing to load, so the data-fetched event is posted at
            // once.
            JSONArray campaignsJsonList = data.optJSONArray("*");
            if (campaignsJsonList != null) {
                List<JSONObject> campaigns = new ArrayList<>();
                String campaignsReceivedInfo = "List of campaigns received:\n";
                for(int i = 0; i < campaignsJsonList.length(); i++){
                    JSONObject campaign = campaignsJsonList.getJSONObject(i);
                    campaignsReceivedInfo += logCampaignWhileLoading(i, campaign);
                    campaigns.add(campaign);
                }
                if(campaigns.size() > 0) //If any campaigns received at all
                    Logger2.info(campaignsReceivedInfo);

                // Keyed campaigns are added back after filtering, so a campaign with an API key
                // loads even when a filter rule dropped it. The field must be set before loading
                // starts, because completion compares fetchedCount with its size.
                this.campaigns = mergeCampaigns(filterCampaigns(campaigns), filterKeyed(campaigns));

                // With nothing left after merging, only the event is posted;
                // PromoManager.onDataFetched is not called on this path.
                if (this.campaigns.isEmpty()) {
                    notifyDataFetched();
                } else if (fromCache && !LicenseManager.getInstance().isTestMode()) {
                    applyPromotionContent(this.campaigns, promotionContent);
                } else {
                    // Fresh payloads, and every payload in test mode, check each campaign's
                    // revision against the cache before fetching it.
                    applyAllPromotions(this.campaigns, promotionData, promotionContent);
                }
                // Gets the unfiltered local list, so the onboarding progress of campaigns that
                // were received but filtered out is kept.
                removeStaleOnboardingAttributes(campaigns);
            } else {
                notifyDataFetched();
            }

        } catch(Exception e){
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("failed to get data ")));
        }
    }

    /**
     * Builds one log entry for a received campaign. For index 0, id 42, cap -1, no key, priority 2
     * and two stored displays, it starts "1. \tCampaign 42 with unlimited impressions with
     * priority 2 was seen 2 times". Tab-indented lines follow if the campaign was seen before the
     * reset or has interacted CTAs. Cap and priority default to 1, as in filterCampaigns.
     */
    private String logCampaignWhileLoading(int index, JSONObject campaign) {
        String campaignInfoForLog = "";
        Long ciD = campaign.optLong("_id");
        int cap = campaign.optInt("cap", 1);
        String cappingTypeForLog = cap == -1 ? "unlimited impressions" : d0_2.concat("impression limit ", cap);
        campaignInfoForLog += index + 1;
        campaignInfoForLog += ". \tCampaign " + ciD + " with ";
        campaignInfoForLog += cappingTypeForLog;
        String apiKey = campaign.optString("key");
        campaignInfoForLog += TextUtils.isEmpty(apiKey) ? "" :  d0_2.concat(" with API trigger key ", apiKey);
        int priority = campaign.optInt("priority", 1);
        campaignInfoForLog += " with priority " + priority;
        int displaysFromPreferences = PreferenceStore.getInstance().getDisplayCount(ciD);
        campaignInfoForLog += " was seen " + displaysFromPreferences + " times\n";
        if(IdSetRegistry.getInstance().hasSeenPromoBeforeReset(ciD)){
            campaignInfoForLog += "\tCampaign " + ciD +  " was seen in a previous session\n";
        }
        ArrayList<String> verifiedDismissCtas = PairRegistry.getInstance().getInteractedCtas(ciD);
        if(!verifiedDismissCtas.isEmpty()){
            campaignInfoForLog += "\tCampaign " + ciD +  " was interacted by these CTAs: " + verifiedDismissCtas + "\n";
        }
        return campaignInfoForLog;
    }

    /**
     * Returns the list untouched when the license bypasses filtering. Otherwise a campaign passes
     * if it is simulated when simulation is on, and enabled unless in test mode. It must not have
     * been dismissed with never, must be past its maybe period when the last CTA was maybe, and
     * must be under both its cap and the between-sessions rule. The campaigns PromotionSelector
     * returns for the full list are then removed.
     */
    private List<JSONObject> filterCampaigns(List<JSONObject> campaigns) {
        if(LicenseManager.getInstance().isFilterBypassed()){
            return campaigns;
        }
        List<JSONObject> filteredCampaigns = new ArrayList<>();
        for (JSONObject campaign : campaigns) {
            // A simulation plays only the campaigns chosen for it.
            if (LicenseManager.getInstance().isSimulateMode() && !LicenseManager.getInstance().isSimulated(campaign.optLong("_id"))) {
                continue;
            }
            // Test mode keeps disabled campaigns; otherwise a missing "enabled" counts as false.
            if(!LicenseManager.getInstance().isTestMode() && !campaign.optBoolean("enabled", false)){
                continue;
            }
            Long ciD = campaign.optLong("_id");
            int cappingLimit = campaign.optInt("cap", 1);
            // A cap of -1 means no limit; Integer.MAX_VALUE makes the displaysFromPreferences <
            // cappingLimit check pass for any count.
            if(cappingLimit == -1){
                cappingLimit = Integer.MAX_VALUE; //It will always showed
            }
            // These defaults apply when "frequency.betweenSessions" is absent: interval 1 and an
            // empty type, both passed to CappingChecker.canShowBetweenSessions. If the object
            // exists without "interval", optInt gives 0 instead.
            int amountOfSessionBetweenDisplays = 1;
            String sessionsLogicType = "";
            try {
                JSONObject frequency = campaign.optJSONObject("frequency");
                if (frequency != null) {
                    JSONObject betweenSessions = frequency.optJSONObject("betweenSessions");
                    if (betweenSessions != null) {
                        amountOfSessionBetweenDisplays = betweenSessions.optInt("interval");
                        sessionsLogicType = betweenSessions.optString("type");
                    }
                }
            } catch (Exception e) {
                Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("")));
            }

            int displaysFromPreferences;
            int verifiedDismissType = -1;

            PreferenceStore preferenceStore = PreferenceStore.getInstance();
            // Both values are stored per campaign id in PreferenceStore; the last CTA picks which
            // rule applies below.
            String verifiedDismissCta = preferenceStore.getLastCta(ciD);
            displaysFromPreferences = preferenceStore.getDisplayCount(ciD);
            if(!TextUtils.isEmpty(verifiedDismissCta)){
                // Maps the CTA link to a code: maybe 0, never 1, ok 2, close 3; any other text
                // leaves -1.
                switch (verifiedDismissCta){
                    case "abbi://maybe":
                        verifiedDismissType = 0;
                        break;
                    case "abbi://never":
                        verifiedDismissType = 1;
                        break;
                    case "abbi://ok":
                        verifiedDismissType = 2;
                        break;
                    case "abbi://close":
                        verifiedDismissType = 3;
                        break;
                }
                // Maybe needs two checks: the maybe period must have passed, and then the cap and
                // between-sessions rule must allow a display.
                if(verifiedDismissType == 0){
                    if(!CappingChecker.hasMaybePeriodPassed(ciD)){
                        Logger2.info(String.format("Campaign %s will not be shown because it is waiting for maybe period to pass", ciD));
                        continue;
                    }
                    if(!(displaysFromPreferences < cappingLimit && CappingChecker.canShowBetweenSessions(ciD, amountOfSessionBetweenDisplays, sessionsLogicType))){
                        Logger2.info(String.format("Campaign %s will not be shown because it reached its impression limit", ciD));
                        continue;
                    }
                } else if(verifiedDismissType == 1){
                    Logger2.info(String.format("Campaign %s will not be shown because CTA never was tapped", ciD));
                    continue;
                } else if(!(displaysFromPreferences < cappingLimit && CappingChecker.canShowBetweenSessions(ciD, amountOfSessionBetweenDisplays, sessionsLogicType))){
                    Logger2.info(String.format("Campaign %s will not be shown because it reached its impression limit", ciD));
                    continue;
                }
            } else {
                if(!(displaysFromPreferences < cappingLimit && CappingChecker.canShowBetweenSessions(ciD, amountOfSessionBetweenDisplays, sessionsLogicType))){
                    Logger2.info(String.format("Campaign %s will not be shown because it reached its impression limit", ciD));
                    continue;
                }
            }
            filteredCampaigns.add(campaign);
        }
        try {
            // The selector sees the unfiltered list. List.remove matches by equals, which
            // org.json's JSONObject does not override, so only the same instances are removed. On
            // an exception, the list as reduced so far is returned.
            for(JSONObject promotion : PromotionSelector.selectPromotions(campaigns)){
                filteredCampaigns.remove(promotion);
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return filteredCampaigns;
    }

    /**
     * Picks every campaign with a non-empty "key", with no enabled, cap or CTA check.
     */
    private List<JSONObject> filterKeyed(List<JSONObject> campaigns) {
        List<JSONObject> keyedCampaigns = new ArrayList<>();
        for (JSONObject campaign : campaigns) {
            String apiKey = campaign.optString("key");
            if (!TextUtils.isEmpty(apiKey)) {
                keyedCampaigns.add(campaign);
            }
        }
        return keyedCampaigns;
    }

    /**
     * Unites both lists. The HashSet drops a campaign present in both, matched by instance, and
     * keeps no order, so processing follows the set's order; display order comes later from
     * sortByPriority.
     */
    private List<JSONObject> mergeCampaigns(List<JSONObject> filteredCampaigns, List<JSONObject> filteredKeyedCampaigns) {
        Set<JSONObject> mergedCampaigns = new HashSet<>();
        mergedCampaigns.addAll(filteredCampaigns);
        mergedCampaigns.addAll(filteredKeyedCampaigns);
        return new ArrayList<>(mergedCampaigns);
    }

    private void applyAllPromotions(List<JSONObject> campaigns, JSONObject promotionData, JSONObject promotionContent){
        for (JSONObject item : campaigns) {
            fetchPromotionFromServer(item, promotionData, promotionContent);
        }
    }

    /**
     * Builds each campaign from stored content only. isFromCache is true for every call, so at
     * completion the lists are sorted and PromoManager is notified, but PROMOTION_CONTENT is not
     * rewritten.
     */
    private void applyPromotionContent(List<JSONObject> campaigns, JSONObject promotionContent){
        if (promotionContent != null) {
            try {
                for (JSONObject campaign : campaigns) {
                    // Stored content is keyed by the campaign id as a string. Campaigns with no
                    // stored content add no promotion in handleFetchedPromotion but are counted.
                    JSONObject promotion = promotionContent.optJSONObject(String.valueOf(campaign.optLong("_id")));
                    handleFetchedPromotion(promotion, campaign, true, promotionContent);
                }
            } catch (Exception e) {
                Logger2.error(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Uses cached content when its revision still matches; otherwise asks IdSetRegistry for the
     * promotion and handles the reply in handleFetchedPromotion as not from cache.
     */
    private void fetchPromotionFromServer(final JSONObject item, final JSONObject promotionData, final JSONObject promotionContent){
        try {
            final long promotionId = item.optLong("_id");

            boolean usedCache = tryUseCachedPromotion(promotionId, item, promotionData, promotionContent);
            if (usedCache) {
                Logger2.debug("got the campaign from the cache: " + promotionId);
                return;
            }

            Logger2.debug("promotion : " + promotionId + " has new revisionId, taking promotion from the server");

            // Revision "-1" is passed for campaigns; fetchLinkedPromotion passes a stored revision
            // when it has one.
            IdSetRegistry.getInstance().fetchPromotionById(promotionId, "-1", new ResponseCallback() {
                @Override
                public void onFailure(JSONObject res, Error error) {
                    Logger2.error(TextBuilder.of("getPromotionContent#httpCallCompletedWithError() error. res: ")
                                .append(res != null ? res.toString() : "no json")
                                .toString());

                    // A failed fetch still counts toward campaigns.size() unless the context is
                    // null. When it is the last, content gathered so far is saved and PromoManager
                    // notified here, without the priority sort and launcher move done in
                    // handleFetchedPromotion.
                    if (getContext() == null) return;
                    int fetched = fetchedCount.incrementAndGet();
                    if (fetched == campaigns.size()) {
                        savePromotionContent();
                        PromoManager.getInstance().onDataFetched(getContext());
                    }
                }

                @Override
                public void onSuccess(JSONObject res, Map<String, List<String>> headers) {
                    // A null response adds no promotion but is still counted.
                    handleFetchedPromotion(res, item, false, promotionContent);
                }
            });
        } catch (Exception e){
            Logger2.error(e);
            Logger2.error(e0_2.appendMessageToString(e, new StringBuilder().append("==ERR Failed to parse promotion")));
        }
    }

    /**
     * Returns true only when all three hold: both cached objects exist, the cached "*" array has
     * an entry with this _id and the same revision_id, and PROMOTION_CONTENT has an object under
     * the id string. Example: campaign 42 with revision "a" against a cached 42 with "a" is served
     * from cache; against "b" the scan goes on and ends false. A matching entry without stored
     * content returns false, so the caller fetches.
     */
    private boolean tryUseCachedPromotion(long promotionId, JSONObject item, JSONObject promotionData, JSONObject promotionContent) {
        if (promotionData != null) {
            try {
                JSONArray promotions = promotionData.optJSONArray("*");
                JSONObject promotionFromCache = null;

                if(promotionContent != null){
                    // A null "*" array throws inside the try and ends as false.
                    for (int i = 0; i < promotions.length(); i++) {
                        promotionFromCache = (JSONObject) promotions.get(i);
                        long tempPromotionId = promotionFromCache.optLong("_id");
                        if (promotionId == tempPromotionId && item.optString("revision_id").equals(promotionFromCache.optString("revision_id"))) {
                            Logger2.debug("promotion : " + promotionId + " has the same revisionId, taking promotion from the cache");
                            JSONObject promotion = promotionContent.optJSONObject(String.valueOf(promotionId));
                            if (promotion != null) {
                                handleFetchedPromotion(promotion, item, true, promotionContent);
                                return true;
                            }
                            return false;
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.error("Failed to handle with cached promotion");
            }
        }
        return false;
    }

    /**
     * Scans from the end and removes at most one entry, the last one with this id.
     */
    public void removeLauncherPromotion(long promotionId) {
        try {
            int size = launcherPromotions.size();
            for (int i = size - 1; i >= 0; i--) {
                if (launcherPromotions.get(i).getPromotionId() == promotionId) {
                    launcherPromotions.remove(i);
                    break;
                }
            }
        } catch (Exception e) {
            Logger2.error(i0_2.appendToString(e, TextBuilder.of("Can't remove promotion from list: ")));
        }
    }

    /**
     * Scanning from the end, removes at most one entry: the first found that either has this id
     * and reached its in-session cap, or whose last CTA is never or maybe. The CTA test applies to
     * every entry, whatever its id.
     */
    public void removeStaticPromotion(long promotionId){
        try {
            int size = staticPromotions.size();
            for (int i = size - 1; i >= 0; i--) {
                String lastCta = staticPromotions.get(i).getLastCta();
                if ((staticPromotions.get(i).getPromotionId() == promotionId && staticPromotions.get(i).didReachInSessionCappingLimit()) ||
                        (lastCta != null && (lastCta.equals("abbi://never") || lastCta.equals("abbi://maybe")))) {
                    staticPromotions.remove(i);
                    break;
                }
            }
        } catch (Exception e){
            Logger2.error(i0_2.appendToString(e, TextBuilder.of("Can't remove promotion from list: ")));
        }
    }


    /**
     * Turns one content object into a promotion and wires it into every index. json is null when a
     * fetch returned nothing or stored content lacks the campaign, and the call is then only
     * counted. The completion block after the try runs on every call and acts once the count
     * reaches campaigns.size().
     */
    private void handleFetchedPromotion(JSONObject json, JSONObject item, boolean isFromCache, JSONObject promotionContent) {

        try {
            if (json != null) {
                // The campaign id is stamped as a string; savePromotionContent keys stored content
                // by it, which is the id string that applyPromotionContent and
                // tryUseCachedPromotion look up.
                json.put("promotion_id", item.optString("_id"));
                // Campaign fields such as cap, priority and trigger override the content's; a
                // failure there yields null and no promotion.
                json = applyPromotionMetadata(item, json);
            }
            WMPromotionObject promotion = null;

            if (json != null) {
                promotion = WMPromotionObject.promotionWithData(json);
            }

            if (promotion != null) {
                // Launchers are not added twice, as judged by contains. Static-trigger campaigns
                // enter only below their capping limit; other triggers appear only in
                // promotionsById and promotionsByKey.
                if (promotion.getCls() == CampaignClass.CampaignClassType.LAUNCHER) {
                    if (!launcherPromotions.contains(promotion)) {
                        launcherPromotions.add(promotion);
                    }
                } else if (promotion.getTrigger() == CampaignClass.TriggerType.STATIC && !promotion.didReachCappingLimit()) {
                    staticPromotions.add(promotion);
                }

                // Seeding the set with the campaign's own id stops links back to itself from being
                // fetched. The same set goes to both link collectors, so a link found in the steps
                // is not fetched again from the actions.
                Set<Long> linkedPromotions = new HashSet<>();
                linkedPromotions.add(promotion.getPromotionId());

                promotionsById.put(promotion.getPromotionId(), promotion);

                indexPromotionByKey(promotion);

                collectLinks(promotion, linkedPromotions, promotionContent);
                registerOnboardingGoals(promotion);
                collectActionLinks(promotion, linkedPromotions, promotionContent);
                promotionJsonList.add(json);
                Logger2.info("Campaign " + promotion.getPromotionId() + " was fetched from server:\n"
                                + "Campaign type - " + (promotion.getCls() != null ? promotion.getCls().getDisplayName() : "") + " ; "
                                + "Campaign trigger - " + (promotion.getTrigger() != null ? promotion.getTrigger().getDisplayName() : "")
                                + "\n");
            }

            fetchedCount.incrementAndGet();
        } catch (Exception e){
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("===ERR getPromotionContent ")));
        }

        if (fetchedCount.get() == campaigns.size()) {
            // Sorting happens before the launcher move, so moved entries follow the sorted
            // launchers in their static order.
            sortByPriority(staticPromotions);
            sortByPriority(launcherPromotions);

            try {
                // Launcher-class promotions in the static list go to the launcher list; they are
                // removed through the iterator so the scan stays valid.
                Iterator<WMPromotionObject> iter = staticPromotions.iterator();
                while (iter.hasNext()) {
                    WMPromotionObject promotionObject = iter.next();
                    if (promotionObject != null) {
                        if (promotionObject.getCls() == CampaignClass.CampaignClassType.LAUNCHER) {
                            launcherPromotions.add(promotionObject);
                            iter.remove();
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("===ERR set launcher promotions ")));
            }
            if (!isFromCache) {
                savePromotionContent();
            }

            if(this.context != null){
                PromoManager.getInstance().onDataFetched(this.context);
            }
        }
    }

    /**
     * Bubble sort into descending priority in place, with n passes of get and set calls. Swapping
     * only on a strictly higher priority keeps equal priorities in their order. Example: [1, 3, 2]
     * becomes [3, 1, 2] and then [3, 2, 1] in the first pass; later passes change nothing.
     */
    private void sortByPriority(List<WMPromotionObject> promoList){

        int length = promoList.size();
        WMPromotionObject temp;
        for (int i = 0; i < length; i++) {
            for (int j = 0; j < length - 1; j++) {
                if (promoList.get(j + 1).getPriority() > promoList.get(j).getPriority()) {
                    temp = promoList.get(j + 1);
                    promoList.set(j + 1, promoList.get(j));
                    promoList.set(j, temp);
                }
            }
        }

    }

    /**
     * Copies campaign-level fields into the content JSON and returns that same content object, now
     * changed, or null when a put throws. optInt without a default writes 0 for a missing cap or
     * priority, unlike the default of 1 used when filtering.
     */
    public static JSONObject applyPromotionMetadata(JSONObject promotionMetadata, JSONObject data) {
        try {

            data.put("cap", promotionMetadata.optInt("cap"));
            data.put("priority", promotionMetadata.optInt("priority"));
            data.put("trigger", promotionMetadata.optInt("trigger"));
            data.put("type", promotionMetadata.optInt("type"));
            data.put("_id", promotionMetadata.optLong("_id"));
            data.put("name", promotionMetadata.optString("name"));
            data.put("enabled", promotionMetadata.optBoolean("enabled"));
            // Content actions take precedence; the campaign's actions fill in only when the
            // content has none.
            if(data.optJSONArray("actions") == null){
                data.put("actions", promotionMetadata.optJSONArray("actions"));
            }
            // These three objects replace the content's copies whenever the campaign has them.
            if(promotionMetadata.optJSONObject("steps_filter") != null){
                data.put("steps_filter", promotionMetadata.optJSONObject("steps_filter"));
            }
            if(promotionMetadata.optJSONObject("start_point") != null){
                data.put("start_point", promotionMetadata.optJSONObject("start_point"));
            }
            if(promotionMetadata.optJSONObject("elements") != null){
                data.put("elements", promotionMetadata.optJSONObject("elements"));
            }
            return data;
        } catch (Exception e){
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("Problem inserting promotion meta data to promotion object: ")));
        }
        return null;
    }

    /**
     * A null ctx or a missing key gives null; the failure callback in fetchLinkedPromotion relies
     * on this to fall back on stored content.
     */
    private JSONObject getNestedObject(String key, JSONObject ctx){
        JSONObject promotion = null;
        try {
            if(ctx != null){
                promotion = ctx.optJSONObject(key);
            }
        } catch(Exception e){
            Logger2.error(e.getLocalizedMessage());
        }
        return promotion;
    }

    public PromoContext getContext(){
        return this.context;
    }

    public WMPromotionObject getPromotion(long promotionId) {
        return promotionsById.get(promotionId);
    }

    /**
     * Walkthroughs are scanned step by step, and other promotions as a single PromotionItem. ctx
     * is the stored content, used for revisions and as a fallback when linked promotions are
     * fetched.
     */
    public void collectLinks(WMPromotionObject promotion, Set<Long> linkedPromotions, JSONObject ctx){
        if(promotion.isWalkthrough()){
            collectWalkthroughLinks((PromotionSource) promotion, linkedPromotions, ctx);

        }
        else {
            collectStepLinks((PromotionItem) promotion, linkedPromotions, ctx);
        }
    }

    private void collectWalkthroughLinks(PromotionSource walkthrough, Set<Long> linkedPromotions, JSONObject ctx) {
        List<PromotionItem> steps = walkthrough.getSteps();

        if(steps != null){
            for (PromotionItem step : steps) {
                collectStepLinks(step, linkedPromotions, ctx);
            }
        }
    }

    /**
     * Scans a step's items, including all nested group children, for links to other promotions in
     * rich text and item paths. It also hands image urls and button icon urls to ImageLoader with
     * no target view. An exception outside the inner catches ends the scan of the remaining items.
     */
    private void collectStepLinks(PromotionItem step, Set<Long> linkedPromotions, JSONObject ctx) {
        try{
            List<FlowItem> actualSteps = step.getItems();
            List<FlowItem> steps = new ArrayList<>();
            // Copying into a new list also turns a null item list into an empty one.
            if (actualSteps != null) steps.addAll(actualSteps);
            if (!steps.isEmpty()) {
                steps = flattenSteps(steps);
                for (FlowItem item : steps) {
                    String path = item.getPath();
                    if (item.getRichText() != null) {
                        try {
                            // Each rich-text op with a non-empty "link" attribute is followed; a
                            // malformed op is logged and the rest of the rich text is skipped.
                            JSONArray ops = item.getRichText().optJSONArray("ops");
                            if (ops != null) {
                                for (int i = 0; i < ops.length(); i++) {
                                    JSONObject op = ops.getJSONObject(i);
                                    JSONObject attributes = op.optJSONObject("attributes");
                                    if (attributes != null && !attributes.optString("link").isEmpty()) {
                                        collectLinkFromUrl(attributes.optString("link"), linkedPromotions, ctx);
                                    }
                                }

                            }
                        }
                        catch (Exception e) {
                            Logger2.error("failed to get link from rich text " + e.getMessage());
                        }
                    }
                    collectLinkFromUrl(path, linkedPromotions, ctx);

                    if (item.getType().equals("img")) {
                        String url = item.getImageUrl();
                        if (!TextUtils.isEmpty(url)) {
                            ImageLoader.getInstance().load(url, (ImageView) null);
                        }
                    } else if (item.getType().equals("btn")) {
                        try {
                            JSONObject contentBox = item.getProperties();
                            // A button without an "icon" object throws here, and only that icon is
                            // skipped.
                            String url = contentBox.optJSONObject("icon").optString("url");
                            if (!TextUtils.isEmpty(url)) {
                                ImageLoader.getInstance().load(url, (ImageView) null);
                            }
                        } catch (Exception ignore) {
                        }
                    }
                }
            }
        } catch (Exception ex){
            Logger2.error(e0_2.appendMessageToString(ex, TextBuilder.of("Error: %s")));
        }

    }

    /**
     * Follows links from the promotion's actions, from a PromotionItem's own link and, for SWT
     * sources, from the deeplinks of steps whose step type is 7.
     */
    public void collectActionLinks(WMPromotionObject promotion, Set<Long> linkedPromotions, JSONObject ctx) {
        try {
            List<PromotionAction> actions = promotion.getActions();
            if (actions != null) {
                for (PromotionAction action : actions) {
                    String path = action.getPath();
                    if (path != null) {
                        collectLinkFromUrl(path, linkedPromotions, ctx);
                    }
                }
            }
            if (promotion instanceof PromotionItem) {
                String link = ((PromotionItem) promotion).getLink();
                if (((PromotionItem) promotion).getLink() != null) {
                    collectLinkFromUrl(link, linkedPromotions, ctx);
                }
            }

            if (promotion.isSWT()) {
                if (promotion instanceof PromotionSource) {
                    List<PromotionItem> promotionItems = ((PromotionSource) promotion).getSteps();
                    for (PromotionItem promotionItem : promotionItems) {
                        if (promotionItem.getStepType() == 7) {
                            String deeplink = promotionItem.getDeeplink();
                            collectLinkFromUrl(deeplink, linkedPromotions, ctx);
                        }
                    }
                }
            }
        }
        catch (Exception ex){
            Logger2.error(e0_2.appendMessageToString(ex, TextBuilder.of("Error: %s")));
        }
    }


    /**
     * Only linked-promotion and safe-start links are followed, and each kind records its
     * presentation source. For a linked-promotion link the id is the text after "promotion/":
     * ".../promotion/123" gives 123. Safe-start links get their id from SafeStartLink.
     */
    private void collectLinkFromUrl(String itemLink, Set<Long> linkedPromotions, JSONObject ctx) {
        if (itemLink != null && (ConnectionHandler.isLinkedPromotionLink(itemLink) || ConnectionHandler.isSafeStartLink(itemLink))) {
            PromotionData.PresentationSource dataSource;

            String promotionIdString = "";

            if(ConnectionHandler.isLinkedPromotionLink(itemLink)){
                dataSource = PromotionData.PresentationSource.LINKED_PROMOTION;
                String[] split = itemLink.split("promotion/");
                if (split.length > 1) {
                    promotionIdString = split[1];
                }
            } else {
                dataSource = PromotionData.PresentationSource.SAFE_START;
                SafeStartLink safeStartLink = new SafeStartLink(itemLink);
                if(safeStartLink.getPromotionId() != null){
                    promotionIdString = safeStartLink.getPromotionId();
                }
            }

            // An empty or non-numeric id throws NumberFormatException out of this method, which
            // ends the caller's scan at its catch.
            long linkedPromotionId = Long.parseLong(promotionIdString);
            // Zero or negative ids are ignored. The id is recorded before fetching, so a chain
            // from A to B and back to A stops at the second A.
            if (linkedPromotionId > 0 && !linkedPromotions.contains(linkedPromotionId)) {
                linkedPromotions.add(linkedPromotionId);
                fetchLinkedPromotion(linkedPromotions, linkedPromotionId, dataSource, ctx);
            }
        }
    }

    /**
     * Registers onboarding lists that are direct items of the promotion or, for walkthroughs, of
     * each step; deeper groups are not searched here.
     */
    private void registerOnboardingGoals(WMPromotionObject promotion) {
        try {
            if (promotion.isWalkthrough()) {
                List<PromotionItem> flattened = ((PromotionSource) promotion).getSteps();
                for (PromotionItem promotionItem : flattened) {
                    if (promotionItem.getItems() != null) {
                        for (FlowItem flowItem : promotionItem.getItems()) {
                            registerOnboardingList(promotion.getPromotionId(), flowItem);
                        }
                    }
                }
            } else {
                List<FlowItem> items = ((PromotionItem) promotion).getItems();
                if (items != null) {
                    for (FlowItem item : items) {
                        registerOnboardingList(promotion.getPromotionId(), item);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("Failed to handle with OnBoarding Goals ")));
        }
    }

    /**
     * An "onboarding-list" group records one entry in onboardingGoals and ensures its progress
     * attribute exists; String.format with %d runs without a locale. Every child is cast to
     * GroupItem, so a non-group child throws and is logged, leaving the list unregistered.
     */
    @SuppressLint("DefaultLocale")
    private void registerOnboardingList(long promotionId, FlowItem parent) {
        try {
            if (parent instanceof GroupItem) {
                String groupType = ((GroupItem) parent).getGroupType();
                if (groupType != null && groupType.equals("onboarding-list")) {
                    List<FlowItem> listItems = ((GroupItem) parent).getChildren();
                    Map<String, String> additionalKeys = new HashMap<>();
                    if (listItems != null) {
                        for (FlowItem item : listItems) {
                            String itemGroupType = ((GroupItem) item).getGroupType();
                            if (itemGroupType != null && itemGroupType.equals("onboarding-list-item")) {
                                additionalKeys.put(item.getId(), item.getProperties().optString("completionGoal", ""));
                            }
                        }
                    }
                    // Two lists with equal goal maps share one key, so the later promotion id
                    // replaces the earlier one.
                    onboardingGoals.put(additionalKeys, promotionId);
                    // Promotion 42 gives "oblist_42". The attribute is set from ProgressTracker
                    // only when absent, so stored progress is not overwritten.
                    String userAttributeKey = String.format("oblist_%d", promotionId);
                    if (SdkSettings.getInstance().getUser().getAttribute(userAttributeKey) == null) {
                        ABBI.setUserAttribute(String.format("oblist_%d", promotionId), ProgressTracker.getInstance().getProgress(promotionId));
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("Failed to parse goals ")));
        }
    }

    /**
     * Returns the given items followed by all descendants of group items, recursively. Example:
     * [A, G{B, H{C}}] gives [A, G] plus flatten([B, H]) = [B, H, C], so the result is [A, G, B, H,
     * C].
     */
    private List<FlowItem> flattenSteps(List<FlowItem> steps){
        List<FlowItem> flattenSteps = new ArrayList<>(steps);
        for (FlowItem flowItem : steps){
            if (flowItem instanceof GroupItem) {
                List<FlowItem> childSteps = ((GroupItem) flowItem).getChildren();
                if (childSteps != null) {
                    flattenSteps.addAll(flattenSteps(childSteps));
                }
            }
        }
        return flattenSteps;
    }

    /**
     * Loads a promotion that a link points to and hands it to storePromotion: on success from the
     * server reply, and on failure from the stored content, if any.
     */
    private void fetchLinkedPromotion(final Set<Long> linkedPromotions, final long linkedPromotionId, final PromotionData.PresentationSource dataSource, final JSONObject ctx) {
        try {
            // Ids in the campaign list are skipped, since handleFetchedPromotion loads them.
            for(JSONObject campaign : campaigns){
                if(campaign.optLong("_id") == linkedPromotionId){
                    return; //We already have it
                }
            }
            // Revision "-1" is sent unless stored content exists for this id; then its
            // "revision_id" is sent, or an empty string if it has none.
            String revisionId = "-1";
            if (ctx != null) {
                JSONObject promotionCtx = ctx.optJSONObject(String.valueOf(linkedPromotionId));
                if (promotionCtx != null) {
                    revisionId = promotionCtx.optString("revision_id");
                }
            }
            IdSetRegistry.getInstance().fetchPromotionById(linkedPromotionId, revisionId, new ResponseCallback() {
                @Override
                public void onSuccess(JSONObject res, Map<String, List<String>> headers) {
                    storePromotion(res, linkedPromotions, linkedPromotionId, dataSource, ctx);
                }

                @Override
                public void onFailure(JSONObject res, Error error) {
                    Logger2.error("Couldn't get promotion: %d", linkedPromotionId);
                    JSONObject promotionData = getNestedObject(String.valueOf(linkedPromotionId), ctx);
                    if (promotionData != null) {
                        storePromotion(promotionData, linkedPromotions, linkedPromotionId, dataSource, ctx);
                    }
                }
            });

        } catch (Exception e) {
            Logger2.error(e);
            Logger2.error(e0_2.appendMessageToString(e, new StringBuilder().append("==ERR Failed to parse linked promotion")));
        }
    }

    /**
     * Linked promotions go into promotionsById only, not into the static or launcher lists or the
     * key index. Both ids are forced to the linked id, the promotion's own links are followed with
     * the same set, and the JSON is queued for the next save.
     */
    private void storePromotion(JSONObject data, Set<Long> linkedPromotions, long linkedPromotionId, PromotionData.PresentationSource dataSource, JSONObject ctx){
        try {
            if(data != null){
                data.put("_id", linkedPromotionId);
                data.put("promotion_id", linkedPromotionId);
                WMPromotionObject linkedPromotion = WMPromotionObject.promotionWithData(data);
                if (linkedPromotion != null) {
                    linkedPromotion.setPromotionId(linkedPromotionId);
                    linkedPromotion.getPromotionEventsData().setPresentationSource(dataSource);
                    promotionsById.put(linkedPromotionId, linkedPromotion);
                    collectLinks(linkedPromotion, linkedPromotions, ctx);
                    collectActionLinks(linkedPromotion, linkedPromotions, ctx);
                    promotionJsonList.add(data);
                }
            } else {
                Logger2.error("content promotion of id %s returned empty.", linkedPromotionId);
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("Get promotion data by ID error: ")));
        }

    }

    /**
     * On a background thread, clears every "oblist_" user attribute whose id is not among the
     * received campaigns. Example: attributes oblist_42 and oblist_7 with campaigns 42 and 9 set
     * oblist_7 to null. Does nothing for an empty campaign list.
     */
    private void removeStaleOnboardingAttributes(final List<JSONObject> campaigns) {
        if (!campaigns.isEmpty()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Map<String, Object> customUserAttributes = SdkSettings.getInstance().getUser().getAttributes();
                        HashSet<String> usedAttributeKeys = new HashSet<>();
                        if (!customUserAttributes.isEmpty()) {
                            boolean hasOnboardingAttributes = false;
                            Iterator<String> keys = customUserAttributes.keySet().iterator();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                if (key.startsWith("oblist_")) {
                                    // "oblist_42".split("oblist_") gives ["", "42"]; a key with
                                    // nothing after the prefix has no second part and is skipped.
                                    String[] substrings = key.split("oblist_");
                                    if (substrings.length > 1) {
                                        usedAttributeKeys.add(substrings[1]);
                                    }
                                    hasOnboardingAttributes = true;
                                }
                            }
                            if (hasOnboardingAttributes) {
                                HashSet<String> promotionIds = new HashSet<>();
                                for (JSONObject campaign: campaigns) {
                                    promotionIds.add(Long.toString(campaign.optLong("_id")));
                                }
                                for (String key: usedAttributeKeys) {
                                    if (!promotionIds.contains(key)) {
                                        ABBI.setUserAttribute("oblist_" + key, null);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("failed to remove unnecessary onBoarding attribute ")));
                    }
                }
            }).start();
        }
    }

    /**
     * Outside test mode, writes the queued JSON as one object keyed by each entry's "promotion_id"
     * and then empties the queue. This replaces all of PROMOTION_CONTENT, which later runs read
     * back by campaign id. In test mode nothing is stored and the queue is kept.
     */
    private void savePromotionContent() {
        if(!LicenseManager.getInstance().isTestMode()) {
            JSONObject promotionMap = new JSONObject();
            try {
                for (int i = 0; i < promotionJsonList.size(); i++) {
                    promotionMap.put(promotionJsonList.get(i).optString("promotion_id"), promotionJsonList.get(i));
                }
                promotionJsonList.clear();
                ConfigStore.getInstance().putString("PROMOTION_CONTENT", promotionMap.toString());
                Logger2.debug("save Promotion Data When Loading Finished for offline");
            } catch (Exception e) {
                Logger2.error("savePromotionDataWhenLoadingFinished");
            }
        }
    }

    public Map<String, List<WMPromotionObject>> getPromotionsByKey() {
        return promotionsByKey;
    }

    /**
     * Increases the count of the first static promotion with this id; launcher promotions are not
     * counted here.
     */
    public void recordDisplay(long promotionId){
        for (WMPromotionObject promotion : staticPromotions) {
            if (promotion.getPromotionId() == promotionId) {
                promotion.increaseDisplayCount();
                break;
            }
        }
    }
    
    public List<WMPromotionObject> getStaticPromotions() {
        return staticPromotions;
    }

    public List<WMPromotionObject> getLauncherPromotions() {
        return launcherPromotions;
    }

    /**
     * Appends to a list per key, so promotions sharing a key stay in load order; HashMap also
     * accepts a null key.
     */
    private void indexPromotionByKey(WMPromotionObject promotion) {
        String promotionkey = promotion.getPromotionEventsData().getKey();
        if(promotionsByKey.containsKey(promotionkey)) {
            List<WMPromotionObject> campaigns = promotionsByKey.get(promotionkey);
            campaigns.add(promotion);
        } else {
            List<WMPromotionObject> campaigns = new LinkedList<>();
            campaigns.add(promotion);
            promotionsByKey.put(promotionkey, campaigns);
        }
    }

    public Map<Map<String, String>, Long> getOnboardingGoals() {
        return onboardingGoals;
    }

    /**
     * Empties only the static and launcher lists; promotionsById, promotionsByKey and
     * onboardingGoals keep their entries.
     */
    public void clearPromotionLists() {
        try {
            staticPromotions.clear();
            launcherPromotions.clear();
        } catch (Exception e) {
            Logger2.error("Couldn't clearAllPromotionArrays %s", e.getMessage());
        }
    }

    /**
     * Posts the data-fetched event on EventBus with no payload; the constructor uses it when there
     * is no campaign to load.
     */
    public void notifyDataFetched() {
        EventBus.getInstance().post("walkme.sdk.DATA_FETCHED", null);
    }

    /**
     * Sends the context id and data to SdkManager when both the context and its data exist;
     * failures are logged, so construction goes on.
     */
    private void initContext(){
        try {
            if(this.context != null && this.context.getContextData() != null){
                SdkManager.getInstance().updateContext(context.getContextId(), context.getContextData(), 0);
            }
        } catch(Exception e) {
            Logger2.error(e.toString());
        }
    }
}
