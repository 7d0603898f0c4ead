/*
 * Focus listener that ignores every change; having no state, one shared instance can serve any
 * number of views.
 */
package app.ui.listeners;

import android.view.View;

public final class NoOpFocusListener implements View.OnFocusChangeListener {
    public static final NoOpFocusListener instance = new NoOpFocusListener();

    // Focus changes have no visible effect.
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
    }
}
