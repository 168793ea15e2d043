// Stands in for the SIP SDK's reading of a TLS handshake failure: a missing client certificate
// that the server asked for becomes a CertificateException; other failures stay as they are.
package com.jaltatia.clientservices.network.util;

import java.security.cert.CertificateException;

import javax.net.ssl.SSLProtocolException;

public class SSLErrorResolver {
    public static Exception resolveOpenSSLError(SSLProtocolException error, boolean identityCertWasRequestedAndNull) {
        if (identityCertWasRequestedAndNull) {
            return new CertificateException("The server asked for a client certificate and none was given", error);
        }
        return error;
    }
}
