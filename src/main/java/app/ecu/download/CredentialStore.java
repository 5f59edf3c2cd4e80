package app.ecu.download;

import android.util.Base64;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import prefs.PreferenceHelper;

/**
 * The ECU-service accounts that logged in on this device, user name to password, kept encoded in
 * the preferences ("gwmecu_password_map").
 */
public final class CredentialStore {
    private static final String KEY = "gwmecu_password_map";

    /** The kept accounts; empty when none or unreadable. */
    @SuppressWarnings("unchecked")
    public HashMap<String, String> load() {
        String text = PreferenceHelper.getInstance(GDApplication.appContext).getString(KEY);
        if (text == null || text.isEmpty()) {
            return new HashMap<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            return (HashMap<String, String>) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            return new HashMap<>();
        }
    }

    public String encode(HashMap<String, String> accounts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(accounts);
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public void save(String encoded) {
        PreferenceHelper.getInstance(GDApplication.appContext).putString(KEY, encoded);
    }
}
