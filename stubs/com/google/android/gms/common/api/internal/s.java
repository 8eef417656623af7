package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stands in for play-services' TaskApiCall as the app's Firebase Auth build names it (internal,
 * not served): the call run on a client, with the features it needs; a() gives its builder.
 */
public class s<A, R> {
    final o_2<A, TaskCompletionSource<R>> call;
    final Feature[] features;
    final boolean autoResolveMissingFeatures;

    s(o_2<A, TaskCompletionSource<R>> call, Feature[] features, boolean autoResolveMissingFeatures) {
        this.call = call;
        this.features = features;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
    }

    public static <A, R> a<A, R> a() {
        return new a<>();
    }

    /** Runs the call on the client, completing source. */
    public void a(A client, TaskCompletionSource<R> source) throws Exception {
        call.a(client, source);
    }

    public static class a<A, R> {
        private o_2<A, TaskCompletionSource<R>> call;
        private Feature[] features;
        private boolean autoResolve = true;

        public a<A, R> a(boolean autoResolveMissingFeatures) {
            this.autoResolve = autoResolveMissingFeatures;
            return this;
        }

        public a<A, R> a(Feature[] features) {
            this.features = features;
            return this;
        }

        public a<A, R> a(o_2<A, TaskCompletionSource<R>> call) {
            this.call = call;
            return this;
        }

        public s<A, R> a() {
            if (call == null) throw new IllegalArgumentException("execute parameter required");
            return new s<>(call, features, autoResolve);
        }
    }
}
