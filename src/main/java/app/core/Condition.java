/*
 * Single-method check that answers true or false when asked.
 */
package app.core;

interface Condition {

  boolean test();
}
