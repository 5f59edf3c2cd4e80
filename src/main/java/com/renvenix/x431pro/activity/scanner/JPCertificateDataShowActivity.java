package com.renvenix.x431pro.activity.scanner;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.certificate.VehicleCertificate;
import app.common.LoginHelper;
import app.util5.NetworkUtils;
import app.util5.AppUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import logging.Logger2;

/**
 * @description Japanese certification information display interface
 */
public class JPCertificateDataShowActivity extends BaseActivity {
    /**
     * This activity defines no methods, so all screen behaviour comes from BaseActivity.
     */
}
