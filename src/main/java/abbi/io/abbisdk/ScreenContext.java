package abbi.io.abbisdk;

import logging.Logger2;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The SDK's power mode: the editor's log-in and settings, the power-mode screen shown (through the
 * navigator), the overlay views, and the touches of the app's screens, which go to the screen shown
 * first (its hold gesture opens the log-in). It starts on the first screen the SDK tracks.
 */
public class ScreenContext {

    private static ScreenContext instance;

    private final PowerModeSettings settings = new PowerModeSettings();
    private final Navigator navigator = new Navigator();
    private FloatingOverlayManager overlayManager;
    private boolean active;

    public static synchronized ScreenContext getInstance() {
        if (instance == null) {
            instance = new ScreenContext();
        }
        return instance;
    }

    public PowerModeSettings getSettings() {
        return settings;
    }

    public PowerModeSettings getAuth() {
        return settings;
    }

    public PowerModeSettings getPromotionStore() {
        return settings;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public EventBus2 getBus() {
        return EventBus2.getInstance();
    }

    public EventBus2 getEventBus() {
        return EventBus2.getInstance();
    }

    public synchronized FloatingOverlayManager getOverlayManager() {
        if (overlayManager == null) {
            overlayManager = new FloatingOverlayManager();
        }
        return overlayManager;
    }

    public boolean isActive() {
        return active;
    }

    /** Hands the activity's touches to the power-mode screen; the first time, opens the entry screen. */
    public void onActivityResumed(Activity activity) {
        hookTouches(activity);
        if (!active) {
            active = true;
            navigator.navigateTo(new SimulatePromotionsScreen(this));
        } else if (overlayManager != null && (LicenseManager.getInstance().isLoggedIn() || LicenseManager.getInstance().isSimulateMode())) {
            overlayManager.attachViewsToActivity();
        }
    }

    /** The editor's log-in was refused: power mode is off until the next log-in. */
    public void reset() {
        LicenseManager.getInstance().setLoggedIn(false);
    }

    /** Power mode is left: the overlay goes and the editor is logged out. */
    public void resetSession() {
        if (overlayManager != null) {
            overlayManager.detachViews();
        }
        settings.clearUserData();
        LicenseManager.getInstance().reset();
    }

    private void hookTouches(Activity activity) {
        final Window window = activity.getWindow();
        final Window.Callback original = window.getCallback();
        if (original == null || (Proxy.isProxyClass(original.getClass()) && Proxy.getInvocationHandler(original) instanceof TouchForwarder)) {
            return;
        }
        window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, new TouchForwarder(original)));
    }

    private final class TouchForwarder implements InvocationHandler {
        private final Window.Callback original;

        TouchForwarder(Window.Callback original) {
            this.original = original;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if ("dispatchTouchEvent".equals(method.getName()) && args != null && args[0] instanceof MotionEvent) {
                BaseDialogPresenter presenter = navigator.getCurrent();
                if (presenter != null) {
                    try {
                        presenter.onTouchEvent((MotionEvent) args[0]);
                    } catch (Exception e) {
                        Logger2.error(e.getMessage());
                    }
                }
            }
            try {
                return method.invoke(original, args);
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
