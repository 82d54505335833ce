// Stand-in for the platform library's spin control: a JSpinner whose value can also be shown empty (mixed values).
package com.tf.common.control;

import com.tf.common.event.SpinChangeEvent;
import com.tf.common.event.SpinChangeListener;
import java.awt.BorderLayout;
import java.text.DecimalFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class TFSpinControl extends JPanel {
    private final JSpinner spinner = new JSpinner();
    private final EventListenerList listeners = new EventListenerList();
    public JFormattedTextField textField;

    public TFSpinControl() {
        super(new BorderLayout());
        add(spinner);
        textField = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
        spinner.addChangeListener(e -> {
            SpinChangeEvent se = new SpinChangeEvent(this);
            for (SpinChangeListener l : listeners.getListeners(SpinChangeListener.class)) {
                l.onSpinnerChanged(se);
            }
            ChangeEvent ce = new ChangeEvent(this);
            for (ChangeListener l : listeners.getListeners(ChangeListener.class)) {
                l.stateChanged(ce);
            }
        });
    }

    public void setModel(SpinnerModel model) {
        spinner.setModel(model);
        textField = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
    }

    /** Shows the value with this many digits after the point. */
    public void setDecimalPlaces(int places) {
        if (spinner.getEditor() instanceof JSpinner.NumberEditor) {
            DecimalFormat f = ((JSpinner.NumberEditor) spinner.getEditor()).getFormat();
            f.setMinimumFractionDigits(0);
            f.setMaximumFractionDigits(places);
            textField.setValue(spinner.getValue());
        }
    }

    public void addSpinChangeListener(SpinChangeListener l) {
        listeners.add(SpinChangeListener.class, l);
    }

    public void addSpinListener(ChangeListener l) {
        listeners.add(ChangeListener.class, l);
    }

    /** The value, with a number typed and not yet committed taken first. */
    public double getNumberValue() {
        try {
            textField.commitEdit();
        } catch (java.text.ParseException notANumber) {
            // the spinner keeps its last value
        }
        return ((Number) spinner.getValue()).doubleValue();
    }

    public double getDoubleValue() {
        return getNumberValue();
    }

    public void setNumberValue(double v) {
        Object cur = spinner.getValue();
        spinner.setValue(cur instanceof Integer ? Integer.valueOf((int) Math.round(v)) : Double.valueOf(v));
        showValue();
    }

    public void setValue(double v) {
        setNumberValue(v);
    }

    /** False while the control is shown empty. */
    public boolean hasValue() {
        return !textField.getText().trim().isEmpty();
    }

    /** The text shown. */
    public String getText() {
        return textField.getText();
    }

    public void setIntValue(int v) {
        setNumberValue(v);
    }

    /** Empty shows no number (the selection holds different values) until a value is set. */
    public void setEmpty(boolean empty) {
        if (empty) {
            textField.setText("");
        } else {
            showValue();
        }
    }

    public void setIndeterminate(boolean b) {
        setEmpty(b);
    }

    private void showValue() {
        textField.setValue(spinner.getValue());
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
        spinner.setEnabled(b);
    }
}
