package obd.report;

import app.net2.BaseEntity;

/**
 * One answer in a question's answner_list. The app reads none of its members; it is kept so that the
 * response parses.
 */
public final class AnswerItem extends BaseEntity {
}
