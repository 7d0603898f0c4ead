/*
 * Shows message as an alert in the sign-up thread's activity. The message is first parsed as HTML
 * in compact mode, so tags drop out and only the text remains.
 */
package app.ui.listeners;

import android.text.Html;

public final class SignUpHtmlMessageTask implements Runnable {
    public final SignUpThread signUpThread;
    public final String message;

    public SignUpHtmlMessageTask(SignUpThread thread, String htmlMessage) {
        signUpThread = thread;
        message = htmlMessage;
    }

    @Override
    public void run() {
        signUpThread.activity.showAlert(Html.fromHtml(
                message, Html.FROM_HTML_MODE_COMPACT).toString());
    }
}
