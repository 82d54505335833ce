// Stand-in for the platform viewer, printing of a presentation: written from the editor's calls.
package com.tf.showviewer;

import com.tf.common.manager.ConfigManager;
import com.tf.showviewer.print.PrintHelper;
import com.tf.showviewer.util.AppLog;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import javax.print.DocFlavor;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;

/**
 * Prints the slides, one a landscape page, with the JDK's PostScript stream print service into the
 * file named by the system property tf.print.file (default: print.ps in the settings folder).
 */
public class PrintManager {
    /** True when the job was written. */
    public static boolean printImmediately(IShowApplication app) {
        if (!app.hasDocument()) {
            return false;
        }
        StreamPrintServiceFactory[] factories = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                DocFlavor.SERVICE_FORMATTED.PRINTABLE, DocFlavor.BYTE_ARRAY.POSTSCRIPT.getMimeType());
        if (factories.length == 0) {
            AppLog.log(AppLog.getLogTag(), "no PostScript print service");
            return false;
        }
        File out = new File(System.getProperty("tf.print.file", new File(ConfigManager.getHome(), "print.ps").getPath()));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            StreamPrintService service = factories[0].getPrintService(os);
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPrintService(service);
            job.setJobName(app.getDocument().getFileName());
            PageFormat pf = job.defaultPage();
            pf.setOrientation(PageFormat.LANDSCAPE);
            job.setPrintable(new PrintHelper(app.getDocumentView()), pf);
            job.print();
            service.dispose();
            AppLog.log(AppLog.getLogTag(), "printed to " + out);
            return true;
        } catch (IOException | PrinterException e) {
            AppLog.logException(e);
            return false;
        }
    }
}
