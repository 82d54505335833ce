/*
 * Checks that DocPropertyUtil.updateSummaryInfo raises the summary revision only when its third
 * argument is true, and that a revision that is not a number is restarted: "x" becomes "1".
 */
package com.tf.show.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.tf.ole.property.SummaryInformation;
import com.tf.show.controller.doc.DocumentController;
import com.tf.showviewer.doc.DocumentModel;

/** Saving logs the save into the document's summary information. */
class DocPropertyUtilTest {

    @Test
    void eachLoggedSaveRaisesTheRevision() {
        DocumentController controller = new DocumentController(new DocumentModel());
        SummaryInformation si = (SummaryInformation) controller.getSummaryProperty();
        si.setRevisionNumber("x");

        DocPropertyUtil.updateSummaryInfo(controller, null, true);
        assertEquals("1", si.getRevisionNumber());

        // A true call takes "1" to "2"; the false call after it leaves "2".
        DocPropertyUtil.updateSummaryInfo(controller, null, true);
        DocPropertyUtil.updateSummaryInfo(controller, null, false);
        assertEquals("2", si.getRevisionNumber());
    }
}
