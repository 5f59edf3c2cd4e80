package base;

import android.app.Application;

/**
 * Base of the app's Application class (GDApplication, through its Hilt base BaseHiltActivity).
 */
public class BaseApplication extends Application {
}
