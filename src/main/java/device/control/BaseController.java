/*
 * Holds the run state shared by the device controllers, a started flag, a completed flag and a
 * watchdog timer, and reports each change to the view. Subclasses open a run with prepareStart or
 * startWith, close it with stopWith, fail or setError, and mark success with setCompletion2. Each
 * of these paths goes through setStarted2 and setCompletion2, which cancel or replace the timer.
 * Device messages are expected to call timeoutTimer.reset so that an active run is not timed out.
 */
package device.control;

import api.ApiCode;
import api.BizCode;
import controllers.Presenter;
import timing.TimedWaiter;
import logging.Logging;
import views.UpgradeCallback;

import java.util.concurrent.Callable;

public abstract class BaseController<V extends UpgradeCallback<?>, C> implements Presenter<V> {
    public final C target;
    public final V view;
    public final Logging.Logger2 logger;
    /**
     * Replaced on every setStarted2(true), so code must read this field each time rather than keep
     * an earlier reference.
     */
    public TimedWaiter timeoutTimer;
    public boolean started;
    public boolean completed;

    public final void stopWith(Callable<Boolean> callable) {
        logger.debug("stop");
        if (started) {
            logger.debug("stopping");
            try {
                // A false or throwing stop is only logged. The finally block clears started
                // regardless, so the controller never stays running after a stop attempt.
                boolean result = callable.call();
                if (!result) {
                    logger.debug("stopFail");
                }
            } catch (Exception ex) {
                logger.debug("stopFail", ex);
            } finally {
                setStarted2(false);
            }
        }
    }

    public void setError(ApiCode code, BizCode biz) {
        logger.debug("setError");
        setStarted2(false);
        setCompletion2(false);
        this.view.onError(this, code, biz);
    }

    public void setCompletion2(boolean completed) {
        this.logger.debug(String.format("setCompletion2(%s) %s->%s", Boolean.valueOf(completed), Boolean.valueOf(this.completed), Boolean.valueOf(completed)));
        // Repeated values are ignored. Only a change to true cancels the watchdog and calls
        // onCompleted; a change back to false is silent.
        if (this.completed != completed) {
            this.completed = completed;
            if (completed) {
                this.timeoutTimer.cancel();
                this.view.onCompleted(this);
            }
        }
    }

    public BaseController(C target, V view) {
        this.logger = Logging.getLogger(getClass().getSimpleName());
        // This first waiter uses 1200000 ms, which is twenty minutes, and ends with onTimeout. The
        // waiters made by setStarted2 use 60000 ms and end with setError instead.
        this.timeoutTimer = new TimedWaiter(1200000L, new Runnable() {
            @Override
            public final void run() {
                logger.debug("timeout");
                setStarted2(false);
                setCompletion2(false);
                view.onTimeout(BaseController.this);
            }
        });
        this.started = false;
        this.completed = false;
        this.target = target;
        this.view = view;
    }

    @Override
    public void onCreate() {
        logger.debug("onCreate");
    }

    public final void setStarted2(boolean started) {
        this.logger.debug(String.format("setStarted2(%s) %s->%s", Boolean.valueOf(started), Boolean.valueOf(this.started), Boolean.valueOf(started)));
        // There is no change check, so onStarted or onStopped reaches the view on every call, even
        // when the flag already held that value.
        this.started = started;
        if (started) {
            this.timeoutTimer.cancel();
            // Replace the previous timer with a fresh one for this run
            TimedWaiter waiter = new TimedWaiter(60000L, new Runnable() {
                @Override
                public final void run() {
                    setError(ApiCode.NONE, BizCode.WAIT_CALIB_TIMEOUT);
                }
            });
            this.timeoutTimer = waiter;
            // compareAndSet makes sure the worker for this waiter is started at most once, and
            // startTime records when it began.
            if (waiter.running.compareAndSet(false, true)) {
                waiter.startTime = System.currentTimeMillis();
                waiter.worker.start();
            }
            this.view.onStarted(this);
            return;
        }
        this.timeoutTimer.cancel();
        this.view.onStopped(this);
    }

    public final void startWith(Callable<Boolean> callable) {
        logger.debug("start");
        if (!this.started) {
            logger.debug("starting");
            try {
                // started is set before the callable runs, so device messages that arrive during
                // the call are already accepted. A false result or an exception rolls it back
                // through fail.
                prepareStart();
                if (!callable.call().booleanValue()) {
                    logger.debug("startFail");
                    fail(ApiCode.NONE, BizCode.NONE);
                }
            } catch (Exception ex) {
                this.logger.debug("startFail", ex);
                fail(ApiCode.parse(ex), BizCode.NONE);
            }
        }
    }

    public final void prepareStart() {
        setStarted2(true);
        setCompletion2(false);
    }

    public final void fail(ApiCode code, BizCode biz) {
        setStarted2(false);
        setCompletion2(false);
        this.view.onStartFailed(this, code, biz);
    }
}
