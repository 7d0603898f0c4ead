// Stand-in for the Facebook SDK (not served here): AccessToken, with the current token of the signed-in account.
package com.facebook;

public final class AccessToken {
    private static AccessToken currentAccessToken;
    private final String token;

    /** Stand-in only: the real constructor also takes app id, user id, permissions and dates. */
    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
