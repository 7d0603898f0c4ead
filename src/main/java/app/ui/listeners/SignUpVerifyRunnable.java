/*
 * Sends the typed verification code to the verify endpoint as a multipart form field, then passes
 * the reply to SignUpResponseRunnable through the given handler. The shared responses array serves
 * as the output slot: element 0 receives the first element of the list that finish returns.
 */
package app.ui.listeners;

import android.os.Handler;

import java.io.IOException;

import app.update.MultipartUploader;
import tv.galviren.app.activities.tv.SignUpActivity;

public final class SignUpVerifyRunnable implements Runnable {
    public final SignUpActivity activity;
    public final String[] responses;
    public final Handler handler;
    
    @Override
    public final void run() {
        try {
            final String verifyUrl = String.format("%s/api/users/verify", "https://api.example");
            final MultipartUploader uploader = new MultipartUploader(verifyUrl, "UTF-8");
            uploader.addFormField("code", this.activity.views.verificationCode.getText().toString());
            this.responses[0] = uploader.finish().get(0);
        }
        catch (IOException e) {
            // On IOException, responses[0] keeps its earlier value and the response runnable is
            // still posted below.
            e.printStackTrace();
        }
        this.handler.post(new SignUpResponseRunnable(this.activity, this.responses));
    }
    
    public SignUpVerifyRunnable(final SignUpActivity activity, final String[] responses, final Handler handler) {
        this.activity = activity;
        this.responses = responses;
        this.handler = handler;
    }
}
