package app.net.trust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TrustedCertificateIndexTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static X509Certificate ca;
    private static X509Certificate otherCaSameName;
    private static X509Certificate leaf;

    /** Makes two CAs with one subject and a leaf signed by the first, with the JDK's keytool. */
    @BeforeClass
    public static void makeCertificates() throws Exception {
        File store = new File(folder.getRoot(), "store.p12");
        keytool("-genkeypair", "-alias", "ca", "-dname", "CN=Test CA", "-keyalg", "EC", "-ext", "bc:c", "-keystore", store.getPath());
        keytool("-genkeypair", "-alias", "ca2", "-dname", "CN=Test CA", "-keyalg", "EC", "-ext", "bc:c", "-keystore", store.getPath());
        keytool("-genkeypair", "-alias", "leaf", "-dname", "CN=leaf", "-keyalg", "EC", "-keystore", store.getPath());
        File request = new File(folder.getRoot(), "leaf.csr");
        keytool("-certreq", "-alias", "leaf", "-file", request.getPath(), "-keystore", store.getPath());
        File signed = new File(folder.getRoot(), "leaf.crt");
        keytool("-gencert", "-alias", "ca", "-infile", request.getPath(), "-outfile", signed.getPath(), "-keystore", store.getPath());
        ca = export(store, "ca");
        otherCaSameName = export(store, "ca2");
        leaf = read(signed);
    }

    @Test
    public void findsTheCaWhoseKeyVerifiesTheSignature() {
        assertSame(ca, new TrustedCertificateIndex(otherCaSameName, ca).findTrustRoot(leaf));
        assertNull(new TrustedCertificateIndex(otherCaSameName).findTrustRoot(leaf));
        assertNull(new TrustedCertificateIndex(leaf).findTrustRoot(ca));
    }

    @Test
    public void indexesWithTheSameCertificatesAreEqual() {
        assertEquals(new TrustedCertificateIndex(ca, ca), new TrustedCertificateIndex(ca));
        assertEquals(new TrustedCertificateIndex(ca).hashCode(), new TrustedCertificateIndex(ca).hashCode());
        assertNotEquals(new TrustedCertificateIndex(ca), new TrustedCertificateIndex(otherCaSameName));
    }

    private static X509Certificate export(File store, String alias) throws Exception {
        File file = new File(folder.getRoot(), alias + ".crt");
        keytool("-exportcert", "-rfc", "-alias", alias, "-file", file.getPath(), "-keystore", store.getPath());
        return read(file);
    }

    private static X509Certificate read(File file) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Files.readAllBytes(file.toPath())));
    }

    private static void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 4];
        command[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, command, 1, args.length);
        System.arraycopy(new String[] {"-storepass", "changeit", "-noprompt"}, 0, command, args.length + 1, 3);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        if (process.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", command) + "\n" + output);
        }
    }
}
