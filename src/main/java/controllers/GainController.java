package controllers;

/**
 * Presenter contract bound to views.GainView; gain and pan take floats.
 */
public interface GainController extends Presenter<views.GainView> {

	void start();

	void stop();

	void setGain(float gain);

	void setPan(float pan);
}
