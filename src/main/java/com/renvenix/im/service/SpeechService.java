/*
 * Shows a small floating overlay at the bottom of the screen while speech recognition runs, and
 * tears it down when the service stops. Each start command rebuilds the window in initWindow and
 * then adds it through addOverlayView, which needs overlay permission on Android M and later. From
 * onCreate until onDestroy the service listens on the SpeechEvent bus: it shows the window,
 * updates the recognized text, and stops itself when told to. Stopping removes the overlay, sends
 * a message to the speech handler, stops text-to-speech and unregisters from the bus.
 */
package com.renvenix.im.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.iflytek.aiui.AIUIMessage;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import event.SpeechEvent;

import aiui.BaseSpeechHandler;
import aiui.SpeechCommandHandler;
import aiui.TtsManager;

import app.util5.NetworkUtils;

import app.upload2.SpeechAnimator;

import display.DensityUtils;
import event.EventBus;
import event.EventListener;

import app.util5.AppUtils;

public class SpeechService extends Service implements EventListener {
    public View rootView;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public TextView contentText;
    public LottieAnimationView lottieView;

    /**
     * Returned from onBind so a client in the same process can get the running service object
     * directly.
     */
    public final class LocalBinder extends Binder {
        public SpeechService getService() {
            return SpeechService.this;
        }
    }

    /**
     * Must run before addOverlayView or the 4119 event, because it creates windowManager,
     * layoutParams and rootView. Each call replaces rootView with a new inflated view.
     */
    public final void initWindow() {
        windowManager = (WindowManager) GDApplication.appContext.getSystemService(WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) GDApplication.appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(displayMetrics);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // 设置Window flag
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        // Sizes come from a fixed width per screen class, not from the display metrics. Example:
        // 1920 gives height 1920*16/9 = 3413, so the window is 960 wide and (int)(3413*0.05) = 170
        // high. A wide screen gives 1280 by 227, a narrow one 640 by 113.
        int width;
        int height;
        if (NetworkUtils.isWideScreen()) {
            width = 2560;
            height = width * 16 / 9;
        } else if (NetworkUtils.isNarrowScreen()) {
            width = 1280;
            height = width * 16 / 9;
        } else {
            width = 1920;
            height = width * 16 / 9;
        }
        // 设置悬浮窗的大小
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.width = (int) (width * 0.5);
        layoutParams.height = (int) (height * 0.05);

        // 指定对齐方式
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // The x offset is converted from dp, but y is 10 raw pixels above the bottom edge.
        layoutParams.x = DensityUtils.dip2px(10.0F);
        layoutParams.y = 10;

        // 创建实例
        rootView = LayoutInflater.from(GDApplication.appContext).inflate(R.layout.speech_recognition_window, null);

        contentText = rootView.findViewById(R.id.voice_content_text);

        lottieView = rootView.findViewById(R.id.lottie_animation_view);
        // The animation loops until the close button cancels it.
        lottieView.setRepeatCount(LottieDrawable.INFINITE);
        lottieView.playAnimation();
        ImageButton closeBtn = rootView.findViewById(R.id.voice_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
                lottieView.cancelAnimation();
                SpeechAnimator speechAnimator = SpeechAnimator.getInstance();
                // The flag is cleared after unbinding, so a second click does not unbind the same
                // connection again. Unbinding a connection that is not bound throws
                // IllegalArgumentException.
                if (speechAnimator.connected) {
                    GDApplication.appContext.unbindService(speechAnimator.connection);
                    speechAnimator.connected = false;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The view may never have been attached, for example when overlay permission was missing.
        // removeView then throws, and that must not stop the cleanup below.
        try {
            if (rootView != null) {
                windowManager.removeView(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseSpeechHandler speechHandler = SpeechCommandHandler.getHandler();
        speechHandler.sendMessage(new AIUIMessage(8, 0, 0, "",
                null));
        TtsManager.getInstance().stop();
        // Unregistering stops the bus from delivering events to a destroyed service.
        EventBus.get(SpeechEvent.class).unregister(this);
    }

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }
    };


    /**
     * 添加view到WindowManager
     */
    public final void addOverlayView() {
        // Without overlay permission, and when AppUtils reports it can be requested, the service
        // posts 4118 on the bus instead of adding the view. In every other case it adds the view
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)
                && AppUtils.canRequestOverlayPermission()) {
            // 需要授权
            EventBus.get(SpeechEvent.class).post(4118);
        } else {
            windowManager.addView(rootView, layoutParams);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // These four ids are the ones handled in onEvent. Any other id on the SpeechEvent bus does
        // not reach this service.
        EventBus.get(SpeechEvent.class).register(this, new int[]{4112, 4104, 4128, 4119});
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    /**
     * Returning false means onRebind is not called when a client binds again.
     */
    @Override
    public final boolean onUnbind(Intent intent) {
        return false;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this,  intent, flags, startId);
        // The system can restart the service with a null intent, and in that case it stops instead
        // of building a window.
        if (intent == null) {
            stopSelf();
        } else {
            // The old view is removed while still attached because initWindow creates a new
            // rootView. Otherwise the old view would stay on screen and could no longer be
            // reached.
            if (rootView != null && rootView.getParent() != null) {
                windowManager.removeView(rootView);
            }
            initWindow();
            addOverlayView();
        }
        // The base Service implementation returns the default sticky start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onEvent(Object subject, int id, Object... dataArgs) {
        if (!(subject instanceof SpeechEvent)) {
            return;
        }
        switch (id) {
            // show the speech window, or stop when the overlay is not allowed
            case 4119:
                // Below M no permission check is needed. On M and later the view is added only
                // when drawing overlays is allowed; otherwise the case falls to stopSelf. The null
                // checks return early if initWindow has not run yet.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (windowManager == null || rootView == null || layoutParams == null) {
                        return;
                    }
                    windowManager.addView(rootView, layoutParams);
                    break;
                } else if (Settings.canDrawOverlays(GDApplication.appContext)) {
                    if (windowManager == null || rootView == null || layoutParams == null) {
                        return;
                    }
                    windowManager.addView(rootView, layoutParams);
                    break;
                }
                stopSelf();
                break;
            // network unavailable
            case 4112:
                // With no break here, the network toast falls through to the next case, so the
                // service also stops.
                Toast.makeText(GDApplication.appContext, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
            // stop the service
            case 4104:
                stopSelf();
                break;
            // update the recognized text
            case 4128:
                if (dataArgs == null || dataArgs.length <= 0) {
                    break;
                }
                // The first argument is cast to String and shown only if the window has been
                // built.
                final String speechContent = (String) dataArgs[0];
                if (contentText != null) {
                    contentText.setText(speechContent);
                }
                break;

            default:
                break;
        }
    }
}
