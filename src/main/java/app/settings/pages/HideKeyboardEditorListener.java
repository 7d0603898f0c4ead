package app.settings.pages;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.binding.ParentalViewHolder;

public final class HideKeyboardEditorListener
        implements TextView.OnEditorActionListener {

    public final InputMethodManager inputMethodManager;
    public final ParentalViewHolder holder;

    public HideKeyboardEditorListener(InputMethodManager manager,
                               ParentalViewHolder parentalViewHolder) {
        inputMethodManager = manager;
        holder = parentalViewHolder;
    }

    /**
     * Flag 0 hides the keyboard however it was shown. Focus then moves to the OK button.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Hide keyboard on action
        inputMethodManager
                .hideSoftInputFromWindow(holder.password.getWindowToken(),
                        0);
        // Request focus on the OK button
        holder.okButton.requestFocus();
        // Returning true consumes every editor action, whatever the actionId, so default handling
        // never runs.
        return true;
    }
}
