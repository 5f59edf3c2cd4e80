package diagnostic.online.business;

import preferences.PreferenceStore;

/** A hook run on a request to the diagnostic online service before it is sent. */
public interface DosHttpBeforeSend {
    void beforeSend(PreferenceStore request);
}
