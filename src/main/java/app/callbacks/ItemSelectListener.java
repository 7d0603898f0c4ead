/*
 * Declares a callback that reports a selected item's view and its position.
 */
package app.callbacks;

import android.view.View;

public interface ItemSelectListener {
    void onItemSelected(View view, int position);
}
