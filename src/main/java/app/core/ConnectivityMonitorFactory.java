/*
 * Factory contract that builds a Glide ConnectivityMonitor for a context, wired to the given
 * listener.
 */
package app.core;

import com.bumptech.glide.manager.ConnectivityMonitor;

import android.content.Context;

public interface ConnectivityMonitorFactory
{
    ConnectivityMonitor build(final Context context, final ConnectivityMonitor.ConnectivityListener listener);
}
