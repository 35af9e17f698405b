/*
 * Parses the whole file into a DOM with a freshly created default DocumentBuilder on each call;
 * parse errors propagate.
 */
package com.synovio.prodfeintegration.folderdatabase.xml;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public final class NativeXMLFactory implements XMLFactory {

    @Override
    public Document from(File file) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
    }
}
