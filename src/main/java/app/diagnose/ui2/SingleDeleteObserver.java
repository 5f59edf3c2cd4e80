/*
 * Receives, on the main thread, the one empty string SingleDeleteSource emits after deleting one
 * software, and redraws the fragment's car data. If the activity is still valid, it reapplies duty
 * mode in the normal case or reloads car data in learn or heavy-duty mode. Otherwise it only asks
 * CarIconManager to request all icons. Errors are only printed, and the source never calls
 * onComplete.
 */
package app.diagnose.ui2;

import app.common.resource.CarIconManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.util5.AppUtils;

public final class SingleDeleteObserver implements Observer<String> {
        public final SingleDeleteTask task;

        public SingleDeleteObserver(SingleDeleteTask singleDeleteTask) {
            this.task = singleDeleteTask;
        }

        @Override // io.reactivex.Observer
        public void onComplete() {
        }

        @Override // io.reactivex.Observer
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override // io.reactivex.Observer
        public void onNext(String Uicontent) {
            // Set before the validity check, so hasCarData is true on every onNext path.
            this.task.handler.fragment.hasCarData = true;
            if (AppUtils.isActivityValid(this.task.handler.fragment.getActivity())) {
                if (!this.task.handler.fragment.learnMode && !this.task.handler.fragment.isHeavyDuty) {
                    this.task.handler.fragment.applyDutyMode();
                } else {
                    this.task.handler.fragment.loadCarData();
                }
            } else {
                CarIconManager.getInstance(this.task.handler.fragment.getActivity()).requestAllIcons();
            }
            // The search box may be absent. When present it loses focus and becomes non-focusable
            // after the reload.
            if (this.task.handler.fragment.searchEditText != null) {
                this.task.handler.fragment.searchEditText.clearFocus();
                this.task.handler.fragment.searchEditText.setFocusable(false);
            }
        }

        @Override // io.reactivex.Observer
        public void onSubscribe(Disposable disposable) {
        }
    }
