/*
 * Editor-action listener for the login form that hides the soft keyboard when Enter is pressed,
 * using the password field's window token to find the window.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;


import tv.galviren.app.activities.tv.LoginActivity;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final LoginActivity activity;
    public final InputMethodManager inputMethodManager;

    public LoginEditorActionListener(LoginActivity activity, InputMethodManager inputMethodManager) {
        this.activity = activity;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the key-down half of an Enter press counts, so the keyboard is hidden once per
        // press and not again on key-up.
        if (actionId == EditorInfo.IME_NULL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            inputMethodManager.hideSoftInputFromWindow(activity.binding.password.getWindowToken(), 0);
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the keyboard is hidden.
        return false;
    }
}
