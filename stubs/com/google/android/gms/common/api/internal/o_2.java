package com.google.android.gms.common.api.internal;

/** Stands in for play-services' RemoteCall (internal, not served): runs a call with a client and a completion source. */
public interface o_2<A, B> {
    void a(A client, B source) throws Exception;
}
