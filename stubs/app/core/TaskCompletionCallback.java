package app.core;

import com.google.android.gms.tasks.i;

/** Stands in for Firebase Auth's internal reply holder (not served): the task and the source it completes. */
final class TaskCompletionCallback<R> {
    final AuthTask<R, ?> task;
    final i<R> source;

    TaskCompletionCallback(AuthTask<R, ?> task, i<R> source) {
        this.task = task;
        this.source = source;
    }
}
