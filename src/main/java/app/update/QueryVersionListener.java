/*
 * Receives a version query result, which VersionQueryThread may pass as null.
 */
package app.update;

import app.device2.UpdateQuery;

public interface QueryVersionListener {
    void queryVersionFinished(UpdateQuery.VersionInfo version);
};
