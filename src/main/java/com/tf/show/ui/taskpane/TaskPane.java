package com.tf.show.ui.taskpane;

import com.tf.show.ShowAppHost;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.doc.SlideDocument;
import com.tf.showviewer.doc.ViewerDocumentListener;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The task pane beside the views. It shows one panel at a time, named by the command that opens
 * it: 90 slide layout, 91 colour scheme, 113 custom animation and 114 slide transition. Its title
 * opens the menu of these commands; the panels follow the document's changes.
 */
public class TaskPane extends JPanel implements TaskPaneStyles, ViewerDocumentListener {

    private static final int[] CODES = {keyCodeA, keyCodeC, keyCodeD, keyCodeE};

    private final ShowDocumentPane host;
    private final CardLayout cardLayout = new CardLayout();
    private final JPanel cardPanel = new JPanel(cardLayout);
    private final Map panels = new HashMap();
    private JButton titleButton;
    private ComboPopupMenu paneMenu;
    private boolean initialized;
    private int selectedIndex = noIndex;

    public TaskPane(ShowDocumentPane host) {
        this.host = host;
        setLayout(new BorderLayout());
        setBackground(backgroundColor);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Builds the panels and the pane menu, then shows the layout panel.
     */
    public void init() {
        UiUtils.initResources();
        titleButton = new JButton();
        titleButton.setFocusable(false);
        titleButton.setHorizontalAlignment(JButton.LEFT);
        paneMenu = new ComboPopupMenu(this, titleButton);
        JPanel header = new JPanel(new BorderLayout());
        header.setOpaque(false);
        header.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        header.add(titleButton, BorderLayout.CENTER);
        Action close = host.getHost().getAction2(190);
        if (close != null) {
            JButton closeButton = new JButton(close);
            closeButton.setHideActionText(true);
            closeButton.setText("\u00d7");
            closeButton.setFocusable(false);
            header.add(closeButton, BorderLayout.EAST);
        }
        add(header, BorderLayout.NORTH);
        add(cardPanel, BorderLayout.CENTER);

        addPanel(keyCodeA, new LayoutTaskPanel(host));
        addPanel(keyCodeC, new ColorSchemePane(host));
        addPanel(keyCodeD, new AnimationTaskPane(host));
        addPanel(keyCodeE, new SlideTransitionPane(host));
        for (int i = 0; i < CODES.length; i++) {
            Action action = host.getHost().getAction2(CODES[i]);
            if (action != null) {
                paneMenu.addAction(action);
            }
        }
        host.addDocumentListener(this);
        // As narrow as the layout panel, the first shown; the other panels scroll or are cut.
        setMinimumSize(new Dimension(((JComponent) panels.get(Integer.valueOf(keyCodeA))).getMinimumSize().width, 0));
        initialized = true;
        showCard(keyCodeA);
    }

    private void addPanel(int code, JComponent panel) {
        panels.put(Integer.valueOf(code), panel);
        cardPanel.add(panel, String.valueOf(code));
    }

    /**
     * Shows the panel of the command code, with its values brought up to date. Other codes are
     * ignored.
     */
    public void showCard(int code) {
        if (!initialized) {
            init();
        }
        JComponent panel = (JComponent) panels.get(Integer.valueOf(code));
        if (panel == null) {
            return;
        }
        selectedIndex = code;
        cardLayout.show(cardPanel, String.valueOf(code));
        Action action = host.getHost().getAction2(code);
        titleButton.setText(action == null ? "" : String.valueOf(action.getValue(Action.NAME)));
        paneMenu.selectItemFor(code);
        panel.setEnabled(true);
        ((TaskPaneListener) panel).onAction();
    }

    /**
     * The command code of the panel shown, or -1 before any is.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Enables or disables the panels; a view switch disables them until the view reports its
     * current slide (a document change of type 3).
     */
    public void setPanelsEnabled(boolean enabled) {
        Component[] panes = cardPanel.getComponents();
        for (int i = 0; i < panes.length; i++) {
            panes[i].setEnabled(enabled);
        }
    }

    /**
     * Checks the layout panel's "show when inserting new slides" box.
     */
    public void setLayoutActive(boolean active) {
        if (initialized) {
            ((LayoutTaskPanel) panels.get(Integer.valueOf(keyCodeA))).setShowChecked(active);
        }
    }

    /**
     * Hands the document's changes to the panels.
     */
    public void onDocumentChange(SlideDocument e) {
        if (e.getType() == 3) {
            setPanelsEnabled(true);
        }
        Component[] panes = cardPanel.getComponents();
        for (int i = 0; i < panes.length; i++) {
            ((TaskPaneListener) panes[i]).onChange(e);
        }
    }

    /**
     * Stops following the document before the document pane is disposed.
     */
    public void detach() {
        // The document pane has dropped its own list of listeners by now.
        if (initialized && host.getDocumentController() != null) {
            host.getDocumentController().removeTextListener(this);
        }
        removeAll();
        panels.clear();
    }

    static ShowAppHost getHost(TaskPane pane) {
        return pane.host.getHost();
    }
}
