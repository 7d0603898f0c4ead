package app.ui.listeners;

import android.view.View;

import java.net.CookieManager;

import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.util.Config;

/**
 * Shared instance; the class has no fields, so one listener can serve every view.
 */
public final class NoOpFocusListener implements View.OnFocusChangeListener {
    public static final NoOpFocusListener instance = new NoOpFocusListener();

    // Only reads shared state; focus changes have no visible effect.
    @Override
    public final void onFocusChange(View view, boolean z) {
        CookieManager cookieManager = PlayerActivity.cookieManager;
        if (z) {
            String str = Config.logTag;
        } else {
            String str2 = Config.logTag;
        }
    }
}
