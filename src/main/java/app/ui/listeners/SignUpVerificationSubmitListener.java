package app.ui.listeners;

import android.os.Handler;
import android.view.View;

import com.tv.galviren.tvapp.R;

import java.util.concurrent.ExecutorService;

import common.util.StringUtils;
import tv.galviren.app.activities.tv.SignUpActivity;

public final class SignUpVerificationSubmitListener implements View.OnClickListener {
    public final SignUpActivity activity;
    public final ExecutorService executor;
    public final String[] responses;
    public final Handler handler;

    public SignUpVerificationSubmitListener(SignUpActivity activity, ExecutorService executor, String[] responses, Handler handler) {
        this.activity = activity;
        this.executor = executor;
        this.responses = responses;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        // If the StringUtils.isEmpty check flags the code field, an error is set on it and nothing is sent.
        if(StringUtils.isEmpty(activity.views.verificationCode)){
            activity.views.verificationCode.setError(activity.getString(R.string.signup_confirmation_error));
        } else {
            activity.progressDialog.setMessage(activity.getString(R.string.login_please_wait));
            activity.progressDialog.setCancelable(false);
            // Non-cancelable, so back cannot dismiss the dialog while verification runs.
            activity.progressDialog.show();

            // Verification runs on the supplied executor, and responses and handler are passed
            // through unchanged.
            executor.execute(new SignUpVerifyRunnable(activity, responses, handler));
        }
    }
}
