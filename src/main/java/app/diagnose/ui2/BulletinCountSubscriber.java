/*
 * Rx observer that takes a bulletin-day list for LearnModeFragment and stores it on the fragment.
 * It then shows the new-area banner with the total notice count, or hides the banner when the
 * response is rejected, the count is zero or an error arrives.
 */
package app.diagnose.ui2;

import android.view.View;
import app.data.model.BulletinDayList;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class BulletinCountSubscriber implements Observer {
    /**
     * Fragment whose views and bulletinDays field this observer writes; LearnModeFragment.onResume
     * delivers to it on the main thread.
     */
    public final LearnModeFragment holder;

    public BulletinCountSubscriber(LearnModeFragment fragment) {
        this.holder = fragment;
    }

    @Override
    public final void onSubscribe(Disposable handle) {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onNext(Object message) {
        BulletinDayList data = (BulletinDayList) message;
        // A null payload or any code other than 10000 hides the banner and leaves bulletinDays
        // unchanged.
        if (data == null || data.getCode() != 10000) {
            this.holder.newAreaLayout.setVisibility(View.GONE);
            return;
        }
        // Stored so that a later new-area click can pass the same list on to the bulletin board
        // screen.
        this.holder.bulletinDays = data.getBulletinDayList();
        int totalCount = 0;
        // The inner loop adds one per notice, so the total is the sum of every day's notice list
        // size; days with 2 and 3 notices give 5.
        for (int i = 0; i < this.holder.bulletinDays.size(); i++) {
            for (int j = 0; j < this.holder.bulletinDays.get(i).getNoticeList().size(); j++) {
                totalCount++;
            }
        }
        if (totalCount > 0) {
            this.holder.newAreaLayout.setVisibility(View.VISIBLE);
            this.holder.notifyText.setText(String.valueOf(totalCount));
            return;
        }
        this.holder.newAreaLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onError(Throwable error) {
        this.holder.newAreaLayout.setVisibility(View.GONE);
    }
}
