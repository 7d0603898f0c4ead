package app.ui.listeners;

import android.view.View;

import java.util.Arrays;

import e.d.k0.j_2;
import tv.galviren.app.activities.tv.SignUpActivity;

public final class FacebookLoginClick implements View.OnClickListener {
    public final j_2 loginManager;
    public final SignUpActivity activity;

    @Override
    public final void onClick(final View view) {
        this.loginManager.d(this.activity, Arrays.asList("email", "public_profile"));
    }
    
    public FacebookLoginClick(final SignUpActivity activity, final j_2 loginManager) {
        this.activity = activity;
        this.loginManager = loginManager;
    }
}
