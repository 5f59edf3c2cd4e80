/*
 * Presenter contract bound to views.ChatViewModel, with no-argument start and stop.
 */
package controllers;

public interface WifiStateContract extends Presenter<views.ChatViewModel> {

	void start();

	void stop();
}
