/*
 * Wraps an XMLParser that maps a file and its parsed Document to a value of type T. Any failure is
 * logged with its message, the file name and the stack trace, and then rethrown.
 */
package com.synovio.prodfeintegration.folderdatabase.observables;

import com.synovio.prodfeintegration.folderdatabase.xml.XMLParser;
import com.synovio.prodfeintegration.observability.Logger;

import java.io.File;

import org.w3c.dom.Document;

public final class ObservableXMLParser<T> implements XMLParser<T> {

    private final Logger logger = Logger.logger();
    private final XMLParser<T> parser;

    public ObservableXMLParser(XMLParser<T> parser) {
        this.parser = parser;
    }

    @Override
    public T parse(File file, Document document) throws Exception {
        try {
            return parser.parse(file, document);
        } catch (Exception e) {
            // The exception message comes first and the file name follows in brackets; a null
            // message is printed as the word null.
            logger.error(e.getMessage() + " [" + file.getName() + "]", e);

            throw e;
        }
    }
}
