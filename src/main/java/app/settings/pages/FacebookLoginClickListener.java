/*
 * Starts a login that asks for email and public profile read permissions, through the static login
 * manager held by SettingsActivity. The stored context is cast to Activity, so it must be one.
 */
package app.settings.pages;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Arrays;

import tv.galviren.app.activities.tv.SettingsActivity;

public final class FacebookLoginClickListener
        implements View.OnClickListener {

    public final Context context;

    public FacebookLoginClickListener(Context activity) {
        context = activity;
    }

    @Override
    public void onClick(View view) {
        SettingsActivity.loginManager.logInWithReadPermissions((Activity) context, Arrays.asList("email", "public_profile"));
    }
}
