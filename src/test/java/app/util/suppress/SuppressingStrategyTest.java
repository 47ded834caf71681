package app.util.suppress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Under Robolectric: on a bare JVM, Build's class initialisation fails for every later test. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuppressingStrategyTest {

    @Test
    public void attachesTheSuppressedExceptionAndRefusesNulls() {
        SuppressingStrategy strategy = new SuppressingStrategy();
        Exception cause = new Exception("cause");
        Exception closing = new IllegalStateException("closing");
        strategy.addSuppressed(cause, closing);
        assertArrayEquals(new Throwable[] {closing}, cause.getSuppressed());
        assertThrows(NullPointerException.class, () -> strategy.addSuppressed(null, closing));
        assertThrows(NullPointerException.class, () -> strategy.addSuppressed(cause, null));
    }
}
