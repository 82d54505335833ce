/*
 * Registers condition objects under string keys and keeps them current as the presentation
 * switches modes and as the toolbars are redrawn. Each mode hook except sorter mode refreshes the
 * four table conditions, then updates action states, then hands off to the base hook.
 * refreshToolbars refreshes its conditions first and then reads the objects stored under
 * "RibbonCondition" and "TableToolbarCondition" to fill the format and edit toolbars. It therefore
 * depends on registerConditions having stored the matching types under those keys.
 */
package com.tf.show.uistate;

import com.tf.show.ShowAppHost;
import com.tf.show.ui.EditToolBar;
import com.tf.show.ui.FormatToolbar;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.text.TextUtil;
import com.tf.showviewer.ui.RibbonState;
import com.tf.showviewer.ui.TableToolbarState;
import com.tf.showviewer.uistate.ConditionedUIState;
import com.tf.showviewer.util.AppLog;

public class ShowUIState extends ConditionedUIState {

	public static final String TABLE_SELECTED = "TableSelectedCondition";
	public static final String TABLE_INTERNAL_EDITING = "TableInternalEditingCondition";
	public static final String TABLE_MERGEABLE = "TableMergeableCondition";
	public static final String TABLE_SPLITTABLE = "TableSplittableCondition";

	public ShowUIState(IShowApplication application) {
		super(application);
	}

	/**
	 * Registers the conditions of this UI state.
	 */
	protected void registerConditions() {
		// The base conditions are registered first, and the entries below are added after them.
		super.registerConditions();
		
		Object con = null;

		// Register Conditions
		con = new TextSelectionState(application); //SelectCondition
		conditions.put("SelectCondition", con);

		con = new ShapeTextState(application); //AllHaveTextCondition
		conditions.put("AllHaveTextCondition", con);
		
		con = new SlideSelectionState(application); //DuplicatableCondition
		conditions.put("DuplicatableCondition", con);
		
		con = new NoteState(application); //PastableCondition
		conditions.put("PastableCondition", con);
		
		con = new ClipboardState(application); //SelectableCondition
		conditions.put("SelectableCondition", con);
		
		con = new ShapeFillState(application); //TextEditableCondition
		conditions.put("TextEditableCondition", con);
		
		con = new TextFormatState(application); //TextEditingCondition
		conditions.put("TextEditingCondition", con);
		
		con = new ParagraphSelectionState(application); //ShapeInsertableCondition
		conditions.put("ShapeInsertableCondition", con);
		
		con = new TableCellState(application); //ShapeSelectedCondition
		conditions.put("ShapeSelectedCondition", con);
		
		con = new SelectionBorderState(application); // RibbonCondition
		conditions.put("RibbonCondition", con);
		
		con = new RibbonConditionState(application); // IndentableCondition
		conditions.put("IndentableCondition", con);

		// e.g. Table
		con = new ShapeSelectionState(application);
		// The table keys use the public constants, so the mode hooks and callers outside this
		// class refresh them by the same names.
		conditions.put(TABLE_SELECTED, con);

		con = new TableRowState(application);
		conditions.put(TABLE_INTERNAL_EDITING, con);

		con = new TableStyleState(application);
		conditions.put(TABLE_MERGEABLE, con);

		con = new NoteEditState(application);
		conditions.put(TABLE_SPLITTABLE, con);

		con = new ShowMediaState(application); // UndoRedoCondition
		conditions.put("UndoRedoCondition", con);

		con = new TextEditState(application); // ClearCondition
		conditions.put("ClearCondition", con);

		con = new NotOutlineState(application); // NotePageCondition
		conditions.put("NotePageCondition", con);

		con = new NotSorterState(application); // InputNoteCondition
		conditions.put("InputNoteCondition", con);

		con = new SlideEditState(application); // SlideSorterCondition
		conditions.put("SlideSorterCondition", con);

		con = new SorterState(application); // SlideImageSelectCondition
		conditions.put("SlideImageSelectCondition", con);

		con = new OutlineState(application); // DeleteSlideCondition
		conditions.put("DeleteSlideCondition", con);

		con = new CellFillState(application); // TableToolbarCondition
		conditions.put("TableToolbarCondition", con);
	}
	
	/**
	 * Table conditions are refreshed before updateActionStates so that actions read their current
	 * values; the base hook runs last.
	 */
	public void onSlideMode() {
		refreshCondition(TABLE_SELECTED);
		refreshCondition(TABLE_INTERNAL_EDITING);
		refreshCondition(TABLE_MERGEABLE);
		refreshCondition(TABLE_SPLITTABLE);
		ActionStateUpdater.updateActionStates(application);
		super.onSlideMode();
	}

	public void onOutlineMode() {
		refreshCondition(TABLE_SELECTED);
		refreshCondition(TABLE_INTERNAL_EDITING);
		refreshCondition(TABLE_MERGEABLE);
		refreshCondition(TABLE_SPLITTABLE);
		ActionStateUpdater.updateActionStates(application);
		super.onOutlineMode();	
	}

	public void onNoteMode() {
		refreshCondition(TABLE_SELECTED);
		refreshCondition(TABLE_INTERNAL_EDITING);
		refreshCondition(TABLE_MERGEABLE);
		refreshCondition(TABLE_SPLITTABLE);
		ActionStateUpdater.updateActionStates(application);
		super.onNoteMode();	
	}

	/**
	 * Sorter mode updates action states without refreshing the table conditions first.
	 */
	public void onSorterMode() {
		ActionStateUpdater.updateActionStates(application);
		super.onSorterMode();	
	}

	public void onPrintMode() {
		refreshCondition(TABLE_SELECTED);
		refreshCondition(TABLE_INTERNAL_EDITING);
		refreshCondition(TABLE_MERGEABLE);
		refreshCondition(TABLE_SPLITTABLE);
		ActionStateUpdater.updateActionStates(application);
		super.onPrintMode();	
	}

	public void refreshToolbars() {
		//Text State
		refreshCondition("RibbonCondition");
		// These refreshes run before the reads below, so the toolbars show the current selection.
		refreshCondition("TableToolbarCondition");
		refreshCondition("IndentableCondition");
		
		refreshCondition("ClearCondition");

		// The cast holds only while a SelectionBorderState is registered under "RibbonCondition".
		RibbonState selState = ((SelectionBorderState)getCondition("RibbonCondition")).getSelection();

		// A fontNameIndex of -1 leaves the name empty, so the toolbar is given an empty string.
		String fontName = "";
		if (selState.fontNameIndex != -1) {
			String storedName = application.getStringResources().getString(selState.fontNameIndex);

			// Show the localized font name
			fontName = TextUtil.localize(AppLog.getLocale(), storedName);
			// When localizing yields "Dialog", the name taken from the string resources is shown
			// unchanged.
			if (fontName.equals("Dialog")) { // NOI18N
				// Fall back to the stored name
				fontName = storedName;
			}
		}

		// The application must be a ShowAppHost for this cast and for the one below.
		FormatToolbar tb = ((ShowAppHost)application).getSlideView().getFormatToolBar();
		tb.setFontName(fontName);

		String size = "";
		// A fontSize of -1 shows the base size followed by a plus sign, so a base of 18 gives
		// "18+". Any other size is shown as it is, so 24 gives "24".
		if (selState.fontSize == -1) {
			size = selState.fontSizeBase + "+";
		} else {
			size = selState.fontSize + "";
		}
		tb.setFontSize(size);	

		//Table State
		TableToolbarState state = ((CellFillState)getCondition("TableToolbarCondition")).getFillState();
		// The fill state comes from the CellFillState registered under "TableToolbarCondition",
		// which was refreshed above. Each of the three style buttons takes its selected flag from
		// it.
		EditToolBar tb2 = ((ShowAppHost)application).getSlideView().getEditToolBar();
		tb2.setStyleButton1Selected(state.isStyle1Selected());
		tb2.setStyleButton2Selected(state.isStyle2Selected());
		tb2.setStyleButton3Selected(state.isStyle3Selected());
	}
}
