/*
 * Fills the inherited viewer toolbar with the editor's buttons in four groups: file buttons, view
 * buttons, two further action buttons, then a table-insert button, a fixed-width search field and
 * a help button. Each button is added only when the toolbar has an action for its index. A shared
 * added flag tracks whether the current group put anything on the bar, so a separator follows a
 * group only if it is non-empty, and the flag is reset after each separator.
 */
package com.tf.show.ui;

import com.tf.common.control.TFToolButton;
import com.tf.common.help.HelpButtonFactory;
import com.tf.show.ShowAppHost;
import com.tf.showviewer.ui.ViewerToolBar;
import com.tf.showviewer.util.AppLog;

import java.awt.Dimension;
import java.util.Locale;

import javax.swing.Icon;

public class MainToolBar extends ViewerToolBar {

	/**
	 * Constructor
	 * @param host - The application host
	 */
	public MainToolBar(ShowAppHost host) {
		super(host);
	}

	/**
	 * Override the super class method.
	 */
	protected void createButtons() {
		// 1. before separator
		boolean added = false;
		// Every button is set up the same way: added with addButton(1, action), given the host as
		// mouse listener, its rollover and disabled icons read from the action's values, and told
		// not to take focus when clicked.
		if (hasButtonAction(0)) {
			TFToolButton newBtn =
				(TFToolButton) addButton(1, getButtonAction(0));
			newBtn.addMouseListener(appHost);
			newBtn.setRolloverIcon(
					(Icon)getButtonAction(0).getValue(
					"RolloverIcon"));
			newBtn.setDisabledIcon(
					(Icon)getButtonAction(0).getValue(
					"DisabledIcon"));
			newBtn.setRequestFocusEnabled(false);
			added = true;
		}
		
		if (hasButtonAction(1)) {
			TFToolButton openBtn =
				(TFToolButton) addButton(1, getButtonAction(1));
			openBtn.addMouseListener(appHost);
			openBtn.setRolloverIcon(
					(Icon)getButtonAction(1).getValue(
					"RolloverIcon"));
			openBtn.setDisabledIcon(
					(Icon)getButtonAction(1).getValue(
					"DisabledIcon"));
			openBtn.setRequestFocusEnabled(false);
			added = true;
		}

		if (hasButtonAction(3)) {
			TFToolButton saveBtn =
				(TFToolButton) addButton(1, getButtonAction(3));
			saveBtn.addMouseListener(appHost);
			saveBtn.setRolloverIcon(
					(Icon)getButtonAction(3).getValue(
					"RolloverIcon"));
			saveBtn.setDisabledIcon(
					(Icon)getButtonAction(3).getValue(
					"DisabledIcon"));
			saveBtn.setRequestFocusEnabled(false);
			added = true;
		}
		
		
		// Save-as is left out in the restricted edition even when its action exists.
		if (hasButtonAction(5) && (AppLog.isRestrictedEdition()==false) ) {
			TFToolButton saveAsBtn =
				(TFToolButton) addButton(1, getButtonAction(5));
			saveAsBtn.addMouseListener(appHost);
			saveAsBtn.setRolloverIcon(
				(Icon)getButtonAction(5).getValue(
				"RolloverIcon"));
			saveAsBtn.setDisabledIcon(
				(Icon)getButtonAction(5).getValue(
				"DisabledIcon"));
			saveAsBtn.setRequestFocusEnabled(false);
			added = true;
		}
		
		if (hasButtonAction(6)) {
			TFToolButton printBtn =
				(TFToolButton) addButton(1, getButtonAction(6));
			printBtn.addMouseListener(appHost);
			printBtn.setRolloverIcon(
					(Icon)getButtonAction(6).getValue(
					"RolloverIcon"));
			printBtn.setDisabledIcon(
					(Icon)getButtonAction(6).getValue(
					"DisabledIcon"));
			printBtn.setRequestFocusEnabled(false);
			added = true;
		}

		// Action 12 gets a second button under the variable name printBtn, set up exactly like the
		// one for action 6.
		if (hasButtonAction(12)) {
			TFToolButton printBtn =
				(TFToolButton) addButton(1, getButtonAction(12));
			printBtn.addMouseListener(appHost);
			printBtn.setRolloverIcon(
					(Icon)getButtonAction(12).getValue(
					"RolloverIcon"));
			printBtn.setDisabledIcon(
					(Icon)getButtonAction(12).getValue(
					"DisabledIcon"));
			printBtn.setRequestFocusEnabled(false);
			added = true;
		}

		if (added) {
			// Example: if none of actions 0, 1, 3, 5, 6 and 12 exist, no separator is added here,
			// so the bar does not start with one.
			addSeparator();
			// Reset so the next group's separator depends only on its own buttons.
			added = false;
		}
		
		// 2. Middle items

		if (hasButtonAction(23)) {
			TFToolButton normalBtn =
				(TFToolButton) addButton(1, getButtonAction(23));
			normalBtn.addMouseListener(appHost);
			normalBtn.setRolloverIcon(
					(Icon)getButtonAction(23).getValue(
					"RolloverIcon"));
			normalBtn.setDisabledIcon(
					(Icon)getButtonAction(23).getValue(
					"DisabledIcon"));
			normalBtn.setRequestFocusEnabled(false);
			added = true;
		}

		if (hasButtonAction(24)) {
			TFToolButton sorterBtn =
				(TFToolButton) addButton(1, getButtonAction(24));
			sorterBtn.addMouseListener(appHost);
			sorterBtn.setRolloverIcon(
					(Icon)getButtonAction(24).getValue(
					"RolloverIcon"));
			sorterBtn.setDisabledIcon(
					(Icon)getButtonAction(24).getValue(
					"DisabledIcon"));
			sorterBtn.setRequestFocusEnabled(false);
			added = true;
		}

		if (hasButtonAction(25)) {
			TFToolButton slideShowBtn =
				(TFToolButton) addButton(1, getButtonAction(25));
			slideShowBtn.addMouseListener(appHost);
			slideShowBtn.setRolloverIcon(
				(Icon)getButtonAction(25).getValue(
				"RolloverIcon"));
			slideShowBtn.setDisabledIcon(
				(Icon)getButtonAction(25).getValue(
				"DisabledIcon"));
			slideShowBtn.setRequestFocusEnabled(false);
			added = true;
		}

		if (added) {
			addSeparator();
			added = false;
		}

		// 3. After items
		
		if (hasButtonAction(21)) {
			TFToolButton normalBtn =
				(TFToolButton) addButton(1, getButtonAction(21));
			normalBtn.addMouseListener(appHost);
			normalBtn.setRolloverIcon(
					(Icon)getButtonAction(21).getValue(
					"RolloverIcon"));
			normalBtn.setDisabledIcon(
					(Icon)getButtonAction(21).getValue(
					"DisabledIcon"));
			normalBtn.setRequestFocusEnabled(false);
			added = true;
		}

		if (hasButtonAction(22)) {
			TFToolButton sorterBtn =
				(TFToolButton) addButton(1, getButtonAction(22));
			sorterBtn.addMouseListener(appHost);
			sorterBtn.setRolloverIcon(
					(Icon)getButtonAction(22).getValue(
					"RolloverIcon"));
			sorterBtn.setDisabledIcon(
					(Icon)getButtonAction(22).getValue(
					"DisabledIcon"));
			sorterBtn.setRequestFocusEnabled(false);
			added = true;
		}

		if (added) {
			addSeparator();
			added = false;
		}

		// 4. more after items
		if (hasButtonAction(65)) {
			TFToolButton textInputBtn =
				(TFToolButton) addButton(1, getButtonAction(65));
			textInputBtn.addMouseListener(appHost);
			textInputBtn.setRolloverIcon(
					(Icon)getButtonAction(65).getValue(
					"RolloverIcon"));
			textInputBtn.setDisabledIcon(
					(Icon)getButtonAction(65).getValue(
					"DisabledIcon"));
			textInputBtn.setRequestFocusEnabled(false);
			// A TableInsertPopup is built around the button and the host; the reference is not
			// kept here.
			new TableInsertPopup(textInputBtn, (ShowAppHost) appHost);
			// Unlike the groups above, this separator depends only on this one button.
			addSeparator();
		}

		if (hasButtonAction(197)) {
			// searchField is not declared in this class, so this assigns the inherited field,
			// replacing it each time this method runs with action 197 present.
			searchField = new ShowEditorPane(appHost);
			searchField.setAction(
				getButtonAction(197));
			searchField.addMouseListener(appHost);
			searchField.setRequestFocusEnabled(false);

			// reset the preferred, maximum and minimum size of the search field
			Dimension preferredSize = searchField.getPreferredSize();
			Locale locale = AppLog.getLocale();
			// All three branches set the width to 80, so the field is 80 wide for every locale and
			// edition; only the preferred height is kept.
			if ((locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())
					&& locale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) ||
				(locale.getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage())&&
					locale.getCountry().equals(Locale.TRADITIONAL_CHINESE.getCountry())) ||
				(locale.getLanguage().equals(Locale.JAPANESE.getLanguage())))
			{
				preferredSize.width = 80;
			}
			else if (!AppLog.isRestrictedEdition() && !AppLog.isAlternateEdition())
			{
				preferredSize.width = 80;
			}
			else
			{
				preferredSize.width = 80;
			}
			
			// Setting preferred, minimum and maximum to the same size stops the toolbar layout
			// from stretching or shrinking the field.
			searchField.setPreferredSize(preferredSize);
			searchField.setMaximumSize(preferredSize);
			searchField.setMinimumSize(preferredSize);

			add(searchField);
			addSeparator();
		}

		// Add the help button
		add(HelpButtonFactory.createHelpButton(
			2,
			appHost));
		
		// Runs once, after the help button, which is added whether or not any optional action
		// exists.
		finishToolBar();
	}
}
