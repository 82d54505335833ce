package com.tf.show.ui.dlg;

import com.tf.common.abs.ResourceDialog;
import com.tf.show.ShowAppHost;
import com.tf.show.text.FontNameAction;
import com.tf.show.text.TextBoxController;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.text.TextBox;
import com.tf.showviewer.util.AppLog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Symbol dialog: the characters of a font in a grid. In insert mode (1) the
 * Insert button puts the chosen character, in its font, into the text being
 * edited and the dialog stays open; in pick mode (0) OK only takes the
 * character (getSymbol) and closes.
 */
public class SymbolDialog extends ResourceDialog implements ActionListener {

  private static String lastFont;
  private static int lastSymbol = -1;

  private ShowAppHost host;
  private int mode;
  private JComboBox fontCombo;
  private JList grid = new JList(new DefaultListModel());
  private JLabel codeLabel;
  /** the text the symbols go into while the dialog is registered */
  private TextBoxController target;
  private int symbol = -1;

  public SymbolDialog(ShowAppHost host, int mode) {
    super(host instanceof Frame ? (Frame)host : null, true);
    this.host = host;
    this.mode = mode;
    setResourceClassLoader(getClass().getClassLoader());
    loadDialog(AppLog.getAppPath() + "resources/SymbolDlg.ui", ResourceManager.getInstance());
    setTitle(getResourceString("IDS_DLG_SYMBOL_TITLE"));
    fontCombo = (JComboBox)findControl("IDC_SYMBOL_FONT");
    for (String family : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
      fontCombo.addItem(family);
    }
    codeLabel = (JLabel)findControl("IDC_SYMBOL_CODE");
    grid.setLayoutOrientation(JList.HORIZONTAL_WRAP);
    // the grid wraps to the width of its 16 x 8 cell view
    grid.setVisibleRowCount(-1);
    grid.setFixedCellWidth(30);
    grid.setFixedCellHeight(30);
    grid.setCellRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value, int index,
          boolean selected, boolean focus) {
        super.getListCellRendererComponent(list, value, index, selected, focus);
        setHorizontalAlignment(SwingConstants.CENTER);
        setFont(list.getFont());
        return this;
      }
    });
    grid.addListSelectionListener(e -> showCode());
    grid.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
          choose();
        }
      }
    });
    JScrollPane scroll = (JScrollPane)findControl("IDC_SYMBOL_GRID");
    scroll.setViewportView(grid);
    scroll.setPreferredSize(new Dimension(16 * 30 + 24, 8 * 30 + 4));
    JButton insertButton = (JButton)findControl("IDC_SYMBOL_INSERT");
    JButton closeButton = (JButton)findControl("IDC_CANCELBUTTON");
    if (mode == 0) {
      insertButton.setText(getResourceString("IDS_DLG_OK"));
      closeButton.setText(getResourceString("IDS_DLG_CANCEL"));
    }
    insertButton.addActionListener(this);
    closeButton.addActionListener(this);
    getRootPane().setDefaultButton(insertButton);
    selectFont(lastFont != null ? lastFont : "Dialog");
    pack();
    setLocationRelativeTo((Component)host);
  }

  public static String getLastFont() {
    return lastFont;
  }

  /** the last character chosen, -1 for none */
  public static int getLastSymbol() {
    return lastSymbol;
  }

  /** the character chosen in this dialog, -1 for none */
  public int getSymbol() {
    return symbol;
  }

  /**
   * Shows the characters of the font (a font the system lacks is added to the list).
   */
  public void selectFont(String fontName) {
    fontCombo.removeActionListener(this);
    fontCombo.setSelectedItem(fontName);
    if (!fontName.equals(fontCombo.getSelectedItem())) {
      fontCombo.addItem(fontName);
      fontCombo.setSelectedItem(fontName);
    }
    fontCombo.addActionListener(this);
    Font font = new Font(fontName, Font.PLAIN, 18);
    grid.setFont(font);
    DefaultListModel chars = (DefaultListModel)grid.getModel();
    chars.clear();
    for (char c = 0x21; c < 0x3000; c++) {
      if (Character.isDefined(c) && !Character.isISOControl(c) && !Character.isWhitespace(c) && font.canDisplay(c)) {
        chars.addElement(Character.valueOf(c));
      }
    }
    // fonts with a symbol encoding keep their glyphs in the private use area
    for (char c = 0xF020; c < 0xF100; c++) {
      if (font.canDisplay(c)) {
        chars.addElement(Character.valueOf(c));
      }
    }
    grid.setSelectedIndex(0);
  }

  public void selectSymbol(String fontName, int symbol) {
    selectFont(fontName);
    grid.setSelectedValue(Character.valueOf((char)symbol), true);
  }

  /** Takes the text being edited as the place the symbols go while the dialog is shown. */
  public void register(SymbolDialog dialog) {
    dialog.target = host.getSlideView().getSlideEditor().getActiveTextEditor();
  }

  public void unregister(SymbolDialog dialog) {
    dialog.target = null;
  }

  private void showCode() {
    Object c = grid.getSelectedValue();
    codeLabel.setText(c == null ? "" : String.format("U+%04X", (int)((Character)c).charValue()));
  }

  private void choose() {
    Object c = grid.getSelectedValue();
    if (c == null) {
      return;
    }
    symbol = ((Character)c).charValue();
    lastSymbol = symbol;
    lastFont = (String)fontCombo.getSelectedItem();
    if (mode == 0) {
      dispose();
    } else if (target != null && target.isTextVisible()) {
      insertSymbol();
    }
  }

  /**
   * Replaces the selection of the text with the symbol, then gives it the font;
   * the caret follows the symbol.
   */
  private void insertSymbol() {
    TextBox textBox = target.getTextBox();
    int start = textBox.getSelectionStart();
    host.getUndoManager().beginCompound();
    textBox.replaceText(start, textBox.getSelectionEnd() - start, String.valueOf((char)symbol));
    host.getUndoManager().endCompound();
    textBox.setSelectionStart(start);
    textBox.setSelectionEnd(start + 1);
    new FontNameAction(lastFont).actionPerformed(new ActionEvent(host, ActionEvent.ACTION_PERFORMED, "fontname"));
    textBox.setCaret(start + 1);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == fontCombo) {
      if (fontCombo.getSelectedItem() != null) {
        selectFont((String)fontCombo.getSelectedItem());
      }
    } else if (e.getSource() == findControl("IDC_SYMBOL_INSERT")) {
      choose();
    } else {
      dispose();
    }
  }
}
