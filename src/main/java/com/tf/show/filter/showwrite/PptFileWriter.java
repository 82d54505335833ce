package com.tf.show.filter.showwrite;

import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.ole.compound.CompoundFileWriter;
import com.tf.ole.property.DocumentSummaryInformation;
import com.tf.ole.property.SummaryInformation;
import com.tf.show.filter.write.ShowWriter;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.show.util.DocPropertyUtil;

import java.io.OutputStream;

public class PptFileWriter extends ShowWriter {

    ShowDocumentPane view;
    XFile outputFile;

    public PptFileWriter(ShowDocumentPane view) {
        super(view.getDocumentController());
        this.view = view;
    }

    protected void saveToPath(String path) throws Throwable {
        CompoundFileWriter cf = null;
        String[] che = null;
        XFile xFl = new XFile(path);

        byte[] bResult = body.toByteArray();

        OutputStream outStream = XFUtil.getOutputStream(xFl);
        try {
        cf = new CompoundFileWriter(outStream);
        cf.addStream("PowerPoint Document", bResult);
        cf.addStream("Current User", buildCurrentUserAtom());
        if (pictures != null && pictures.size() != 0) {
            cf.addStream("Pictures", pictures.toByteArray());
        }

        // 문서 정보를 읽어 와서 SummaryInformation을 만든다.
        DocPropertyUtil.updateSummaryInfo(docController, view.getActiveView(), true);
        SummaryInformation si = (SummaryInformation) docController.getSummaryProperty();
        DocumentSummaryInformation dsi = (DocumentSummaryInformation) docController.getDocumentProperty();

        if (si != null) {
            cf.addStream("\u0005" + "SummaryInformation", si.toByteArray());
        }
        if (dsi != null) {
            cf.addStream("\u0005" + "DocumentSummaryInformation", dsi.toByteArray());
        }

        if (cf != null) {
            cf.save();
        }
        } finally {
            outStream.close();
        }

    }

    protected void saveToFile(XFile xfile) throws Throwable {
        saveToPath(xfile.getPath());
    }

}
