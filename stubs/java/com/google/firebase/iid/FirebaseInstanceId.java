// Stand-in for Firebase's FirebaseInstanceId. A token is issued by Firebase's token server, and
// there is no token server to ask here, so getToken() always returns null.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
