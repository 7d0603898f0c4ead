package app.ui.listeners;

import java.util.Objects;

import e.e.a.d.j.c_2;
import e.e.a.d.j.e0;
import e.e.a.d.j.h_2;
import e.e.a.d.j.j_2;
import e.e.c.p.q;
import tv.galviren.app.activities.tv.SignUpActivity;
import tv.galviren.app.util.Config;

/**
 * Completion callback of the account-creation task.
 */
public final class SignUpCompleteListener implements c_2 {
    public final SignUpActivity activity;

    public SignUpCompleteListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(h_2 result) {
        SignUpActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // On success, the token task from activity.auth is chained to SignUpResultListener. On
        // failure, a retry prompt is shown.
        if (result.m()) {
            String logTag = Config.logTag;

            h_2<q> authToken = activity.auth.f.u(true);
            SignUpResultListener listener = new SignUpResultListener(activity);
            Objects.requireNonNull(authToken);
            e0 task = (e0) authToken;
            task.e(j_2.a, listener);
        } else {
            String logTag = Config.logTag;
            result.i();
            // This callback may run off the main thread, hence runOnUiThread.
            activity.runOnUiThread(new SignUpRetryRunnable(activity));
        }
    }
}
