/*
 * Keeps one promotion per group and returns the rest. groupPromotionsByGroup maps group names to
 * eligible promotions; selectPromotions then picks each group's winner, preferring the choice
 * remembered in PromotionStorage, then a promotion the storage finds, then a random one, and saves
 * the remembered choices back.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionSelector
{
	/**
	 * A promotion in several groups is judged in each, so it can appear once per losing group. Any
	 * exception skips the remaining groups and the save, returning the partial list.
	 */
	public static List<JSONObject> selectPromotions(List<JSONObject> promotions)
	{
		Map<String, List<JSONObject>> groups = groupPromotionsByGroup(promotions);
		Map<String, String> selectedPromotions = PromotionStorage.getInstance().getSelectedPromotions();
		List<JSONObject> invalidPromotions = new ArrayList<>();

		try
		{
			for (String group : groups.keySet())
			{
				List<JSONObject> promotionsByGroup = groups.get(group);
				if (promotionsByGroup == null)
				{
					continue;
				}

				String selectedPromotionID = selectedPromotions.get(group);
				// Otherwise the first member findPromotion returns non-null for wins; only a
				// random pick is stored in the map.
				if (TextUtils.isEmpty(selectedPromotionID))
				{
					for (JSONObject groupedPromotion : promotionsByGroup)
					{
						if (PromotionStorage.getInstance().findPromotion(Long.valueOf(groupedPromotion.optLong("_id"))) != null)
						{
							selectedPromotionID = groupedPromotion.optString("_id");
							break;
						}
					}

					if (TextUtils.isEmpty(selectedPromotionID))
					{
						// Lists from groupPromotionsByGroup are never empty, so nextInt gets a
						// positive bound.
						int randomIndex = new Random().nextInt(promotionsByGroup.size());
						JSONObject randomPromotion = promotionsByGroup.get(randomIndex);
						selectedPromotionID = randomPromotion.optString("_id");
						selectedPromotions.put(group, selectedPromotionID);
					}
				}

                StringBuilder filteredOutIdsBuilder = new StringBuilder();
				for (JSONObject itemPromotion : promotionsByGroup)
				{
					if (itemPromotion.optString("_id").equals(selectedPromotionID))
					{
						continue;
					}

				    filteredOutIdsBuilder.append(String.format("%s, ", itemPromotion.optString("_id")));
					invalidPromotions.add(itemPromotion);
				}

				Logger2.debug(String.format("Selected promotion: %s for group: %s. Filtering out promotions: %s", selectedPromotionID, group, filteredOutIdsBuilder.toString()));
			}

			PromotionStorage.getInstance().setSelectedPromotions(selectedPromotions);
		}
		catch (Exception e)
		{
			Logger2.error(e.getMessage());
		}

		return invalidPromotions;
	}

	private static Map<String, List<JSONObject>> groupPromotionsByGroup(List<JSONObject> promotions)
	{
		Map<String, List<JSONObject>> groupedPromotions = new HashMap<>();

		for (JSONObject promotion : promotions)
		{
			// Disabled promotions count only in debug mode; one without a "groups" array joins no
			// group and is never filtered.
			if (SdkConfig.isDebugMode() || promotion.optBoolean("enabled", false))
			{
				try
				{
					JSONArray groups = promotion.optJSONArray("groups");
					if (groups == null)
					{
						continue;
					}

					for (int i = 0; i < groups.length(); i++)
					{
						List<JSONObject> gp = groupedPromotions.get(groups.getString(i));
						if (gp == null)
						{
							gp = new ArrayList<>();
						}

						gp.add(promotion);
						groupedPromotions.put(groups.getString(i), gp);
					}
				}
				catch (Exception e)
				{
					// A bad entry skips this promotion's later groups; earlier ones keep it.
					Logger2.error(e.getMessage());
				}
			}
		}

		return groupedPromotions;
	}
}
