package com.synovio.prodfeintegration.monitorfolder.factories;

import com.synovio.prodfeintegration.monitorfolder.soap.EndpointSoapSetup;
import com.synovio.prodfeintegration.monitorfolder.soap.MonitorClient;
import com.synovio.prodfeintegration.monitorfolder.soap.TimeoutSoapSetup;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;

import jakarta.xml.ws.BindingProvider;
import jakarta.xml.ws.Service;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.xml.namespace.QName;

public final class TaxReceiptClientFactory {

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

    public MonitorClient create() throws IOException {
        MonitorClient client = createClient();
        setup(client);
        return client;
    }

    private MonitorClient createClient() throws IOException {
        try {
            Service service = Service.create(new URI(wsdl).toURL(), new QName(NAMESPACE, SERVICE));
            return createClient(service);
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    private MonitorClient createClient(Service service) {
        return service.getPort(new QName(NAMESPACE, PORT), MonitorClient.class);
    }

    private void setup(MonitorClient client) {
        endpointSetup.setup((BindingProvider) client);
        timeoutSetup.setup((BindingProvider) client);
    }
}
