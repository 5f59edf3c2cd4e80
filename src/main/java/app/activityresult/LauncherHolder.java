package app.activityresult;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Holds the launcher that the registry returns when the effect registers; empty until then and
 * after it is disposed of.
 */
public final class LauncherHolder<I> {
    public ActivityResultLauncher<I> launcher;
}
