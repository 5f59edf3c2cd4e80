/*
 * Countdown that ends a wait for a technician. When time runs out it clears
 * RemoteDiagnoseManager's waiting flag. Unless a diagnosis is connected or the dialog is already
 * hidden, it also disconnects the command sender and lets the dialog decline the request.
 */
package app.listener;

import android.widget.TextView;

import com.renvenix.x431pro.activity.MainActivity;

import timer.CountdownTimer;

import logging.Logger2;

import app.remote3.RemoteDiagnoseManager;

import remote.RemoteCommandSender;

/**
 * 等待接单的倒计时, 超时后自动取消
 */
public final class WaitingTimeoutTask extends CountdownTimer {
    public final BaseWaitingDialog owner;

    @Override
    public void onTimeout() {
        Logger2.log("remote_tag", "--waiting WEB Remote time out --");
        RemoteDiagnoseManager.getInstance().waiting = false;
        // With a diagnosis connected or the dialog hidden, nothing is sent. Otherwise the flag is
        // reset afterwards, so a one-time skip does not carry over to the next wait.
        if (!MainActivity.diagnoseConnected && owner.isShowing()) {
            // 先断开连接
            RemoteCommandSender
                    .getInstance().disconnect();
            Logger2.log("remote_tag",
                    "关闭连接---------isNeedSendRefuseMessage:" + owner.needRefuseMessage);
            if (owner.needRefuseMessage) {
                owner.onRefuse();
            }
            owner.needRefuseMessage = true;
        }
        // Always runs; the dialog's dismiss also cancels this task.
        owner.dismiss();
    }

    public WaitingTimeoutTask(BaseWaitingDialog owner, TextView textView) {
        super(textView);
        this.owner = owner;
    }
}
