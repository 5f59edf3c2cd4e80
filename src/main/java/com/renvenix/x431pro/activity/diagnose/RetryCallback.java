/*
 * Confirming delegates to the fragment's confirmAction; cancelling sends command 82 with an empty
 * payload, the same reply the other callbacks' cancel sends.
 */
package com.renvenix.x431pro.activity.diagnose;

public final class RetryCallback implements DiagnoseActivity.DiagnoseCallback {
        public final DiagnoseFragment fragment;

        public RetryCallback(DiagnoseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onConfirm() {
            fragment.confirmAction();
        }

        @Override
        public final void onCancel() {
            fragment.sendCommand("82", new byte[]{});
        }
    }
