/*
 * UI-thread step after a successful sign-up post: it closes the progress dialog and shows
 * verification code entry through the owning thread's activity.
 */
package app.ui.listeners;

public final class SignUpSuccessRunnable implements Runnable {
    public final SignUpThread signUpThread;

    public SignUpSuccessRunnable(SignUpThread signUpThread) {
        this.signUpThread = signUpThread;
    }

    @Override
    public final void run() {
        signUpThread.activity.progressDialog.dismiss();
        signUpThread.activity.showVerificationCode();
    }
}
