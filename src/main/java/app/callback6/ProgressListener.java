package app.callback6;

/**
 * Told of a step of a longer job (the car list's load, the work order's refresh) by its number.
 */
public interface ProgressListener {
    void onProgress(int value);
}
