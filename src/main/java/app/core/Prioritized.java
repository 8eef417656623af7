package app.core;

/** A task with a priority; higher runs first in a TaskQueue. */
public interface Prioritized {
    int getPriority();
}
