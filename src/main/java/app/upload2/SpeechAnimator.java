package app.upload2;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renvenix.im.service.SpeechService;
import com.renvenix.x431pro.activity.GDApplication;

import services.ServiceUtils;

// Speech animator: binds SpeechService and drives the voice-assistant overlay
// (LottieAnimationView) according to the assistant state, plus on-screen text.
public final class SpeechAnimator
{
    public boolean connected;
    public final SpeechConnection connection = new SpeechConnection();
    public SpeechService speechService;
    public static SpeechAnimator instance;

    /**
     * Binding happens only when the service is not already running. If it is running, this call
     * binds nothing, and connected keeps its current value.
     */
    public final void bindSpeechService()
    {
        // If the service is not already running, bind to it (creating it).
        if (!ServiceUtils.isServiceRunning(GDApplication.appContext, "com.renvenix.im.service.SpeechService"))
        {
            Intent intent = new Intent(GDApplication.appContext, SpeechService.class);
            // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service on bind.
            GDApplication.appContext.bindService(intent, connection, 1);
        }
    }

    public static SpeechAnimator getInstance()
    {
        // The null check is repeated inside the lock, so concurrent first calls create just one
        // instance.
        if (instance == null)
        {
            synchronized (SpeechAnimator.class)
            {
                if (instance == null)
                {
                    instance = new SpeechAnimator();
                }
            }
        }
        return instance;
    }

    /**
     * Update the Lottie overlay animation for the given assistant state,
     * if a service is currently bound.
     * State 1 = listening, 2 = processing, 3 = speaking.
     */
    public final void updateAnimation(int state)
    {
        // Until the service is bound and its overlay view exists, this is a silent no-op.
        if (connected && speechService != null && speechService.lottieView != null)
        {
            try
            {
                speechService.lottieView.cancelAnimation();
                // A state other than 1 to 3 keeps the current animation file.
                switch (state)
                {
                    case 1:
                        speechService.lottieView.setAnimation("listening2.json");
                        break;
                    case 2:
                        speechService.lottieView.setAnimation("progressing.json");
                        break;
                    case 3:
                        speechService.lottieView.setAnimation("speaking.json");
                        break;
                }
                speechService.lottieView.playAnimation();
                return;
            }
            catch (Exception e)
            {
                // Any exception reaches the caller wrapped as an unchecked RuntimeException.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Show a text snippet in the overlay while the assistant is active.
     */
    public final void setSpeechText(String text)
    {
        // This does nothing until the connection has set up the overlay.
        if (connected && speechService != null && speechService.contentText != null)
        {
            speechService.contentText.setText(text);
        }
    }

    /**
     * Closes the voice-assistant overlay as its close button does: stops the animation and
     * unbinds the service while bound.
     */
    public final void dismiss()
    {
        if (connected)
        {
            if (speechService != null && speechService.lottieView != null)
            {
                speechService.lottieView.cancelAnimation();
            }
            GDApplication.appContext.unbindService(connection);
            connected = false;
        }
    }

    // Connection to SpeechService; on connect, keeps the service
    // and sets up its overlay view.
    public final class SpeechConnection implements ServiceConnection
    {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service)
        {
            // The binder must be a SpeechService.LocalBinder, or the cast throws.
            speechService = ((SpeechService.LocalBinder) service).getService();
            speechService.initWindow();
            speechService.addOverlayView();
            // connected is set only after the window and overlay exist. Until then, the update
            // methods skip the service.
            connected = true;
        }

        @Override
        public final void onServiceDisconnected(ComponentName name)
        {
            // The service reference is kept, but clearing connected stops every further use of it.
            connected = false;
        }
    }
}
