package diagnostic.online.business;

import preferences.PreferenceStore;

/** A hook run on the reply of a request to the diagnostic online service; returns the reply to use. */
public interface DosHttpAfterSend {
    String afterSend(PreferenceStore request, String reply);
}
