/*
 * Sleeps one second on its own thread and then sets delayPassed on the owning StudyDiagFragment.
 */
package app.diagnose.ui;

public final class DelayedFlagThread extends Thread {
    public final StudyDiagFragment owner;

    public DelayedFlagThread(StudyDiagFragment studyDiagFragment) {
        this.owner = studyDiagFragment;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.owner.delayPassed = true;
    }
}
