package app.core;

/** The work a PriorityRunnable runs. */
interface Worker {
    void doWork();
}
