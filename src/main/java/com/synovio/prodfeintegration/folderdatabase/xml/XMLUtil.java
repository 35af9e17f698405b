package com.synovio.prodfeintegration.folderdatabase.xml;

import java.io.File;

import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

public final class XMLUtil {

    private XMLUtil() {
        super();
    }

    public static String value(Document document, String expression) throws XPathExpressionException {
        return XPathFactory.newInstance().newXPath().evaluate(expression, document);
    }

    /**
     * A time of the CFe-SAT layout, HHMMSS, as HH:MM:SS.
     */
    public static String time(String value) {
        return "%s:%s:%s".formatted(value.substring(0, 2), value.substring(2, 4), value.substring(4, 6));
    }

    public static boolean isRoot(Document document, String name) {
        return document.getDocumentElement().getNodeName().equals(name);
    }

    /**
     * The parts of a file name as monitor-folder writes it, see monitorfolder.TaxReceipt.filename().
     */
    public static String[] filenameParts(File file) {
        return file.getName().replaceFirst("(?i)\\.xml$", "").split("_");
    }
}
