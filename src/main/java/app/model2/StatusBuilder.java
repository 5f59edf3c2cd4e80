/*
 * Mutable companion to the immutable Status: public fields are set directly or loaded from an
 * existing Status by copyFrom, and build hands them in order to the full Status constructor. A
 * typical edit is copyFrom(s), change a field, build(), which reapplies the constructor's handling
 * of null entities and lists.
 */
package app.model2;

import java.util.List;
import java.util.Objects;

public final class StatusBuilder {
	
    /**
     * Starts at -1, and Status equality and hash use only the id, so two statuses built without
     * setting it are equal to each other but not to a no-arg Status, whose id is 0.
     */
    public long id = -1L;

    public String createdAt;
    public Object currentUserRetweet;
    public Entities entities;
    public Entities extendedEntities;
    public Integer favoriteCount;
    public boolean favorited;
    public String filterLevel;
    public String idStr;
    public String inReplyToScreenName;
    public long inReplyToStatusId;
    public String inReplyToStatusIdStr;
    public long inReplyToUserId;
    public String replyStatusIdStr;
    public String lang;
    public boolean possiblySensitive;
    public Object scopes;
    public long quotedStatusId;
    public String quotedStatusIdStr;
    public Status quotedStatus;
    public int retweetCount;
    public boolean retweeted;
    public Status retweetedStatus;
    public String source;
    public String text;
    public List<Integer> displayTextRange;
    public boolean truncated;
    public User user;
    public boolean withheldCopyright;
    public List<String> withheldInCountries;
    public String withheldScope;

	public final Status build() {
		// Order must match the constructor exactly; neighbouring parameters share types such as
		// long ids and String id strings, so a swap still compiles.
		return new Status(createdAt, currentUserRetweet, entities, extendedEntities,
				favoriteCount, favorited, filterLevel, id, idStr, inReplyToScreenName,
				inReplyToStatusId, inReplyToStatusIdStr, inReplyToUserId, lang, possiblySensitive, scopes,
				quotedStatusId, quotedStatusIdStr, quotedStatus,
				retweetCount, retweeted, retweetedStatus, source, text, displayTextRange, truncated, user,
				withheldCopyright, withheldInCountries, withheldScope);
	}

	public final StatusBuilder copyFrom(Status status) {

		// A null source fails at once, before any field is overwritten.
		Objects.requireNonNull(status);
		createdAt = status.createdAt;
		currentUserRetweet = status.currentUserRetweet;
		// References are shared, not copied: entities, nested statuses, user and lists are the
		// same objects as in the source.
		entities = status.entities;
		extendedEntities = status.extendedEntities;
		favoriteCount = status.favoriteCount;
		favorited = status.favorited;
		filterLevel = status.filterLevel;
		id = status.id;
		idStr = status.idStr;
		inReplyToScreenName = status.inReplyToScreenName;
		inReplyToStatusId = status.inReplyToStatusId;
		inReplyToStatusIdStr = status.inReplyToStatusIdStr;
		inReplyToUserId = status.inReplyToUserId;
		replyStatusIdStr = status.inReplyToStatusIdStr;
		lang = status.lang;
		possiblySensitive = status.possiblySensitive;
		scopes = status.scopes;
		quotedStatusId = status.quotedStatusId;
		quotedStatusIdStr = status.quotedStatusIdStr;
		quotedStatus = status.quotedStatus;
		retweetCount = status.retweetCount;
		retweeted = status.retweeted;
		retweetedStatus = status.retweetedStatus;
		source = status.source;
		text = status.text;
		displayTextRange = status.displayTextRange;
		truncated = status.truncated;
		user = status.user;
		withheldCopyright = status.withheldCopyright;
		withheldInCountries = status.withheldInCountries;
		withheldScope = status.withheldScope;

		// Returns this so the call can be chained straight into build().
		return this;
	}

}
