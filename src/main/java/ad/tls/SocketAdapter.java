/*
 * Contract for adapters that check, configure and query TLS settings, such as the negotiated
 * protocol, on SSLSockets.
 */
package ad.tls;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SocketAdapter {
    boolean isSupported(SSLSocket sslSocket);

    String getSelectedProtocol(SSLSocket sslSocket);

    boolean isTlsSupported();

    void configureTls(SSLSocket sslSocket, String hostname, List protocols);
}
