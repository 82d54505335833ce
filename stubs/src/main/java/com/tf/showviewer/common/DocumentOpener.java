// Stand-in for the platform viewer, opens a presentation file into an application: written from the editor's calls.
package com.tf.showviewer.common;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.ShowViewerManager;
import com.tf.showviewer.ViewerContext;
import com.tf.showviewer.doc.BaseDocumentController;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.DocumentProvider;
import com.tf.showviewer.filter.FilterProvider;
import com.tf.showviewer.filter.FilterSource;
import com.tf.showviewer.filter.ViewerFilter;
import com.tf.showviewer.util.AppLog;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import javax.swing.JOptionPane;

/**
 * Reads a .ppt file (or a ".sbf" backup, which is then a recovered document) with the
 * application's filter and makes it the application's document, in place of the one it had.
 */
public class DocumentOpener {
    private final IShowApplication application;
    private final String directory;
    private final String fileName;

    public DocumentOpener(IShowApplication application, String directory, String fileName) {
        this.application = application;
        this.directory = directory;
        this.fileName = fileName;
    }

    /** True when the document was opened; a file that cannot be read is reported to the user. */
    public boolean open() {
        String path = directory + fileName;
        File file = new File(path);
        if (!file.isFile()) {
            message("IDS_MSG_FILENOTFOUND", path);
            return false;
        }
        application.setBusy(true);
        try {
            FilterSource source = new FilterSource(path);
            ViewerFilter filter = application.createFilter(source, false);
            FilterProvider result = new FilterProvider(source);
            filter.parse();
            filter.finishParse();
            DocumentModel doc = filter.getDocumentModel();
            source.release();
            doc.setDirectory(directory);
            doc.setFileName(fileName);
            doc.setReadOnly(!file.canWrite());
            if (AppLog.endsWith(fileName, ".sbf")) {
                doc.setRecovered(true);
                ShowViewerManager.getInstance().addTempFile(path, file);
            }
            if (application.hasDocument()) {
                application.releaseDocument();
            }
            application.applyFilterSettings(result);
            doc.setHost(application);
            application.setDocument(doc);
            ShowViewerManager.getInstance().registerFilter(path, filter);
            ViewerContext.getInstance().attachFile(application, file);
            DocumentProvider provider = application.getDocumentView().getDocumentProvider();
            if (provider instanceof BaseDocumentController && doc.getSlideCount() > 0) {
                ((BaseDocumentController) provider).selectSlide(application, doc.getSlide(0));
            }
            application.setReady(true);
            application.setNewDocument(false);
            return true;
        } catch (IOException | RuntimeException e) {
            AppLog.logException(e);
            message("IDS_MSG_CANNOTOPEN", path);
            return false;
        } finally {
            application.setBusy(false);
            if (application.getUiState() != null) {
                application.getUiState().updateAll();
            }
        }
    }

    private void message(String key, String path) {
        AppLog.showMessage(application instanceof Component ? (Component) application : null, AppLog.getAppTitle(),
                ResourceManager.getMessage(key, path), JOptionPane.ERROR_MESSAGE, -1);
    }
}
