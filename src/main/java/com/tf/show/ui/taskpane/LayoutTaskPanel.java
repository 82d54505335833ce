/*
 * Shows the eight slide layouts in a LayoutGallery, together with a heading label and a check box
 * whose initial state comes from the application preferences. Gallery position i always stands for
 * layoutTypes[i], because createGallery adds icons and tooltips in array order. Picking an item
 * calls selectionChanged, which applies that layout through applyLayout. Document events of type 3
 * or 6 lead to updateGallerySelection, which outlines the layout that all selected slides share.
 */
package com.tf.show.ui.taskpane;

import com.tf.show.ui.ShowDocumentPane;
import com.tf.show.ShowCommands;
import com.tf.show.undo.edit.ShapeReplaceEdit;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.LayoutKind;
import com.tf.showviewer.doc.SlideDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.util.AppLog;
import com.tf.showviewer.util.DrawingOps;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The task-pane panel for SlideLayout content
 */
public class LayoutTaskPanel extends JPanel implements TaskPaneStyles,
		TaskPaneListener, SelectionListener {

	/**
	 * This order fixes each item's gallery index. createGallery, selectionChanged and
	 * updateGallerySelection all map indices back through this array, so reordering it changes
	 * which layout each item applies.
	 */
	static final LayoutItem[] layoutTypes = { LayoutItem.TITLE_SLIDE,
			LayoutItem.TITLE_ONLY, LayoutItem.TITLE_AND_TEXT,
			LayoutItem.TITLE_AND_2_COLUMN_TEXT, LayoutItem.BLANK,
			LayoutItem.TITLE_TEXT_AND_CLIPART,
			LayoutItem.TITLE_CLIPART_AND_TEXT, LayoutItem.TITLE_AND_TABLE, };

	private JCheckBox showCheckBox;
	private JPanel galleryPanel;
	private LayoutGallery gallery;
	private ListItemAction applySelectedItem;
	private ListItemAction reapplyItem;

	/**
	 * createGallery uses these by position: 0 applies the selected layout, 1 reapplies, and 2
	 * inserts a new slide.
	 */
	String[] actionLabels = {
			UiUtils.getString("IDS_TASK_LAYOUT_ACTION_APPLYSELECTED"),
			UiUtils.getString("IDS_TASK_LAYOUT_ACTION_REAPPLY"),
			UiUtils.getString("IDS_TASK_LAYOUT_ACTION_INSERTNEWSLIDE") };

	ShowDocumentPane controller;
	IShowApplication application;

	public LayoutTaskPanel(ShowDocumentPane c) {

		controller = c;
		application = c.getApplication();

		// setup the panel
		setBackground(TaskPaneStyles.backgroundColor);
		setLayout(new BorderLayout());

		JPanel leftHeading = new JPanel();
		leftHeading.setBackground(getBackground());
		leftHeading.setOpaque(false);
		leftHeading.setLayout(new BorderLayout());

		JPanel labelHolder = new JPanel();
		labelHolder.setBorder(BorderFactory.createEmptyBorder(0, 2, -3, 0));
		labelHolder.setOpaque(false);
		leftHeading.add(labelHolder, BorderLayout.WEST);

		JLabel applySlideLabel = new JLabel(UiUtils
				.getString("IDS_TASK_LAYOUT_LABEL_APPLYSLIDE"));
		applySlideLabel.setFont(TaskPaneStyles.labelFont);
		applySlideLabel.setHorizontalAlignment(SwingConstants.LEFT);
		applySlideLabel.setBackground(getBackground());
		applySlideLabel.setOpaque(true);
		labelHolder.add(applySlideLabel);

		// lower heading
		JPanel rightHeading = new JPanel();
		rightHeading.setBackground(getBackground());
		rightHeading.setOpaque(false);
		rightHeading.setLayout(new BorderLayout());

		JPanel checkBoxHolder = new JPanel();
		checkBoxHolder.setOpaque(false);
		checkBoxHolder.setBorder(BorderFactory.createEmptyBorder(-3, -3, -3, 0));
		rightHeading.add(checkBoxHolder, BorderLayout.WEST);

		showCheckBox = new JCheckBox(UiUtils
				.getString("IDS_TASK_LAYOUT_CHECKBOX_SHOW"));
		// The value is set before the listener is added, so loading the preference does not fire
		// CheckStateListener.
		showCheckBox.setSelected(this.application.getPreferences().isShowLayoutPane());
		showCheckBox.addItemListener(new CheckStateListener(this));
		checkBoxHolder.add(showCheckBox);
		showCheckBox.setBackground(getBackground());
		showCheckBox.setOpaque(true);

		JPanel galleryHolder = new JPanel();
		galleryHolder.setOpaque(false);
		galleryHolder
				.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 6));
		galleryHolder.setLayout(new BorderLayout());

		galleryPanel = new JPanel();
		galleryPanel.setLayout(new BorderLayout());
		// createGallery also assigns applySelectedItem and reapplyItem, so those fields are null
		// until this line runs.
		gallery = createGallery();
		gallery.addListener(this);
		galleryPanel.add(gallery, BorderLayout.CENTER);
		galleryHolder.add(galleryPanel);

		add(leftHeading, BorderLayout.NORTH);
		add(galleryHolder, BorderLayout.CENTER);
		add(rightHeading, BorderLayout.SOUTH);

		Insets galleryHolderInsets = galleryHolder.getInsets();

		// This is the holder's empty border, 6 + 6 = 12. The gallery's minimum is 90 + 17 + 2 =
		// 109 wide by 54 + 12 + 2 = 68 high, so the panel asks for at least 121 by 68, leaving out
		// the headings.
		int padding = galleryHolderInsets.left + galleryHolderInsets.right;
		setMinimumSize(new Dimension(
				gallery.getMinimumSize().width + padding, gallery.getMinimumSize().height));
	}

	public boolean isAvailable() {
		return true;
	}

	@Override
	public void setEnabled(boolean b) {
		// Repeating the same state is ignored. Passing it on would detach or reattach the canvas
		// mouse handlers and clear the hover and dropdown button again.
		if (super.isEnabled() == b)
			return;
		super.setEnabled(b);
		gallery.setEnabled(b);
	}

	@Override
	public void setVisible(boolean show) {
		super.setVisible(show);
		gallery.setVisible(show);
	}

	public void setShowChecked(boolean checked) {
		showCheckBox.setSelected(checked);
	}

	public void onAction() {
		updateGallerySelection();
	}

	private void updateGallerySelection() {
		// If slides share one layout, that layout is used; a mix, an empty selection or null gives
		// index -1, so nothing is outlined. For example, two TITLE_ONLY slides give index 1, while
		// TITLE_ONLY plus BLANK gives -1.
		List selectedSlides = controller.getSelectedItems();
		LayoutKind layoutInfo = null;
		if (selectedSlides != null && selectedSlides.size() > 0) {
			layoutInfo = ((Slide)selectedSlides.get(0)).getLayoutKind();
			for (int i = 1; i < selectedSlides.size(); i++) {
				if (!((Slide)selectedSlides.get(i)).getLayoutKind().equals(layoutInfo)) {
					layoutInfo = null;
					break;
				}
			}
		}
		int selectedIndex = -1;
		if (layoutInfo != null) {
			for (int i = 0; i < layoutTypes.length; i++) {
				LayoutKind layout = layoutTypes[i].getLayoutKind();
				if (layout.equals(layoutInfo)) {
					selectedIndex = i;
					break;
				}
			}
		}
		gallery.setSelectedIndex(selectedIndex);
	}

	private LayoutGallery createGallery() {

		LayoutGallery gallery = new LayoutGallery(true);

		for (int j = 0; j < layoutTypes.length; j++) {
			gallery.addIconSet(layoutTypes[j].getIcons());
			gallery.setToolTip(j, layoutTypes[j].getTooltip());
		}

		// create the actions
		applySelectedItem = new ListItemAction(this, actionLabels[0]);
		gallery.addPopupAction(applySelectedItem);

		// reapplyItem is not added to the popup menu here. It becomes the dropdown action, which
		// GalleryCanvas enables only while the hovered item is the selected one.
		reapplyItem = new ListItemAction(this, actionLabels[1]);

		gallery.addSeparator();
		gallery.addPopupAction(new ListItemAction(this, actionLabels[2]));
		gallery.setPopupActionEnabled(reapplyItem, false);
		gallery.setDropdownAction(reapplyItem);

		return gallery;
	}

	void applyLayout(LayoutKind li) {
		if (li == null) {
			return;
		}
		// When the document has no slides, a new slide with the chosen layout is inserted instead
		// of changing existing ones.
		if(controller.getDocument().getSlideCount() == 0) {
			ShowCommands.insertSlideWithLayout(controller.getHost(), li);
		} else {
			LinkedList slides = controller.getSelectedItems();
			// Returning here, before beginCompound, keeps an empty compound edit from being opened.
			if(slides.size() == 0)
				return;
			
			// All slide changes are grouped between beginCompound and endCompound, so one undo reverts
			// the whole selection.
			controller.getHost().getUndoManager().beginCompound();
			
			for(int i = 0; i < slides.size(); i++) {
				Slide slide = (Slide) slides.get(i);
				// The old layout is read before applyLayout changes the slide, so ShapeReplaceEdit
				// can hold both the old and the new layout.
				LayoutKind oldLi = slide.getLayoutKind();
				
				// Batch mode is switched on only around the layout change and its type 6 event.
				// Type 6 is also one of the two types onChange answers by resyncing the gallery.
				AppLog.setBatchMode(true);
	        	DrawingOps.applyLayout(slide, li);
	        	DocumentModel model = controller.getDocument();
	    		controller.getDocumentController().fireEvent(slide, 6, model.getSlideIndex(slide), slide);
	    		AppLog.setBatchMode(false);
	        	
				ShapeReplaceEdit edit = new ShapeReplaceEdit(controller.getHost(), slide, oldLi, li);
				controller.getHost().getUndoManager().post(edit);
			}
			
			controller.getHost().getUndoManager().endCompound();
		}
		
	}

	// //////////////////////////////////
	// SelectionListener
	// //////////////////////////////////
	public void selectionChanged(SelectionEvent event) {
		// The event index is a gallery position, so it must lie within layoutTypes (0 to 7).
		applyLayout((layoutTypes[event.getIndex()]).getLayoutKind());
	}

	public void onChange(SlideDocument e) {
		// Events that arrive while the controller reports it is updating are dropped, so the
		// gallery is not resynced partway through.
		if (controller.isUpdating())
			return;
		
		// Only event types 3 and 6 refresh the outlined item; every other type is ignored.
		switch (e.getType()) {
			case 3:
			case 6:
				onAction();
				break;
			default:
				break;
		}
	}
}
