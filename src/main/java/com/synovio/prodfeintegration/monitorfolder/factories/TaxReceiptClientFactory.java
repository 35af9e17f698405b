/*
 * Creates SOAP clients for the tax receipt service. create() loads the WSDL from the configured
 * URL, resolves the service and port by fixed qualified names, then applies the configured
 * endpoint and timeout to the port. Every call builds a new Service and port.
 */
package com.synovio.prodfeintegration.monitorfolder.factories;

import com.synovio.prodfeintegration.monitorfolder.soap.EndpointSoapSetup;
import com.synovio.prodfeintegration.monitorfolder.soap.TaxReceiptClient;
import com.synovio.prodfeintegration.monitorfolder.soap.TimeoutSoapSetup;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;

import jakarta.xml.ws.BindingProvider;
import jakarta.xml.ws.Service;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.xml.namespace.QName;

public final class TaxReceiptClientFactory {

    /**
     * Namespace, service and port names must match the WSDL or the service and port lookups fail.
     */
    private static final String NAMESPACE = "http://taxreceipt.general.proxy.vendor.example/";

    private static final String SERVICE = "TaxReceiptSoapServerService";

    private static final String PORT = "TaxReceiptSoapServerPort";

    private final String wsdl;

    private final EndpointSoapSetup endpointSetup;

    private final TimeoutSoapSetup timeoutSetup;

    public TaxReceiptClientFactory(GeneralConfig config) {
        this.wsdl = config.wsdl();
        this.endpointSetup = new EndpointSoapSetup(config.base());
        this.timeoutSetup = new TimeoutSoapSetup(config.timeout());
    }

    public TaxReceiptClient create() throws IOException {
        TaxReceiptClient client = createClient();
        setup(client);
        return client;
    }

    private TaxReceiptClient createClient() throws IOException {
        try {
            // A malformed WSDL string becomes an IOException, so callers handle one checked
            // exception type; toURL's MalformedURLException is already an IOException.
            Service service = Service.create(new URI(wsdl).toURL(), new QName(NAMESPACE, SERVICE));
            return createClient(service);
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    private TaxReceiptClient createClient(Service service) {
        return service.getPort(new QName(NAMESPACE, PORT), TaxReceiptClient.class);
    }

    /**
     * The casts rely on JAX-WS port proxies implementing BindingProvider; the endpoint is set
     * before the timeout.
     */
    private void setup(TaxReceiptClient client) {
        endpointSetup.setup((BindingProvider) client);
        timeoutSetup.setup((BindingProvider) client);
    }
}
