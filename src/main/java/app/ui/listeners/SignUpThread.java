/*
 * Worker thread that posts the sign-up form to the portal's users/new endpoint and reports the
 * result on the UI thread. It reads name, email, username and password from the form views, sends
 * phone as N/A, and expects a JSON reply with an ok flag. A true ok leads to the verification code
 * step, a false ok shows the server's message, and a null reply or a JSON error shows the error
 * prompt.
 */
package app.ui.listeners;

import android.os.Build;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.galviren.app.activities.tv.SignUpActivity;
import tv.galviren.core.network.Net;

//SIGN-UP Async//
public class SignUpThread extends Thread {
    public final SignUpActivity activity;

    public SignUpThread(final SignUpActivity activity){
        this.activity = activity;
    }

    @Override
    public void run(){
        String webBaseUrl = "https://portal.example";

        String signUpUrl = String.format(
                "%s/api/users/new",
                webBaseUrl
        );

        HashMap<String, String> data = new HashMap<>();
        data.put("full_name", activity.views.name.getText().toString());
        data.put("phone", "N/A");
        data.put("email", activity.views.email.getText().toString());
        data.put("username", activity.views.username.getText().toString());
        data.put("password", activity.views.password.getText().toString());

        String result = Net.post(signUpUrl, data);

        // A null response or a JSONException posts the retry alert, whose OK also closes the progress dialog.
        if (result != null){
            try {
                JSONObject jsonObject = new JSONObject(result);
                // getBoolean throws when ok is missing or is not a boolean, which leads to the
                // error branch below.
                boolean status = jsonObject.getBoolean("ok");

                if (status){
                    //SUCCESS
                    activity.runOnUiThread(new SignUpSuccessRunnable(this));
                } else {
                    //FAILED
                    String message = jsonObject.getString("message");

                    // The message goes through SignUpHtmlMessageTask on API 24 and above, and
                    // through SignUpPlainMessageTask on older versions.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        activity.runOnUiThread(new SignUpHtmlMessageTask(this, message));
                    } else {
                        activity.runOnUiThread(new SignUpPlainMessageTask(this, message));
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                activity.runOnUiThread(new SignUpErrorRunnable(activity));
            }
        } else {
            activity.runOnUiThread(new SignUpErrorRunnable(activity));
        }
    }
}
