// Stand-in for the platform viewer, creates the action of a command code: written from the editor's calls.
package com.tf.showviewer.action;

import com.tf.common.manager.ModuleManager;
import com.tf.showviewer.ShowViewerManager;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.util.AppLog;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * The code-to-action table: each command code, its name (action command, permission key and the
 * key of its IDS_MENU_ and IDS_MENUSTATUS_ strings) and the editor action (com.tf.show.action.*,
 * loaded by name) whose body does the command's job. Codes without a class are menus and the zoom
 * box (labels only), or viewer commands that the application runs itself
 * (ShowViewerManager.executeCommand).
 */
public class ShowActionCreater {
    private static final String TABLE =
        "161 FILE,0 FILE_NEW file.NewAction,1 FILE_OPEN,2 FILE_SAVE file.SaveAction,3 FILE_CLOSE,"
        + "4 FILE_SENDMAIL file.SendToMailAction,5 FILE_SAVEAS file.SaveAsAction,6 FILE_SAVEPDF file.SaveAsPDFAction,"
        + "7 FILE_SAVEPICTURE drawing.SaveAsPictureAction,8 FILE_PROPERTIES file.PropertiesAction,"
        + "9 FILE_PAGESETUP file.PageSetupAction,11 FILE_EXPORTPLAYER file.ExportToIPod,12 FILE_PRINTNOW file.PrintAction,"
        + "13 FILE_PRINT file.PrintAction,162 FILE_PRINTOPTIONS file.PrintOptionAction,14 FILE_EXIT,"
        + "163 EDIT,21 EDIT_UNDO edit.UndoAction,22 EDIT_REDO edit.RedoAction,23 EDIT_CUT edit.CutAction,"
        + "24 EDIT_COPY edit.CopyAction,25 EDIT_PASTE edit.PasteAction,26 EDIT_CLEAR edit.ClearAction,"
        + "27 EDIT_SELECTALL edit.SelectAllAction,28 EDIT_DUPLICATE edit.DuplicateAction,"
        + "29 EDIT_DELETESLIDE edit.DeleteSlideAction,30 EDIT_FIND edit.FindAction,31 EDIT_FINDNEXT edit.FindRepeatAction,"
        + "32 EDIT_REPLACE edit.ReplaceAction,"
        + "164 VIEW,41 VIEW_NORMAL view.NormalViewAction,42 VIEW_SORTER view.SlideSorterAction,43 VIEW_SLIDESHOW,"
        + "44 VIEW_NOTES view.NoteViewAction,165 VIEW_MASTER,45 VIEW_SLIDEMASTER view.SlideMasterAction,"
        + "46 VIEW_TASKPANE view.TaskPaneAction,166 VIEW_TOOLBARS,47 VIEW_DRAWINGTOOLBAR view.DrawingToolbarAction,"
        + "48 VIEW_STANDARDTOOLBAR view.StandardToolbarAction,49 VIEW_NOTESPANE view.RulerAction,"
        + "50 VIEW_FORMATTOOLBAR view.FormatToolbarAction,51 VIEW_PICTURETOOLBAR view.ShowPictureToolbarAction,"
        + "52 VIEW_STATUSBAR view.StatusbarAction,55 VIEW_HEADERFOOTER view.HeaderFooterAction,"
        + "56 VIEW_TABLETOOLBAR view.ShowTableToolBarAction,193 VIEW_PAGENORMAL misc.PageViewNormal,"
        + "194 VIEW_PAGESORTER misc.PageViewSorter,195 VIEW_PAGEMASTER misc.PageViewMaster,196 VIEW_SHOWFROMCURRENT,197 VIEW_ZOOM,"
        + "167 INSERT,61 INSERT_NEWSLIDE insert.NewSlideAction,62 INSERT_DUPLICATESLIDE insert.DuplicateSlideAction,"
        + "66 INSERT_SLIDENUMBER insert.SlideNumberAction,63 INSERT_DATETIME insert.DateAndTimeAction,"
        + "64 INSERT_SYMBOL insert.SymbolAction,168 INSERT_PICTURE,263 INSERT_CLIPART insert.ClipartAction,"
        + "264 INSERT_FROMFILE insert.ImageAction,265 INSERT_FROMFLICKR insert.InsertFlickrImageAction,"
        + "266 INSERT_TEXTBOX insert.TextBoxHorizontalAction,65 INSERT_TABLE insert.TableAction,"
        + "170 FORMAT,81 FORMAT_FONT format.FontAction,82 FORMAT_BULLETS format.BulletAction,171 FORMAT_ALIGNMENT,"
        + "83 FORMAT_ALIGNLEFT format.AlignLeftAction,84 FORMAT_ALIGNCENTER format.AlignCenterAction,"
        + "85 FORMAT_ALIGNRIGHT format.AlignRightAction,86 FORMAT_ALIGNJUSTIFY format.AlignJustifyAction,"
        + "87 FORMAT_ALIGNDISTRIBUTED format.AlignDistributedAction,88 FORMAT_LINESPACING format.LineSpacingAction,"
        + "89 FORMAT_SLIDEDESIGN format.SlideDesignAction,90 FORMAT_SLIDELAYOUT format.SlideLayoutAction,"
        + "91 FORMAT_COLORSCHEME format.SlideColorSchemeAction,92 FORMAT_BACKGROUND format.BackgroundAction,"
        + "261 FORMAT_SHAPE drawing.FormatAutoshapeAction,"
        + "172 TOOLS,101 TOOLS_SPELLING tools.SpellAction,102 TOOLS_AUTOCORRECT tools.AutoCorrectAction,"
        + "103 TOOLS_USERDIC tools.UserDicAction,104 TOOLS_OPTIONS tools.OptionsAction,"
        + "173 SLIDESHOW,111 SLIDESHOW_VIEWSHOW,112 SLIDESHOW_SETUP slideshow.SetupShowAction,"
        + "113 SLIDESHOW_CUSTOMANIMATION slideshow.CustomAnimationAction,"
        + "114 SLIDESHOW_TRANSITION slideshow.SlideTransitionAction,115 SLIDESHOW_HIDESLIDE slideshow.HideSlideAction,"
        + "121 HELP_TOPICS help.HelpAction,122 HELP_RELEASENOTE help.ReleaseNoteAction,"
        + "123 HELP_SUPPORT help.TechnicalSupportAction,124 HELP_FEEDBACK help.FeedbackAction,"
        + "125 HELP_REGISTER help.RegisterCustomerAction,126 HELP_REGISTERPRODUCT help.RegisterThinkfreeOfficeAction,"
        + "127 HELP_UPDATE help.UpdateAction,"
        + "128 HELP_WEBSITE help.VisitWebsiteAction,129 HELP_ABOUT help.AboutAction,"
        + "141 TEXT_FONTNAME ribbon.CharFontNameAction,142 TEXT_FONTSIZE ribbon.CharFontSizeAction,"
        + "143 TEXT_BOLD ribbon.CharBoldAction,144 TEXT_ITALIC ribbon.CharItalicAction,"
        + "145 TEXT_UNDERLINE ribbon.CharUnderlineAction,146 TEXT_BULLETS ribbon.BulletListAction,"
        + "147 TEXT_GROWFONT ribbon.IncreaseFontAction,148 TEXT_SHRINKFONT ribbon.DecreaseFontAction,"
        + "149 TEXT_PROMOTE ribbon.PromoteAction,150 TEXT_DEMOTE ribbon.DemoteAction,"
        + "151 OUTLINE_COLLAPSE outline.CollapseAction,152 OUTLINE_EXPAND outline.InsertTabAction,"
        + "153 OUTLINE_MOVEUP outline.ExpandAction,"
        + "183 NAV_FIRSTSLIDE misc.GoToHomeAction,184 NAV_LASTSLIDE misc.GoToEndAction,"
        + "185 NAV_PREVIOUSPAGE misc.PreviousPageAction,186 NAV_NEXTPAGE misc.NextPageAction,"
        + "187 NAV_FONTNAME misc.FocusOnFontNameAction,188 NAV_FONTSIZE misc.FocusOnFontSizeAction,"
        + "189 EDIT_CLEARSHAPE misc.ClearShapeAction,190 VIEW_CLOSETASKPANE misc.TaskClose,201 FILE_RECOVER misc.RecoveryAction,"
        + "241 SLIDE_DUPLICATEMASTER insert.DuplicateSlideAction,251 DRAWING_GROUPING,252 DRAWING_GROUP drawing.GroupAction,"
        + "253 DRAWING_UNGROUP drawing.UngroupAction,254 DRAWING_REGROUP drawing.RegroupAction,255 DRAWING_ORDER,"
        + "256 DRAWING_BRINGTOFRONT drawing.BringToFrontAction,257 DRAWING_SENDTOBACK drawing.SendToBackAction,"
        + "258 DRAWING_BRINGFORWARD drawing.BringForwardAction,259 DRAWING_SENDBACKWARD drawing.SendBackwardAction,"
        + "260 DRAWING_SETDEFAULTS drawing.SetAutoshapeDefaultsAction,262 DRAWING_ADDTEXT drawing.AddTextAction,"
        + "267 DRAWING_FILLCOLOR drawing.FillColorAction,268 DRAWING_FONTCOLOR drawing.FontColorAction,"
        + "272 DRAWING_LINECOLOR drawing.LineColorAction,"
        + "269 INSERT_VERTICALTEXTBOX insert.TextBoxVerticalAction,271 DRAWING_SAVEPICTURE drawing.SaveAsPictureAction,"
        + "311 DRAWING_SHOWPICTURETOOLBAR drawing.ShowPictureToolbarAction,"
        + "312 DRAWING_HIDEPICTURETOOLBAR drawing.HidePictureToolbarAction,"
        + "176 TABLE,281 TABLE_INSERTCOLUMNSLEFT table.InsertColumnsToTheLeftAction,"
        + "282 TABLE_INSERTCOLUMNSRIGHT table.InsertColumnsToTheRightAction,"
        + "283 TABLE_INSERTROWSABOVE table.InsertRowsAboveAction,284 TABLE_INSERTROWSBELOW table.InsertRowsBelowAction,"
        + "285 TABLE_DELETEROWS table.DeleteRowsAction,286 TABLE_DELETECOLUMNS table.DeleteColumnsAction,"
        + "287 TABLE_MERGE table.MergeCellsAction,288 TABLE_SPLIT table.SplitCellAction,"
        + "289 TABLE_SELECTTABLE table.SelectTableAction,290 TABLE_SELECTCOLUMN table.SelectColumnAction,"
        + "291 TABLE_SELECTROW table.SelectRowAction,292 TABLE_ALIGNTOP table.AlignTopAction,"
        + "293 TABLE_ALIGNMIDDLE table.AlignMiddleAction,294 TABLE_ALIGNBOTTOM table.AlignBottomAction,"
        + "295 TABLE_DISTRIBUTEROWS table.DistributeRowsAction,296 TABLE_DISTRIBUTECOLUMNS table.DistributeColumnsAction,"
        + "297 TABLE_INSERT insert.TableAction,298 TABLE_BORDERS table.BordersAndFillAction";
    private static final Map<Integer, String> NAMES = new HashMap<>();
    private static final Map<Integer, String> CLASSES = new HashMap<>();

    static {
        for (String entry : TABLE.split(",")) {
            String[] p = entry.split(" ");
            NAMES.put(Integer.valueOf(p[0]), p[1]);
            if (p.length > 2) {
                CLASSES.put(Integer.valueOf(p[0]), "com.tf.show.action." + p[2]);
            }
        }
    }

    /** The command's action, named from the strings; null for a code the table does not hold. */
    public static ShowAction createAction(int code) {
        String name = NAMES.get(code);
        if (name == null) {
            return null;
        }
        ShowAction action;
        String cls = CLASSES.get(code);
        if (cls == null) {
            action = new ViewerCommandAction(code);
        } else {
            try {
                action = (ShowAction) ModuleManager.getInstance().loadClass(cls).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                AppLog.logException(e);
                return null;
            }
        }
        if (action.getValue(Action.NAME) == null) {
            action.putValue(Action.NAME, ResourceManager.getMenuLabel(code));
        }
        action.putValue(Action.ACTION_COMMAND_KEY, name);
        localizeAction(action);
        if (action.getValue(Action.SHORT_DESCRIPTION) == null) {
            action.putValue(Action.SHORT_DESCRIPTION, action.getValue(Action.NAME));
        }
        if (action.getValue(Action.LONG_DESCRIPTION) == null) {
            String status = "IDS_MENUSTATUS_" + name;
            action.putValue(Action.LONG_DESCRIPTION, ResourceManager.getInstance().containsKey(status)
                    ? ResourceManager.getString(status) : action.getValue(Action.NAME));
        }
        KeyStroke key = ShowAcceleratorKeyFactory.getKeyStroke(code);
        if (key.getKeyCode() != 0) {
            action.putValue(Action.ACCELERATOR_KEY, key);
        }
        return action;
    }

    public static ShowAction createShortcutAction(int code) {
        return createAction(code);
    }

    public static String getActionCommand(int code) {
        return NAMES.get(code);
    }

    /** The command's key in the permissions file. */
    public static String getAclKey(int code) {
        return NAMES.get(code);
    }

    /** A label without its mnemonic mark ("&Open" gives "Open"). */
    public static String localizeName(String label) {
        return label == null ? null : label.replace("&", "");
    }

    public static String formatButtonText(String text) {
        return localizeName(text);
    }

    /** Takes the mnemonic out of the action's name: "&Open" gives the name "Open" and the mnemonic O. */
    public static Action localizeAction(Action action) {
        Object name = action.getValue(Action.NAME);
        if (name instanceof String) {
            String s = (String) name;
            int i = s.indexOf('&');
            if (i >= 0 && i + 1 < s.length()) {
                action.putValue(Action.MNEMONIC_KEY, Integer.valueOf(Character.toUpperCase(s.charAt(i + 1))));
            }
            action.putValue(Action.NAME, localizeName(s));
        }
        return action;
    }

    /** A second action with the same values that runs the given one and follows its enabled state. */
    public static Action wrapAction(Action action) {
        return new WrappedAction(action);
    }

    private static final class WrappedAction extends AbstractAction implements PropertyChangeListener {
        private final Action target;

        WrappedAction(Action target) {
            this.target = target;
            Object[] keys = target instanceof AbstractAction ? ((AbstractAction) target).getKeys() : null;
            if (keys != null) {
                for (Object key : keys) {
                    putValue((String) key, target.getValue((String) key));
                }
            }
            setEnabled(target.isEnabled());
            target.addPropertyChangeListener(this);
        }

        public void actionPerformed(ActionEvent e) {
            target.actionPerformed(e);
        }

        public void propertyChange(PropertyChangeEvent e) {
            if ("enabled".equals(e.getPropertyName())) {
                setEnabled(target.isEnabled());
            } else {
                putValue(e.getPropertyName(), e.getNewValue());
            }
        }
    }

    /** A menu, or a command of the viewer itself (open, close, exit, slide show). */
    private static final class ViewerCommandAction extends ShowAction {
        private final int code;

        ViewerCommandAction(int code) {
            this.code = code;
        }

        protected void initConditions() {
            super.initConditions();
            if (code == 43 || code == 111 || code == 196) {
                conditions.add("SlideCountCondition");
                conditions.add("FilterCondition");
            }
        }

        public void actionPerformed(ActionEvent e) {
            if (ShowViewerManager.isViewerCommand(code) && getApplication(e) != null) {
                getApplication(e).executeCommand(code);
            }
        }
    }
}
