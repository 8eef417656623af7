/*
 * Empty package-private class with no fields, methods or behavior.
 */
package app.core;

class EmptyPlaceholder2
{
}
