/*
 * Turns a file into a DOM document for the parsers.
 */
package com.synovio.prodfeintegration.folderdatabase.xml;

import java.io.File;

import org.w3c.dom.Document;

public interface XMLFactory {

    Document from(File file) throws Exception;
}
