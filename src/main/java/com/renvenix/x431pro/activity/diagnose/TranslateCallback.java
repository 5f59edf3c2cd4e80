/*
 * Connects a translation request to a dialog builder: a success passes the returned map to
 * setTranslateText, and a failure calls the builder's resertText instead.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.diagnosemodule.wiget.DiagnoseAlertDialog;

import java.util.Map;

import app.diagnose4.TranslateListener;

public final class TranslateCallback implements TranslateListener {
        public final DiagnoseAlertDialog.Builder builder;

        public TranslateCallback(DiagnoseAlertDialog.Builder builder) {
            this.builder = builder;
        }

        @Override
        public final void onSuccess(Map<String, String> result) {
            builder.setTranslateText(result);
        }

        @Override
        public final void onFailure() {
            builder.resertText();
        }
    }
