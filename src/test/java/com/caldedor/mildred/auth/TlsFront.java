package com.caldedor.mildred.auth;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Test support: an https front for the replacement server, which speaks plain http, because
 * AppAuth's token request opens https URLs only. Its certificate (test resource auth/localhost.p12,
 * for 127.0.0.1) is made the one the device trusts, as a real server's would be.
 */
public final class TlsFront {

    /**
     * A TLS server socket; closing it is what ends the accept loop.
     */
    private final ServerSocket mSocket;

    /** Forwards https on a free port to the http server at the given port; returns the front. */
    public static TlsFront start(int httpPort) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = TlsFront.class.getResourceAsStream("/auth/localhost.p12")) {
            // The password has to be the one the p12 file was made with, for both the store and
            // its key.
            keys.load(in, "testpass".toCharArray());
        }
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(keys, "testpass".toCharArray());
        TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Trust comes from the same store as the key, so the front's own certificate is the
        // trusted one.
        tm.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
        // Process-wide: every HttpsURLConnection opened later uses this context, including after
        // stop.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        // Port 0 takes any free port; bound to loopback only, with a backlog of 50.
        return new TlsFront(tls.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress()), httpPort);
    }

    private TlsFront(ServerSocket socket, int httpPort) {
        mSocket = socket;
        daemon(() -> {
            // stop closes the socket, accept then throws, and the thread returns.
            while (!mSocket.isClosed()) {
                try {
                    Socket outside = mSocket.accept();
                    // Each accepted client gets its own plain connection to the http server,
                    // pumped both ways by two threads.
                    Socket inside = new Socket(InetAddress.getLoopbackAddress(), httpPort);
                    daemon(() -> pump(outside, inside));
                    daemon(() -> pump(inside, outside));
                } catch (IOException closed) {
                    return;
                }
            }
        });
    }

    public String url() {
        return "https://127.0.0.1:" + mSocket.getLocalPort() + "/";
    }

    public void stop() throws IOException {
        mSocket.close();
    }

    private static void pump(Socket from, Socket to) {
        try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
            byte[] buffer = new byte[8192];
            // read gives -1 at the end of the stream, which ends the copy.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                // Flushed per chunk so a reply reaches the client without waiting for more bytes.
                out.flush();
            }
        } catch (IOException closed) {
            // either side hung up
        } finally {
            // Closing both sockets also stops the opposite pump, whose next read or write fails.
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static void daemon(Runnable body) {
        Thread thread = new Thread(body, "tls-front");
        // Daemon threads do not keep the JVM alive once the tests are done.
        thread.setDaemon(true);
        thread.start();
    }
}
