/*
 * Gson-mapped entity lists of a status, each field initialised through StringUtils.safeList(null);
 * Status substitutes the shared EMPTY instance whenever its entities or extended entities arrive
 * null.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

import app.util5.StringUtils;

import java.util.List;

/**
 * Entities (urls, mentions, media, hashtags, symbols) of a status.
 */
public final class Entities {

	@SerializedName("user_mentions")
	public final List<Object> userMentions = StringUtils.safeList(null);
	@SerializedName("urls")
	public final List<UrlEntity> urls = StringUtils.safeList(null);
	@SerializedName("hashtags")
	public final List<Object> hashtags = StringUtils.safeList(null);
	@SerializedName("symbols")
	public final List<Object> symbols = StringUtils.safeList(null);
	@SerializedName("media")
	public final List<MediaEntity> media = StringUtils.safeList(null);
	
	/**
	 * One shared instance, so any change to its lists shows in every Status holding it.
	 */
	public final static Entities EMPTY = new Entities();
	
}
