/*
 * Assembles the pieces of a CFe integration: a source that loads XML files from the configured
 * directory and parses them into CFe receipts, and a target that stores receipts through a DAO.
 * Each component is wrapped in its Observable decorator. The retail flag picks the DAO backend.
 * Source and target each build their own DAO, so each calls the connection factory separately.
 */
package com.synovio.prodfeintegration.folderdatabase.factories;

import com.synovio.prodfeintegration.folderdatabase.DatabaseTarget;
import com.synovio.prodfeintegration.folderdatabase.FolderSource;
import com.synovio.prodfeintegration.folderdatabase.daos.TaxReceiptDAO;
import com.synovio.prodfeintegration.folderdatabase.daos.TfisCFeDAO;
import com.synovio.prodfeintegration.folderdatabase.daos.ToffCFeDAO;
import com.synovio.prodfeintegration.folderdatabase.file.FolderFileLoader;
import com.synovio.prodfeintegration.folderdatabase.observables.ObservableDatabaseTarget;
import com.synovio.prodfeintegration.folderdatabase.observables.ObservableFileLoader;
import com.synovio.prodfeintegration.folderdatabase.observables.ObservableFolderSource;
import com.synovio.prodfeintegration.folderdatabase.observables.ObservableTaxReceiptDAO;
import com.synovio.prodfeintegration.folderdatabase.observables.ObservableXMLFactory;
import com.synovio.prodfeintegration.folderdatabase.observables.ObservableXMLParser;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.CFe;
import com.synovio.prodfeintegration.folderdatabase.taxreceipts.CFeAuthorized;
import com.synovio.prodfeintegration.folderdatabase.xml.CFeAuthorizedXMLParser;
import com.synovio.prodfeintegration.folderdatabase.xml.CFeCancelledXMLParser;
import com.synovio.prodfeintegration.folderdatabase.xml.NativeXMLFactory;
import com.synovio.prodfeintegration.folderdatabase.xml.UnclassifiableXMLParser;
import com.synovio.prodfeintegration.taskcommons.application.IntegrationFactory;
import com.synovio.prodfeintegration.taskcommons.application.Source;
import com.synovio.prodfeintegration.taskcommons.application.Target;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;
import com.synovio.prodfeintegration.taskcommons.infra.factories.DatabaseConnectionFactory;

import java.io.File;
import java.util.List;

public final class CFeIntegrationFactory implements IntegrationFactory<List<CFe>, List<File>> {

    private final GeneralConfig config;
    private final DatabaseConnectionFactory connectionFactory;

    public CFeIntegrationFactory(GeneralConfig config, DatabaseConnectionFactory connectionFactory) {
        this.config = config;
        this.connectionFactory = connectionFactory;
    }

    @Override
    public Source<List<CFe>, List<File>> source() {
        // Files come from config.xmlsDirectory(), and both the loader and the XML factory are
        // wrapped in observers before FolderSource receives them.
        ObservableFileLoader fileLoader = new ObservableFileLoader(new FolderFileLoader(config.xmlsDirectory()));
        ObservableXMLFactory xmlFactory = new ObservableXMLFactory(new NativeXMLFactory());
        TaxReceiptDAO<CFe, CFeAuthorized> dao = getDAO();

        // The parsers are nested through their constructors: the authorized parser receives the
        // cancelled parser, which receives the unclassifiable one. Only the cancelled parser is
        // given the DAO.
        UnclassifiableXMLParser<CFe> invalidParser = new UnclassifiableXMLParser<>();
        CFeCancelledXMLParser cancelledParser = new CFeCancelledXMLParser(dao, invalidParser);
        CFeAuthorizedXMLParser authorizedParser = new CFeAuthorizedXMLParser(cancelledParser);

        ObservableXMLParser<CFe> observableParser = new ObservableXMLParser<>(authorizedParser);
        return new ObservableFolderSource<>(new FolderSource<>(fileLoader, xmlFactory, observableParser));
    }

    @Override
    public Target<List<CFe>, List<File>> target() {
        // A fresh DAO from getDAO, distinct from the instance held by the source's cancelled
        // parser.
        TaxReceiptDAO<CFe, CFeAuthorized> dao = getDAO();
        return new ObservableDatabaseTarget<>(new DatabaseTarget<>(dao));
    }

    /**
     * isRetail selects the Tfis DAO and otherwise the Toff DAO. Only the chosen branch calls
     * connectionFactory.connection(), and either result is wrapped in ObservableTaxReceiptDAO.
     */
    private TaxReceiptDAO<CFe, CFeAuthorized> getDAO() {
        TaxReceiptDAO<CFe, CFeAuthorized> dao = config.isRetail()
            ? new TfisCFeDAO(connectionFactory.connection())
            : new ToffCFeDAO(connectionFactory.connection());
        return new ObservableTaxReceiptDAO<>(dao);
    }
}
