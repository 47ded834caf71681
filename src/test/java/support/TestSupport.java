package support;

import java.io.IOException;

import stubs.StubServers;

/** Shared test setup: the stand-in servers, started once per test JVM. */
public final class TestSupport {

    private TestSupport() {
    }

    public static String startServers() throws IOException {
        return StubServers.start();
    }
}
