package app.tasks;

/**
 * Runnable bound to a screen; kind picks the job (13: the player's overlay countdown, 15: the
 * channel search of SearchChannelFragment).
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
