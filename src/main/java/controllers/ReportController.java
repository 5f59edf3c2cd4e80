/*
 * Presenter contract bound to views.FeedbackCallback; report takes a type, a header map, two
 * string arrays and an int array.
 */
package controllers;

public interface ReportController extends Presenter<views.FeedbackCallback> {

	void stop();

	void report(java.lang.String type, java.util.Map<String, String> headers, java.lang.String[] nodes, java.lang.String[] values, int[] names);

	void release();
}
