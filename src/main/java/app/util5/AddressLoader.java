/*
 * Reads the address.json asset as one string, parses it with Gson into a province list, and passes
 * that list to the callback on the activity's UI thread.
 */
package app.util5;

import android.app.Activity;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class AddressLoader implements Runnable
{
    public final AddressSpinners.AddressCallback listener;
    public final Activity activity;

    public AddressLoader(Activity activity, AddressSpinners.AddressCallback listener)
    {
        super();
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        StringBuilder buf = new StringBuilder();
        AssetManager am = activity.getAssets();// 获得该应用的AssetManager
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                am.open("address.json"))))
        {
            String line;
            while ((line = bf.readLine()) != null)
            {
                buf.append(line);
            }
        }
        catch (IOException e)
        {
            // The catch only prints the trace, so whatever text was read before an IOException is
            // still parsed below.
            e.printStackTrace();
        }

        String json = buf.toString();
        // Stored in the static AddressSpinners.provinces before the UI callback is posted, so the
        // field is already set when bindSpinners runs.
        AddressSpinners.provinces = new Gson().fromJson(json, new AddressListTypeToken().getType());
        // bindSpinners works on views, so it is posted to the activity's UI thread.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                listener.bindSpinners(AddressSpinners.provinces);
            }
        });
    }

}
