// Stand-in for the Facebook SDK (not served here): CallbackManagerImpl; the login stand-in starts no activity, so no result is ever for it.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

public final class CallbackManagerImpl implements CallbackManager {
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
