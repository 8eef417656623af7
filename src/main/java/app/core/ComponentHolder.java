/*
 * Pairs accessors for an Android ComponentName and its IBinder.
 */
package app.core;

import android.content.ComponentName;
import android.os.IBinder;

public final class ComponentHolder {
  ComponentName componentName() { throw null; }
  IBinder binder() { throw null; }
}
