/*
 * Applies one timeout value as both the connect and the request timeout of a JAX-WS proxy.
 */
package com.synovio.prodfeintegration.monitorfolder.soap;

import jakarta.xml.ws.BindingProvider;

public final class TimeoutSoapSetup implements SoapSetup {

    /**
     * Property names read by the JAX-WS reference implementation, which takes their values in
     * milliseconds.
     */
    private static final String CONNECT_TIMEOUT = "com.sun.xml.ws.connect.timeout";
    private static final String REQUEST_TIMEOUT = "com.sun.xml.ws.request.timeout";

    private final int timeout;

    public TimeoutSoapSetup(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public void setup(BindingProvider provider) {
        provider.getRequestContext().put(CONNECT_TIMEOUT, timeout);
        provider.getRequestContext().put(REQUEST_TIMEOUT, timeout);
    }
}
