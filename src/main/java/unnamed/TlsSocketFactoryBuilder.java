/*
 * Builds an SSLSocketFactory for a TLS context whose trust source depends on two settings. In
 * insecure mode a TrustAllManager is used and the certificates are ignored; otherwise a non-empty
 * certificate list is loaded into a fresh key store that becomes the only trust source, and with
 * no certificates the platform default applies. Any failure while loading certificates surfaces as
 * a KeyManagementException.
 */
package unnamed;

import com.milatro.network.tcpclient.MilatroCertificate;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public final class TlsSocketFactoryBuilder {
    public List<MilatroCertificate> certificates;

    public boolean insecure;

    public TlsSocketFactoryBuilder(List<MilatroCertificate> certificates, boolean insecure) {
        this.certificates = certificates;
        this.insecure = insecure;
    }

    public final SSLSocketFactory createSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        // Outside insecure mode, null makes the SSL context use the platform's default trust store
        TrustManager[] trustManagers = insecure ? new TrustManager[]{new TrustAllManager()} : null;
        if (!insecure && (certificates != null && !certificates.isEmpty())) {
            try {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty store, which must happen before entries can
                // be added.
                keyStore.load(null, null);
                for (int i = 0; i < certificates.size(); i++) {
                    InputStream inputStream = certificates.get(i).a;
                    // Entries with a null stream are skipped; each stream is closed in the finally
                    // block even when parsing throws.
                    if (inputStream != null) {
                        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                        Certificate certificate;
                        try {
                            certificate = certificateFactory.generateCertificate(inputStream);
                        } finally {
                            inputStream.close();
                        }
                        // The alias keeps the list index, so entries 0 and 2 with a null entry 1
                        // become certificate_0 and certificate_2.
                        keyStore.setCertificateEntry("certificate_" + String.valueOf(i), certificate);
                    }
                }
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
                trustManagers = trustManagerFactory.getTrustManagers();
            } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
                // Wrapping narrows every loading error to the exception the method already
                // declares.
                throw new KeyManagementException("Unable to load the supplied certificates", e);
            }
        }

        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustManagers, new SecureRandom());

        return sslContext.getSocketFactory();
    }
}
