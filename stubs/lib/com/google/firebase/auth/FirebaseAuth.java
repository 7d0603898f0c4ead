// Stand-in for Firebase Auth (not served here): signs in only with a Facebook credential whose token is the Facebook stand-in's current access token.
package com.google.firebase.auth;

import com.facebook.AccessToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * Unlike Firebase, which checks credentials with its servers, this stub accepts only a
     * Facebook credential equal to the current Facebook access token.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        AccessToken facebookToken = AccessToken.getCurrentAccessToken();
        if (!(credential instanceof FacebookAuthCredential) || facebookToken == null
                || !facebookToken.getToken().equals(((FacebookAuthCredential) credential).accessToken)) {
            return Tasks.forException(new Exception("The supplied auth credential is malformed or has expired."));
        }
        FirebaseUser user = new FirebaseUser(facebookToken.getToken());
        synchronized (this) {
            currentUser = user;
        }
        return Tasks.forResult(() -> user);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
