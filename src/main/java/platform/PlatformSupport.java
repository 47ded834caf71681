package platform;

/**
 * What the platform offers for exceptions. A runtime without suppressed exceptions can't record
 * one, so the fallback drops it.
 */
public class PlatformSupport {

    public void addSuppressed(Throwable cause, Throwable exception) {
    }
}
