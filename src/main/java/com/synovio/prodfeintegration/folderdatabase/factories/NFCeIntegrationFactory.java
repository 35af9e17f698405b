/*
 * Assembles the pieces of an NFCe integration: a source that loads XML files from the configured
 * directory and parses them into NFCe receipts, and a target that stores receipts through a DAO.
 * Each component is wrapped in its Observable decorator. Compared with the CFe setup, the parser
 * chain has one more link for inutilized notes. Source and target each call getDAO, so each gets
 * its own DAO and its own connection request.
 */
package com.synovio.prodfeintegration.folderdatabase.factories;

import com.synovio.prodfeintegration.folderdatabase.DatabaseTarget;
import com.synovio.prodfeintegration.folderdatabase.FolderSource;
import com.synovio.prodfeintegration.folderdatabase.daos.TaxReceiptDAO;
import com.synovio.prodfeintegration.folderdatabase.daos.TfisNFCeDAO;
import com.synovio.prodfeintegration.folderdatabase.daos.ToffNFCeDAO;
import com.synovio.prodfeintegration.folderdatabase.file.FolderFileLoader;
import com.synovio.prodfeintegration.folderdatabase.observables.ObservableDatabaseTarget;
import com.synovio.prodfeintegration.folderdatabase.observables.ObservableFileLoader;
import com.synovio.prodfeintegration.folderdatabase.observables.ObservableFolderSource;
import com.synovio.prodfeintegration.folderdatabase.observables.ObservableTaxReceiptDAO;
import com.synovio.prodfeintegration.folderdatabase.observables.ObservableXMLFactory;
import com.synovio.prodfeintegration.folderdatabase.observables.ObservableXMLParser;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.NFCe;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.NFCeAuthorized;
import com.synovio.prodfeintegration.folderdatabase.xml.NFCeAuthorizedXMLParser;
import com.synovio.prodfeintegration.folderdatabase.xml.NFCeCancelledXMLParser;
import com.synovio.prodfeintegration.folderdatabase.xml.NFCeInutilizedXMLParser;
import com.synovio.prodfeintegration.folderdatabase.xml.NativeXMLFactory;
import com.synovio.prodfeintegration.folderdatabase.xml.UnclassifiableXMLParser;
import com.synovio.prodfeintegration.taskcommons.application.IntegrationFactory;
import com.synovio.prodfeintegration.taskcommons.application.Source;
import com.synovio.prodfeintegration.taskcommons.application.Target;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;
import com.synovio.prodfeintegration.taskcommons.infra.factories.DatabaseConnectionFactory;

import java.io.File;
import java.util.List;

public final class NFCeIntegrationFactory implements IntegrationFactory<List<NFCe>, List<File>> {

    private final GeneralConfig config;
    private final DatabaseConnectionFactory connectionFactory;

    public NFCeIntegrationFactory(GeneralConfig config, DatabaseConnectionFactory connectionFactory) {
        this.config = config;
        this.connectionFactory = connectionFactory;
    }

    @Override
    public Source<List<NFCe>, List<File>> source() {
        // Files come from config.xmlsDirectory(), and both the loader and the XML factory are
        // wrapped in observers before FolderSource receives them.
        ObservableFileLoader fileLoader = new ObservableFileLoader(new FolderFileLoader(config.xmlsDirectory()));
        ObservableXMLFactory xmlFactory = new ObservableXMLFactory(new NativeXMLFactory());
        TaxReceiptDAO<NFCe, NFCeAuthorized> dao = getDAO();

        // The parsers are nested through their constructors: authorized receives cancelled,
        // cancelled receives inutilized, and inutilized receives the unclassifiable parser. Only
        // the cancelled parser is given the DAO.
        UnclassifiableXMLParser<NFCe> invalidParser = new UnclassifiableXMLParser<>();
        NFCeInutilizedXMLParser inutilizedParser = new NFCeInutilizedXMLParser(invalidParser);
        NFCeCancelledXMLParser cancelledParser = new NFCeCancelledXMLParser(dao, inutilizedParser);
        NFCeAuthorizedXMLParser authorizedParser = new NFCeAuthorizedXMLParser(cancelledParser);

        ObservableXMLParser<NFCe> observableParser = new ObservableXMLParser<>(authorizedParser);
        // The observed parser chain, loader and XML factory meet in FolderSource, which is itself
        // wrapped for observation.
        return new ObservableFolderSource<>(new FolderSource<>(fileLoader, xmlFactory, observableParser));
    }

    @Override
    public Target<List<NFCe>, List<File>> target() {
        // A fresh DAO from getDAO, distinct from the instance held by the source's cancelled
        // parser.
        TaxReceiptDAO<NFCe, NFCeAuthorized> dao = getDAO();
        return new ObservableDatabaseTarget<>(new DatabaseTarget<>(dao));
    }

    /**
     * isRetail selects the Tfis DAO and otherwise the Toff DAO. Only the chosen branch calls
     * connectionFactory.connection(), and either result is wrapped in ObservableTaxReceiptDAO.
     */
    private TaxReceiptDAO<NFCe, NFCeAuthorized> getDAO() {
        TaxReceiptDAO<NFCe, NFCeAuthorized> dao = config.isRetail()
            ? new TfisNFCeDAO(connectionFactory.connection())
            : new ToffNFCeDAO(connectionFactory.connection());
        return new ObservableTaxReceiptDAO<>(dao);
    }
}
