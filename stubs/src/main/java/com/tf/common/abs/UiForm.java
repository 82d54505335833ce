// Stand-in for the platform library's dialog layout reader: builds named Swing controls from a .ui text file.
package com.tf.common.abs;

import com.tf.common.control.TFCheckBox;
import com.tf.common.control.TFSpinControl;
import com.tf.common.swing.TFUIManager;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * A .ui file is read line by line; blank lines and lines starting with '#' are skipped. Each other
 * line is one row of the form, its cells separated by blanks: {@code type:ID[:KEY][@span]}, or
 * {@code -} for an empty cell. Types: label, text, button, check, radio, combo, scroll, spin. KEY
 * names the control's text in the bundle handed in; radios on one row form one group.
 */
final class UiForm {
    final Map<String, Component> controls = new HashMap<>();
    ClassLoader loader;
    private ResourceBundle strings;

    String text(String key) {
        return strings != null && strings.containsKey(key) ? strings.getString(key) : TFUIManager.getString(key);
    }

    void load(String path, ResourceBundle res, Container target) {
        strings = res;
        target.setLayout(new GridBagLayout());
        try (BufferedReader in = new BufferedReader(new InputStreamReader(open(path), StandardCharsets.UTF_8))) {
            int row = 0;
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                int col = 0;
                ButtonGroup group = new ButtonGroup();
                for (String cell : line.split("\\s+")) {
                    int span = 1, at = cell.indexOf('@');
                    if (at > 0) {
                        span = Integer.parseInt(cell.substring(at + 1));
                        cell = cell.substring(0, at);
                    }
                    if (!cell.equals("-")) {
                        String[] p = cell.split(":");
                        Component c = create(p[0], p.length > 2 ? text(p[2]) : "", group);
                        if (p.length > 1 && !p[1].isEmpty()) {
                            c.setName(p[1]);
                            controls.put(p[1], c);
                        }
                        target.add(c, constraints(p[0], col, row, span));
                    }
                    col += span;
                }
                row++;
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read " + path, e);
        }
    }

    private InputStream open(String path) throws IOException {
        File f = new File(path);
        if (f.isFile()) {
            return new FileInputStream(f);
        }
        ClassLoader cl = loader != null ? loader : UiForm.class.getClassLoader();
        InputStream in = cl.getResourceAsStream(path.startsWith("/") ? path.substring(1) : path);
        if (in == null) {
            throw new IOException("no such file or resource");
        }
        return in;
    }

    private static Component create(String type, String text, ButtonGroup group) {
        switch (type) {
            case "label": return new JLabel(text);
            case "text": return new JTextField(12);
            case "button": return new JButton(text);
            case "check": return new TFCheckBox(text);
            case "radio": JRadioButton r = new JRadioButton(text); group.add(r); return r;
            case "combo": return new JComboBox<Object>();
            case "scroll": return new JScrollPane();
            case "spin": return new TFSpinControl();
            default: throw new IllegalArgumentException("unknown control type " + type);
        }
    }

    private static GridBagConstraints constraints(String type, int col, int row, int span) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = col;
        c.gridy = row;
        c.gridwidth = span;
        c.insets = new Insets(2, 4, 2, 4);
        c.anchor = GridBagConstraints.WEST;
        boolean wide = type.equals("text") || type.equals("combo") || type.equals("spin") || type.equals("scroll");
        c.fill = type.equals("scroll") ? GridBagConstraints.BOTH : wide || type.equals("button") ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
        c.weightx = wide ? 1 : 0;
        c.weighty = type.equals("scroll") ? 1 : 0;
        return c;
    }
}
