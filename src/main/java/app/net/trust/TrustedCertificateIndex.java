/*
 * Index of CA certificates by subject name, used to find the one that signed a given certificate.
 * The constructor groups the certificates by subject, keeping input order and dropping duplicates
 * within a subject. findTrustRoot looks up the certificate's issuer name and returns the first
 * grouped certificate whose public key verifies its signature. equals and hashCode compare the
 * whole map.
 */
package app.net.trust;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import util.Checks;

public final class TrustedCertificateIndex implements TrustRootIndex {

    public final LinkedHashMap<X500Principal, Set<X509Certificate>> issuerToCerts;

    public TrustedCertificateIndex(final X509Certificate... caCerts) {
        Checks.checkParameterNotNull(caCerts, "caCerts");
        LinkedHashMap<X500Principal, Set<X509Certificate>> issuerToCerts = new LinkedHashMap<>();
        // Two CAs with the same subject, such as one reissued with a new key, share one set;
        // findTrustRoot tries both in the order given.
        for (final X509Certificate caCert : caCerts) {

            final X500Principal caCertSubject = caCert.getSubjectX500Principal();
            Checks.checkValueNotNull(caCertSubject, "caCert.subjectX500Principal");

            Set<X509Certificate> x509CertificateSet = issuerToCerts.get(caCertSubject);
            if (x509CertificateSet == null) {
                x509CertificateSet = new LinkedHashSet<>();
                issuerToCerts.put(caCertSubject, x509CertificateSet);
            }
            x509CertificateSet.add(caCert);
        }
        this.issuerToCerts = issuerToCerts;
    }

    @Override
    public final X509Certificate findTrustRoot(final X509Certificate cert) {

        final X500Principal caCertIssuer = cert.getIssuerX500Principal();

        // A name match alone is not enough; each candidate is tested by signature below.
        final Iterable<X509Certificate> possibleIssuers = issuerToCerts.get(caCertIssuer);

        X509Certificate trustRoot = null;

        if (possibleIssuers != null) {
            for (final X509Certificate possibleIssuer : possibleIssuers) {
                boolean verified;
                try {
                    // verify throws on a bad signature or an unusable key. Any exception counts as
                    // not signed by this candidate, and the loop moves on. The result is null when
                    // no subject matches or no candidate verifies.
                    cert.verify(possibleIssuer.getPublicKey());
                    verified = true;
                } catch (Exception e) {
                    verified = false;
                }
                if (verified) {
                    trustRoot = possibleIssuer;
                    break;
                }
            }
        }
        return trustRoot;
    }

    @Override
    public final boolean equals(final Object other) {
        // Two indexes are equal when their maps hold equal certificate sets under equal subject
        // names, in any insertion order.
        return other == this || other instanceof TrustedCertificateIndex && Checks.areEqual(((TrustedCertificateIndex) other).issuerToCerts, issuerToCerts);
    }

    @Override
    public final int hashCode() {
        return issuerToCerts.hashCode();
    }
}
