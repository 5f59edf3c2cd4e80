package app.util5;

/** Tells the caller of PrintHelper.saveBitmapAndPrint that the system print job has been handed over. */
public final class LoaderPrintListener implements androidx.print.PrintHelper.OnPrintFinishCallback {
    public final PrintHelper.FinishListener listener;

    public LoaderPrintListener(PrintHelper.FinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        listener.onFinish();
    }
}
