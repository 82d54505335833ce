/*
 * Sorter container whose createView builds a SorterPanel, registers it with the UI as the sorter
 * view, and returns it cast back through getSorterView.
 */
package com.tf.show.documentview.sorter;

import com.tf.showviewer.documentview.sorter.SorterContainerBase;
import com.tf.showviewer.ui.ShowViewerUi;

public class SorterContainer
    extends SorterContainerBase
{

    public SorterContainer(ShowViewerUi mi)
    {
        super(mi);
    }

    protected void createView()
    {
        view = new SorterPanel(this, ui);
        ui.setSorterView(view);
    }

    public SorterPanel getSorterView()
    {
        return (SorterPanel)view;
    }
}
