package com.tf.show.uistate;

import com.tf.drawing.DrawingActionStates;
import com.tf.drawing.FormatActionStates;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.ShapeView;
import com.tf.drawing.TextEditor;
import com.tf.drawing.action.ActionResource;
import com.tf.drawing.ui.DrawingUI;
import com.tf.show.slideview.EditSlideView;
import com.tf.show.text.TextBoxController;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.action.ShowActionMap;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.documentview.sorter.SorterView;
import com.tf.showviewer.ui.ShowViewerUi;

import javax.swing.Action;
import javax.swing.ActionMap;

/**
 * <p>A class which update the enabled state of Actions.</p>
 */
public class ActionStateUpdater implements com.tf.drawing.action.ActionConstants {

	/**
	 * Names of the actions which are enabled before the state is updated.
	 */
	private static final Object[] actionNames = {
		"GROUP",
		"UNGROUP",
		"BRINGTOFRONT",
		"BRINGFORWARD",
		"SENDTOBACK",
		"SENDBACKWARD",

		"ALIGNLEFT",
		"ALIGNCENTER",
		"ALIGNRIGHT",
		"ALIGNTOP",
		"ALIGNMIDDLE",
		"ALIGNBOTTOM",
		"DISTRIBUTEHORIZONTALLY",
		"DISTRIBUTEVERTICALLY",

		"NUDGEUP",
		"NUDGEDOWN",
		"NUDGELEFT",
		"NUDGERIGHT",
		"NUDGEUPSLIGHTLY",
		"NUDGEDOWNSLIGHTLY",
		"NUDGELEFTSLIGHTLY",
		"NUDGERIGHTSLIGHTLY",

		"ROTATELEFT90",
		"ROTATERIGHT90",
		"FLIPHORIZONTAL",
		"FLIPVERTICAL",
		"SETAUTOSHAPEDEFAULTS",

		"SELECT",
		"LINE",
		"ARROW",
		"RECTANGLE",
		"OVAL",
		"TEXTBOX",
		"VERTICALTEXTBOX",
		"WORDART",
		"CLIPART",
		"PICTURE",

		"FILLCOLOR",
		"LINECOLOR",
		"FONTCOLOR",
		"SHADOWCOLOR",
		"LINESTYLE",
		"DASHSTYLE",
		"ARROWSTYLE",
		"SHADOWSTYLE",
		"SHADOWSETTINGS",
		"SHADOWONOFF",

		"NUDGESHADOWUP",
		"NUDGESHADOWDOWN",
		"NUDGESHADOWLEFT",
		"NUDGESHADOWRIGHT",
		
		"ADDTEXT",
		"EDITTEXT",
		"EXITEDITTEXT"
	};

	/**
	 * Update the enabled state of all actions
	 * @param app the <code>IShowApplication</code> which has the current selection
	 */
	public static final void updateActionStates(IShowApplication app) {
		EditSlideView slideView = null;
		ShowActionMap actionMap = null;
		com.tf.show.documentview.editor.SlideDocumentEditor sde = null;
		
		// get ActionMap
		ShapeSelection shapes = null;
		boolean isOutline = false;
		
		boolean isDrawingEnable = true;
		
		if( app != null) {
			actionMap = app.getActionMap();

			ShowViewerUi viewerUi = app.getDocumentView();
			if( viewerUi != null) {
				// View mode 0 falls through into case 4 on purpose: the outline flag is read, then
				// the slide editor is looked up. In both modes the active view must be a
				// SlideDocumentEditor.
				switch(viewerUi.getViewMode()) {
					case 0:
						
						isOutline = viewerUi.getDocumentPane().isOutline();
						
					case 4:
						sde = (com.tf.show.documentview.editor.SlideDocumentEditor)viewerUi.getActiveView();		
						slideView = sde.getSlideView();
						Slide slide = slideView.getSlide();
						if( slide != null) {
							IShapeList shapeList = slide.getShapeList();
							if( shapeList != null) {
								shapes = shapeList.getSelection();
							}
						}
						break;
				}
			}
		}

		// set the default enabled state of actions.
		if( actionMap != null) {
			// Every listed action is reset to enabled first, so the switch below only has to
			// disable. The per-tab changes must come after this call.
			setActionsEnabled( actionMap, actionNames, true);
		}

		// get activeTab
		int activeTab = 0;
		// Without a slide editor, activeTab stays 0 and the drawing-disabled branch runs.
		if( sde != null) {
			activeTab = sde.getSlideIndex();
		}

		// update enabled state of actions considering selection.
		switch( activeTab) {
			case 0:
				setActionEnabledById( actionMap, 263, false);
				setActionEnabledById( actionMap, 264, false);
				setActionEnabledById( actionMap, 266, false);
                setActionEnabled( actionMap, "PICTURE", false);
                
                isDrawingEnable = false;
				break;
				
			case 1:
				// This is reached only with an editor present, so app is non-null here. A document
				// pane in sorter mode must be a SorterView.
				DocumentViewBase dvb = app.getDocumentView().getDocumentPane();
				if( dvb.isSorterMode()) {
					SorterView sv = (SorterView)dvb;
					if( sv.getSelectionCount() != 0) {
						setActionEnabledById( actionMap, 263, false);
						setActionEnabledById( actionMap, 264, false);
						setActionEnabledById( actionMap, 265, false);
						setActionEnabledById( actionMap, 266, false);
						DrawingActionStates.disableShapeActions( actionMap);
						setActionEnabled( actionMap, "PICTURE", false);
						
						isDrawingEnable = false;
					}
				}
				break;
				
			case 2:
			case 3:
			case 5:
			case 6:
				if( com.tf.show.util.ShapeListUtils.containsTable( shapes)) {
					DrawingActionStates.disableInsertActions( actionMap);
					setActionEnabledById( actionMap, 252, false);
				}
				break;
				
			case 4:
			case 7:
			case 8:
				
				// Get first selected shape.
				ShapeView shapeView = slideView.findShapeView(shapes.getShape(0));
				if( shapeView != null) {
					TextEditor textEditor = shapeView.getTextEditor();
					if(textEditor!=null && textEditor instanceof TextBoxController){
						setActionEnabledById( actionMap, 270, !((TextBoxController)textEditor).getTextBox().isReadOnly());
					}
				}
				break;

			case 9:
			case 10:
			case 11:
			case 12:
				DrawingActionStates.disableInsertActions( actionMap);
				setActionEnabledById( actionMap, 253, false);
				setActionEnabledById( actionMap, 260, false);
				break;
				
		} // end of switch statement
		
		DrawingActionStates.update( actionMap, shapes);
		FormatActionStates.update( actionMap, shapes);

		if(sde!=null){
    		DrawingUI drawingUI = sde.getSlideUi();
    		if( drawingUI != null) {
    			drawingUI.updateState();
    		}
		}
		
        // This runs after the drawing and format updates, so in outline mode action 270 ends up
        // enabled whatever they set.
        if (isOutline) {
            setActionEnabledById(actionMap, 270, true);
        }
		
        // When a viewer UI is present, it must be a ShowDocumentPane.
        ShowViewerUi docPane = app != null ? app.getDocumentView() : null;
        if (docPane != null) {
        ShowDocumentPane dp = (ShowDocumentPane) docPane;
        DrawingUI handler = dp.getDrawingUi();
        
        // The drawing flag is written only when it changes.
        if(handler.isDrawingEnabled() != isDrawingEnable ) {
        	handler.setDrawingEnabled( isDrawingEnable);
        }
        }
        
        updateActionName(activeTab, shapes, actionMap);
	}

	/**
	 * Update action names.
	 */
	private static final void updateActionName(int activeTab, ShapeSelection shapes, ActionMap actionMap){
        
		// Action 262 must be in the map. Tabs other than 2, 4, 7 and 8 keep its current name.
		Action action = actionMap.get(new Integer(262));
        
            switch(activeTab){
                case 2:
                	action.putValue(Action.NAME, ActionResource.getName("ADDTEXT"));
                    break;
                case 4:
                    action.putValue(Action.NAME, ActionResource.getName("EDITTEXT"));
                    break;
                case 7:
                case 8:
                    action.putValue(Action.NAME, ActionResource.getName("EXITEDITTEXT"));
                    break;
                default:
            }
            updateFormatActionName(shapes, actionMap);
    }

	/**
	 * Update the name and the mnemonic of the format action.
	 */
	private static final void updateFormatActionName(ShapeSelection shapes, ActionMap actionMap){
            // Action 261 must be in the map. A table in the selection takes precedence over text.
            Action action = actionMap.get(new Integer(261));
            String text = null;
            char ch; 
            
            if (com.tf.show.util.ShapeListUtils.containsTable(shapes)) {
                text = ResourceManager.getString("IDS_DRAWINGMENU_FORMATTABLE");
                // The mnemonic resource strings must be non-empty, since their first character is
                // taken.
                ch = ResourceManager.getString("IDS_DRAWINGMENU_MNEMONIC_FORMATTABLE").charAt(0);            
            } else if (com.tf.show.util.ShapeListUtils.containsText(shapes)) {
                text = ResourceManager.getString("IDS_DRAWINGMENU_FORMATPLACEHOLDER");
                ch = ResourceManager.getString("IDS_DRAWINGMENU_MNEMONIC_FORMATPLACEHOLDER").charAt(0);
            } else {
                String key = ActionResource.getFormatActionKey(shapes);
                text = ActionResource.getName(key);
                ch = ActionResource.getMnemonic(key);
            }
            
            // The mnemonic is stored as the key code of the uppercased character, so 'f' becomes
            // 'F', which is 70.
            ch = Character.toUpperCase(ch);
            action.putValue(Action.NAME, text);
            action.putValue(Action.MNEMONIC_KEY, new Integer(ch));
    }
	
	/**
	 * Set the <code>Action</code>s enabled which is identified by its name
	 * @param actionMap the <code>ActionMap</code> store {@link Action}s
	 * @param actionNames the list of <code>Action</code> names
	 * @param enable The new value of enabled property of actions
	 */
	private static final void setActionsEnabled( ShowActionMap actionMap, Object[] actionNames, boolean enable) {
		// Null entries in the name list are skipped.
		for( int actionIndex=0; actionIndex<actionNames.length; actionIndex++) {
			Object name = actionNames[actionIndex];
			
			if( name != null) {
				setActionEnabled( actionMap, name, enable);
			}
		}
	}
	
	/**
	 * Set the <code>Action</code> enabled which is identified by its name
	 * @param actionMap the <code>ActionMap</code> store {@link Action}s
	 * @param actionName the name of <code>Action</code>
	 * @param enable The new value of enabled property of a action
	 */
	private static final void setActionEnabled( ShowActionMap actionMap, Object actionName, boolean enable) {
		// Names with no action in the map are ignored.
		Action action = actionMap.get( actionName);
		if( action != null) {
			action.setEnabled( enable);
		}
	}

	/**
	 * Set the <code>Action</code> enabled which is identified by its number
	 * @param actionMap the <code>ActionMap</code> store <code>Action</code>s
	 * @param actionNumber the number of the <code>Action</code>
	 * @param enable The new value of enabled property of a action
	 */
	private static final void setActionEnabledById( ShowActionMap actionMap, int actionNumber, boolean enable) {
		// Numbers with no action in the map are ignored.
		Action action = actionMap.getAction( actionNumber);
		if( action != null) {
			action.setEnabled( enable);
		}
	}
}
