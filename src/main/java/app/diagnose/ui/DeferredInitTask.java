/*
 * A Runnable that calls backToEcologyDiag on the fragment given at construction when it runs.
 */
package app.diagnose.ui;

public final class DeferredInitTask implements Runnable {
    public final AutoWriteVinFragment target;
    public DeferredInitTask(AutoWriteVinFragment target) { this.target = target; }

    @Override
    public void run() {
        target.backToEcologyDiag();
    }
}
