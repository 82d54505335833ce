// Stand-in for the platform viewer, the status bar of an application: a message on the left, the slide on the right.
package com.tf.showviewer.ui;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.util.ProgressSource;

import java.awt.BorderLayout;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class StringResources extends JPanel {
    private final IShowApplication application;
    private final JLabel message = new JLabel(" ");
    private final JLabel status = new JLabel(" ");
    private final JProgressBar progressBar = new JProgressBar();
    private Timer progressTimer;
    private String lastMessage = "";

    public StringResources(IShowApplication application) {
        super(new BorderLayout());
        this.application = application;
        setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        add(message, BorderLayout.CENTER);
        add(status, BorderLayout.EAST);
    }

    public void setMessage(String text) {
        lastMessage = text == null ? "" : text;
        message.setText(lastMessage.isEmpty() ? " " : lastMessage);
    }

    /** A hint shows until the next hint or message; an empty hint brings the message back. */
    public void setHint(String text) {
        message.setText(text == null || text.isEmpty() ? (lastMessage.isEmpty() ? " " : lastMessage) : text);
    }

    /** The status text of what the mouse is over (or a timer) goes with the hints; the slide stays on the right. */
    public void setStatusText(String text) {
        setHint(text);
    }

    /** Shows the text and a bar that follows the task's progress until endProgress. */
    public void startProgress(ProgressSource task, String text) {
        SwingUtilities.invokeLater(() -> {
            setMessage(text);
            progressBar.setValue(0);
            add(progressBar, BorderLayout.WEST);
            progressTimer = new Timer(200, e -> {
                progressBar.setMaximum(Math.max(1, task.getMaxProgress()));
                progressBar.setValue(task.getProgress());
            });
            progressTimer.start();
            revalidate();
        });
    }

    public void endProgress() {
        SwingUtilities.invokeLater(() -> {
            if (progressTimer != null) {
                progressTimer.stop();
                progressTimer = null;
            }
            remove(progressBar);
            setMessage("");
            revalidate();
            repaint();
        });
    }

    /** Shows the current slide and the slide count. */
    public void refresh() {
        DocumentModel d = application == null ? null : application.getDocument();
        if (d == null || d.getSlideCount() == 0) {
            status.setText(" ");
        } else {
            status.setText(MessageFormat.format(ResourceManager.getString("IDS_STATUSBAR_SLIDE"),
                String.valueOf(d.getCurrentSlideIndex() + 1), String.valueOf(d.getSlideCount())));
        }
    }
}
