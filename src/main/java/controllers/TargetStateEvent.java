/*
 * Presenter contract bound to views.TargetService that adds nothing beyond onCreate.
 */
package controllers;

import views.TargetService;

public interface TargetStateEvent extends Presenter<TargetService> {
}
