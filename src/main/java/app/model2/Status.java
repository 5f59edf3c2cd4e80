package app.model2;

import com.google.gson.annotations.SerializedName;

import app.util5.StringUtils;

import java.util.List;

/**
 * A status update, deserialized with Gson.
 */
public final class Status {

    /**
     * The time the status was created.
     */
    @SerializedName("created_at")
    public final String createdAt;

    /**
     * The current user's retweet of this status.
     */
    @SerializedName("current_user_retweet")
    public final Object currentUserRetweet;

    /** Entities resolved in this status */
    @SerializedName("entities")
    public final Entities entities;

    /** Extended entities of this status */
    @SerializedName("extended_entities")
    public final Entities extendedEntities;

    /**
     * The number of times this status has been favorited.
     */
    @SerializedName("favorite_count")
    public final Integer favoriteCount;

    /**
     * Whether this status is favorited by the authenticating user.
     */
    @SerializedName("favorited")
    public final boolean favorited;

    /**
     * The filter level of this status.
     */
    @SerializedName("filter_level")
    public final String filterLevel;

    /**
     * The integer ID that this status has been assigned.
     */
    @SerializedName("id")
    public final long id;

    /**
     * The string ID that this status has been assigned.
     */
    @SerializedName("id_str")
    public final String idStr;

    /**
     * If the status is a reply, the screen name of the original author.
     */
    @SerializedName("in_reply_to_screen_name")
    public final String inReplyToScreenName;

    /**
     * If the status is a reply, the ID of the original status.
     */
    @SerializedName("in_reply_to_status_id")
    public final long inReplyToStatusId;

    /**
     * String form of in_reply_to_status_id. The no-argument constructor sets it to "0", so an
     * absent key reads "0" rather than null.
     */
    @SerializedName("in_reply_to_status_id_str")
    public final String inReplyToStatusIdStr;
    /**
     * If the status is a reply, the ID of the original status's author.
     */
    @SerializedName("in_reply_to_user_id")
    public final long inReplyToUserId;

    /** The language of the status text. */
    @SerializedName("lang")
    public final String lang;

    /** Whether the status may contain sensitive content. */
    @SerializedName("possibly_sensitive")
    public final boolean possiblySensitive;

    /**
     * Scopes of this status.
     */
    @SerializedName("scopes")
    public final Object scopes;

    /** The status ID number of the quoted status. */
    @SerializedName("quoted_status_id")
    public final long quotedStatusId;

    /**
     * String form of quoted_status_id. It defaults to "0" in the same way as the other id strings.
     */
    @SerializedName("quoted_status_id_str")
    public final String quotedStatusIdStr;

    /** The quoted status */
    @SerializedName("quoted_status")
    public final Status quotedStatus;

    /**
     * Number of times this status is retweeted
     */
    @SerializedName("retweet_count")
    public final int retweetCount;

    /**
     * Whether this status is retweeted by the authenticating user.
     */
    @SerializedName("retweeted")
    public final boolean retweeted;

    /** The original status, if this one is a retweet */
    @SerializedName("retweeted_status")
    public final Status retweetedStatus;

    /**
     * The client application that made this status update.
     */
    @SerializedName("source")
    public final String source;

    /**
     * The text of the status, read from "text" or "full_text".
     */
    @SerializedName(value = "text", alternate = {
            "full_text"
    })
    public final String text;

    /** start and end position in String for text property */
    @SerializedName("display_text_range")
    public final List<Integer> displayTextRange;

    /**
     * Whether the text was truncated.
     */
    @SerializedName("truncated")
    public final boolean truncated;

    /** The user who posted the status. */
    @SerializedName("user")
    public final User user;

    /** If true, status is withheld due to copyright. */
    @SerializedName("withheld_copyright")
    public final boolean withheldCopyright;

    /**
     * If status is withheld, the country codes 
     * for which the status is withheld.
     */
    @SerializedName("withheld_in_countries")
    public final List<String> withheldInCountries;

    /** The name of the scope in which the content is being withheld.*/
    @SerializedName("withheld_scope")
    public final String withheldScope;

    /**
     * Gson calls a no-argument constructor when one exists and then sets only the fields present
     * in the JSON. Any key missing from the payload keeps the value given here: Entities.EMPTY,
     * zero counts, "0" id strings and null for everything else.
     */
    public Status() {
        this(null, null, Entities.EMPTY, Entities.EMPTY, Integer.valueOf(0), false, null, 0L, "0",
                null, 0L, "0", 0L,
                null, false, null, 0L, "0", null, 0, false, null, null, null, null, false, null, false, null, null);
    }

    /**
     * Only the two entity fields and the two list fields are normalized here. Every other
     * reference, including the nested statuses and user, is stored as given and may be null. Raw
     * List parameters let untyped lists be passed without a cast; their element types are not
     * checked.
     */
    public Status(String createdAt, Object currentUserRetweet, Entities entities,
            Entities extendedEntities, Integer favoriteCount, boolean favorited, String filterLevel,
            long id, String idStr, String inReplyToScreenName, long inReplyToStatusId,
            String inReplyToStatusIdStr, long inReplyToUserId, String lang,
            boolean possiblySensitive, Object scopes, long quotedStatusId,
            String quotedStatusIdStr,
            Status quotedStatus, int retweetCount, boolean retweeted, Status retweetedStatus, String source,
            String text, @SuppressWarnings("rawtypes") List displayTextRange, boolean truncated,
            User user, boolean withheldCopyright, @SuppressWarnings("rawtypes") List withheldInCountries, String withheldScope) {

        this.createdAt = createdAt;
        this.currentUserRetweet = currentUserRetweet;
        // The entity fields are never null, so callers can read entities.urls or
        // extendedEntities.media without a null check.
        this.entities = entities == null ? Entities.EMPTY : entities;
        this.extendedEntities = extendedEntities == null ? Entities.EMPTY : extendedEntities;
        this.favoriteCount = favoriteCount;
        this.favorited = favorited;
        this.filterLevel = filterLevel;
        this.id = id;
        this.idStr = idStr;
        this.inReplyToScreenName = inReplyToScreenName;
        this.inReplyToStatusId = inReplyToStatusId;
        this.inReplyToStatusIdStr = inReplyToStatusIdStr;
        this.inReplyToUserId = inReplyToUserId;
        this.lang = lang;
        this.possiblySensitive = possiblySensitive;

        this.scopes = scopes;
        this.quotedStatusId = quotedStatusId;
        this.quotedStatusIdStr = quotedStatusIdStr;
        this.quotedStatus = quotedStatus;

        this.retweetCount = retweetCount;
        this.retweeted = retweeted;
        this.retweetedStatus = retweetedStatus;
        this.source = source;
        this.text = text;
        // Both list fields go through StringUtils.safeList, the same call Entities uses for its
        // default lists.
        this.displayTextRange = StringUtils.safeList(displayTextRange);
        this.truncated = truncated;
        this.user = user;

        this.withheldCopyright = withheldCopyright;
        this.withheldInCountries = StringUtils.safeList(withheldInCountries);
        this.withheldScope = withheldScope;

    }

    /**
     * Identity is the numeric id alone. Two statuses with the same id but different text, counts
     * or user are equal, and an instance of any other class is never equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == null)
            return false;
        if (!(other instanceof Status))
            return false;
        return id == ((Status) other).id ? true : false;
    }

    @Override
    public final int hashCode() {
        // The cast keeps only the low 32 bits, so 1L and 4294967297L both hash to 1. Equal ids
        // always give equal hashes, which keeps this consistent with equals.
        return (int) id;
    }

}
