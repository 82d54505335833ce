/*
 * Builds and runs the main editing pane. Several toolbars are stacked along the top. A card panel
 * of document views sits on the left of a split whose right side holds the task pane, and a shape
 * colour toolbar sits at the bottom. Views handed to registerView are kept in a list. setMode then
 * picks the visible card and the active view through applyViewMode, refreshViewsForMode and
 * setActiveView. setDocument builds a fresh DocumentController and re-attaches the text listeners
 * the pane stores. The pane also handles clipboard transfers, style application with undo entries
 * and a one-second elapsed-time timer. Construction needs the host's action map, and dispose nulls
 * most fields, so the pane cannot be reused afterwards.
 */
package com.tf.show.ui;

import com.tf.common.awt.ClipboardFactory;
import com.tf.common.control.ContextPopup;
import com.tf.common.control.laf.TFTheme;
import com.tf.common.i18n.LocaleUtil;
import com.tf.common.layout.MultiBorderLayout;
import com.tf.common.manager.EnvironmentManager;
import com.tf.drawing.DrawingControl;
import com.tf.drawing.DrawingFactory;
import com.tf.drawing.ui.DrawingToolBar;
import com.tf.show.ShowAppHost;
import com.tf.show.ShowApplet;
import com.tf.show.common.PopupMenuFactory;
import com.tf.show.common.ShowTransferable;
import com.tf.show.controller.doc.DocumentController;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.documentview.note.NotePanel;
import com.tf.show.documentview.slides.SlideView;
import com.tf.show.documentview.sorter.SorterContainer;
import com.tf.show.documentview.sorter.SorterPanel;
import com.tf.show.documentview.sorter.SorterTarget;
import com.tf.show.ui.taskpane.TaskPane;
import com.tf.show.undo.edit.TextContentEdit;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.action.ShowActionCreater;
import com.tf.showviewer.common.CommandHandler;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.common.ViewCache;
import com.tf.showviewer.doc.DocumentChangeListener;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.DocumentProvider;
import com.tf.showviewer.doc.DocumentStyles;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.ViewerDocumentListener;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.documentview.editor.DocumentEditor;
import com.tf.showviewer.documentview.outline.OutlineViewBase;
import com.tf.showviewer.documentview.slides.SlideViewBase;
import com.tf.showviewer.documentview.sorter.SorterView;
import com.tf.showviewer.filter.event.FilterEvent;
import com.tf.showviewer.filter.event.FilterListener;
import com.tf.showviewer.filter.record.ColorScheme;
import com.tf.showviewer.print.PrintHelper;
import com.tf.showviewer.text.Paragraph;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.ParagraphStyle;
import com.tf.showviewer.text.PropertySet;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.ui.IBasePane;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.ui.ViewerToolBar;
import com.tf.showviewer.util.AppLog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.Timer;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * The pane adds itself as a component listener, so resizes reach componentResized. It also adds
 * itself as a filter listener, but onFilterEvent does nothing with the events.
 */
public class ShowDocumentPane extends JPanel
               implements ShowViewerUi, ComponentListener, FilterListener {

	/**
	 * View mode number. applyViewMode shows card 0 for modes 0 and 4, card 1 for mode 1 and card 3
	 * for mode 3. Mode 2 switches no card, and isOutlineMode tests for 4.
	 */
	private int currentMode = 0;

	/**
	 * Stays -1 until setMode first gets past its early returns. After that it holds the mode that
	 * was replaced.
	 */
	private int previousMode = -1;

	private ShowAppHost host;

	private DocumentModel document;

	private MainToolBar mainToolBar;

	private FormatToolbar formatToolBar;

	private EditToolBar editToolBar;

	/** The picture toolbar (View > Toolbars > Picture, 51): inserting, saving and formatting pictures. */
	private ViewerToolBar pictureToolBar;

	private DrawingToolBar colorChooser;

	private DrawingControl drawingControl;

	private SlideViewBase slideView;

	private DocumentEditor editor;

	private SorterView sorterView;

	private ResizableSplitPane mainSplit;

	private JPanel cardPanel;

	private TaskPane taskPane;

	private CardLayout cardLayout;

	private ShowSplitPane showSplitPane;

	private SorterContainer sorterContainer;

	private NotePanel notePanel;

	/**
	 * Width given to the task pane side of mainSplit. setTaskPaneVisible sets it to 0 while the
	 * pane is hidden.
	 */
	int sidebarWidth;

	/**
	 * Width restored when the task pane is shown again. It is captured from the task pane's actual
	 * width on each hide.
	 */
	int savedSidebarWidth;

	/**
	 * False until the first time the task pane is shown. Until then setTaskPaneVisible skips its
	 * early-return check and sizes the side from the minimum width.
	 */
	private boolean sidebarInitialized;

	private static final int		DEFAULT_WIDTH = 600;

	private DocumentViewBase 		activeView;

	/**
	 * Every view passed to registerView, in registration order. Mode switching, focus handling,
	 * cleanViews and setDocument all walk this list.
	 */
	private LinkedList 				views = new LinkedList();

	/**
	 * Notified with each layer in updateModeAction, and each one is released in dispose.
	 */
	private LinkedList				paneListeners = new LinkedList();

	private PopupMenuFactory		popupMenuFactory;

	private PrintHelper		        printHelper;

	private ViewCache		        viewCache;

	private CommandHandler          commandHandler;

    /**
     * Static, so it is shared by every pane. It keeps the split's original divider size, read
     * before the divider is set to 0, so that showing the task pane can bring the divider back.
     */
    public static int dividerSize;
    
    /**
     * Null until setDocument runs. Until then getDocumentProvider and getDocumentController return
     * null, and addDocumentListener only stores the listener.
     */
    protected DocumentController documentController;

    /**
     * Holds this pane itself from the constructor onward.
     */
    Vector filterListeners = new Vector();

    /**
     * Kept apart from the controller so that setDocument can add every stored listener to the new
     * controller and cleanViews can remove them.
     */
    Vector documentListeners = new Vector();

    private boolean updating = false;

    
	/** 경과 시간 표시용 타이머 */
    Timer timer = null;

	/**
	 * Base for elapsed-time display. It is set at construction and reset each time startTimer
	 * runs.
	 */
	private long startTime = System.currentTimeMillis();

    /**
     * Without an action map the constructor throws IllegalArgumentException. By then the pane has
     * already added itself as component and filter listener, but no layout has been built.
     */
    public ShowDocumentPane(ShowAppHost host) {
        this.host = host;
        // Only the model is taken here. No DocumentController exists until setDocument is called.
        document = host.getDocument();
        addComponentListener(this);
        addFilterListener(this);
        
        // Each of the three input maps gets its own keymap from createComponentKeyMap as parent.
        // Key bindings therefore work whether the pane, a child, or anything in its window has
        // focus.
        if (host.getActionMap() != null) {
            getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).setParent(
                    host.createComponentKeyMap(host.getKeyMap(), this));
            getInputMap(JComponent.WHEN_FOCUSED)
                    .setParent(
                            host.createComponentKeyMap(host.getKeyMap(),
                                    this));
            getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).setParent(
                    host.createComponentKeyMap(host.getKeyMap(), this));
            setActionMap(host.getActionMap());
            // Runs before popupMenuFactory and viewCache exist, so nothing reached from
            // buildLayout may use either of them.
            buildLayout();
            popupMenuFactory = new PopupMenuFactory(host);
            viewCache = new ViewCache(this);
        } else {
            throw new IllegalArgumentException(
                    "Can not get ShowActionMap from given IShow");
        }
    }

	/**
	 * Four toolbars are added at NORTH below. With a plain BorderLayout, each add would replace
	 * the previous one, so this layout is what lets them stack.
	 */
	private void buildLayout() {
	    this.setLayout(new MultiBorderLayout());
	    
		mainToolBar = new MainToolBar(host);
		mainToolBar.setFloatable(false);
		mainToolBar.setFocusable(false);
		formatToolBar = new FormatToolbar(host);
		formatToolBar.setFloatable(false);
		cardPanel = new JPanel();
		cardPanel.setLayout(cardLayout = new CardLayout());
		showSplitPane = new ShowSplitPane(this);

		// getSlideEditor reads the editor field, which only registerView sets. This is null unless
		// a view registered itself while the panels above were being built.
		activeView = getSlideEditor();
		// The editor starts active without setActiveView, which would turn its wheel on.
		if (activeView != null) activeView.enableWheelZoom();
		sorterContainer = new SorterContainer(this);
		notePanel = new NotePanel(this);
		// Card names are mode numbers as strings. Mode 4 reuses card "0", and there is no card for
		// mode 2.
		cardPanel.add(showSplitPane, String.valueOf(0));
		cardPanel.add(sorterContainer, String.valueOf(1));
		cardPanel.add(notePanel, String.valueOf(3));

		// The divider size is read here, before the size is set to 0 further down, so the static
		// keeps the look-and-feel value.
		mainSplit = new ResizableSplitPane(this, JSplitPane.HORIZONTAL_SPLIT);
        dividerSize = mainSplit.getDividerSize();

		((BasicSplitPaneUI) mainSplit.getUI()).getDivider().setBackground(TFTheme.getColor(3));
		((BasicSplitPaneUI) mainSplit.getUI()).getDivider().setCursor(AppLog.getResizeCursor());

		// One listener handles both clicks and drags on the divider.
		DividerDragListener dividerListener = new DividerDragListener(this);

		((BasicSplitPaneUI) mainSplit.getUI()).getDivider().addMouseListener(dividerListener);
		((BasicSplitPaneUI) mainSplit.getUI()).getDivider().addMouseMotionListener(dividerListener);

		taskPane = new TaskPane(this);

		mainSplit.setBorder(BorderFactory.createEmptyBorder());

		mainSplit.add(cardPanel, JSplitPane.LEFT);
		mainSplit.add(taskPane, JSplitPane.RIGHT);
		// The task pane side starts with no visible divider. setTaskPaneVisible restores the size
		// when the pane is shown.
		mainSplit.setDividerSize(0);

		// Both the edit toolbar and the colour chooser are bound to the editor found above,
		// possibly null. They are not rebound if another editor registers later.
		editToolBar = new EditToolBar(getSlideEditor());
		editToolBar.setFloatable(false);
		editToolBar.setFocusable(false);
		
		colorChooser = new ShapeColorChooser(getSlideEditor(), true);
		colorChooser.setFloatable(false);
		colorChooser.setFocusable(false);

		resetMnemonics();

		// Here sidebarInitialized is still false, so the call always runs and takes its show or
		// hide path from the saved preference.
		setTaskPaneVisible(getApplication().getPreferences().isTaskPaneShown());

		add(BorderLayout.CENTER, mainSplit);
		add(BorderLayout.NORTH, mainToolBar);
		add(BorderLayout.NORTH, formatToolBar);
		add(BorderLayout.NORTH, editToolBar);
		// The picture toolbar's buttons come from the four action codes in the array, added in
		// array order. The toolbar starts hidden.
		pictureToolBar = new ViewerToolBar(host) {
			protected void createButtons() {
				for (int code : new int[] {264, 263, 271, 261}) {
					addButton(0, getButtonAction(code));
				}
			}
		};
		pictureToolBar.setVisible(false);
		add(BorderLayout.NORTH, pictureToolBar);
		add(BorderLayout.SOUTH, colorChooser);

		// When running as an embedded applet, the menu bar is hidden and the view split collapsed.
		// In applet mode the host is cast to ShowApplet.
		if (EnvironmentManager.isAppletMode() && ((ShowApplet) host).isEmbedded()) {
			setPanelVisible(false);
		}
	}

	/**
	 * Walks the colour chooser's child components and checks only AbstractButtons. Buttons are
	 * matched by their action command string.
	 */
	private void resetMnemonics() {
		int componentCount = colorChooser.getComponentCount();
		for (int i = 0; i < componentCount; ++i) {
			Component comp = colorChooser.getComponentAtIndex(i);
			if (comp instanceof AbstractButton) {
				String actionCommand = ((AbstractButton) comp)
						.getActionCommand();

				// 그리기 툴바에서 마우스 동작에 의해 accerator 역할을 하는 alt + key 동작을 무시한다.
				if (actionCommand.equals("TEXTBOX")
						|| actionCommand.equals("CLIPART")
						|| actionCommand.equals("PICTURE")) {
					((AbstractButton) comp).setMnemonic(KeyEvent.VK_UNDEFINED);
				}
			}
		}
	}

	/**
	 * refreshToolBar runs first, then the divider is adjusted, and only then does the editor take
	 * focus.
	 */
	public void activateEditor() {
	    // JPanel 전체가 포커스를 가지므로 다시 DocumentView(NormalViewPanel)에게 요청함
		refreshToolBar();
		showSplitPane.adjustDivider();
		getEditor().requestFocus();
	}

	/**
	 * 툴바를 새로 고친다.
	 */
	public void refreshToolBar() {
		mainToolBar.refresh();
	}

	public DocumentModel getDocument() {
		return document;
	}

	public IShowApplication getApplication() {
		return host;
	}

	public ShowAppHost getHost() {
		return host;
	}

	public DocumentEditor getEditor() {
		return editor;
	}

	public SlideViewBase getSlideView() {
		return slideView;
	}

	public SorterView getSorterView() {
		return sorterView;
	}

	/**
	 * The cast assumes the registered editor is a SlideDocumentEditor. Without a registered editor
	 * this returns null, since casting null succeeds.
	 */
	public SlideDocumentEditor getSlideEditor() {
		return (SlideDocumentEditor) getEditor();
	}

	public SorterPanel getSorterPanel() {
		return (SorterPanel) getSorterView();
	}

	public SlideView getShowSlideView() {
		return (SlideView) getSlideView();
	}

	public ViewerToolBar getToolBar() {
		return mainToolBar;
	}

	public FormatToolbar getFormatToolBar() {
		return formatToolBar;
	}

	public EditToolBar getEditToolBar() {
		return editToolBar;
	}

	public ViewerToolBar getPictureToolBar() {
		return pictureToolBar;
	}

	public DrawingToolBar getColorChooser() {
		return colorChooser;
	}

	/**
	 * Created once on first call and bound to whatever editor is registered at that moment. The
	 * WindowCloseListener is added only at creation, so it is never added twice.
	 */
	public DrawingControl getDrawingControl() {
		if (drawingControl == null) {
			drawingControl = DrawingFactory.createDrawingControl(getSlideEditor());

			drawingControl.addListener(new WindowCloseListener(this));
		}

		return drawingControl;
	}

	public PrintHelper getPrintHelper() {
		// Created lazily on first use and kept for the life of the pane.
		if (printHelper == null) {
			printHelper = new PrintHelper(this);
		}

		return printHelper;
	}

	public ViewCache getViewCache() {
		return viewCache;
	}

	public ContextPopup createContextPopup(int id, JComponent owner) {
		return popupMenuFactory.getPopupMenu(id, owner);
	}

	public void setDividerPosition(int loc) {
		showSplitPane.setDividerPos(loc);
	}

	public void updateSplitSizes(int mode) {
		showSplitPane.updateSizes(mode);
	}

	public int getDividerPosition() {
		return showSplitPane.getDividerPos();
	}

	public void setSplitState(int state) {
		showSplitPane.setSplitState(state);
	}

	public int getLeftWidth() {
		return showSplitPane.getLeftWidth();
	}

	/**
	 * 패널에 포함된 컴포넌트들을 표시하거나 감춘다.
	 *
	 * @param vis 패널의 Visibility 상태
	 */
	public void setPanelVisible(boolean vis) {
		// Visibility of the menu bar and of the view split are changed together: the split is
		// restored when shown and collapsed when hidden.
		setMenuBarVisible(vis);

		if (vis) {
			showSplitPane.restoreDivider();
		} else {
			showSplitPane.collapse();
		}
	}

	/**
	 * Whether the notes pane is on: the host's notes flag, which item 49 shows.
	 */
	public boolean isNotesShown() {
		return host.isRulerVisible();
	}

	/**
	 * The notes item (49) and the host's notes flag follow a drag of the notes divider.
	 *
	 * @param down true when the drag opened the notes pane
	 */
	public void setNotesButtonDown(boolean down) {
		host.setItemSelected(49, down);
		host.setRulerVisible(down);
	}

	public void setMenuBarVisible(boolean vis) {
		host.getViewerMenuBar().setShown(vis);
	}

	/**
	 * <p>
	 * The function returns the visibility of the menu.
	 *
	 * @return The menu visibility.
	 */
	public boolean isMenuBarVisible() {
		return host.getViewerMenuBar().isShown();
	}

	public boolean isOutlineMode() {
		return getCurrentMode() == 4;
	}

	/**
	 * Gets the current view mode.
	 * @return the current view mode.
	 */
	public int getCurrentMode() {
		return currentMode;
	}

	/**
	 * Gets the previous view mode.
	 * @return the previous view mode.
	 */
	public int getPreviousMode() {
		return previousMode;
	}

	/**
     * Changes the viewer mode.
	 *
     * @param newMode the new view mode.
     */
	public void setMode(int newMode) {
		// Switching to mode 0 while already in mode 0 returns only if the menu bar is visible.
		// Otherwise the panel is shown again and the mode is reapplied, with previousMode becoming
		// 0. From any other mode, a hidden menu bar gets its visible flag cleared, or set when
		// leaving for a non-zero mode, and a repeat of a non-zero mode returns early.
		if (newMode == 0) {
			// 현재 모드가 노말이면서 새로운 모드가 노말이면 메뉴바가 보인다면 그대로 가만히 처리한다.
			if (currentMode == 0) {
				if (isMenuBarVisible()) { // 만약 메뉴바가 보이는 상태라면
					if (currentMode == newMode) { return; } // 그리고 노말에서 노말로라면 처리할 필요 없다.
				} else { // 반대로 안보이는 상태라면
                    setPanelVisible(true);
				}
			} else { // 다른 모드에서 노말 모드로 변경하는 것이라면
				if (!isMenuBarVisible()) {
					host.getViewerMenuBar().setVisibleFlag(false);
				}
			}
		} else {
			if (!isMenuBarVisible()) {
				host.getViewerMenuBar().setVisibleFlag(true);
			}

			if (currentMode == newMode) { return; }
		}

		// Only mode 4 gets the title-master action names. Every other mode resets them to the
		// slide names.
		if (newMode == 4) {
			updateNewActions(true);
		} else {
			updateNewActions(false);
		}

		// Both fields must hold their new values before applyViewMode runs. setActiveView,
		// updateSplitMode and getCurrentSlide read them. Example: going from 1 to 4 leaves
		// previous 1 and current 4.
		previousMode = currentMode;
		currentMode = newMode;

		applyViewMode(newMode);
	}

	/**
	 * <p> The function Updates the Actions by title master.
	 *
	 * @param titleMaster True, by title master. Otherwise, by slide.
	 */
	public void updateNewActions(boolean titleMaster) {
		// In a special locale, the menu names go through localizeName and localizeAction is
		// skipped. In other supported locales the raw names are set and then localizeAction runs
		// on the whole action.
		String newSlide = null;
		String deleteSlide = null;
		String toolbarLongDescription = null;
		String toolbarShortDescription = null;

		if (titleMaster) {
		    if (AppLog.isSpecialLocale()) {
		        newSlide = ShowActionCreater.localizeName(ResourceManager.getString("IDS_MENU_INSERT_NEWTITLEMASTER"));
		        deleteSlide = ShowActionCreater.localizeName(ResourceManager.getString("IDS_MENU_EDIT_DELETETITLEMASTER"));
		    } else {
		        newSlide = ResourceManager.getString("IDS_MENU_INSERT_NEWTITLEMASTER");
		        deleteSlide = ResourceManager.getString("IDS_MENU_EDIT_DELETETITLEMASTER");
		    }

			toolbarLongDescription = ResourceManager.getString("IDS_TOOLBARSTATUS_NEWTITLEMASTER");
			toolbarShortDescription = ResourceManager.getString("IDS_TOOLBAR_NEWTITLEMASTER");
		} else {
		    if (AppLog.isSpecialLocale()) {
		        newSlide = ShowActionCreater.localizeName(ResourceManager.getString("IDS_MENU_INSERT_NEWSLIDE"));
		        deleteSlide = ShowActionCreater.localizeName(ResourceManager.getString("IDS_MENU_EDIT_DELETESLIDE"));
		    } else {
		        newSlide = ResourceManager.getString("IDS_MENU_INSERT_NEWSLIDE");
		        deleteSlide = ResourceManager.getString("IDS_MENU_EDIT_DELETESLIDE");
		    }

			toolbarLongDescription = ResourceManager.getString("IDS_TOOLBARSTATUS_NEWSLIDE");
			toolbarShortDescription = ResourceManager.getString("IDS_TOOLBAR_NEWSLIDE");
		}

		// 삽입 메뉴 이름 수정
		Action newSlideAction = host.getAction2(61);
		newSlideAction.putValue(Action.NAME, newSlide);

		// The descriptions below are set on the action that localizeAction returns. For the delete
		// action at 29, the returned value is not kept.
		if (LocaleUtil.isSupported(LocaleUtil.getLocale()) && !AppLog.isSpecialLocale()) {
			newSlideAction = ShowActionCreater.localizeAction(newSlideAction);
		}

		newSlideAction.putValue(Action.LONG_DESCRIPTION, toolbarLongDescription);
		newSlideAction.putValue(Action.SHORT_DESCRIPTION, toolbarShortDescription);

		// 편집 메뉴 이름 수정
		Action deleteSlideAction = host.getAction2(29);
		deleteSlideAction.putValue(Action.NAME, deleteSlide);

		if (LocaleUtil.isSupported(LocaleUtil.getLocale()) && !AppLog.isSpecialLocale()) {
			ShowActionCreater.localizeAction(deleteSlideAction);
		}

		// The format toolbar is refreshed after both actions have changed.
		formatToolBar.refreshState();
	}

	/**
	 * 현재 ViewMoe에 따라 화면을 변경해준다.
	 */
	private void applyViewMode(int newMode) {
	    // The view cache is cleared on every call, including for mode numbers the switch does not
	    // handle.
	    viewCache.clearCache();

		switch (newMode) {
			case 0:
				updateModeAction(193);
				refreshViewsForMode(newMode);
				updateSplitMode(newMode);
                taskPane.setPanelsEnabled(false);

				cardLayout.show(cardPanel, String.valueOf(0));

				// The slide view's selection is reset only when not returning from mode 4 and the
				// left side is at NavigationSplitPane.DEFAULT_WIDTH.
				if (getPreviousMode() != 4 && getLeftWidth() == NavigationSplitPane.DEFAULT_WIDTH) {
					getSlideView().resetSelection();
				}

				showSplitPane.focusEditor();
				break;
			case 1:
				updateModeAction(194);
				refreshViewsForMode(newMode);
				updateSplitMode(newMode);
                taskPane.setPanelsEnabled(false);

				cardLayout.show(cardPanel, String.valueOf(1));
				sorterContainer.refreshSorter();
				break;
			case 2:
				// Mode 2 only updates the mode action. The card, the active view and the split
				// stay as they were.
				updateModeAction(196);
				break;
			case 3: 
				updateModeAction(44);
				refreshViewsForMode(newMode);
				updateSplitMode(newMode);
                taskPane.setPanelsEnabled(false);
	            
				cardLayout.show(cardPanel, String.valueOf(3));
				notePanel.focusCanvas();
				break;
			case 4: 
				updateModeAction(195);
				refreshViewsForMode(newMode);
				updateSplitMode(newMode);
                taskPane.setPanelsEnabled(false);
				
				// 아웃라인 모드는 노말 뷰의 카드를 같이 사용한다.
                cardLayout.show(cardPanel, String.valueOf(0));

				showSplitPane.focusEditor();
				break;
		}

        // The views show the current master in the master view, and the current slide again after
        // it.
        if (newMode == 4 || previousMode == 4) {
            // currentMode already holds the new mode here. Entering 4 therefore passes the
            // document's current outline slide, and leaving 4 passes its current slide.
            setCurrentSlide(this, getCurrentSlide());
        }
        // Title and ribbon buttons refresh after every call, whichever branch ran.
        host.refreshTitle();
        getApplication().getRibbon().refreshButtons();
    }

    /**
     * 뷰 모드가 변경될 때 SplitMode도 같이 처리해준다.
     * @param newMode 새로운 뷰모드
     */
    private void updateSplitMode(int newMode) {
        //update split mode if needed
        if(newMode == 4) {
        	// The split mode changes only when entering mode 4, or when leaving it for any other
        	// mode. Other transitions leave the split untouched.
        	showSplitPane.setViewMode(4);
        }else if(previousMode == 4) {
        	showSplitPane.setViewMode(0);
        }
    }

    /**
     * 현재 Mode에 맞는 DocumentView를 설정해준다.
     * @param newMode 새로운 뷰모드
     */
    private void refreshViewsForMode(int newMode) {
        DocumentViewBase view = null;
        // Each matching view is activated in turn, so when several match, the last registered one
        // ends up active. Modes 0 and 4 both pick editor views, and mode 2 or unknown modes
        // activate nothing.
        for (int i=0; i < views.size(); i++){
            view = (DocumentViewBase) views.get(i);
            if (newMode == 0 || newMode == 4) {
                if (view.isEditorView())
                    setActiveView(view);
            } else if (newMode == 1) {
	            if (view.isSorterView())
	                setActiveView(view);
	        } else if (newMode == 3) {
	            if (view.isNotesView())
	                setActiveView(view);
	        }
            view = null;
        }
    }


    /**
     * 가시화 된 SlidePanel View들을 등록한다.
     * @param view 등록할 DocumentViewBase
     */
    public void registerView(DocumentViewBase view) {
        // The typed field is chosen by the first predicate that holds, checked in the order
        // editor, slide, sorter. A second view of the same kind replaces the field but stays in
        // the list.
        views.add(view);

        if (view.isEditorView()) {
			editor = (DocumentEditor) view;
		} else if (view.isSlideView()) {
			slideView = (SlideViewBase) view;
		} else if (view.isSorterView()) {
			sorterView = (SorterView) view;
		}
    }

    /**
     * 가시화 된 SlidePanel View들을 등록해제 한다.
     * @param view 해지할 DocumentViewBase
     */
    public void unregisterView(DocumentViewBase view) {
        // Only the list entry goes. The editor, slideView and sorterView fields keep their
        // references.
        views.remove(view);
    }

    /**
     * 활성화 된 SlideView를 리턴한다.
     * @return 활성화된 SlideView
     */
    public DocumentViewBase getActiveView() {
        return activeView;
    }

    /**
     * 활성화 된 SlideView를 설정한다.
     * @param view 활성화할 DocumentViewBase
     */
    public void setActiveView(DocumentViewBase view) {
        // Reselecting the same view is skipped, except when switching between modes 0 and 4 in
        // either direction. Both modes use the same editor, which must still get onDeactivate
        // followed by onActivate. A null view deactivates the previous one and focuses nothing.
        if (!(getPreviousMode() == 0 && getCurrentMode() == 4) &&
                !(getPreviousMode() == 4 && getCurrentMode() == 0) &&
                this.activeView == view) {
            return;
        }

        // The old view is deactivated before the new one is activated.
        DocumentViewBase previousView = activeView;
    	activeView = view;
    	if (previousView != null) {
    	    previousView.onDeactivate();
    	}
    	if (view != null) {
    	    view.onActivate();
    	}
    	mainToolBar.refreshState();

    	DocumentViewBase dview;
    	// The active view takes focus and wheel zoom. Only the previously active view loses wheel
    	// zoom.
    	for( int i=0; i < views.size(); i++ ) {
    	    dview = (DocumentViewBase) views.get( i );
    	    if( dview == activeView ) {
    	        dview.requestFocus();
                dview.enableWheelZoom();
    	    } else {
                if (dview == previousView) {
                    dview.disableWheelZoom();
                }
    	        // Each inactive view with sorting enabled has its selection cleared, which assumes
    	        // such views are SorterTargets.
    	        if (dview.isSortingEnabled()) {
                    ((SorterTarget)dview).clearSelection();
                }
    	    }
    	}

    	// The ribbon's state is refreshed after focus and selection have settled.
    	getApplication().getRibbon().refreshState();
    }

    /**
     * ToolBar 에 뷰가 바꿨다는 사실을 알린다.
     * @param view 바뀐 view
     */
    public void notifyToolBar(DocumentViewBase view){
    	mainToolBar.updateFor(view);
    }

    /** @return 보여지는 모든 slideView을 리턴한다.*/
    public LinkedList getViews() {
        // Returns the live list, not a copy, so callers see and affect registrations.
        return views;
    }

    /** 모든 slideView들의 리소스를 release한다. */
    public void cleanViews() {
        
        // This uses the current controller, so the stored listeners are detached from the
        // controller they were last added to. The documentListeners list itself is kept.
        for (int i = 0; i < documentListeners.size(); i++) {
            getDocumentController().removeTextListener((ViewerDocumentListener)documentListeners.get(i));
        }
        
        viewCache.clearCache();
        DocumentViewBase slidesView;
        // Views are released but stay registered in the list.
        for (int i=0; i < views.size(); i++) {
            slidesView = (DocumentViewBase) views.get(i);
            slidesView.releaseResources();
            slidesView = null;
        }
        AppLog.log("CLEAN", "Clean All Slide Views");
    }

    /**
     * 문서를 교체한다.
     */
    public void setDocument(DocumentModel doc) {
        this.document = doc;
        // A new controller is built on every call. The views get the new model before the host is
        // added as the controller's change listener, which assumes the host is a
        // DocumentChangeListener.
        this.documentController = new DocumentController(document);
        for (int i = 0; i < views.size(); i++) {
            ((DocumentViewBase)views.get(i)).setDocument(document);
        }
        documentController.addListener((DocumentChangeListener)getHost());
        
        if(host.getDrawingContext() != null)
            host.getDrawingContext().getDrawingEditor().setDocumentController(getDocumentController());
        
        // Reattaches every stored text listener to the new controller. The null check covers the
        // list after dispose.
        Vector listeners = getDocumentListeners();
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                ViewerDocumentListener listener = (ViewerDocumentListener)listeners.elementAt(i);
                getDocumentController().addTextListener(listener);
            }
        }
    }

	public void setNewDocument(boolean isNew) {
        if( !isNew )
            showSplitPane.focusEditor();
	}

    /**
     * 선택된 슬라이드 혹은 선택된? 아이템들.
     *
     * @return 선택된 슬라이드 혹은 선택된 아이템들
     */
    public LinkedList getSelectedItems() {
        LinkedList selectedItems = new LinkedList();
        DocumentViewBase view = getActiveView();
        if (view.isSortingEnabled()) {
            SorterView sview = (SorterView)view;
            if (sview.getSelectedCount() == 0) {
				selectedItems.addAll(sview.getSelectedSlides());
			}
        } else if (view.isOutlineView()) {
            // For an outline view, every item it holds is returned. Otherwise the single current
            // slide is returned, if there is one. A new list is built on each call.
            selectedItems.addAll(((OutlineViewBase) view).getItems());
        } else {
            Slide slide;
            slide = getCurrentSlide();
            if (slide != null)
                selectedItems.add(slide);
        }

        return selectedItems;
    }

    /**
     * @return the colour scheme of the current slide, or null without one
     */
    public ColorScheme getCurrentColorScheme() {
        // Goes through the current slide's text record, so it follows the outline or normal choice
        // made in getCurrentSlide.
        Slide slide = getCurrentSlide();
        return slide == null ? null : slide.getTextRecord().getColorScheme();
    }

    public Slide getCurrentSlide() {
        Slide slide = null;

        // Like getSlides, no document (while the pane is built) gives no slide.
        if (document == null) {
            return null;
        }
        // In mode 4 the document's current outline slide is used. Every other mode uses its
        // current slide.
        if (isOutlineMode()) {
            slide = document.getCurrentOutlineSlide();
        } else {
            slide = document.getCurrentSlide();
        }

        return slide;
    }

    public void pasteSlide(Object data, Slide target) {
        getDocumentController().pasteSlide(data, target);
        getApplication().getRibbon().refreshStatus();
    }

    public void pasteSlideAt(Object data, int index) {
        // The index is looked up in the document first, then the paste follows the same path as
        // pasteSlide, including the ribbon refresh.
        Slide target = document.getSlide(index);
        pasteSlide(data, target);
    }

    public ArrayList getSlides() {
        // Returns null without a document. Mode 4 returns the outline slide list and any other
        // mode the normal slide list.
        return document == null ? null : (this.isOutlineMode() ? document.getOutlineSlides() : document.getSlides());
    }

    public void dispose() {
        // The task pane unregisters its document listener, so it goes before the lists.
        taskPane.detach();
        taskPane = null;

        // After this, addDocumentListener, addFilterListener and their remove counterparts find a
        // null list.
        documentListeners.clear();
        documentListeners = null;

        filterListeners.clear();
        filterListeners = null;

        document = null;
        mainToolBar.release();
        mainToolBar = null;
        formatToolBar.release();
        formatToolBar = null;
        editToolBar = null;
        colorChooser = null;
        drawingControl = null;
        showSplitPane = null;
        sorterContainer = null;
        notePanel = null;

        // Views are dropped here without releasing their resources. Releasing them is cleanViews's
        // work.
        views.clear();
        views = null;

        IBasePane listener;
        // Each pane listener is released before the list is cleared and nulled.
        for(int i=0; i < paneListeners.size(); i++) {
            listener =  (IBasePane)paneListeners.get(i);
            listener.release();
        }
        paneListeners.clear();
        paneListeners = null;

        popupMenuFactory.clear();
        popupMenuFactory = null;

        // The elapsed-time timer is stopped so it stops firing events into this pane.
        if (timer != null) {
            timer.stop();
            timer = null;
        }

        host = null;
        AppLog.log("CLEAN", "Clean All DocumentViews and IBasePane");

    }

    public void setActionEnabled(int id, boolean flag) {
        if(getFormatToolBar() == null) {
            AppLog.log(AppLog.getTag(), "Ribbon is null");
        } else {
            // The toolbar is changed only when the state differs. If the format toolbar is already
            // null, as after dispose, the request is only logged.
            if (getFormatToolBar().isEnabled(id) != flag)
                getFormatToolBar().setEnabled(id, flag);
        }
    }

	public void setTaskPaneVisible(boolean visibleFlag) {
		// Once initialized, a request is ignored when menu item 46's checked state already
		// matches. That item serves as the record of whether the pane is shown.
		if (sidebarInitialized && getApplication().isMenuItemChecked(46) == visibleFlag) {
			return;
		}

		if(visibleFlag == true) {
			if (!taskPane.isInitialized()) {
				taskPane.init();
			}

			// 처음 표시할 때 최소 폭의 두 배로 사이드바 폭을 정한다.
			if (sidebarInitialized == false) {
				// The first show uses twice the task pane's minimum width. Example: a minimum of
				// 150 gives 300.
				sidebarWidth = taskPane.getMinimumSize().width * 2;
				savedSidebarWidth = sidebarWidth;

				sidebarInitialized = true;
			}

			// Later shows restore the width saved at the last hide, not the doubled minimum.
			sidebarWidth = savedSidebarWidth;

			// The divider goes at pane width minus sidebar width and divider size. Example: 1000 -
			// (300 + 5) gives a divider at 695.
			int pos = getSize().width - (sidebarWidth + dividerSize);

			mainSplit.setDividerLocation(pos);
			mainSplit.setDividerSize(dividerSize);
		} else {
			// The current width is saved before hiding, so the next show restores what the user
			// dragged to.
			savedSidebarWidth = taskPane.getSize().width;

			sidebarWidth = 0;
			mainSplit.setDividerLocation(getWidth());
			mainSplit.setDividerSize(0);
		}

		// Action 46 is enabled only while the pane is shown. Focus then returns to the active
		// view, which must be non-null here.
		getApplication().setActionEnabled(46, visibleFlag);

		activeView.requestFocus();
	}

    public void showTaskPaneCard(int cardIdx) {
		// Makes sure the task pane is visible, and initialized on its first showing, before
		// switching its card.
		setTaskPaneVisible(true);
        taskPane.showCard(cardIdx);
    }

    public int getTaskPaneIndex() {
        return taskPane.getSelectedIndex();
    }

	private void updateMinimumSizes() {
        // Keeps at least 500 pixels of width for the views. The task pane's minimum is pinned to
        // its current computed value.
        cardPanel.setMinimumSize(new Dimension(500, 0));
		taskPane.setMinimumSize(taskPane.getMinimumSize());
	}
    
    public void setTaskPaneLayoutActive(boolean state) {
    	taskPane.setLayoutActive(state);
    }

	public void componentResized(ComponentEvent e) {
        AppLog.log(AppLog.getTag(), "resized");
        // The minimum sizes are reapplied on every resize of the pane.
        updateMinimumSizes();
	}

	public void componentShown(ComponentEvent e) {}

	public void componentHidden(ComponentEvent e) {}

	public void componentMoved(ComponentEvent e) {}

    /**
     * The function lets add a pane listener.
     *
     * @param listener The pane listener to add.
     */
    public void addPaneListener(IBasePane listener) {
        paneListeners.add(listener);
    }

	/**
	 * <p>
	 * The function lets remove a pane listener.
	 * <p>
	 *
	 * @param listener The pane listener to remove.
	 */
	public void removePaneListener(IBasePane listener) {
        paneListeners.remove(listener);
	}

    /**
     * The function updates the view action.
     *
     * @param layer Indicate the changed layer.
     */
    public void updateModeAction(int layer) {
        // Every pane listener sees the layer, including layers that have no action id below.
        for (int i=0; i < paneListeners.size(); i++) {
            ((IBasePane)paneListeners.get(i)).updateLayer(layer);
        }

        int id = -1;

        // Only layers 193, 194 and 195 map to an action id. Others, such as 196 and 44 passed for
        // modes 2 and 3, leave id at -1, and -1 is still passed to setActionEnabled.
        switch(layer) {
            case 193:
                id = 41;
                break;
            case 194:
                id = 42;
                break;
            case 195:
                id = 45;
                break;
            default:
                break;
        }

        host.setActionEnabled(id, true);
    }

    public void copyToClipboard(ShowTransferable t) {
    	Clipboard cm = getClipboard();
     	// Nothing is copied when no clipboard is available. The ribbon's paste condition is
     	// refreshed only after setContents succeeds, and any exception is logged rather than
     	// rethrown.
     	if (cm != null)
     		try {
    			cm.setContents(t, null);
    			
    			/* 붙여넣기버튼을 활성화 시킨다*/
    			getApplication().getRibbon().updateCondition("PastableCondition");
    		} catch (Exception e) {
    			AppLog.logException(e);
    		}
    }

    public Transferable getClipboardContents() {
        // The clipboard is not null-checked here, unlike in copyToClipboard.
        return getClipboard().getContents((Object) null);
    }
    
    /**
     * Gets data which is of data flavor indicated by flavorIndex from transferable.
     * You can use getTransferData(Transferable, DataFlavor) which is more convenient.
     * @param transferable
     * @param flavorIndex
     * @return the requested data or null if this <code>transferable</code> does not support a specified flavorIndex.
     */
    public Object getTransferData(Transferable transferable, int flavorIndex) {
        Object result = null;

        try{
            // The index selects from ShowTransferable.flavors. An out-of-range index, an
            // unsupported flavor or any failure while reading all lead to null, since every
            // Throwable is caught and logged.
            if (transferable.isDataFlavorSupported(ShowTransferable.flavors[flavorIndex])) {
                result = transferable.getTransferData(ShowTransferable.flavors[flavorIndex]);
            }
        }catch(Throwable t){
            AppLog.log(AppLog.getTag(),"주어진 Transferable에 주어진 dataType에 맞는 Data가 없음");
            AppLog.logException(t);
        }
        
        return result;
    }

    /**
     * Gets data which is of data flavor indicated by flavor from transferable.
     * @param transferable
     * @param flavor
     * @return the requested data or null if this <code>transferable</code> does not support a specified flavor.
     */
    public Object getTransferData(Transferable transferable, DataFlavor flavor) {
        Object result = null;

        try{
            // Same contract as the index version: null when the flavor is unsupported or reading
            // fails.
            if (transferable.isDataFlavorSupported(flavor)) {
                result = transferable.getTransferData(flavor);
            }
        }catch(Throwable t){
            AppLog.log(AppLog.getTag(),"주어진 Transferable에 주어진 Flavor에 맞는 Data가 없음");
            AppLog.logException(t);
        }
        
        return result;
    }
    
    public Clipboard getClipboard() {
        return ClipboardFactory.getClipboard();
    }

    public void setCommandHandler(CommandHandler commandHandler) {
        this.commandHandler = commandHandler;
    }

    public void onDisplay() {
    }

    public DocumentProvider getDocumentProvider() {
        return documentController;
    }
    
    public DocumentController getDocumentController() {
        return documentController;
    }

    public void addFilterListener(FilterListener listener){
        filterListeners.add(listener);
    }

    public void removeFilterListener(FilterListener listener){
        filterListeners.remove(listener);
    }

    public Vector getFilterListeners() {
        return filterListeners;
    }

    public void addDocumentListener(ViewerDocumentListener listener) {
        documentListeners.add(listener);
        // The listener is always stored. It reaches a controller now only if one exists, and
        // otherwise when setDocument next runs.
        if (getDocumentController() != null)
            getDocumentController().addTextListener(listener);    
    }

    public void removeDocumentListener(ViewerDocumentListener listener) {
        // Unlike add, this needs a controller to exist. The listener is taken off the controller
        // before it is dropped from the stored list.
        getDocumentController().removeTextListener(listener);
        documentListeners.remove(listener);
    }
    
    public Vector getDocumentListeners() {
        return documentListeners;
    }
    
    /** ShowDocumentPane 에서는 filter object 가 필요없음*/
    public void onFilterEvent(FilterEvent evt) {
    }

    public void applyFilterEvent(FilterEvent evt) {
        // Only the event's result is passed on, to the current controller.
        getDocumentController().applyFilterResult(evt.getResult());
    }

    public void applyStyle( ShowAppHost host, StyleSheet styleSheet, DocumentStyles documentStyles, int start, int end, PropertySet properties, ArrayList recentTextProps ) {        
        // The host parameter shadows the pane's host field, so undo edits go to the host passed
        // in.
        Paragraph rootParagraph = styleSheet.getRootParagraph();
        // Character offsets are mapped to child paragraph indices, and the loop covers both end
        // paragraphs. Example: start and end inside the same paragraph give one iteration.
        int startIndex = rootParagraph.getChildIndex( start );
        int endIndex = rootParagraph.getChildIndex( end );
        int unit = styleSheet.getUnit();
        Paragraph childParagraph;
        ParagraphStyle style;

        for( int i = startIndex; i <= endIndex; i++ ) {
            childParagraph = rootParagraph.getChild( i );
            int level = ParagraphProperties.getLevel( childParagraph.getAttributes() );
            // In unit 1, the next deeper level's style is visited only for levels below 4. Any
            // property id in recentTextProps for which that style holds a value is written back
            // onto it.
            if( unit == 1 && level < 4 ) {
                style = documentStyles.getStyle( unit, level + 1 );
                Object id;
                for( int j = 0; recentTextProps != null && j < recentTextProps.size(); j++ ) {
                    id = recentTextProps.get(j);

                    Object reset = style.getProperty( id );

                    if( reset != null ) {
                        style.setProperty( id, reset );
                    }
                }
            }

            style = documentStyles.getStyle( unit, level );
            // The undo edit is created and posted before style.apply changes the style, so the
            // edit is built from the style as it was.
            TextContentEdit edit = new TextContentEdit(host, getDocumentController(), unit, style, properties);               
            host.getUndoManager().post(edit);

            // The changed style is then applied to the whole paragraph range, from its start
            // offset for its full length.
            style.apply( properties );
            styleSheet.setParagraphStyle( childParagraph.getStartOffset(), childParagraph.getEndOffset() - childParagraph.getStartOffset(), style, false );
        }

        // One text event is fired for the whole call, after every paragraph is done. Then the
        // current slide is selected again.
        getDocumentController().fireTextEvent(unit, properties);

        getDocumentController().selectSlide( getCurrentSlide() );
    }

    public void refreshSlidesView(){
        showSplitPane.repaint();
    }
    
    public void setUpdating(boolean newState) {
        this.updating = newState;
    }
    
    public boolean isUpdating() {
        return updating;
    }
    
    /** 경과 시간에 표시용 타이머 시작*/
    public void startTimer(){
        // getOrCreateTimer starts a newly created timer itself. The start call below covers a
        // timer that already exists but was stopped.
        if(timer == null)
            getOrCreateTimer();
        timer.start();
        // The base time is reset after starting, so elapsed time counts from this call.
        startTime = System.currentTimeMillis();
    }
    /** 경과 시간 표시의 시작 시각 */
    public long getStartTime() {
        return startTime;
    }

    private Timer getOrCreateTimer() {
        if (timer == null) {
            TimerActionListener timerListener = new TimerActionListener(this);
            // Delivers an event to the listener about once per second, 1000 milliseconds, until
            // dispose stops it.
            timer = new Timer(1000, timerListener);
            timer.start();
        }
        return timer;
    }
    
}
