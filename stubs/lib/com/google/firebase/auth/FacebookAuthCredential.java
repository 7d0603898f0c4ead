// Stand-in for Firebase Auth (not served here): FacebookAuthCredential, made by FacebookAuthProvider.getCredential.
package com.google.firebase.auth;

public class FacebookAuthCredential extends AuthCredential {
    final String accessToken;

    FacebookAuthCredential(String accessToken) {
        this.accessToken = accessToken;
    }
}
