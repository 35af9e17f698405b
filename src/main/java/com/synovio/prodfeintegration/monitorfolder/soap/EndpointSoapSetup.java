/*
 * Points a JAX-WS proxy at the configured base address by setting the endpoint address property in
 * its request context.
 */
package com.synovio.prodfeintegration.monitorfolder.soap;

import jakarta.xml.ws.BindingProvider;

public final class EndpointSoapSetup implements SoapSetup {

    private final String base;

    public EndpointSoapSetup(String base) {
        this.base = base;
    }

    @Override
    public void setup(BindingProvider provider) {
        provider.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, base);
    }
}
