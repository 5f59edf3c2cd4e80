package obd.report;

import app.net2.BaseEntity;

/**
 * The data object of a SingleDataResponse. The app reads none of its members; it is kept so that the
 * response parses.
 */
public final class SingleData extends BaseEntity {
}
