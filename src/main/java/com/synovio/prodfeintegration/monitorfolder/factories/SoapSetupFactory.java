/*
 * Turns the general configuration into a list of SoapSetup steps, each of which takes a
 * BindingProvider.
 */
package com.synovio.prodfeintegration.monitorfolder.factories;

import com.synovio.prodfeintegration.monitorfolder.soap.EndpointSoapSetup;
import com.synovio.prodfeintegration.monitorfolder.soap.SoapSetup;
import com.synovio.prodfeintegration.monitorfolder.soap.TimeoutSoapSetup;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;

import java.util.ArrayList;
import java.util.List;

public final class SoapSetupFactory {

    private final GeneralConfig config;

    public SoapSetupFactory(GeneralConfig config) {
        this.config = config;
    }

    /**
     * Returns a new mutable list on each call, with the setup built from config.timeout() placed
     * before the one built from config.base().
     */
    public List<SoapSetup> setups() {

        final var setups = new ArrayList<SoapSetup>();

        setups.add(new TimeoutSoapSetup(config.timeout()));
        setups.add(new EndpointSoapSetup(config.base()));

        return setups;
    }

}
