package com.galtaro.MHVapp.serverutils;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * HttpClient socket factory that makes its TLS sockets from the given SSLContext. The context's
 * own trust managers decide which certificates are accepted, and the host name is still checked
 * with this factory's hostname verifier.
 */
public class MySSLSocketFactory extends SSLSocketFactory {

    SSLContext sslContext;

    public MySSLSocketFactory(SSLContext context) throws GeneralSecurityException {
        // The null key store only sets up the parent with the default trust; sockets come from
        // the given context below.
        super((KeyStore) null);
        sslContext = context;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
