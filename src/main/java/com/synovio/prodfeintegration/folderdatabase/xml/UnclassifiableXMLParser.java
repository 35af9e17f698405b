/*
 * Last link of the parser chain: any document reaching it throws with its root name, so
 * FolderSource skips that file.
 */
package com.synovio.prodfeintegration.folderdatabase.xml;

import java.io.File;

import org.w3c.dom.Document;

public final class UnclassifiableXMLParser<T> implements XMLParser<T> {

    @Override
    public T parse(File file, Document document) throws Exception {
        throw new IllegalArgumentException(
            "XML de tipo não integrado por esta tarefa: " + document.getDocumentElement().getNodeName());
    }
}
