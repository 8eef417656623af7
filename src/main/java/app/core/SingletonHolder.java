/*
 * Holds a process-wide Provider, which starts as a DefaultProvider created when the class loads.
 */
package app.core;

public final class SingletonHolder {
 private static final Provider DEFAULT = new DefaultProvider();
 private static volatile Provider instance = DEFAULT;


 public static Provider getInstance() {
  return instance;
 }

 }
