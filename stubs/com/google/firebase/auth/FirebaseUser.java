// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseUser (firebase-auth; not served
// here): the signed-in account, known here by its phone number.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String phoneNumber;

    FirebaseUser(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
