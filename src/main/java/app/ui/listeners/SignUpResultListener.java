package app.ui.listeners;

import tv.galviren.app.activities.tv.SignUpActivity;

public final class SignUpResultListener implements e.e.a.d.j.e_2 {
    public final SignUpActivity signUpActivity;

    public SignUpResultListener(SignUpActivity activity) {
        signUpActivity = activity;
    }

    @Override
    public void b(Object object) {
        // Each result gets its own thread. The cast throws ClassCastException for any other type.
        new Thread(new SignUpAuthResultTask(signUpActivity, (e.e.c.p.q) object)).start();
    }
}
