// Stand-in for Firebase Authentication (a sign-in service): the app never signs in to Firebase, so there is
// no user to sign out.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public void signOut() {
    }
}
