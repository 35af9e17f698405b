/*
 * One configuration step applied to a JAX-WS BindingProvider, such as a client proxy.
 */
package com.synovio.prodfeintegration.monitorfolder.soap;

import jakarta.xml.ws.BindingProvider;

public interface SoapSetup {

    void setup(BindingProvider provider);

}
