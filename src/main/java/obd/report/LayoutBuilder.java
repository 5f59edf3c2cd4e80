package obd.report;

import app.net2.BaseEntity;

/**
 * The getHelpDocResult object of a HelpDocResponse. The app reads none of its members; it is kept so that the
 * response parses.
 */
public final class LayoutBuilder extends BaseEntity {
}
