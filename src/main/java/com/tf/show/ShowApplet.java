package com.tf.show;

import com.tf.common.awt.InputContextUtil;
import com.tf.common.control.MenuControl;
import com.tf.common.dlg.RecoveryDialog;
import com.tf.common.manager.AppletManager;
import com.tf.common.manager.ProductMode;
import com.tf.common.security.TFAclManager;
import com.tf.common.util.FileUtil;
import com.tf.common.util.ScreenUtil;
import com.tf.drawing.ActionIconLoader;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingView;
import com.tf.io.XFile;
import com.tf.io.custom.CustomFileSystemInfo;
import com.tf.ole.property.DocumentSummaryInformation;
import com.tf.ole.property.SummaryInformation;
import com.tf.show.common.BackupManager;
import com.tf.show.common.FormatTracker;
import com.tf.show.common.ShowEventListener;
import com.tf.show.common.TaskQueueThread;
import com.tf.show.controller.doc.DocumentController;
import com.tf.show.controller.doc.DocumentFilters;
import com.tf.show.filter.ShowFilter;
import com.tf.show.filter.showwrite.PptFileWriter;
import com.tf.show.filter.write.PresentationWriter;
import com.tf.show.slideview.SlideViewFactory;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.show.ui.ShowMenu;
import com.tf.show.ui.dlg.FindReplaceDialog;
import com.tf.show.undo.ShowUndoController;
import com.tf.show.uistate.ShowUIState;
import com.tf.show.util.DocPropertyUtil;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.ShowViewerManager;
import com.tf.showviewer.action.ShowAcceleratorKeyFactory;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.action.ShowActionConstant;
import com.tf.showviewer.action.ShowActionCreater;
import com.tf.showviewer.action.ShowActionMap;
import com.tf.showviewer.common.DocumentEventHandler;
import com.tf.showviewer.common.DocumentOpener;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.common.ViewerPreferences;
import com.tf.showviewer.doc.DocumentBinder;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.DocumentStateEvent;
import com.tf.showviewer.doc.DocumentStateListener;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.filter.FilterResult;
import com.tf.showviewer.filter.FilterSource;
import com.tf.showviewer.filter.ViewerFilter;
import com.tf.showviewer.slideview.EditableSlideView;
import com.tf.showviewer.slideview.SlideView;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.ui.StringResources;
import com.tf.showviewer.ui.ViewerMenuBar;
import com.tf.showviewer.uistate.UiState;
import com.tf.showviewer.util.AppLog;
import com.tf.xcom.autocorrect.AutoCorrectManager;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ComponentInputMap;
import javax.swing.InputMap;
import javax.swing.JApplet;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Applet hosting the presentation editor.
 */
public class ShowApplet extends JApplet
    implements ShowAppHost, DocumentStateListener, LayoutManager,
               WindowListener {

    // states
    private String title;
    private boolean ready = false;
    private boolean newDocument = false;
    /**
     * Set by the first change after a backup and cleared when a backup is written or deleted; it
     * decides whether a backup is written.
     */
    private boolean backupPending = false;
    /** Set by destroy when it backs up the changes; closing the document then keeps the backup. */
    private boolean backupKept = false;
    private boolean toolBarVisible = true;
    private boolean formatBarVisible = true;
    private boolean notesVisible = true;
    private boolean outlineVisible = true;
    private boolean taskPaneVisible = true;
    private UiState uiState;
    private boolean filterConditionShown;
    private boolean filterUpdating;
    /**
     * Replaced by the saved window bounds only for the first window.
     */
    private Rectangle bounds = ScreenUtil.getDefaultBounds();
    private boolean autoSaveEnabled;
    // components
    private ShowDocumentPane basePane = null;
    private ShowMenu menuBar = null;
    private StringResources statusBar = null;
    private ShowActionMap actionMap = null;
    private InputMap keyMap = null;
    // utilities
    private BackupManager backupManager;
    private ShowUndoController undoManager;
    private TaskQueueThread autoSaveThread;
    private Locale locale;
    private int localeMode;
    private ViewerPreferences preferences;
    private DocumentEventHandler documentEventHandler;
    // document
    private DocumentModel document;
    private SummaryInformation summaryInfo;
    private DocumentSummaryInformation documentInfo;
    // common dialogs
    private FindReplaceDialog findReplaceDialog;
    private FormatTracker formatTracker;

    private JApplet parentApplet;
    private boolean embeddedViewer;
    private Properties appletParameters;

    /**
     * Creates a <code>ShowApplet</code> without a parent applet.
     */
    public ShowApplet() {
        this(null);
    }

    /**
     * Creates a <code>ShowApplet</code>.
     * @param parent  the hosting applet, or <code>null</code>
     */
    public ShowApplet(JApplet parent) {
        UnsavedChangesHandler.installHandler();

        // The viewer type, preferences and parent applet are set before initialize(), because
        // initLayout reads the preferences and the parent's parameters.
        ShowViewerManager.getInstance().setViewerType(getViewerType());
        setPreferences(ViewerPreferences.getInstance());
        setParentApplet(parent);

        getContentPane().setBackground(AppLog.BACKGROUND_COLOR);
        setCursor(AppLog.DEFAULT_CURSOR);

        initialize();
    }

    /**
     * Sets the parent applet.
     * @param applet  the parent
     */
    private void setParentApplet(JApplet applet) {
        parentApplet = applet;
    }

    /**
     * Returns the parent applet.
     * @return the parent applet
     */
    public JApplet getParentApplet() {
        // Logs on every call made without a parent, and callers check for null often.
        if (parentApplet == null) {
            AppLog.log(AppLog.getLogTag(), "Parent Applet is null");
        }
        return parentApplet;
    }

    public void start() {
        super.start();
    }

    public void init() {
        super.init();

        // Focus is moved to the document pane only when this applet is hosted by a parent.
        if (getParentApplet() != null) {
            if (basePane != null) {
                basePane.activateEditor();
                ((JComponent) basePane.getFocusComponent()).requestFocus();
            }
        }
    }

    /**
     * Initializes this applet.
     * This creates the components and shows the first slide of the document.
     */
    private void initialize() {
        Window splash = null;
        if (splash != null) {
            splash.toFront();
        }

        AppLog.loadSettings();
        setAppLocale(AppLog.getDefaultLocale());

        documentEventHandler = new DocumentEventHandler(this);

        uiState = new ShowUIState(this);
        ShowFilter filter = DocumentFilters.createFilter();
        applyFilterSettings(filter.getResult());

        // The key map and action map are built before initLayout, so they already exist when the
        // menu bar and document pane are created with this application.
        initKeyBindings();
        initActions();

        initLayout();

        // getSlideView() returns the pane created in initLayout, so binding must follow layout.
        DocumentBinder.bind(filter, getSlideView().getDocumentProvider());

        Locale locale = getAppLocale();
        if (AppLog.isMac()) {
            if (!ProductMode.isApplet()) {
            }
        } else if (getInputContext() != null) {
            boolean result = InputContextUtil.selectInputMethod(getInputContext(), locale);
            AppLog.log(AppLog.getLogTag(), "getInputContext(" + locale.getDisplayCountry() + ") selected :" + result);
        } else {
            AppLog.log(AppLog.getLogTag(), "getInputContext(" + locale.getDisplayCountry() + ") is null");
        }

        backupManager = new BackupManager(this);

        undoManager = new ShowUndoController(this);

        if (splash != null) {
            splash.setVisible(false);
        }
        // Set application as ready.
        setReady(true);

        // Registration comes after layout, so initLayout can still see a count of 0 for the first
        // window.
        ShowViewerManager.getInstance().addApplication(this);
        ShowViewerManager.getInstance().notifyApplicationAdded();
        ShowViewerManager.getInstance().updateWindowList();

        // The document must hold at least one slide, because slide 0 is selected unconditionally.
        basePane.getDocumentController().selectSlide(this, document.getSlide(0));
        uiState.initState();
    }

    /**
     * Initializes frame layout.
     */
    private void initLayout() {
        if (ProductMode.isApplet()) {
            // The embedded flag is read only in applet mode with a parent applet. It is true only
            // when the "embedded-viewer" parameter is "true", ignoring case; in every other case
            // it stays false.
            String isEmbedded = (getParentApplet() != null) ? getParentApplet().getParameter("embedded-viewer") : null;
            embeddedViewer = (isEmbedded != null) ? new Boolean(isEmbedded).booleanValue() : false;
        }
        menuBar = new ShowMenu(this);
        setJMenuBar(menuBar);
        menuBar.createMenus();

        basePane = new ShowDocumentPane(this);

        statusBar = new StringResources(this);
        // This object is its own layout manager, so layoutContainer positions the status bar and
        // the document pane.
        getContentPane().setLayout(this);
        getContentPane().add(statusBar);
        getContentPane().add(basePane);

        statusBar.setVisible(getPreferences().isStatusBarVisible());

        // The count is still 0 for the first window, because addApplication runs only after
        // layout. That first window takes the saved bounds; later windows copy the active window,
        // or the last registered application when no window is active.
        if (ShowViewerManager.getInstance().getApplicationCount() == 0) {
            bounds = getPreferences().getWindowBounds();
            setBounds(bounds);
        } else {
            Window activeWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
            if (activeWindow == null) {

                setBounds(((IShowApplication)ShowViewerManager.getInstance().getApplications().getLast()).getBounds());
            } else {
                setBounds(activeWindow.getBounds());
            }
        }

        // The auto-save preference as it was at start; the preference itself (Tools > Options) rules.
        autoSaveEnabled = getPreferences().isAutoSaveEnabled();

        basePane.setDocument(document);
        keepFilterSettings();
    }

    /**
     * Initializes the keymap that supports the short-cuts.
     */
    private void initKeyBindings() {
        keyMap = new InputMap();

        int[][] tempShortCut = new int[][]{
                ShowActionConstant.FILE_COMMANDS,
                ShowActionConstant.EDIT_COMMANDS,
                ShowActionConstant.FORMAT_COMMANDS,
                ShowActionConstant.WINDOW_COMMANDS,
                ShowActionConstant.INSERT_COMMANDS,
                ShowActionConstant.SLIDE_SHOW_COMMANDS,
                ShowActionConstant.TOOLS_COMMANDS,
                ShowActionConstant.VIEW_COMMANDS,
                ShowActionConstant.HELP_COMMANDS,
                ShowActionConstant.TEXT_COMMANDS,
                ShowActionConstant.NAVIGATION_COMMANDS,
                ShowActionConstant.DRAWING_COMMANDS,
                ShowActionConstant.TOOLBAR_COMMANDS,
                ShowActionConstant.SHORTCUT_COMMANDS
            };

        KeyStroke mapping = null;

        // A command whose keystroke has neither a key code nor modifiers has no shortcut and is
        // skipped. InputMap.put replaces existing bindings, so a keystroke shared by two groups
        // keeps the later group's command.
        for (int i = 0; i < tempShortCut.length; i++) {
            for (int j=0; j < tempShortCut[i].length; j++) {
                mapping = ShowAcceleratorKeyFactory.getKeyStroke(tempShortCut[i][j]);
                if (mapping.getKeyCode() != 0 || mapping.getModifiers() != 0) {
                    keyMap.put(mapping, new Integer(tempShortCut[i][j]));
                }
                mapping = null;
            }
        }

        mapping = null;
        // Home key
        if (AppLog.isMac()) {
            mapping = KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.META_MASK);
        } else {
            mapping = KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.CTRL_DOWN_MASK);
        }
        keyMap.put(mapping, new Integer(183));
        // End key
        if (AppLog.isMac()) {
            mapping = KeyStroke.getKeyStroke(KeyEvent.VK_END, KeyEvent.META_MASK);
        } else {
            mapping = KeyStroke.getKeyStroke(KeyEvent.VK_END, KeyEvent.CTRL_DOWN_MASK);
        }
        keyMap.put(mapping, new Integer(184));
    }

    /**
     * Initializes actions.
     * Creates a <code>ShowAction</code> by each shortcut and registers it in ShowActionMap.
     */
    private void initActions() {
        actionMap = new ShowActionMap();

        ShowAction action;
        int[] shortCut;
        // The shortcut initialization.
        shortCut = ShowActionConstant.SHORTCUT_COMMANDS;
        // Commands for which no action is created are left out of the map, so getAction2 can
        // return null for them.
        for (int i = 0; i < shortCut.length; i++) {
            action = ShowActionCreater.createShortcutAction(shortCut[i]);
            if (action != null) {
                actionMap.putAction(shortCut[i], action);
                action.setApplication(this);
            }
        }

        int[][] temp = ShowActionConstant.COMMAND_GROUPS;
        for (int i = 0; i < temp.length; i++) {
            shortCut = temp[i];
            for (int j = 0; j < shortCut.length; j++) {
                action = ShowActionCreater.createAction(shortCut[j]);
                if (action != null) {
                    actionMap.putAction(shortCut[j], action);
                    action.setApplication(this);
                }
            }
            shortCut = null;
        }

        initMenuActions();
    }

    /**
     * Initializes the named actions, loading their icons.
     */
    private void initMenuActions() {
        int[] menuConstants = ShowActionConstant.TOOLBAR_COMMANDS;
        String[] menuActionNames = ShowActionConstant.TOOLBAR_COMMAND_NAMES;

        // The two toolbar arrays are read in parallel by index and must have the same length.
        // Entries with permission 2 or a null name are skipped.
        for (int i = 0; i < menuConstants.length; i++) {
            if ((TFAclManager.getInstance().getPermission(ShowActionCreater.getAclKey(menuConstants[i])) != 2) && menuActionNames[i] != null) {
                // The action must already be registered by initActions under this command, because
                // it is used below without a null check.
                Action action = actionMap.getAction(menuConstants[i]);
                boolean isIcon = true;

                // These two names load their images with the icon flag off; all others load with
                // it on.
                if (menuActionNames[i].equals("FILLCOLOR") || menuActionNames[i].equals("FONTCOLOR")) {
                    isIcon = false;
                }
                ActionIconLoader.loadIcons(action, menuActionNames[i], isIcon, true);

                String name = "";
                switch (menuConstants[i]) {
                        case 263: {
                            action.putValue(Action.NAME,
                                    ResourceManager.getString("IDS_MENU_INSERT_CLIPART"));

                            // The mnemonic is the first character of the resource string, so that
                            // string must not be empty.
                            action.putValue(Action.MNEMONIC_KEY,
                                    new Integer(ResourceManager.getString("IDS_MENU_INSERT_CLIPART_MNEMONIC").charAt(0)));

                            action.putValue(Action.ACTION_COMMAND_KEY,
                                    ShowActionCreater.getActionCommand(menuConstants[i]));

                            action.putValue(Action.LONG_DESCRIPTION,
                                    ResourceManager.getString("IDS_MENUSTATUS_INSERT_PICTURE_CLIPART"));
                            // Only the wrapped action is registered under its name below; the
                            // numeric entry from initActions still holds the unwrapped one.
                            action = ShowActionCreater.wrapAction(action);
                            break;
                        }
                        case 264: {
                            action.putValue(Action.NAME,
                                    ResourceManager.getString("IDS_MENU_INSERT_FROMFILE"));

                            action.putValue(Action.MNEMONIC_KEY,
                                    new Integer(ResourceManager.getString("IDS_MENU_INSERT_FROMFILE_MNEMONIC").charAt(0)));

                            action.putValue(Action.ACTION_COMMAND_KEY,
                                    ShowActionCreater.getActionCommand(menuConstants[i]));

                            action.putValue(Action.LONG_DESCRIPTION,
                                    ResourceManager.getString("IDS_MENUSTATUS_INSERT_PICTURE_FROMFILE"));
                            action = ShowActionCreater.wrapAction(action);
                            break;
                        }
                        case 265: {
                            action.putValue(Action.NAME,
                                    ResourceManager.getString("IDS_MENU_INSERT_FROMFLICKR"));

                            action.putValue(Action.MNEMONIC_KEY,
                                    new Integer(ResourceManager.getString("IDS_MENU_INSERT_FROMFLICKR_MNEMONIC").charAt(0)));

                            action.putValue(Action.ACTION_COMMAND_KEY,
                                    ShowActionCreater.getActionCommand(menuConstants[i]));

                            action.putValue(Action.LONG_DESCRIPTION,
                                    ResourceManager.getString("IDS_MENUSTATUS_INSERT_PICTURE_FLICKR"));
                            action = ShowActionCreater.wrapAction(action);
                            break;
                        }
                        case 266: {
                            action.putValue(Action.NAME,
                                    ResourceManager.getString("IDS_MENU_INSERT_TEXTBOX"));

                            action.putValue(Action.MNEMONIC_KEY,
                                    new Integer(ResourceManager.getString("IDS_MENU_INSERT_TEXTBOX_MNEMONIC").charAt(0)));

                            action.putValue(Action.ACTION_COMMAND_KEY,
                                    ShowActionCreater.getActionCommand(menuConstants[i]));

                            action.putValue(Action.LONG_DESCRIPTION,
                                    ResourceManager.getString("IDS_MENUSTATUS_INSERT_TEXTBOX"));
                            action = ShowActionCreater.wrapAction(action);
                            break;
                        }
                }

                // Permission 4 keeps the action registered but disabled.
                if (TFAclManager.getInstance().getPermission(ShowActionCreater.getAclKey(menuConstants[i]))
                        == 4) {
                    action.setEnabled(false);
                }

                actionMap.put(menuActionNames[i], action);
                action = null;
            }
        }
        menuConstants = null;
        menuActionNames = null;
    }

    // PROPERTIES

    /**
     * Sets the application title and refreshes it when a document is present.
     * @param aTitle  the title to be set for the application
     */
    public void setTitle(String aTitle) {
        title = aTitle;

        // The parent is told the title even without a document; the status bar is refreshed only
        // when one exists.
        if (getParentApplet() != null) {
            AppletManager.setTitle(getParentApplet(), aTitle);
        }

        if (getDocument() == null) {
            return;
        }

        refreshTitle();
    }

    /**
     * Returns the application title.
     * @return the application title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets whether the document is a new document.
     * @param newDocument <tt>true</tt> for the new document, <tt>false</tt> for the old document
     */
    public void setNewDocument(boolean newDocument) {
        this.newDocument = newDocument;
    }

    /**
     * Returns whether the document is a new document.
     * @return <tt>true</tt> for the new document, <tt>false</tt> for the old document
     */
    public boolean isNewDocument() {
        return newDocument;
    }

    /**
     * Sets the application as ready.
     * @param ready  <tt>true</tt> to mark the document unmodified and reset the title
     */
    public void setReady(boolean ready) {
        this.ready = ready;
        // Becoming ready clears the modified marks and resets the title. Leaving the ready state
        // instead clears the new-document flag, so an edited new document no longer counts as new.
        if (ready) {
            if (basePane.getDocumentController() != null) {
                basePane.getDocumentController().setModified(false);
            }
            getDocument().setModified(false);
            getDocument().setChanged(false);
            setTitle(ShowViewerManager.getInstance().getDefaultTitle(this));
        } else {
            setNewDocument(false);
        }
    }

    /**
     * Returns whether the application is ready.
     * @return the ready state
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * Returns whether contents in the document is modified.
     * @return <tt>true</tt> if contents in the document is modified, <tt>false</tt> if the document is not modified
     */
    public boolean isModified() {
        // Without a controller there is no document, which counts as unmodified.
        if (basePane.getDocumentController() == null)
            return false; //There aren't document.

        boolean isModified = basePane.getDocumentController().isModified();
        return isModified;
    }

    /**
     * Sets the locale of this application.
     * @param locale  the new locale
     */
    public void setAppLocale(Locale locale) {

        this.locale = locale;
        // Mode 0 only for exactly en_US and pt_BR; any other locale, such as en_GB or pt_PT, gives
        // mode 1.
        if (locale.equals(Locale.US) == true || locale.equals(new Locale("pt", "BR", "")) == true) {
            setLocaleMode(0);
        } else {
            setLocaleMode(1);
        }
    }

    /**
     * Returns the locale of this application.
     * @return the locale of this application
     */
    public Locale getAppLocale() {
        return locale;
    }

    /**
     * Sets the locale's language mode of this application.
     * @param mode  0 for US English and Brazilian Portuguese, 1 otherwise
     */
    public void setLocaleMode(int mode) {
        localeMode = mode;
    }

    /**
     * Returns the locale's language mode of this application.
     * @return	0 for US English and Brazilian Portuguese, 1 otherwise
     */
    public int getLocaleMode() {
        return localeMode;
    }

    /**
     * Sets the preference object.
     * @param prefs  the new preference object
     */
    public void setPreferences(ViewerPreferences prefs) {
        preferences = prefs;
    }

    /**
     * Returns the preference object.
     * @return the preference
     */
    public ViewerPreferences getPreferences() {
        return preferences;
    }

    /**
     * Tells the parent applet that the document got a new name.
     * @param title  the new name; <code>null</code> is ignored
     */
    public void setFileName(String title) {
        if (null != title) {
            // The current path is read before the rename, so the parent receives both the old path
            // and the new name.
            String originalName = getFilePath();
            AppletManager.updateFileName(getParentApplet(), originalName, title);
        }
    }

    // FACTORY METHODS

    /**
     * Creates a view corresponding to this application.
     * @param slideView  the slide view which will be wrapped.
     * @return a view corresponding to this application, or <code>null</code> for a <code>null</code> slide view
     * @see DrawingView
     */
    public DrawingView createView(SlideView slideView) {
        if (slideView == null)
            return null;

        SlideViewFactory view = null;
        // Editable slide views get the applet view; all others get the plain factory view.
        if (slideView instanceof EditableSlideView) {
            view = new AppletSlideView(this, slideView);
        } else {
            view = new SlideViewFactory(slideView);
        }
        return view;
    }

    /**
     * Callback method called when the document state changes.
     * @param state  state 0 marks the document modified and starts the backup,
     *               state 1 resets the undo history and clears the modified mark
     */
    public void onDocumentStateChanged(DocumentStateEvent state) {
        if (state.getState() == 0) {
            // Only the first change after a backup or reset starts the auto save and sets the
            // pending flag. Later changes leave both alone until a backup clears the flag.
            if (!backupPending) {
                backupManager.startAutoSave();

                backupPending = true;
            }
            setReady(false);
            if (!isEmbedded()) {
                String[] absolutePath = BackupManager.getBackupPathParts(this);
                if (getParentApplet() != null) {
                    // embeddedViewer is false
                    AppletManager.setModified(getParentApplet(), true, absolutePath[0] + absolutePath[1]);
                    String applicationTitle = getTitle();

                    if (applicationTitle == null) {
                        // Show the modified mark on the tab.
                        AppletManager.setTitle(getParentApplet(), "*");
                    } else {
                        // The parent's tab title gets a "*" prefix: "Deck" becomes "*Deck", and a
                        // null title gives just "*".
                        AppletManager.setTitle(getParentApplet(), "*" + applicationTitle);
                    }
                }
            }
        } else if (state.getState() == 1) {
            // State 1 resets the undo history and clears the modified mark, but leaves
            // backupPending unchanged. States other than 0 and 1 are ignored.
            undoManager.discardAll();
            if (!isEmbedded()) {
                if (getParentApplet() != null) {
                    // embeddedViewer is false
                    AppletManager.setModified(getParentApplet(), false, null);
                }
            }

            if (AppLog.isMac()) {
                this.getRootPane().putClientProperty("windowModified", Boolean.FALSE);
            }
        }
    }

    // DOCUMENT METHODS

    /**
     * Sets document to this application.
     * @param document   the new DocumentModel
     */
    public void setDocument(DocumentModel document) {
        this.document = document;
        if (basePane != null) {
            basePane.setDocument(document);
            keepFilterSettings();
        }
        // documentEventHandler is created early in initialize(), so this must not run before that.
        // basePane may still be null.
        documentEventHandler.setDocument(document);
        // A document bound after start-up (new, open) hands its drawing edits to the same undo.
        if (undoManager != null && document != null) {
            document.getUndoSupport().setUndoFactory(undoManager.getUndoFactory());
        }

        if (getDrawingContext() != null) {
            getDrawingContext().getListeners().add(basePane.getDocumentController());
        }
    }

    /**
     * Opens a document file. When the same file is already open, that window is brought to the front instead.
     * @param fileName  the file path for the file to be opened. file path must be full path.
     */
    public void open(String fileName) {
        if (fileName == null) {
            // A null name marks a new document only when this is the sole application.
            if (ShowViewerManager.getInstance().getApplicationCount() == 1) {
                setNewDocument(true);
            }
        } else {
            String[] temppath = AppLog.splitPath(fileName);
            // When the file is already open, the existing window is brought to the front instead.
            // In single-document mode this window is closed first, unless it holds a new document.
            if (ShowViewerManager.getInstance().isOpened(temppath[0] + temppath[1])) {
                if (ProductMode.isSingleDocument() && !isNewDocument()) {
                    setVisible(false);
                    dispose();
                }

                ShowViewerManager.getInstance().getApplication(temppath[0], temppath[1]).toFront();
                return;
            }

            // check a mode for a new document
            if (ShowViewerManager.getInstance().getApplicationCount() == 1) {
                setNewDocument(true);
            }

            temppath = AppLog.splitPath(fileName);
            openDocument(temppath[0], temppath[1]);
            refreshTitle();
        }
    }

    /**
     * Returns the file path of the current document.
     * @return the full path of the current document, or an empty string without a document
     */
    public String getFilePath() {
        if (getDocument() == null) {
            return "";
        } else {
            return getDocument().getFilePath();
        }
    }

    // FILTER METHODS

    /**
     * Creates a filter for the source.
     * @param source  the source of filter
     * @param basic  <tt>true</tt> to create the filter with both extra flags turned off
     * @return  a filter created in this method
     * @see ShowFilter
     */
    public ViewerFilter createFilter(FilterSource source, boolean basic) {
        ShowFilter filter = null;

        if (!basic) {
            filter = new ShowFilter(source);
        } else {
            filter = new ShowFilter(source, false, false);
        }
        return filter;
    }

    /**
     * Opens a document of <code>fileName</code>.
     * @param path  the directory of document file to be opened
     * @param fileName  the document file name
     */
    public void openDocument(String path, String fileName) {
        new DocumentOpener(this, path, fileName).open();
    }

    // UI STATE METHODS

    /**
     * Marks the filter condition as shown and updates the UI state.
     */
    public void showFilterCondition() {
        filterConditionShown = true;
        if (basePane != null) {
            basePane.setFilterConditionShown(filterConditionShown);
        }
        getUiState().updateCondition("FilterCondition");
    }

    /**
     * Marks the filter condition as hidden.
     * @param apply  <tt>true</tt> to apply the filter condition
     */
    public void hideFilterCondition(boolean apply) {
        filterConditionShown = false;
        if (basePane != null) {
            basePane.setFilterConditionShown(filterConditionShown);
        }

        if (apply) {
            basePane.getDocumentController().refresh(true);


            // The backup is cancelled and the window list updated only when applying actually
            // changed the filter.
            if (getDocument().isFilterChanged()) {
                discardBackup();
                ShowViewerManager.getInstance().updateWindowList();
            }
        }

        // After the condition is hidden, the first remaining slide is selected, if there is one.
        if (basePane.getSlides().size() > 0) {
            basePane.selectSlide(this, basePane.getSlides().get(0));
        }
        getUiState().updateAll();
    }

    /**
     * Returns whether the filter condition is shown.
     * @return the shown state
     */
    public boolean isFilterConditionShown() {
        return filterConditionShown;
    }

    /**
     * Sets the updating state of the filter condition and updates the UI state when it changes.
     * @param updating  the updating state value
     */
    public void setFilterUpdating(boolean updating) {
        // Returns early when the state is unchanged, so no UI update runs for repeated calls.
        if (filterUpdating == updating) {
            return;
        }

        filterUpdating = updating;

        if (updating) {
            getUiState().updateCondition("FilterCondition");
        } else {
            getUiState().updateAll();
        }
    }

    /**
     * Returns whether the filter condition is updating.
     * @return whether the filter condition is updating
     * @see #setFilterUpdating(boolean)
     */
    public boolean isFilterUpdating() {
        return filterUpdating;
    }

    // COMMANDS

    /**
     * Removes the document. This clears document settings and force GC.
     */
    public void releaseDocument() {
        // remove filter from the temp files.
        ShowViewerManager.getInstance().removeTempFiles(this, getFilePath());
        // The temp files, the custom file system entry and the filter are all looked up by the
        // file path. They must be removed before clearDocument, because after that getFilePath
        // returns "".
        if (AppLog.isCustomFileSystemEnabled()) {
            if (FileUtil.isCustomFileSystemPath(getFilePath())) {
                CustomFileSystemInfo.removeCustomFileSystemInfo(getFilePath());
            }
        }

        // release document filter
        ShowViewerManager.getInstance().releaseFilter(getFilePath());

        getDocumentView().reset();
        // clear document
        clearDocument();

        // reset undo & redo manager
        getUndoManager().discardAll();
    }

    /**
     * When closing document, basically this method is called and some resources are removed.
     */
    private void clearDocument() {
        setTitle(AppLog.getDefaultTitle());
        if (basePane != null) {
            basePane.clearDocument();
        }
        if (getDocument() != null) {
            // Cancels the pending auto save and deletes the backup file, so closing a document
            // leaves no backup behind, except the one destroy has just written.
            if (!backupKept) {
                discardBackup();
            }


            // remove drawing context listener
            DocumentController c = basePane.getDocumentController();
            // The controller is detached from this object and from the drawing context before the
            // document is cleared.
            c.removeListener(this);
            if (getDrawingContext() != null)
                getDrawingContext().getListeners().remove(c);

            getDocument().clear();
            document = null;
        }

        System.gc();
    }

    /**
     * Executes a command.
     * @param code  the command code
     * @return <tt>true</tt> if the document was closed so that the application was halted
     */
    public boolean executeCommand(int code) {
        if (!isActive()) {
            toFront();
        }

        // A true result means the manager closed the document, so this application is disposed.
        if (ShowViewerManager.getInstance().executeCommand(this, code)) {
            // dispose when the document was closed.
            dispose();
            return true;
        }
        return false;
    }

    /**
     * Releases the document and the components and unregisters this application.
     */
    public void dispose() {
        try {
            // releaseDocument must run before cleanup. It reaches the pane through
            // getDocumentView(), and cleanup sets basePane to null.
            releaseDocument(); // will call discardBackup, unless destroy kept the backup
            cleanup();

            setVisible(false);

            ShowViewerManager.getInstance().removeApplication(this);
            ShowViewerManager.getInstance().updateWindowList();

            // detach the control menu
            if (menuBar.getControlMenu() != null) {
                menuBar.getControlMenu().removeMouseListener(this);
                menuBar.remove(menuBar.getControlMenu());
            }
            setJMenuBar(null);
            menuBar = null;

            // call System.exit
            if (!ProductMode.isApplet()) {
                if (ProductMode.isSingleWindowMode()) {
                    System.exit(0);
                }
            }

            System.gc();
            AppLog.log("DESTORY", this.getClass().getName() + " CLOSED ===");
            AppLog.flushLog();
        } catch (Exception ex) {
            AppLog.logException(ex);
        }
    }

    /**
     * Clears everything before disappearing applet.
     */
    public void destroy() {
        try {
            // The backup is requested while the document is still loaded, because dispose releases
            // the document.
            if (needsBackupSave()) {
                getBackupPath();
                backupKept = true;
            }
            dispose();
            if (getParentApplet() != null) {
                AppletManager.removeApplet(this);
            }
        } catch (Exception ex) {
            AppLog.logException(ex);
        }
    }

    /**
     * Returns whether there is any data to save before closing applet.
     * @return <tt>true</tt> when there is any data to backup, <tt>false</tt> when there is no data to backup
     */
    public boolean needsBackupSave() {
        // An embedded viewer never asks for a backup.
        if (isEmbedded()) {
            return false;
        }

        return isModified();
    }

    /**
     * Saves a backup of the document.
     * @return the backup file path, or <code>null</code> without a backup manager
     */
    public String getBackupPath() {
        String parentPath = null;
        if (backupManager != null) {
            parentPath = backupManager.saveBackup();
        }
        return parentPath;
    }

    /**
     * Returns whether the application is an embedded viewer.
     * @return <tt>true</tt> when the application is embedded and <tt>false</tt> when the application is not embedded.
     */
    public boolean isEmbedded() {
        return embeddedViewer;
    }

    /**
     * Removes all major resources.
     */
    public void cleanup() {
        if (autoSaveThread != null) {
            try {
                // The thread is interrupted and then joined, so cleanup waits for it to end. An
                // interrupt of the calling thread during the join is swallowed.
                autoSaveThread.interrupt();
                autoSaveThread.join();
            } catch (InterruptedException e) {
            }
        }

        autoSaveThread = null;
        // Requires basePane, menuBar and backupManager, all of which are dereferenced without null
        // checks.
        basePane.dispose();
        getContentPane().remove(basePane);
        basePane = null;

        menuBar.dispose();
        backupManager.dispose();
        actionMap.clear();

        System.gc();
        AppLog.log("CLEAN", this.getClass().getName());
    }

    /**
     * Returns the type of this application viewer.
     * @return always 1
     */
    public int getViewerType() {
        return 1;
    }

    /**
     * Returns whether this applet is only for reading.
     * @return <tt>false</tt> always
     */
    public boolean isReadOnly() {
        return false;
    }

    /**
     * Returns whether the viewer supports saving.
     * @return <tt>true</tt>
     */
    public boolean isSaveSupported() {
        return true;
    }

    // STRUCTURED STORAGE ITEMS
    /**
     * Return the SummaryInformation.
     */
    public SummaryInformation getSummaryInfo() {
        return summaryInfo;
    }

    /**
     * Return the DocumentSummaryInformation.
     */
    public DocumentSummaryInformation getDocumentInfo() {
        return documentInfo;
    }

    /**
     * Sets the summaryInfo and documentSummaryInfo of the result, creating defaults for missing ones.
     * @param filterResult  filter result
     */
    public void applyFilterSettings(FilterResult filterResult) {
        summaryInfo = null;
        documentInfo = null;

        // A null result or missing parts get default property sets, so both getters return
        // non-null afterwards. The start time is marked on every call.
        if (filterResult != null) {
            summaryInfo = filterResult.getSummaryInformation();
            documentInfo = filterResult.getDocumentSummaryInformation();
        }

        if (summaryInfo == null)
            summaryInfo = DocPropertyUtil.createSummaryInformation();
        if (documentInfo == null)
            documentInfo = DocPropertyUtil.createDocumentSummaryInformation();

        DocPropertyUtil.markStartTime();
        keepFilterSettings();
    }

    /**
     * Hands the summaryInfo and documentSummaryInfo to the document controller, which the
     * properties dialog and the file writer read; each document gets a new controller.
     */
    private void keepFilterSettings() {
        if (basePane != null && basePane.getDocumentController() != null) {
            basePane.getDocumentController().setSummaryProperty(summaryInfo);
            basePane.getDocumentController().setDocumentProperty(documentInfo);
        }
    }

    // KEY ACTIONS

    /**
     * Returns the originally set key map.
     * @return the key map
     */
    public InputMap getKeyMap() {
        return keyMap;
    }

    /**
     * Creates the ComponentInputMap with the keymap.
     * @param inputMap  the keymap
     * @param component   the component
     * @return keymap, or <code>null</code> for a <code>null</code> keymap
     */
    public ComponentInputMap createComponentKeyMap(InputMap inputMap, JComponent component) {
        // Copies every binding of the given map into a new map tied to the component.
        ComponentInputMap new_inputmap = new ComponentInputMap(component);

        if (inputMap == null)
            return null;

        KeyStroke[] keys = inputMap.allKeys();

        for (int i = 0; i < keys.length; i++) {
            new_inputmap.put(keys[i], inputMap.get(keys[i]));
        }

        return new_inputmap;
    }

    /**
     * Returns action map.
     * @return the action map
     */
    public ShowActionMap getActionMap() {
        return actionMap;
    }

    /**
     * Returns the action corresponding the command.
     * @param action  the command
     * @return the action corresponding to the command
     * @see ShowActionConstant
     */
    public Action getAction2(int action) {
        return actionMap.getAction(action);
    }

    /**
     * Passes the state of the command on to the menu bar and the document pane.
     * @param action  the command
     * @param enable  the new state
     */
    public void setActionEnabled(int action, boolean enable) {
        if (menuBar != null) {
            // The menu is updated only when its state differs; the document pane is always told.
            if (menuBar.isMenuItemSelected(action) != enable) {
                menuBar.setMenuItemSelected(action, enable);
            }
        }

        if (basePane != null) {
            basePane.setActionEnabled(action, enable);
        }
    }

    /**
     * Returns whether the action corresponding the command is checked.
     * @param action  the command
     * @return <tt>true</tt> if the action corresponding the command is checked and <tt>false</tt> if the action is not checked.
     */
    public boolean isMenuItemChecked(int action) {
        return menuBar.isMenuItemSelected(action);
    }

    /**
     * Sets whether the format bar is visible.
     */
    public void setFormatBarVisible(boolean visible) {
        formatBarVisible = visible;
        layoutContainer(this);
    }

    /**
     * Returns whether the format bar is visible.
     */
    public boolean isFormatBarVisible() {
        return formatBarVisible;
    }

    /**
     * Sets tool bar visible.
     * @param visible  tool bar visible(<tt>true</tt>) or invisible(<tt>false</tt>)
     */
    public void setToolBarVisible(boolean visible) {
        toolBarVisible = visible;
        layoutContainer(this);
    }

    /**
     * Returns tool bar visible.
     */
    public boolean isToolBarVisible() {
        return toolBarVisible;
    }

    /**
     * Sets whether the status bar is shown.
     * @param visible  visible(<tt>true</tt>) or invisible(<tt>false</tt>)
     */
    public void setTaskPaneVisible(boolean visible) {
        taskPaneVisible = visible;
        // The status bar visibility is changed before layout, because layoutContainer sizes the
        // pane according to whether the status bar is visible.
        statusBar.setVisible(visible);
        layoutContainer(this);
    }

    /**
     * Returns whether the status bar is shown.
     */
    public boolean isTaskPaneVisible() {
        return taskPaneVisible;
    }

    /**
     * Sets whether the notes pane is visible.
     */
    public void setRulerVisible(boolean visible) {
        notesVisible = visible;
        layoutContainer(getContentPane());
    }

    /**
     * Returns whether the notes pane is visible.
     */
    public boolean isRulerVisible() {
        return notesVisible;
    }

    public void setOutlineVisible(boolean visible) {
        outlineVisible = visible;
        layoutContainer(this);
    }

    public boolean isOutlineVisible() {
        return outlineVisible;
    }

    /**
     * Switches the document pane to the master view (mode 4) or back to the normal view.
     */
    public void setMasterVisible(boolean visible) {
        basePane.setMode(visible ? 4 : 0);
    }

    public void setAutoCorrectEnabled(boolean enabled) {
        AutoCorrectManager.getInstance().setEnabled(enabled);
    }

    // UI ACTIONs
    /**
     * Refreshes the status bar.
     */
    public void refreshTitle() {
        statusBar.refresh();
    }

    /**
     * Sets status bar text.
     * @param text  the text on status bar
     */
    public void setStatusText(String text) {
        statusBar.setStatusText(text);
    }

    /**
     * Sets message text.
     * @param text  the new text on status bar
     */
    public void showMessage(String text) {
        statusBar.setMessage(text);
    }

    /**
     * Sets hint text on the status bar.
     * @param text  the new hint text
     */
    public void showHint(String text) {
        statusBar.setHint(text);
    }

    /**
     * Brings the applet into the front. This does nothing in applet environment.
     */
    public void toFront() {
    }

    /**
     * Sends the applet to the back. This does nothing in applet environment.
     */
    public void toBack() {
    }

    /**
     * Queues an <code>AppletRepaintTask</code> on the event dispatch thread.
     */
    public void showFindReplace() {
        SwingUtilities.invokeLater(new AppletRepaintTask(this));
    }

    /**
     * Changes mouse cursor for updating status.
     */
    public void setCursor(Cursor cursor) {
        // A null cursor is ignored. basePane is checked because the constructor sets a cursor
        // before the pane exists.
        if (cursor == null) {
            return;
        }
        super.setCursor(cursor);
        getContentPane().setCursor(cursor);
        getGlassPane().setCursor(cursor);

        if (basePane != null) {
            LinkedList documentViews = basePane.getViews();
            DocumentViewBase docView = null;
            for (int i = 0; i < documentViews.size(); i++) {
                docView = (DocumentViewBase)documentViews.get(i);
                // Only this exact cursor instance, compared by identity, puts the document views
                // into the waiting state.
                if (cursor == AppLog.WAIT_CURSOR) {
                    docView.setWaiting(true);
                } else {
                    docView.setWaiting(false);
                }
                docView.setCursor(cursor);
            }

        }
    }

    // OTHER MEMBER ACCESSORS
    /**
     * Returns the DocumentModel of this application viewer.
     * @return the DocumentModel
     */
    public DocumentModel getDocument() {
        return document;
    }

    /**
     * Returns the ShowViewerUi of this application viewer.
     * @return the ShowViewerUi corresponding to this application viewer
     */
    public ShowViewerUi getDocumentView() {
        return basePane;
    }

    /**
     * Returns the ShowDocumentPane of this application viewer.
     * @return the ShowDocumentPane corresponding to this application viewer
     * @see #getDocumentView()
     */
    public ShowDocumentPane getSlideView() {
        return basePane;
    }

    /**
     * Returns the menu bar of this application viewer.
     * @return the menu bar corresponding to this application viewer
     */
    public ViewerMenuBar getViewerMenuBar() {
        return menuBar;
    }

    /**
     * Returns the StringResources of this application viewer.
     * @return the StringResources corresponding to this application viewer
     */
    public StringResources getStatusBar() {
        return statusBar;
    }

    /**
     * Returns the UndoManager of this application viewer.
     * @return the UndoManager corresponding to this application viewer
     */
    public ShowUndoController getUndoManager() {
        return undoManager;
    }

    /**
     * Returns the <tt>TaskQueueThread</tt> of this application viewer, starting it on first use.
     */
    public TaskQueueThread getAutoSaver() {
        // The thread is created and started on first use; cleanup interrupts it and sets it back
        // to null.
        if (autoSaveThread == null) {
            autoSaveThread = new TaskQueueThread();
            autoSaveThread.start();
        }
        return autoSaveThread;
    }

    /**
     * Returns the find and replace dialog, creating it on first use.
     */
    public ShowEventListener getFindReplaceDialog() {
        // The dialog is created on first use and reused afterwards.
        if (findReplaceDialog == null) {
            findReplaceDialog = new FindReplaceDialog(this, true);
        }
        return findReplaceDialog;
    }

    /**
     * Returns the <tt>DrawingContext</tt> corresponding this application viewer. The <tt>DrawingContext</tt> is contained in ShowDocumentPane.
     * @return the DrawingContext, or <code>null</code> without a document pane
     * @see ShowDocumentPane
     * @see DrawingContext
     */
    public DrawingContext getDrawingContext() {
        if (basePane == null) {
            return null;
        }
        return basePane.getDrawingControl();
    }

    /**
     * Returns the UI state handler. UI state updates <tt>JComponent</tt> contents based on the application state.
     * @return a UI state
     */
    public UiState getUiState() {
        return uiState;
    }

    /**
     * Returns the format tracker, creating it on first use.
     */
    public FormatTracker getFormatTracker() {
        if (formatTracker == null) {
            formatTracker = new FormatTracker(this);
        }
        return formatTracker;
    }

    public DocumentEventHandler getDocumentEventHandler() {
        return this.documentEventHandler;
    }

    public void resetAutoSaver() {
    }

    // AUTO SAVE
    /**
     * Saves a backup file.
     */
    public void saveRecovery() {
        if (backupManager != null) {
            backupManager.saveBackup();
        }
    }

    /**
     * Writes a backup copy of the document when a backup is pending.
     * @param userTemp  the backup directory
     * @param backupName  the backup file name
     * @return the full path of backup file, or <code>null</code> when nothing was written
     */
    public String writeBackup(String userTemp, String backupName) {
        // A backup is written only after a change has set backupPending. A call without a pending
        // change returns null and writes nothing.
        if (!backupPending) {
            return null;
        }

        boolean result = true;
        try {
            PresentationWriter writer = new PresentationWriter();

            com.tf.drawing.filter.DrawingContainer title = writer.buildDocument(getDocument());

            PptFileWriter pptWriter = new PptFileWriter(getSlideView());
            // The directory and file name are joined as plain strings, so userTemp must end with a
            // separator: "/tmp/" + "a.sbf" gives "/tmp/a.sbf".
            pptWriter.save(userTemp + backupName, title, writer.getOutputStream());
        } catch (Throwable e) {
            result = false;
            AppLog.log(AppLog.getLogTag(), "== Fail to save backup file ==");
            e.printStackTrace();
        } finally {
            // The pending flag is cleared even when writing failed, so no further backup is
            // written until the next change sets it again.
            backupPending = false;
            System.gc();
        }

        return (result) ? (userTemp + backupName) : null;
    }

    /**
     * Shows the recovery dialog when backup files exist in the backup directory.
     * @return <tt>true</tt> when the dialog was shown, <tt>false</tt> when there is no backup file
     */
    public boolean hasChanges() {
        boolean isCanceled = true;
        // Checks the files in the backup directory
        LinkedList filesList = new LinkedList();
        XFile backupDirFile = new XFile(BackupManager.getBackupDirectory());

        if (backupDirFile.exists()) {
            XFile[] files = backupDirFile.listFiles();

            String latestFile = "";
            long latestFileTime = 0;

            for (int i = 0; i < files.length; ++i) {
                XFile tempFile = files[i];

                // Only files ending in ".sbf" count, and the suffix is stripped, so "deck.sbf" is
                // offered as "deck".
                if (AppLog.endsWith(tempFile.getName(), ".sbf")) {
                    String name = tempFile.getName().substring(0, tempFile.getName().length() - ".sbf".length());
                    // In single-window mode only the newest backup is offered. Because the test is
                    // >=, a later-listed file with the same timestamp replaces an earlier one.
                    if (ProductMode.isSingleWindowMode()) {
                        // Saves latest file
                        if (tempFile.lastModified() >= latestFileTime) {
                            latestFileTime = tempFile.lastModified();
                            latestFile = name;
                        }
                    } else {
                        filesList.add(name);
                    }
                }

            }
            // The empty string marks that no backup was found in single-window mode.
            if (ProductMode.isSingleWindowMode() && !latestFile.equals("")) {
                filesList.add(latestFile);
            }
        }

        // Returns true only when the dialog was shown. The dialog is modal, so this call blocks
        // until the user closes it.
        if (filesList.size() != 0) {

            String[] backups = new String[filesList.size()];

            for (int j = 0; j < filesList.size(); ++j) {
                backups[j] = filesList.get(j).toString();
            }

            RecoveryDialog dialog = new RecoveryDialog();
            dialog.setModal(true);
            dialog.setFileNames(backups);
            dialog.setAction(getAction2(201));
            dialog.pack();
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
        } else {
            isCanceled = false;
        }

        return isCanceled;
    }

    /**
     * Cancels the pending auto save and deletes the backup file.
     * @see BackupManager
     */
    public void discardBackup() {
        // Cancels the pending auto save, deletes the backup file and clears the pending flag, so
        // the next change starts a new backup.
        backupManager.cancelAutoSave();
        backupManager.deleteBackupFile();
        backupPending = false;
    }

    // LAYOUT
    public void addLayoutComponent(String string, Component component) {
    }

    public void removeLayoutComponent(Component component) {
    }

    public Dimension preferredLayoutSize(Container container) {
        // Size hints are always empty; all sizing is done in layoutContainer.
        return new Dimension();
    }

    public Dimension minimumLayoutSize(Container container) {
        return new Dimension();
    }

    /**
     * Lays out the document pane and the status bar.
     * @param container   the container
     * @see LayoutManager
     */
    public void layoutContainer(Container container) {
        // These are the container's bounds; only their width and height are used.
        Rectangle insets = container.getBounds();
        if (basePane == null) {
            AppLog.log(AppLog.getLogTag(), "basePane is null");
            return;
        }

        // View mode 1 hides the format bar, notes pane and outline pane whatever their flags say.
        // The flags themselves are kept for the other modes.
        boolean text = (basePane.getCurrentMode() == 1);

        basePane.getToolBar().setVisible(toolBarVisible);
        if (text) {
            basePane.getFormatToolBar().setVisible(false);
            basePane.getNotesPane().setVisible(false);
            basePane.getOutlinePane().setVisible(false);
        } else {
            basePane.getFormatToolBar().setVisible(formatBarVisible);
            basePane.getNotesPane().setVisible(notesVisible);
            basePane.getOutlinePane().setVisible(outlineVisible);
        }

        // setStatusBarVisible
        if (statusBar != null && statusBar.isVisible()) {
            // The status bar is 24 high, starts 22 above the bottom and is one pixel wider than
            // the container. For a height of 600 it spans 578 to 602, while the pane below takes 0
            // to 576.
            statusBar.setBounds(0, insets.height - 22, insets.width + 1, 24);
        }

        if (basePane != null && basePane.isVisible()) {
            if (statusBar != null && statusBar.isVisible()) {
                basePane.setBounds(0, 0, insets.width, insets.height - 24);
            } else {
                basePane.setBounds(0, 0, insets.width, insets.height);
            }
        }
    }

    /**
     * Updates the paste state and registers the control menu when the window is activated.
     * @param e  the event
     */
    public void windowActivated(WindowEvent e) {
        // The paste state is updated each time the window is activated.
        getUiState().updateCondition("PastableCondition");

        if (menuBar != null && menuBar.getControlMenu() != null) {
            // The control menu becomes the manager's active menu only when it exists.
            ShowViewerManager.getInstance().setActiveMenu((MenuControl)menuBar.getControlMenu());
        }
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    /**
     * Notifies the document pane that the window was opened.
     * @param e  the event
     */
    public void windowOpened(WindowEvent e) {
        if (AppLog.isWindows()) {
        }
        basePane.onWindowOpened();
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(MouseEvent)
     */
    public void mouseClicked(MouseEvent e) {
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(MouseEvent)
     */
    public void mousePressed(MouseEvent e) {
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseReleased(MouseEvent)
     */
    public void mouseReleased(MouseEvent e) {
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseEntered(MouseEvent)
     */
    public void mouseEntered(MouseEvent e) {
        // special case
        Action action = null;
        if (e.getSource() instanceof AbstractButton) {
            action = ((AbstractButton)e.getSource()).getAction();
        } else if (e.getSource() instanceof JComboBox) {
            action = ((JComboBox)e.getSource()).getAction();
        } else if (e.getSource() instanceof JTextField) {
            // For a text field, the nearest enclosing combo box supplies the action.
            JTextField textField = (JTextField)e.getSource();
            JComboBox combo = null;
            Container parent = textField.getParent();
            while (parent != null) {
                if (parent instanceof JComboBox) {
                    combo = (JComboBox)parent;
                    break;
                }
                parent = parent.getParent();
            }
            if (combo != null) {
                action = combo.getAction();
            }
        }

        // show status string from the action or the component
        if (action != null) {
            setStatusText((String)action.getValue(Action.LONG_DESCRIPTION));
        } else if (e.getSource() instanceof Component) {
            setStatusText(((Component)e.getSource()).getName());
        }
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseExited(MouseEvent)
     */
    public void mouseExited(MouseEvent e) {
        // Leaving the component clears the status text.
        setStatusText("");
    }

    public void processEvent(AWTEvent e) {
        // Events with ID 201 run command 3 and are not passed to super, so registered listeners
        // never receive them.
        if (e.getID() == 201) {
            executeCommand(3);

        } else {
            super.processEvent(e);
        }
    }

    /**
     * Returns applet parameters.
     * @return applet parameters
     */
    public Properties getAppletParameters() {
        return appletParameters;
    }

    /**
     * Set applet parameters.
     * @param properties applet parameters
     */
    public void setAppletParameters(Properties properties) {
        appletParameters = properties;
    }
}
