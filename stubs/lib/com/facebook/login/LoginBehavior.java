// Stand-in for the Facebook SDK (not served here): LoginBehavior (default and the TV device-code login).
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK,
    DEVICE_AUTH
}
