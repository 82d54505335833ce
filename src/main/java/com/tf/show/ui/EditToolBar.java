/*
 * Builds a toolbar for a SlideDocumentEditor: a fill color chooser, a one-item menu bar whose menu
 * lists shape-creation actions, and tool buttons, all bound to actions fetched by numeric id from
 * the editor's shared ShowActionMap. Everything is created and added once in the constructor; with
 * a null editor the toolbar stays empty. The three style buttons are kept in fields so their
 * selected state can be set later, and refreshFillColor resyncs the chooser with the style sheet
 * and current drawing.
 */
package com.tf.show.ui;

import com.tf.common.control.TFColorChooser;
import com.tf.common.control.TFMenu;
import com.tf.common.control.TFMenuBar;
import com.tf.common.control.TFMenuItem;
import com.tf.common.control.TFPopupButton;
import com.tf.common.control.TFToolBar;
import com.tf.common.control.TFToolButton;
import com.tf.drawing.StyleSheet;
import com.tf.drawing.ui.AutoShapeIcon;
import com.tf.drawing.ui.ColorPopupListener;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.action.ShowActionCreater;
import com.tf.showviewer.action.ShowActionMap;
import com.tf.xcom.control.TFXColorChooser;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.plaf.basic.BasicMenuBarUI;
import javax.swing.plaf.basic.DefaultMenuLayout;

/**
 * A toolbar for the slide document editor.
 */
public class EditToolBar 
	extends TFToolBar
{
	/**
	 * May be null; then no components are built and every field below stays null.
	 */
	private SlideDocumentEditor editor;
	
	// Color chooser
	private TFColorChooser fillColorChooser;
	
	// style buttons
	private AbstractButton styleButton1;
	private AbstractButton styleButton2;
	private AbstractButton styleButton3;
	
	public EditToolBar(SlideDocumentEditor editor) {
		super();
		this.editor = editor;
		buildToolBar();
	}
	
	// build the tool bar by adding components on it.
	private void buildToolBar() {
		// Components are created first and added afterwards in a fixed left-to-right order, with
		// separators between groups.
		if (editor != null) {
			fillColorChooser = createFillColorChooser();
			
			JMenuBar autoShapeMenu = createMenuBar();
			// The ids 287 and 288 are also used as menu items in createMenuBar, so the same
			// actions appear in both places.
			AbstractButton textButton = createToolButton(287);
			AbstractButton pictureButton = createToolButton(288);
			
			styleButton1 = createToolButton(292);
			styleButton2 = createToolButton(293);
			styleButton3 = createToolButton(294);
			
			AbstractButton shapeFill = createToolButton(295);
			AbstractButton lineFill = createToolButton(296);
			
			add(fillColorChooser);
			addSeparator();
			
			add(autoShapeMenu);
			addSeparator();
			add(textButton);
			add(pictureButton);
			addSeparator();

			add(styleButton1);
			add(styleButton2);
			add(styleButton3);
			addSeparator();
			
			add(shapeFill);
			add(lineFill);

		}
	}
	
	// create a fill color chooser
	private TFColorChooser createFillColorChooser() {
		TFColorChooser colorChooser;
		Action action;
		
		int xcol = 43;
		int colorMode = 1;
		int row = 9;
		// The chooser fires the shared "FILLCOLOR" action, and its default color is entry 4 of the
		// editor's style sheet.
		action = editor.getSharedActionMap().get("FILLCOLOR");
		int deafultColor = editor.getStyleSheet().getColor(4);
		boolean isHorizontal = true;
		
		// create a color chooser for Fill color
		colorChooser = new TFXColorChooser(xcol, colorMode, row, false);
		colorChooser.setColorAction(action);
		colorChooser.setDefaultColor(deafultColor); 
		// isHorizontal is true here, so the chooser starts marked as applied and with applying
		// enabled; its current color begins as its selected color.
		colorChooser.setColorApplied(isHorizontal);
		colorChooser.setApplyEnabled(isHorizontal);
		colorChooser.setCurrentColor(colorChooser.getSelectedColor());

		// register a popup menu listener
		ColorPopupListener listener = new ColorPopupListener(
			editor, colorMode);
		// The popup listener gets the same colorMode as the chooser.
		colorChooser.getChooserPopup().addPopupMenuListener(listener);

		return colorChooser;
	}

	// create JMenuBar contains actions to create AutoShapes
	private JMenuBar createMenuBar() {

		// create cotnainer in order to put sub menu items
		ShowAction basicShapeAction =
			ShowActionCreater.createAction(176);
		// The menu's own action comes from ShowActionCreater with id 176, not from the shared map
		// like its items.
		TFMenu autoShapeMenu = new TFMenu(basicShapeAction);
		autoShapeMenu.setIcon(new AutoShapeIcon());
		autoShapeMenu.setPopupDirection(1);
	
		autoShapeMenu.add(createMenuItem(297));
		autoShapeMenu.addSeparator();
		
		autoShapeMenu.add(createMenuItem(281));
		autoShapeMenu.add(createMenuItem(282));
		autoShapeMenu.addSeparator();
		
		autoShapeMenu.add(createMenuItem(283));
		autoShapeMenu.add(createMenuItem(284));
		autoShapeMenu.addSeparator();
		
		autoShapeMenu.add(createMenuItem(285));
		autoShapeMenu.add(createMenuItem(286));
		autoShapeMenu.addSeparator();

		autoShapeMenu.add(createMenuItem(287));
		autoShapeMenu.add(createMenuItem(288));
		autoShapeMenu.addSeparator();
	
		autoShapeMenu.add(createMenuItem(298));
		autoShapeMenu.addSeparator();
	
		autoShapeMenu.add(createMenuItem(289));
		autoShapeMenu.add(createMenuItem(290));
		autoShapeMenu.add(createMenuItem(291));
		
		// parent menu bar
		TFMenuBar menubar = new TFMenuBar();
		// A transparent, borderless menu bar with a horizontal menu layout and the basic UI
		// delegate holds the single menu, centred vertically in the toolbar row.
		menubar.setLayout(
				new DefaultMenuLayout(menubar, javax.swing.BoxLayout.X_AXIS));
		menubar.setUI(new BasicMenuBarUI());
		
		menubar.setOpaque(false);
		menubar.setBorder(null);
		menubar.add(autoShapeMenu);

		menubar.setAlignmentY(Component.CENTER_ALIGNMENT);
		return menubar;
	}

	// create a menu item
	private JMenuItem createMenuItem(int id) {
		// Requires the editor's shared action map to be a ShowActionMap; otherwise
		// getShowActionMap returns null and this lookup throws NullPointerException.
		Action action = getShowActionMap().getAction(id);
		TFMenuItem menuItem = new TFMenuItem(action);
		menuItem.setDisabledIcon(
				(Icon)action.getValue("DisabledIcon"));
		return menuItem;
	}

	// create a tool button
	private AbstractButton createToolButton(int id) {
		Action action = getShowActionMap().getAction(id);
		TFToolButton button = new TFToolButton();
		// Set before setAction so the action's name is never shown as button text; focus is not
		// requested on click, so keyboard focus stays where it was.
		button.putClientProperty("hideActionText", Boolean.TRUE);
		button.setRequestFocusEnabled(false);
		button.setAction(action);
		button.setDisabledIcon(
				(Icon)action.getValue("DisabledIcon"));
		return button;
	}

	// create a popup toolbar button
	private AbstractButton createPopupButton(int id) {
		Action action = getShowActionMap().getAction(id);
		TFPopupButton button = new TFPopupButton();
		button.putClientProperty("hideActionText",
				Boolean.TRUE);
		button.setRequestFocusEnabled(false);
		button.setAction(action);
		button.setDisabledIcon(
				(Icon)action.getValue("DisabledIcon"));
		return button;
	}
	
	// Get ShowActionMap instance
	private ShowActionMap getShowActionMap() {
		// Stays null when there is no editor or when its shared map is some other ActionMap.
		ShowActionMap actionMap = null;
		if (editor != null) {
			ActionMap instance = editor.getSharedActionMap();
			if (instance instanceof ShowActionMap) {
				actionMap = (ShowActionMap)instance;
			}
		}
		return actionMap;
	}
	
	/**
	 * Refresh fill color components.
	 */
	public void refreshFillColor() {
		if (fillColorChooser != null) {
			StyleSheet styleSheet = editor.getStyleSheet();
			// Order matters: the chooser is first updated from the style sheet for the current
			// drawing, then its applied flag and current color are derived from the updated
			// selected and initial colors.
			styleSheet.updateColorChooser(fillColorChooser, editor.getCurrentDrawing());
			fillColorChooser.setColorApplied(fillColorChooser.isApplicableColor(
				fillColorChooser.getSelectedColor()));
			fillColorChooser.setCurrentColor(
				fillColorChooser.getInitialColor());
		}
	}
	
	/**
	 * Only valid after buildToolBar ran with a non-null editor; otherwise the style button fields
	 * are null.
	 */
	public void setStyleButton1Selected(boolean isSelected) {
		styleButton1.setSelected(isSelected);
	}

    public void setStyleButton2Selected(boolean isSelected) {
		styleButton2.setSelected(isSelected);
	}

    public void setStyleButton3Selected(boolean isSelected) {
		styleButton3.setSelected(isSelected);
	}
}
