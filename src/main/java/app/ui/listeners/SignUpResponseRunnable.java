/*
 * Handles the server reply held in the first slot of the shared responses array. On success it
 * keeps the returned username and password plus the saved portal as pending credentials, reopens
 * the progress dialog with a wait message and runs SignUpLoginFetcher on a new single-thread
 * executor, which reports back through a main-looper handler. If success is false it shows the
 * server's message; any exception, including unparsable JSON, shows the not-verified alert.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Looper;

import com.tv.galviren.tvapp.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import tv.galviren.app.activities.tv.SignUpActivity;

public final class SignUpResponseRunnable implements Runnable {
    public final SignUpActivity activity;
    public final String[] responses;

    public SignUpResponseRunnable(SignUpActivity activity, String[] responses) {
        this.activity = activity;
        this.responses = responses;
    }

    @Override
    public final void run() {
        try {
            JSONObject jsonObject = new JSONObject(responses[0]);
            boolean isSuccess = jsonObject.getBoolean("success");
            if (isSuccess) {
                //Save credentials
                activity.pendingEmail = jsonObject.getString("username");
                activity.pendingPassword = jsonObject.getString("password");
                // The portal comes from preferences and is null if it was never saved.
                activity.pendingPortal = activity.prefs.getString("portal", null);
                //Log In
                activity.progressDialog.dismiss();
                activity.progressDialog.setMessage(activity.getString(R.string.login_please_wait));
                activity.progressDialog.setCancelable(false);
                activity.progressDialog.show();
                //Retrieve INFO
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Handler handler = new Handler(Looper.getMainLooper());

                executor.execute(new SignUpLoginFetcher(activity, handler));
                // shutdown lets the queued fetch finish, then releases the executor's thread,
                // since this executor serves only this one task.
                executor.shutdown();
            } else {
                //Fail
                String responseMessage = jsonObject.getString("message");
                activity.showAlert(responseMessage);
            }
        } catch (Exception e) {
            //Error
            activity.showAlert(activity.getString(R.string.signup_confirmation_not_verified));
        }
    }
}
