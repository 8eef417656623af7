package com.google.android.gms.tasks;

/** TaskCompletionSource as the app's Firebase Auth build names it. */
public class i<T> extends TaskCompletionSource<T> {}
