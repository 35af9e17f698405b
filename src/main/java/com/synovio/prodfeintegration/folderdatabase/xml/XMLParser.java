/*
 * Builds a T from a file and its already parsed document.
 */
package com.synovio.prodfeintegration.folderdatabase.xml;

import java.io.File;

import org.w3c.dom.Document;

public interface XMLParser<T> {

    T parse(File file, Document document) throws Exception;
}
