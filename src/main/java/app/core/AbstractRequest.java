package app.core;

/** A connection task that runs execute() under a thread name made from its format and arguments. */
abstract class AbstractRequest implements Runnable {
    protected final String name;

    AbstractRequest(String format, Object... args) {
        this.name = String.format(format, args);
    }

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        thread.setName(name);
        try {
            execute();
        } finally {
            thread.setName(oldName);
        }
    }

    public void execute() {
    }
}
