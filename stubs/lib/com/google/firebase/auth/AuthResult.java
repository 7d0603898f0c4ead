// Stand-in for Firebase Auth (not served here): AuthResult of a sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
