package com.google.firebase.auth;

/** Stands in for Firebase Auth's EmailAuthCredential (firebase-auth; not served here): an email and its sign-in link. */
public class EmailAuthCredential {
    final String email;
    final String link;

    public EmailAuthCredential(String email, String link) {
        this.email = email;
        this.link = link;
    }
}
