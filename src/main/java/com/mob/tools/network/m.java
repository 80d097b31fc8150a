/*
 * Apache SSLSocketFactory whose two createSocket overrides build sockets from its own TLS
 * SSLContext instead of the superclass's factory.
 */
package com.mob.tools.network;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class m extends SSLSocketFactory {
	/**
	 * Field initializers run after super(truststore), so the truststore reaches only the
	 * superclass; getInstance's checked exception is why the constructor declares
	 * NoSuchAlgorithmException.
	 */
	SSLContext a = SSLContext.getInstance("TLS");

	public m(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		// Null managers make the context use the platform's default key and trust managers.
		a.init(null, null, null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return a.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException {
		return a.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}

}
