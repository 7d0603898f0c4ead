package app.ui.listeners;

import java.util.Objects;

import e.e.a.d.j.e_2;
import e.e.c.p.q;
import tv.galviren.app.activities.tv.LoginActivity;

/**
 * Success callback of the sign-in task.
 */
public final class LoginSuccessListener implements e_2 {
    public final LoginActivity activity;

    public LoginSuccessListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(Object authResult) {
        LoginActivity activity = this.activity;
        q authResult2 = (q) authResult;
        Objects.requireNonNull(activity);
        // The server exchange does network I/O, so it runs on a new thread rather than the
        // caller's.
        new Thread(new FacebookLoginRunnable(activity, authResult2)).start();
    }
}
