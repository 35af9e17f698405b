/*
 * Wraps an XMLFactory that turns a file into a DOM Document. Any failure is logged as invalid XML,
 * with the file name and stack trace, and then rethrown.
 */
package com.synovio.prodfeintegration.folderdatabase.observables;

import com.synovio.prodfeintegration.folderdatabase.xml.XMLFactory;
import com.synovio.prodfeintegration.observability.Logger;

import java.io.File;

import org.w3c.dom.Document;

public final class ObservableXMLFactory implements XMLFactory {

    private final Logger logger = Logger.logger();
    private final XMLFactory factory;

    public ObservableXMLFactory(XMLFactory factory) {
        this.factory = factory;
    }

    @Override
    public Document from(File file) throws Exception {
        try {
            return factory.from(file);
        } catch (Exception e) {
            // Every exception type gets this same message, whatever its actual cause.
            logger.error("XML inválido: " + file.getName(), e);

            throw e;
        }
    }
}
