/*
 * Traces one window through actions 51, 312, 56 and 311 on the event thread, checking the picture
 * bar, the edit bar and item 51's check after each. Action 51, ticked and run, shows the picture
 * bar; 312 hides it and clears the tick; 56 toggles only the edit bar; and 311 shows the picture
 * bar and sets the tick again.
 */
package com.tf.show.action.view;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.show.ShowFrame;
import com.tf.show.TestWindows;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** View > Toolbars > Picture and the picture popup's Show/Hide Picture Toolbar: the picture bar and item 51's check. */
class PictureToolbarTest {

    private static void run(ShowFrame frame, int code) {
        frame.getAction2(code).actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null));
    }

    @Test
    void theItemAndThePopupShowAndHideThePictureBarOnly() throws Exception {
        ShowFrame frame = TestWindows.open();
        SwingUtilities.invokeAndWait(() -> {
            assertFalse(frame.isMenuItemChecked(51) || frame.getSlideView().getPictureToolBar().isVisible());
            // the check item is ticked, then runs its action
            frame.getViewerMenuBar().setMenuItemSelected(51, true);
            run(frame, 51);
            assertTrue(frame.getSlideView().getPictureToolBar().isVisible());
            assertTrue(frame.getSlideView().getEditToolBar().isVisible(), "the table toolbar stays");
            run(frame, 312);
            assertFalse(frame.getSlideView().getPictureToolBar().isVisible() || frame.isMenuItemChecked(51));
            for (int i = 0; i < 2; i++) {
                run(frame, 56);
                // The edit bar is visible at the start, so the first run (i = 0) must hide it and
                // the second (i = 1) must show it again.
                assertTrue(frame.getSlideView().getEditToolBar().isVisible() == (i == 1));
                assertFalse(frame.isMenuItemChecked(51), "the check follows the picture bar");
            }
            run(frame, 311);
            assertTrue(frame.getSlideView().getPictureToolBar().isVisible() && frame.isMenuItemChecked(51));
        });
        TestWindows.close(frame);
    }
}
