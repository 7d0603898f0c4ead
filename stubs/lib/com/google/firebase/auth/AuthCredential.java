// Stand-in for Firebase Auth (not served here): AuthCredential, the base of sign-in credentials.
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }
}
