package app.net.trust;

import java.security.cert.X509Certificate;

/**
 * Finds the trusted CA certificate that signed a certificate.
 */
public interface TrustRootIndex {

    /** The CA that signed cert, or null if none of the trusted ones did. */
    X509Certificate findTrustRoot(X509Certificate cert);
}
