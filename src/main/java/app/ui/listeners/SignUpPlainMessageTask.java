/*
 * Shows message as an alert in the sign-up thread's activity. The text first goes through the
 * one-argument Html.fromHtml, which strips its HTML tags.
 */
package app.ui.listeners;

import android.text.Html;

public final class SignUpPlainMessageTask implements Runnable {
    public final SignUpThread signUpThread;
    public final String message;

    public SignUpPlainMessageTask(SignUpThread thread, String htmlMessage) {
        signUpThread = thread;
        message = htmlMessage;
    }

    @Override
    public void run() {
        signUpThread.activity.showAlert(Html.fromHtml(message).toString());
    }
}
