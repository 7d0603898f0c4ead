package app.ui.listeners;

import tv.galviren.app.activities.tv.LoginActivity;

/**
 * Requests a fresh token after sign-in, or reports the failure.
 */
public final class LoginTaskListener implements e.e.a.d.j.c_2 {
    public final LoginActivity activity;

    public LoginTaskListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e.e.a.d.j.h_2 task) {
        // One branch starts a token task with the flag true and hands its result to
        // LoginSuccessListener; the other reports failure.
        if (task.m()) {
            e.e.a.d.j.h_2<e.e.c.p.q> tokenTask = activity.auth.f.u(true);
            tokenTask.e(e.e.a.d.j.j_2.a, new LoginSuccessListener(activity));
        } else {
            task.i();
            // Failure reporting touches views, so it is posted to the UI thread.
            activity.runOnUiThread(new LoginFailureTask(activity));
        }
    }
}
