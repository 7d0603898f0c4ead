package tv.galviren.app;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import app.database.ProfileStore;
import standin.StandInServer;
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

/**
 * Shared set-up of the tests: the stand-in server, and the state a granted licence and a login
 * would have left, so that tests begin behind the licence.
 */
public final class TestSupport {

    /** The stand-in portal on this machine, as the licence answer would name it. */
    public static final String PORTAL = "http://127.0.0.1";
    public static final String USER = "demo";
    public static final String PASSWORD = "demo123";

    public static void startServer() {
        try {
            StandInServer.start();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public static SharedPreferences prefs() {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("com.tv.galviren.tvapp", 0);
    }

    /** Writes what the licence answer stores for the screens behind it. */
    public static SharedPreferences behindLicence() {
        SharedPreferences prefs = prefs();
        prefs.edit().putString("portal", PORTAL).putString("appid", "1").putString("customerid", "1")
                .putString("support_email", "support@streaming.example").putString("support_phone", "555-0100")
                .putString("filter_status", "No").commit();
        return prefs;
    }

    /** Saves the Default profile of the active stand-in user, as a login does. */
    public static void signedIn() {
        Context context = ApplicationProvider.getApplicationContext();
        behindLicence().edit().putString("xciptv_profile", "Default").commit();
        Config.defaultProfile = "Default";
        new ProfileStore(context).saveProfile("Default", Encrypt.encrypt(USER), Encrypt.encrypt(PASSWORD), Encrypt.encrypt(PORTAL));
    }
}
