/*
 * A SocketAdapter that picks its real implementation only when a socket arrives. configureTls and
 * getSelectedProtocol ask the factory for a delegate and forward to it. isSupported asks the
 * factory directly and creates nothing. While no delegate exists, configuring does nothing and the
 * selected protocol is null.
 */
package ad.tls;

import java.util.List;

import javax.net.ssl.SSLSocket;

import kotlin.jvm.internal.Intrinsics;

public final class DelegatingSocketAdapter implements SocketAdapter {
    /**
     * Null until the first supported socket is seen, then reused for every later socket, including
     * ones the factory would not support.
     */
    private SocketAdapter delegate;
    private final SocketAdapterFactory socketAdapterFactory;

    public DelegatingSocketAdapter(SocketAdapterFactory socketAdapterFactory) {
        Intrinsics.checkNotNullParameter(socketAdapterFactory, "socketAdapterFactory");
        this.socketAdapterFactory = socketAdapterFactory;
    }

    // Creates the delegate lazily, once, for the first socket the factory supports.
    private final synchronized SocketAdapter selectDelegate(SSLSocket sslSocket) {
        // If the first socket is unsupported, nothing is cached, so a later supported socket can
        // still create the delegate; synchronized stops concurrent callers from creating two
        // delegates.
        if (this.delegate == null && this.socketAdapterFactory.isSupported(sslSocket)) {
            this.delegate = this.socketAdapterFactory.createDelegate(sslSocket);
        }
        return this.delegate;
    }

    @Override
    public boolean isSupported(SSLSocket sslSocket) {
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        return this.socketAdapterFactory.isSupported(sslSocket);
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        SocketAdapter selected = selectDelegate(sslSocket);
        if (selected != null) {
            return selected.getSelectedProtocol(sslSocket);
        }
        return null;
    }

    @Override
    public boolean isTlsSupported() {
        // Reports true whether or not a delegate has been or can be created.
        return true;
    }

    @Override
    public void configureTls(SSLSocket sslSocket, String hostname, List protocols) {
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        SocketAdapter selected = selectDelegate(sslSocket);
        if (selected != null) {
            selected.configureTls(sslSocket, hostname, protocols);
        }
    }

    public interface SocketAdapterFactory {
        SocketAdapter createDelegate(SSLSocket sslSocket);

        boolean isSupported(SSLSocket sslSocket);
    }
}
