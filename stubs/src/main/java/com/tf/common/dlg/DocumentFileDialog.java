// Stand-in for the platform library's document properties dialog: a modal dialog that edits the summary values and shows the file and statistics.
package com.tf.common.dlg;

import com.tf.common.swing.TFUIManager;
import com.tf.io.XFile;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.util.Date;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class DocumentFileDialog extends DocumentPropertiesDialog {
    private static final String[] STATS = {"SLIDES", "PARAGRAPHS", "WORDS", "PICTURES", "HIDDENSLIDES", "CLIPS", "APPLICATION"};
    private final Component owner;
    private final XFile file;
    private boolean approved;

    DocumentFileDialog(Component owner, XFile file) {
        this.owner = owner;
        this.file = file;
    }

    /** Shows the modal dialog; on OK the edited values replace the ones held. */
    public void showDialog() {
        JPanel form = new JPanel(new GridBagLayout());
        JTextComponent[] edit = {new JTextField(title, 30), new JTextField(subject), new JTextField(author),
            new JTextField(template), new JTextField(keywords), new JTextField(category), new JTextField(company),
            new JTextArea(comments, 4, 30)};
        String[] keys = {"TITLE", "SUBJECT", "AUTHOR", "TEMPLATE", "KEYWORDS", "CATEGORY", "COMPANY", "COMMENTS"};
        for (int i = 0; i < edit.length; i++) {
            row(form, keys[i], edit[i] instanceof JTextArea ? new JScrollPane(edit[i]) : edit[i]);
        }
        DateFormat df = DateFormat.getDateTimeInstance();
        row(form, "DOCUMENTNAME", label(documentName));
        if (file != null && file.exists()) {
            row(form, "LOCATION", label(file.getAbsolutePath()));
            row(form, "SIZE", label(String.valueOf(file.length())));
            row(form, "MODIFIED", label(df.format(new Date(file.lastModified()))));
        }
        row(form, "CREATED", label(createdTime == null ? null : df.format(createdTime)));
        row(form, "LASTSAVEDBY", label(lastSavedBy));
        row(form, "REVISION", label(String.valueOf(revisionNumber)));
        long minutes = totalEditTime != null && totalEditTime.signum() > 0
                ? totalEditTime.divide(java.math.BigInteger.valueOf(600000000L)).longValue() : editMinutes;
        if (sessionStartTime != null) {
            minutes += (System.currentTimeMillis() - sessionStartTime.getTime()) / 60000;
        }
        row(form, "EDITTIME", label(String.valueOf(minutes)));
        // the summary's own name, else the one the document's statistics name
        row(form, "APPLICATIONNAME", label(applicationName != null || statistics == null ? applicationName
                : String.valueOf(statistics[statistics.length - 1])));
        for (int i = 0; statistics != null && i < statistics.length && i < STATS.length; i++) {
            row(form, STATS[i], label(String.valueOf(statistics[i])));
        }
        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(form);
        int answer = JOptionPane.showConfirmDialog(owner, content, TFUIManager.getString("IDS_DLG_PROPERTIES"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        approved = answer == JOptionPane.OK_OPTION;
        if (approved) {
            title = edit[0].getText();
            subject = edit[1].getText();
            author = edit[2].getText();
            template = edit[3].getText();
            keywords = edit[4].getText();
            category = edit[5].getText();
            company = edit[6].getText();
            comments = edit[7].getText();
        }
    }

    public boolean isApproved() {
        return approved;
    }

    private static JLabel label(String s) {
        return new JLabel(s == null ? "" : s);
    }

    private static void row(JPanel form, String key, Component c) {
        GridBagConstraints g = new GridBagConstraints();
        g.gridy = form.getComponentCount() / 2;
        g.insets = new Insets(2, 4, 2, 4);
        g.anchor = GridBagConstraints.NORTHWEST;
        form.add(new JLabel(TFUIManager.getString("IDS_DLG_PROPERTIES_" + key)), g);
        g.gridx = 1;
        g.weightx = 1;
        g.fill = GridBagConstraints.HORIZONTAL;
        form.add(c, g);
    }
}
