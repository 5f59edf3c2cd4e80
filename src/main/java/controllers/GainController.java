package controllers;

/**
 * Presenter contract bound to views.BeamListener; gain and pan take floats.
 */
public interface GainController extends Presenter<views.BeamListener> {

	void start();

	void stop();

	void setGain(float gain);

	void setPan(float pan);
}
