/*
 * Shows the parental-controls password dialog over the settings screen and returns an empty
 * placeholder view for the page itself. It first binds the dialog's views into a
 * ParentalViewHolder and fails at once if any is missing. It then makes sure a five-symbol
 * recovery code exists in the app's SharedPreferences. The dialog is transparent and undimmed,
 * with its padding and width set in dp. ParentalPasswordClick handles OK,
 * HideKeyboardEditorListener handles the password field's editor action, and ResumeOnCancel
 * handles cancelling. Finally the password field takes focus and the soft keyboard is forced open.
 */
package app.settings.pages;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.tv.galviren.tvapp.R;

import java.security.SecureRandom;
import java.util.Random;

import app.binding.ParentalViewHolder;
import app.callbacks.SettingItemFactory;
import app.update.ScreenMetrics;
import tv.galviren.app.activities.tv.SettingsActivity;

public class ParentalControlsPage implements SettingItemFactory {

    @Override
    public View createView(SettingsActivity activity, ViewGroup parent) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        SharedPreferences prefs = activity.getSharedPreferences("com.tv.galviren.tvapp", Context.MODE_PRIVATE);
        ScreenMetrics dimens = new ScreenMetrics(activity);

        View view = activity.getLayoutInflater().inflate(R.layout.empty_settings_view, parent, false);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.parental_controls_dialog, null, false);

        // Bind the dialog views, remembering which one is missing if any
        ParentalViewHolder holder = null;
        // missingId always holds the ID of the next view to be looked up, so when a lookup returns
        // null the nested ifs stop with missingId naming that view; if password is absent, for
        // example, the chain ends with missingId equal to R.id.password.
        int missingId = R.id.btn_parental_password_ok;
        MaterialButton okButton = dialogView.findViewById(R.id.btn_parental_password_ok);
        if (okButton != null) {
            missingId = R.id.dialog_layout;
            ConstraintLayout dialogLayout = dialogView.findViewById(R.id.dialog_layout);
            if (dialogLayout != null) {
                missingId = R.id.password;
                EditText password = dialogView.findViewById(R.id.password);
                if (password != null) {
                    missingId = R.id.txt_code;
                    TextView codeText = dialogView.findViewById(R.id.txt_code);
                    if (codeText != null) {
                        missingId = R.id.txt_new_password_label;
                        TextView passwordLabel = dialogView.findViewById(R.id.txt_new_password_label);
                        if (passwordLabel != null) {
                            holder = new ParentalViewHolder((ConstraintLayout) dialogView, okButton, dialogLayout, password, codeText, passwordLabel);
                        }
                    }
                }
            }
        }
        // holder stays null only when some lookup failed, and the message carries the resource
        // name of that first missing view.
        if (holder == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingId)));
        }

        // Create the recovery code once
        if (!prefs.contains("parental_recovery")) {
            // The alphabet has 32 symbols, so five picks give 32^5 = 33,554,432 possible codes;
            // because this runs only while the key is absent, an existing code is kept on every
            // later visit.
            char[] symbols = "ABCDEF2GHJKL345MNPQR678STUVWXYZ9".toCharArray();
            StringBuilder builder = new StringBuilder();
            Random random = new SecureRandom();

            // nextInt(symbols.length) returns 0 to 31, so every index stays in range.
            for (int i = 0; i < 5; i++) {
                builder.append(symbols[random.nextInt(symbols.length)]);
            }

            String code = builder.toString();

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("parental_recovery", code);
            // apply writes to disk in the background, but the in-memory preferences hold the code
            // at once, so later reads in this process see it.
            editor.apply();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog dialog = builder.create();

        // A fully transparent window background and zero dim mean only dialog_layout's own drawing
        // shows over the settings screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.getWindow().setDimAmount(0f);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.setView(dialogView);

        int padding = dimens.dpToPx(25);
        int padding2 = dimens.dpToPx(30);
        int dialogWidth = dimens.dpToPx(400);

        // setPadding takes left, top, right, bottom, so the first value pads the sides and the
        // second pads the top and bottom.
        holder.dialogLayout.setPadding(padding, padding2, padding, padding2);

        // This cast fails unless dialog_layout's layout params are ConstraintLayout.LayoutParams.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.dialogLayout.getLayoutParams();
        // Setting the params again through setLayoutParams makes the layout apply the new width.
        params.width = dialogWidth;
        holder.dialogLayout.setLayoutParams(params);

        // Html.fromHtml with a flags argument exists only from API 24 (N); older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.codeText.setText(Html.fromHtml(activity.getString(R.string.reset_code_hint), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.codeText.setText(Html.fromHtml(activity.getString(R.string.reset_code_hint)));
        }

        holder.passwordLabel.setText(activity.getString(R.string.password) + ":");
        // The dialog has no built-in buttons, so this listener on the layout's own OK button is
        // the only confirm path; it is given the prefs that hold the recovery code and the dialog
        // itself.
        holder.okButton.setOnClickListener(new ParentalPasswordClick(holder, activity, prefs, dialog));
        holder.password.setOnEditorActionListener(new HideKeyboardEditorListener(imm, holder));

        // Cancelling, for example with the back key, is passed to ResumeOnCancel along with the
        // activity.
        dialog.setOnCancelListener(new ResumeOnCancel(activity));
        dialog.show();

        // Focus is requested after show so the field is attached to a window; SHOW_FORCED then
        // opens the keyboard without waiting for a touch.
        holder.password.requestFocus();
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        // The returned page is the empty layout; all interaction happens in the dialog.
        return view;
    }

    @Override
    public int getType() {
        return R.string.settings_parental;
    }
}
