/*
 * Loading dialog that carries the result of one USB work-mode set or get exchange back to the
 * settings fragment. A worker thread calls DialogResultSender with the device's reply, and the
 * sender posts a code with the mode in arg1 to ResultHandler: 0 set ok, 1 set failed, 2 get ok, 3
 * get failed. The handler runs on the thread that built the dialog. It reaches the fragment
 * through the callback to show a toast, save the mode, refresh the radios and reset the
 * connection. Then it closes the dialog.
 */
package usb.linkmode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog4;

import com.renvenix.x431.R;

import listener.ConfigResultListener;

@SuppressLint("HandlerLeak")
public final class UsbConfigDialog extends LoadingDialog4
{
    /**
     * Listener handed to the set and get tasks; its methods turn each device reply into a message
     * for handler.
     */
    public final DialogResultSender resultSender;
    public final ResultHandler handler;
    /**
     * When non-null it must be a UsbLinkModeFragment.DialogCallback, because the handler casts it
     * to reach the fragment; when null, each result only closes the dialog.
     */
    public final UsbLinkModeFragment.ConfigCallback callback;

    public UsbConfigDialog(final Context context, final String title,
                           final UsbLinkModeFragment.ConfigCallback callback)
    {
        super(context, "");
        this.resultSender = new DialogResultSender(this);
        this.handler = new ResultHandler(this);
        this.callback = callback;
    }

    /**
     * Bridges the worker thread to the UI: it never touches views itself, only posts messages to
     * the dialog's handler.
     */
    public static final class DialogResultSender implements ConfigResultListener
    {
        private final UsbConfigDialog dialog;

        /**
         * Reply to a set request: result 0 means success and posts what 0, any other value posts
         * what 1, both with the requested mode in arg1; e.g. a successful set of mode 3 posts
         * what=0, arg1=3.
         */
        @Override
        public final void onSetResult(final int result, final int workMode)
        {
            try
            {
                // Blocks the calling worker thread, not the UI, for one second, which delays the
                // dialog's close by that much after the reply; an interrupt only cuts the wait
                // short.
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            if (result != 0)
            {
                Message message = dialog.handler.obtainMessage(1, workMode, 0);
                dialog.handler.sendMessage(message);
            }
            else
            {
                Message message = dialog.handler.obtainMessage(0, workMode, 0);
                dialog.handler.sendMessage(message);
            }
        }

        /**
         * Reply to a get request: result 0 posts what 2 with the mode read from the device in
         * arg1, any other value posts what 3.
         */
        @Override
        public final void onGetResult(final int result, final int workMode)
        {
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            if (result != 0)
            {
                Message message = dialog.handler.obtainMessage(3, workMode, 0);
                dialog.handler.sendMessage(message);
            }
            else
            {
                Message message = dialog.handler.obtainMessage(2, workMode, 0);
                dialog.handler.sendMessage(message);
            }
        }

        public DialogResultSender(final UsbConfigDialog dialog)
        {
            this.dialog = dialog;
        }
    }

    /**
     * Built without a Looper argument, so it is bound to the thread that constructs the dialog;
     * the fragment constructs it inside its broadcast receiver, which runs on the main thread, so
     * the UI calls below are on that thread.
     */
    public static final class ResultHandler extends Handler
    {
        private final UsbConfigDialog dialog;

        @Override
        public final void handleMessage(final Message message)
        {
            switch (message.what)
            {
                case 0:
                {
                    if (dialog.callback != null)
                    {
                        int workMode = message.arg1;
                        // Relies on the callback being the fragment's DialogCallback; any other
                        // ConfigCallback would throw ClassCastException here.
                        UsbLinkModeFragment fragment = ((UsbLinkModeFragment.DialogCallback) dialog.callback).fragment;
                        ToastUtils.showToast(fragment.mContext, R.string.msg_usb_mode_config_success, Gravity.CENTER);
                        // The mode is saved before the refresh so refreshRadioStates reads the new
                        // value and checks the matching radio.
                        UsbLinkModeFragment.saveWorkMode(fragment, workMode);
                        fragment.refreshRadioStates();
                        // Closes the fix-mode session and clears isFixing, which lets later
                        // resumes refresh the radios again.
                        UsbLinkModeFragment.resetConnection(fragment);
                    }
                    break;
                }
                case 1:
                {
                    if (dialog.callback != null)
                    {
                        UsbLinkModeFragment fragment = ((UsbLinkModeFragment.DialogCallback) dialog.callback).fragment;
                        ToastUtils.showToast(fragment.mContext, R.string.msg_usb_mode_config_fail, Gravity.CENTER);
                        // Refreshing from the stored mode puts the radios back to the last saved
                        // selection, undoing the user's tap.
                        fragment.refreshRadioStates();
                        UsbLinkModeFragment.resetConnection(fragment);
                    }
                    break;
                }
                case 2:
                {
                    if (dialog.callback != null)
                    {
                        int workMode = message.arg1;
                        UsbLinkModeFragment fragment = ((UsbLinkModeFragment.DialogCallback) dialog.callback).fragment;
                        ToastUtils.showToast(fragment.mContext, R.string.msg_usb_mode_config_get_success, Gravity.CENTER);
                        // The mode reported by the device becomes the stored one; unlike a set, no
                        // connection reset follows.
                        UsbLinkModeFragment.saveWorkMode(fragment, workMode);
                        fragment.refreshRadioStates();
                    }
                    break;
                }
                case 3:
                {
                    if (dialog.callback != null)
                    {
                        UsbLinkModeFragment fragment = ((UsbLinkModeFragment.DialogCallback) dialog.callback).fragment;
                        ToastUtils.showToast(fragment.mContext, R.string.msg_usb_mode_config_get_fail, Gravity.CENTER);
                        // A failed read leaves the radios untouched and only resets the
                        // connection.
                        UsbLinkModeFragment.resetConnection(fragment);
                    }
                    break;
                }
                default:
                    super.handleMessage(message);
            }
            // Runs after every code, unknown ones included, so the dialog closes once any result
            // is handled.
            dialog.hide();
            dialog.dismiss();
        }
        public ResultHandler(final UsbConfigDialog dialog)
        {
            this.dialog = dialog;
        }
    }
}
