/*
 * Abstract base type that implements Connectable without adding members.
 */
package app.core;

public abstract class AbstractConnectable implements Connectable {}
