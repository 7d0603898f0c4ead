package app.settings.pages;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.binding.ParentalViewHolder;

public final class HideKeyboardEditorListener
        implements TextView.OnEditorActionListener {

    public final InputMethodManager inputMethodManager;
    public final ParentalViewHolder searchBar;

    public HideKeyboardEditorListener(InputMethodManager inputMethodManager1,
                               ParentalViewHolder parentalViewHolder) {
        inputMethodManager = inputMethodManager1;
        searchBar = parentalViewHolder;
    }

    /**
     * Flag 0 hides the keyboard however it was shown. Focus then moves to the OK button.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Hide keyboard on action
        inputMethodManager
                .hideSoftInputFromWindow(searchBar.password.getWindowToken(),
                        0);
        // Request focus on the OK button
        searchBar.okButton.requestFocus();
        // Returning true consumes every editor action, whatever the actionId, so default handling
        // never runs.
        return true;
    }
}
