/*
 * Edits the horizontal and vertical position of the selected shapes inside a format dialog tab.
 * reset loads the position the selection shares into two spin controls. Each spin is paired with a
 * combo that chooses whether its value is measured from the top-left or from the slide centre.
 * ControlSyncListener turns every later edit into a pending pixel position in tempPos, where
 * Integer.MIN_VALUE marks an axis the user has not touched, and it flags the POSITION property as
 * changed. applyPosition then merges the edited axes into a shape's bounds and stores the
 * resulting point in the changed-property table.
 */
package com.tf.show.ui;

import com.tf.common.control.TFSpinControl;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.ui.dlg.FormatDialog;
import com.tf.drawing.ui.dlg.FormatProperties;
import com.tf.drawing.ui.dlg.FormatTabPane;
import com.tf.drawing.util.ShapeUtils;
import com.tf.drawing.util.SpinControlUtils;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.util.AppLog;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FormatPositionPanel extends FormatTabPane {
	
	// Position values
    private TFSpinControl horizontalPosSpin, verticalPosSpin;

    // Position From values // reference
    private JComboBox horizontalFromCombo, verticalFromCombo;
    /**
     * Indexes into the two-item combo model built in initModels, so the order of fromList must
     * match these values.
     */
    private static final int POS_FROM_LEFT = 0;
    private static final int POS_FROM_CENTER = 1;

    /**
     * Pending position in pixels, always relative to the top-left. An axis equal to
     * Integer.MIN_VALUE has not been edited, and the field stays null until reset first runs.
     */
    private Point tempPos;
    
    private String tabTitle;

	
    /**
     * Create a new Position Panel from a dialog.
     * 
     * @param dialog
     *           a parent dialog
     */
    public FormatPositionPanel(FormatDialog dialog) {
        super(dialog);
    }

	/**
	 * The layout must be loaded before bindControls looks controls up by id, and the fields must
	 * be bound before initModels and registerListeners use them.
	 */
	@Override
	protected void initComponents() {
		setResourceClassLoader((getClass().getClassLoader()));
		loadLayout(AppLog.getResourceBasePath() + "resources/FormatPositionPane.ui", ResourceManager.getResources());
		tabTitle = getString("IDS_DLG_FORMAT_TAB_POSITION");
		 
		bindControls();
		initModels();

		registerListeners();
	}
	
    /**
     * Binds the controls to the instance fields.
     */
    private void bindControls() {
        // General controls
        horizontalPosSpin = (TFSpinControl) getControl("IDC_DLG_FORMAT_POSHOR");
        verticalPosSpin = (TFSpinControl) getControl("IDC_DLG_FORMAT_POSVER");

        horizontalFromCombo = (JComboBox) getControl("IDC_DLG_FORMAT_POSHORFROM");
        verticalFromCombo = (JComboBox) getControl("IDC_DLG_FORMAT_POSVERFROM");
    }

    /**
     * Initialize the spinner and combo box models.
     */
    private void initModels() {
        // Both spinners hold values in the converter's display unit, bounded to plus or minus
        // 5963.92 with a step of 0.1. Two-digit display is set here, and reset may change the
        // decimal places later.
        SpinnerNumberModel horizontalSpinModel = new SpinnerNumberModel(0.0, -5963.92, 5963.92, 0.1);
        SpinnerNumberModel verticalSpinModel = new SpinnerNumberModel(0.0, -5963.92, 5963.92, 0.1);

        SpinControlUtils.configureDigits(horizontalPosSpin, 2, false);
        SpinControlUtils.setSpinModel(horizontalPosSpin, horizontalSpinModel);

        SpinControlUtils.configureDigits(verticalPosSpin, 2, false);
        SpinControlUtils.setSpinModel(verticalPosSpin, verticalSpinModel);

        // One label array backs both combos, but each combo gets its own DefaultComboBoxModel, so
        // their selections stay independent.
        String[] fromList = { getString("IDS_DLG_FORMAT_POSFROM_ITEM_TOPLEFT"),
                getString("IDS_DLG_FORMAT_POSFROM_ITEM_CENTER") };
        horizontalFromCombo.setModel(new DefaultComboBoxModel<String>(fromList));
        verticalFromCombo.setModel(new DefaultComboBoxModel<String>(fromList));
    }
    
    /**
     * Registers listeners for the controls
     */
    private void registerListeners() {
        // A single listener instance serves all four controls and tells them apart by event
        // source.
        ControlSyncListener controlListener = new ControlSyncListener();

        // Register listeners for sync
        horizontalPosSpin.addSpinListener(controlListener);
        verticalPosSpin.addSpinListener(controlListener);
        horizontalFromCombo.addItemListener(controlListener);
        verticalFromCombo.addItemListener(controlListener);
	}


	/**
	 * Returns the four editable parts in horizontal-then-vertical order, using each spin's
	 * textField rather than the spin control itself.
	 */
	public List getControls() {
		List list = new ArrayList();
		
		list.add(horizontalPosSpin.textField);
        list.add(horizontalFromCombo);
        list.add(verticalPosSpin.textField);
        list.add(verticalFromCombo);

        return list;
	}

	
	/**
     * Get the tab title.
     * 
     * @return the tab title
     */
    public String getTabTitle() {
        return tabTitle;
    }


	
	/**
	 * initialized is cleared while values are loaded, so ControlSyncListener ignores any change or
	 * item events fired by the calls below and does not count them as user edits.
	 */
	public void reset() {
    	initialized = false;
    	
    	// Both axes start as not edited, so applyPosition does nothing unless the user later
    	// changes a control.
    	tempPos = new Point(Integer.MIN_VALUE, Integer.MIN_VALUE);

        updateEnabledState();
        updateDecimalPlaces();
        loadCurrentPosition();
        
        // The loaded values are absolute, so both references are set back to top-left to match
        // them.
        horizontalFromCombo.setSelectedIndex(POS_FROM_LEFT);
        verticalFromCombo.setSelectedIndex(POS_FROM_LEFT);
    	
    	initialized = true;
	}
	
	
    /**
     * Update the enabled state of the controls<br/>
     * The Position Spins and Combos are disabled if a selected shape is locked.
     */
    private void updateEnabledState() {
        // With no selected shapes the method returns early, and the controls keep whatever enabled
        // state they had before.
        ShapeSelection dc = getOwner().getSelectedShapes();

        if (dc == null || dc.getCount() < 1) {
            return;
        }

        // A single move-locked shape is enough to disable all four controls; the loop does not
        // stop early, but the result is the same.
        boolean isEnabled = true;
        for (int i = 0; i < dc.getCount(); i++) {
            Shape2 shape = dc.getShape(i);
            // The controls are disabled when any selected shape has its move lock set.
            if (ShapeUtils.isMoveLocked(shape)) {
                isEnabled = false;
            }
        }
        horizontalPosSpin.setEnabled(isEnabled);
        verticalPosSpin.setEnabled(isEnabled);
        horizontalFromCombo.setEnabled(isEnabled);
        verticalFromCombo.setEnabled(isEnabled);
    }
    
    
    /**
      * Update the decimal places of the position spinners
      */
     private void updateDecimalPlaces() {
    	 int decimalPlaces = getUnitConverter().getDecimalPlaces();
         SpinControlUtils.setDecimalPlaces(horizontalPosSpin, decimalPlaces);
         SpinControlUtils.setDecimalPlaces(verticalPosSpin, decimalPlaces);
     }

     
     /**
      * Load the position values of shape(s).<br/>
      * If there are the shapes that has different values, the value is set to "empty".
      */
     private void loadCurrentPosition() {
         ShapeSelection dc = getOwner().getSelectedShapes();
         if (dc == null || dc.getCount() < 1) {
             return;
         }

         // The first shape's bounds are the reference, and each later shape is compared against
         // them; the loop stops once both axes differ. Example: for shapes at (10, 20) and (10,
         // 35), X stays shared, so the horizontal spin shows 10 converted to the display unit,
         // while the vertical spin is set empty.
         Rectangle shapeBound = AppLog.getShapeBounds(dc.getShape(0));
         boolean isSameX = true;
         boolean isSameY = true;
         Rectangle bound = null;
         for (int i = 1; i < dc.getCount(); i++) {
             bound = AppLog.getShapeBounds(dc.getShape(i));
             if (isSameX && (bound.x != shapeBound.x)) {
                 isSameX = false;
             }
             if (isSameY && (bound.y != shapeBound.y)) {
                 isSameY = false;
             }
             if (!isSameX && !isSameY) {
                 break;
             }
         }
         if (isSameX) {
             double x = getUnitConverter().toUnit(shapeBound.x);
             horizontalPosSpin.setNumberValue(x);
         } else {
        	 horizontalPosSpin.setEmpty(true);
         }

         if (isSameY) {
             double y = getUnitConverter().toUnit(shapeBound.y);
             verticalPosSpin.setNumberValue(y);
         } else {
        	 verticalPosSpin.setEmpty(true);
         }
     }

     /**
      * type 0 is horizontal and 1 is vertical, and value is in pixels measured from the reference
      * chosen in the matching combo. With the centre reference, half the slide size is added so
      * that tempPos always holds a top-left coordinate. Example: a slide width of 961, a
      * horizontal value of 100 and the centre reference give 100 + round(480.5) = 581.
      */
     private void setPendingPosition(int type, int value) {
    	 
         switch (type) {
         case 0: // Horizontal Position
             if (horizontalFromCombo.getSelectedIndex() == POS_FROM_CENTER) {
                 value = value + (int) Math.round(((DocumentModel) getOwner().getDrawingContext().getDocument())
                         .getPageSetup().getSlideSize().getWidth() / 2.0);
             }
             tempPos.x = value;
             break;
         case 1: // Vertical Position
             if (verticalFromCombo.getSelectedIndex() == POS_FROM_CENTER) {
                 value = value + (int) Math.round(((DocumentModel) getOwner().getDrawingContext().getDocument())
                         .getPageSetup().getSlideSize().getHeight() / 2.0);
             }
             tempPos.y = value;
             break;
         }

         // A placeholder object marks POSITION as changed, and applyPosition later replaces it
         // with the real point. It is only put when absent, so repeated edits do not replace it.
         if (getChangedProperty(FormatProperties.POSITION) == null) {
             setChangedProperty(FormatProperties.POSITION, new Object());
         }
     }
     
     /**
      * Apply the values that this panel has to the shape.
      * 
      * @param shape
      *           a shape to set values
      * @param changedProperty
      *           the properties that is changed
      */
     public void applyPosition(Shape2 shape, Hashtable changedProperty) {
         // Returns early if reset has never run, if no axis was edited, or if the table has no
         // POSITION entry.
         if (tempPos == null || hasPendingPosition() == false) {
             return;
         }
         // Set the position values
         Rectangle shapeBounds = AppLog.getShapeBounds(shape);
         Object value = changedProperty.get(FormatProperties.POSITION);
         if (value == null) {
             return;
         }
         // Only edited axes overwrite the shape's bounds, and the other axis keeps the shape's own
         // coordinate. Example: tempPos of (581, MIN_VALUE) with bounds at (10, 20) stores the
         // point (581, 20).
         if (tempPos.x != Integer.MIN_VALUE) {
             shapeBounds.x = tempPos.x;
         }
         if (tempPos.y != Integer.MIN_VALUE) {
             shapeBounds.y = tempPos.y;
         }

         // The point replaces whatever was stored under POSITION, such as the placeholder put by
         // setPendingPosition.
         changedProperty.put(FormatProperties.POSITION, shapeBounds.getLocation());
     }
     
     /**
      * Has pending values or not
      * 
      * @return true - if there are pending values, false - otherwise
      */

     private boolean hasPendingPosition() {
         // True when at least one axis differs from the not-edited marker.
         return (tempPos.x != Integer.MIN_VALUE || tempPos.y != Integer.MIN_VALUE);
     }
     
 	
     /*
      *  Internal listeners
      */
	
     private class ControlSyncListener implements ChangeListener,
     ItemListener {
    	 /**
    	  * Each spin change converts the spin's number from the display unit to pixels, truncates
    	  * it to an int and records it for that axis.
    	  */
    	 public void stateChanged(ChangeEvent event) {
    		 if (!initialized) {
    			 return;
    		 }
    		 Object spin = event.getSource();
    		 if (spin == horizontalPosSpin) {
    			 setPendingPosition(0,
    					 (int) getUnitConverter().toPixel(horizontalPosSpin.getNumberValue()));
    		 } else if (spin == verticalPosSpin) {
    			 setPendingPosition(1,
    					 (int) getUnitConverter().toPixel(verticalPosSpin.getNumberValue()));
    		 }
    	 }


    /**
     * A combo change fires DESELECTED for the old item and SELECTED for the new one, and only
     * SELECTED is acted on. It re-records the current spin value under the new reference. For
     * example, switching to centre while the spin shows 100 pixels stores 100 plus half the slide
     * size.
     */
    public void itemStateChanged(ItemEvent event) {
        if (!initialized) {
            return;
        }
        Object source = event.getSource();
        switch (event.getStateChange()) {
        case ItemEvent.SELECTED:
            if (source == horizontalFromCombo) {
                setPendingPosition(0,
                        (int) getUnitConverter().toPixel(horizontalPosSpin.getNumberValue()));
            } else if (source == verticalFromCombo) {
                setPendingPosition(1,
                        (int) getUnitConverter().toPixel(verticalPosSpin.getNumberValue()));
            }
            break;
        case ItemEvent.DESELECTED:
            break;
        }
    }
     }

     /*
      *  Package access for the ui ControlSyncListener
      */

     static TFSpinControl getFirstValueField(FormatPositionPanel panel) {
         // These static accessors give package-level access to the panel's private controls and
         // its initialized state.
         return panel.horizontalPosSpin;
     }

     static TFSpinControl getSecondValueField(FormatPositionPanel panel) {
         return panel.verticalPosSpin;
     }

     static JComboBox getFirstUnitCombo(FormatPositionPanel panel) {
         return panel.horizontalFromCombo;
     }

     static JComboBox getSecondUnitCombo(FormatPositionPanel panel) {
         return panel.verticalFromCombo;
     }

     static boolean isInitialized(FormatPositionPanel panel) {
         return panel.initialized;
     }

     static void applyValue(FormatPositionPanel panel, int type, int value) {
         // Goes through setPendingPosition, so values set this way get the same centre offset and
         // changed-property marking as edits from ControlSyncListener.
         panel.setPendingPosition(type, value);
     }
}
