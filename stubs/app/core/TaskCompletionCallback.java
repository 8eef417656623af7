package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Stands in for Firebase Auth's internal reply holder (not served): the task and the source it completes. */
final class TaskCompletionCallback<R> {
    final AuthTask<R, ?> task;
    final TaskCompletionSource<R> source;

    TaskCompletionCallback(AuthTask<R, ?> task, TaskCompletionSource<R> source) {
        this.task = task;
        this.source = source;
    }
}
