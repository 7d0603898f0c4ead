/*
 * Static helpers: appendLog adds a line to a fixed log file, saveList stores a list of string maps
 * as JSON in private shared preferences under a tag, getRecoveryKey turns the stored recovery key
 * into a short hint, and removeLastChar trims one character.
 */
package app.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class StorageUtil
{

    public static Random random;

    static {
        random = new Random();
    }

    public static void appendLog(String text)
    {
        File logFile = new File("/data/data/com.tv.galviren.tvapp/galviren.log");

        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException ie) {
            }
        } else {
            // Size is in whole KB by integer division; past 2048 KB the file is deleted and
            // started over before this line is appended.
            long logSize = logFile.length() / 1024;

            if (logSize > 2048) {
                logFile.delete();

                try {
                    logFile.createNewFile();
                } catch (IOException ie) {
                }
            }
        }

        // true to set append to file flag
        try {
            // FileWriter's second argument turns on appending; every IOException here is ignored,
            // so logging never throws.
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(text);
            buf.newLine();
            buf.close();
        } catch (IOException ie) {
        }
    }

    public static void saveList(ArrayList<HashMap<String, String>> list, String tag, Context ctx)
    {
        SharedPreferences pref = ctx.getSharedPreferences("com.tv.galviren.tvapp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        Gson gson = new Gson();
        String json;

        // A null list is stored as the JSON literal null.
        if (list == null) {
            StringWriter writer = new StringWriter();
            try {
                gson.toJson(JsonNull.INSTANCE, gson.newJsonWriter(writer));
            } catch (IOException ie) {
                throw new JsonIOException(ie);
            }
            json = writer.toString();
        } else {
            // Serialized with the list's runtime class into a string, then saved with apply, which
            // writes to disk in the background.
            Class<?> type = list.getClass();
            StringWriter writer = new StringWriter();
            try {
                gson.toJson(list, type, gson.newJsonWriter(writer));
            } catch (IOException ie) {
                throw new JsonIOException(ie);
            }
            json = writer.toString();
        }

        editor.putString(tag, json);
        editor.apply();
    }

    /**
     * Null when no key is stored. The hint is the character codes of its first and last
     * characters, joined. For example, "ab" gives "9798".
     */
    public static String getRecoveryKey(Context ctx)
    {
        SharedPreferences prefs = ctx.getSharedPreferences("com.tv.galviren.tvapp", Context.MODE_PRIVATE);
        String key = prefs.getString("parental_recovery", null);
        if (key == null)
            return null;
        // A one-character key such as "a" gives "9797"; an empty stored key makes charAt throw
        // StringIndexOutOfBoundsException.
        String hint = "" + ((int) key.charAt(0)) + String.valueOf((int) key.charAt(key.length() - 1));

        return hint;
    }

    public static String removeLastChar(String s)
    {
        // Example: "abc" gives "ab"; an empty string throws StringIndexOutOfBoundsException.
        return s.substring(0, s.length() - 1);
    }
}
