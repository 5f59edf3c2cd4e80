/*
 * Holds a Context and the Properties that NetworkUtils.loadProperties reads for it when the object
 * is constructed.
 */
package app.util5;

import android.content.Context;
import android.os.Handler;

import java.util.Properties;

public final class PropertiesLoader
{
    public final Context context;
    public final Properties properties;

    public static PropertiesLoader instance;

    public PropertiesLoader(Context context)
    {
        this.context = context;
        new Handler();
        properties = NetworkUtils.loadProperties(context);
    }
}
