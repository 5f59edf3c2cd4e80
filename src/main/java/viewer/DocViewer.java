package viewer;

import android.app.Activity;

import com.renvenix.x431pro.activity.MutiActivity;

/**
 * Opens a help or manual document for the user (HelpDocs.createViewer picks the kind): on its
 * own page, or as a page whose result comes back to the activity.
 */
public abstract class DocViewer {
    public abstract void openDocument(Activity activity, String fileName, String title);

    public abstract void openDocumentForResult(MutiActivity activity, String fileName, String title, int requestCode);
}
