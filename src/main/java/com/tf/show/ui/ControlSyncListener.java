/*
 * Keeps a FormatPositionPanel's two positions in step with its controls. A change in either value
 * field or either unit combo converts that pair's field value through the owner's unit converter
 * and passes it to applyValue, with index 0 for the first pair and 1 for the second. Events from
 * any other source, and every event before the panel reports itself initialized, are dropped.
 */
package com.tf.show.ui;

import com.tf.common.event.ValueChangeEvent;
import com.tf.common.event.ValueChangeListener;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ControlSyncListener implements ValueChangeListener, ItemListener {
    private final FormatPositionPanel owner;

    private ControlSyncListener(FormatPositionPanel newOWner) {
        owner = newOWner;
    }

    /* (non-Javadoc)
     * @see com.tf.common.event.ValueChangeListener#valueChanged(com.tf.common.event.ValueChangeEvent)
     */
    public void valueChanged(ValueChangeEvent evt) {
        if(evt.getSource().equals(FormatPositionPanel.getFirstValueField(owner)) && FormatPositionPanel.isInitialized(owner)) {
            applyFirstValue();
        } else if(evt.getSource().equals(FormatPositionPanel.getSecondValueField(owner)) && FormatPositionPanel.isInitialized(owner)) {
            applySecondValue();
        }
    }

    /* (non-Javadoc)
     * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    public void itemStateChanged(ItemEvent e) {
        // Reuses the value-field apply methods, so a combo change re-reads and re-converts the
        // matching field's current number.
        if(e.getSource().equals(FormatPositionPanel.getFirstUnitCombo(owner)) && FormatPositionPanel.isInitialized(owner)) {
            applyFirstValue();
        } else if(e.getSource().equals(FormatPositionPanel.getSecondUnitCombo(owner)) && FormatPositionPanel.isInitialized(owner)) {
            applySecondValue();
        }
    }

    private void applyFirstValue() {
        double firstValue = FormatPositionPanel.getFirstValueField(owner).getDoubleValue();
        // The converter turns the field's value into the int pixel value passed to applyValue.
        int unit = (int) owner.getUnitConverter().toPixel(firstValue);
        // The cast above truncates toward zero, so 12.9 becomes 12.
        FormatPositionPanel.applyValue(owner, 0, unit);
    }

    private void applySecondValue() {
        double secondValue = FormatPositionPanel.getSecondValueField(owner).getDoubleValue();
        int unit = (int) owner.getUnitConverter().toPixel(secondValue);
        FormatPositionPanel.applyValue(owner, 1, unit);
    }

    /**
     * The marker is ignored; it only gives other classes in the package a way to reach the private
     * constructor.
     */
    ControlSyncListener(FormatPositionPanel newOWner, Placeholder marker) {
        this(newOWner);
    }
}
