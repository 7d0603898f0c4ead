package app.ui.listeners;

import android.text.Html;

public final class SignUpPlainMessageTask implements Runnable {
    public final SignUpThread messageHolder;
    public final String message;

    public SignUpPlainMessageTask(SignUpThread holder, String htmlMessage) {
        messageHolder = holder;
        message = htmlMessage;
    }

    @Override
    public void run() {
        // The one-argument fromHtml also strips markup and works below API level 24.
        messageHolder.activity.showAlert(Html.fromHtml(message).toString());
    }
}
