/*
 * Static command handlers for a slide presentation editor. Each takes a ShowAppHost and works
 * through its slide view, document model, undo manager, preferences and menu check states. Slide
 * edits (insert, remove, move, duplicate, hide) change the document through the document
 * controller, then post one compound undoable edit whose redo target is the slide to select
 * afterwards. Text commands either call TextFormatter with the host's drawing context, or build
 * ParagraphAttributes and replace the selected range of a StyleSheet taken from the outline editor
 * or the active text box, depending on the active view. Other commands open dialogs, show or hide
 * bars from menu check states, switch view modes, start the show or open help URLs. The only
 * shared state is the cached Class used by the about window.
 */
package com.tf.show;

import com.tf.common.awt.ImageUtils;
import com.tf.common.control.impl.FileDialogFactory;
import com.tf.common.control.impl.IFileDialog;
import com.tf.common.control.impl.SwingFileDialog;
import com.tf.common.dlg.DocumentFileDialog;
import com.tf.common.dlg.FileDialogs;
import com.tf.common.dlg.InsertTextDialog;
import com.tf.common.dlg.StyleTypes;
import com.tf.common.help.HelpBrowser;
import com.tf.common.i18n.LocaleUtil;
import com.tf.common.imageutil.util.ImageWriter;
import com.tf.common.manager.EventManager;
import com.tf.common.util.TFSystemUtil;
import com.tf.drawing.DrawingPane;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.GraphicElement;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeElement;
import com.tf.drawing.ShapeGraphic;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.TextFormat;
import com.tf.drawing.TextFormatter;
import com.tf.drawing.filter.FilterDocument;
import com.tf.drawing.handler.ShapeEditHandler;
import com.tf.drawing.util.ShapeUtils;
import com.tf.io.XFile;
import com.tf.show.controller.doc.DocumentFilters;
import com.tf.show.documentview.ClipboardHandler;
import com.tf.show.documentview.editor.EditorCommand;
import com.tf.show.documentview.editor.SlideDocumentEditor;
import com.tf.show.documentview.outline.OutlineView;
import com.tf.show.documentview.sorter.SorterPanel;
import com.tf.show.documentview.sorter.SorterTarget;
import com.tf.show.filter.ShowFilter;
import com.tf.show.filter.showwrite.PptFileWriter;
import com.tf.show.filter.write.PresentationWriter;
import com.tf.show.slideview.EditSlideView;
import com.tf.show.slideview.drawingview.ShapeViewContext;
import com.tf.show.text.OutlineTextEditor;
import com.tf.show.text.TextBoxController;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.show.ui.dlg.AutoCorrectorDialog;
import com.tf.show.ui.dlg.BackgroundDialog;
import com.tf.show.ui.dlg.BulletDialog;
import com.tf.show.ui.dlg.DesignTemplateDialog;
import com.tf.show.ui.dlg.FindReplaceDialog;
import com.tf.show.ui.dlg.FontDialog;
import com.tf.show.ui.dlg.FormatTableDialog;
import com.tf.show.ui.dlg.HeaderFooterDialog;
import com.tf.show.ui.dlg.IPodExportDialog;
import com.tf.show.ui.dlg.InsertTableDialog;
import com.tf.show.ui.dlg.LineSpacingDialog;
import com.tf.show.ui.dlg.OptionDialog;
import com.tf.show.ui.dlg.PageSetupDialog;
import com.tf.show.ui.dlg.SetupShowDialog;
import com.tf.show.ui.dlg.ShowSpellChecker;
import com.tf.show.ui.dlg.SymbolDialog;
import com.tf.show.undo.edit.ShapeIndexEdit;
import com.tf.show.undo.edit.ShapeListSortEdit;
import com.tf.show.undo.edit.ShapeMoveEdit;
import com.tf.show.undo.edit.ShapeSortEdit;
import com.tf.show.undo.edit.ShapeVisibilityEdit;
import com.tf.show.undo.edit.ShapeZOrderEdit;
import com.tf.show.undo.edit.ZOrderEdit;
import com.tf.show.util.DocPropertyUtil;
import com.tf.show.util.ShapeListUtils;
import com.tf.showviewer.ViewerCommands;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.DocumentBinder;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.DocumentStyles;
import com.tf.showviewer.doc.LayoutKind;
import com.tf.showviewer.doc.LayoutKinds;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.TextShapeModel;
import com.tf.showviewer.documentview.DocumentViewBase;
import com.tf.showviewer.documentview.outline.OutlineBaseView;
import com.tf.showviewer.documentview.sorter.SorterView;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.TextEditException;
import com.tf.showviewer.text.TextEditor;
import com.tf.showviewer.text.TextLayoutModel;
import com.tf.showviewer.text.TextStyle;
import com.tf.showviewer.text.outlinetext.OutlineRange;
import com.tf.showviewer.util.AppLog;
import com.tf.showviewer.util.SlideFactory;
import com.tf.showviewer.util.ViewportUtil;
import com.tf.xcom.install.ComponentInstaller;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.font.TextAttribute;
import java.awt.datatransfer.Transferable;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.text.SimpleAttributeSet;

/**
 * Static implementations of the Show editor commands.
 */
public class ShowCommands {

    /**
     * Resets the editor and initializes it with the first slide of the document.
     * 
     * @param show
     */
    public static void initializeEditor(ShowAppHost show) {
        
        // The editor is reset first, so the filter settings, mode change and document binding
        // below all act on the cleared editor.
        show.resetEditor();
        
        // set up the filter
        ShowFilter filter = DocumentFilters.createFilter();
        // The same filter object is passed to DocumentBinder.bind further down, so its result
        // settings reach the host before any slide is bound.
        show.applyFilterSettings(filter.getResult());

        // force to normal mode
        if (show.getSlideView().getCurrentMode() != 0) {
            // Mode 0 is the value switchToNormalView sets. The check skips setMode when the view
            // is already in that mode.
            show.getSlideView().setMode(0);
        }

        //===============
        // SET SLIDE VIEW
        //===============
        if (show.getPreferences().isPortrait()) {
            // Portrait documents open the task pane on the layout card (90), as insertSlideWithLayout
            // does when the layout pane is to show on inserting.
            show.getSlideView().setTaskPaneVisible(true);
            // Card 90 is the card that insertSlideWithLayout also selects whenever it opens the
            // task pane.
            show.getSlideView().showTaskPaneCard(90);
        }
        
        // reset the editor
        DocumentBinder.bind(filter, show.getSlideView().getDocumentProvider());
        // This runs after DocumentBinder.bind, so the document controller starts on slide 0 of the
        // document as bound, not on whatever the reset editor held before.
        show.getSlideView().getDocumentController().initSlide(show, show.getDocument().getSlide(0));
        // As at start-up, the bound document is unmodified and gets its title.
        show.setReady(true);
        // The editor is marked ready and enabled before focus moves to the active view. The UI
        // state refresh comes last, so each command state is computed against the enabled editor.
        show.setEditorEnabled(true);
        show.getSlideView().getActiveView().requestFocus();
        // refresh all command states.
        show.getUiState().refresh();
    }
    
    /**
     * With immediate set, the id and message are joined with no separator and posted on the
     * "SHOW_EDITOR" channel of the EventManager singleton. For example, id "A" and message "B"
     * post "AB". Otherwise the host dispatches them as two separate arguments.
     */
    public static void postEditorMessage(ShowAppHost appHost, String id, String message, boolean immediate) {
        if (immediate) {  
            EventManager.getInstance().post("SHOW_EDITOR", id + message);
        } else {
            appHost.dispatchCommand(id, message);
        }
    }
    
   
    /**
     * Redirects a command to the command bridge of the document pane.
     * 
     * @param id
     * @param message
     */
    public static boolean invokeTextCommand(ShowAppHost appHost, String id, String message) {
        		
        // The command bridge's boolean answer is returned unchanged. The true flag is passed as
        // is, and invokeSpecialCommand below differs only by calling updateCommand instead of
        // handleCommand.
        return appHost.getSlideView().getCommandBridge().handleCommand(true, id, message);
    }
    
    public static boolean invokeSpecialCommand(ShowAppHost appHost, String id, String message) {
        
        return appHost.getSlideView().getCommandBridge().updateCommand(true, id, message);
    }
    

    public static boolean showIPodExportDialog(ShowAppHost appHost) {
        // The result is set once and never changed, so the method returns true whatever the dialog
        // does.
        boolean result = true;

        IPodExportDialog dlg = new IPodExportDialog(appHost);
        dlg.setVisible(true);

        return result;
    }

    public static void sendAsMailAttachment(ShowAppHost appHost) {
    	try {
    		// The temporary file only locates a folder. The first element of AppLog.splitPath of
    		// its absolute path becomes the prefix the document name is appended to, and the file
    		// itself is deleted before the save.
    		File tmpFile = File.createTempFile("show_attachment", ".ppt");

    		String tmpPath = AppLog.splitPath(tmpFile.getAbsolutePath())[0];
    		String documentName = appHost.getDocument().getTitle();

    		// Any dot counts as an extension. "Report" becomes "Report.ppt", while "Report.v2" is
    		// kept unchanged and saved under that name.
    		if (documentName.indexOf('.') == -1) {
    			documentName = documentName + ".ppt";
    		}

    		tmpFile.delete();
    		
    		File resultFile = null;
    		// temporary save for sending as a mail attachment
    		try {
                // The document is first built into a FilterDocument and then written by
                // PptFileWriter to prefix plus name. resultFile is assigned only after save
                // returns, so any Throwable leaves it null and no mail is sent.
                PresentationWriter writer = new PresentationWriter();
                FilterDocument filter = writer.buildDocument(appHost.getDocument());
                PptFileWriter pptWriter = new PptFileWriter(appHost.getSlideView());
                pptWriter.save(tmpPath + documentName, filter, writer.getOutputStream());
                resultFile = new File(tmpPath + documentName);
            } catch (Throwable e) {
                AppLog.warn(AppLog.getLogger(), "==  Temporary Save FAIL  : " + tmpPath + documentName + " ==");
                AppLog.error(e);
            } finally {
                // This runs in finally, so the collection request follows both a successful and a
                // failed save.
                System.gc();
            }

    		if (resultFile == null) {
    			AppLog.warn(AppLog.getLogger(), "TEMP FILE is null");
    		} else {
    			// deleteOnExit removes the written file only when the JVM exits, so it still
    			// exists after sendMail returns.
    			resultFile.deleteOnExit();
    			TFSystemUtil.sendMail(resultFile);
    		}
    	} catch (Exception e) {
    		// The outer catch covers failures outside the save block, such as createTempFile or
    		// reading the document title; these are logged and no mail is sent.
    		AppLog.warn(AppLog.getLogger(), "fail to send to mail attchment");
    		AppLog.error(e);
    	}
    }
    
    public static void showPageSetupDialog(ShowAppHost appHost) {
    	PageSetupDialog psd = new PageSetupDialog(appHost);
    	psd.setVisible(true);
    }
    
    public static void noOperation(ShowAppHost appHost) {
    }
           
    /**
     * Opens the document file dialog and applies the summary information.
     */
    public static void saveDocumentToFile(ShowAppHost appHost) {
        
        // The host is also the parent component of the file dialog, so a null host or one that is
        // not a Component ends the command with no dialog.
        if (appHost == null || !(appHost instanceof Component)) {
            return;
        }
        
        String path = appHost.getDocument().getTitle(); 
        XFile selectedFile = new XFile(path);
        // The document title is the initially selected file. The kind value 2 is handed to
        // FileDialogs as is.
        DocumentFileDialog fileDlg =
           FileDialogs.createDocumentDialog((Component)appHost, selectedFile, 2);

        // Summary information is read into the dialog before it is shown and written back only on
        // approval, so cancelling leaves the document properties untouched.
        DocPropertyUtil.readSummaryInfo(appHost.getSlideView().getDocumentController(), fileDlg,
            appHost.getSlideView().getActiveView());
        fileDlg.showDialog();
        
        if (fileDlg.isApproved()) {
            DocPropertyUtil.applySummaryInfo(appHost.getSlideView().getDocumentController(), fileDlg,
                appHost.getSlideView().getActiveView());
        }
    }
    
    /**
     * Undoes the last edit.
     * @param appHost
     */
    public static void undo(ShowAppHost appHost) {
        appHost.getUndoManager().undo();
    }
    
    /**
     * Redoes the last undone edit.
     * @param appHost
     */
    public static void redo(ShowAppHost appHost) {
        appHost.getUndoManager().redo();
    }
    
    /**
     * Cuts the selection to the clipboard.
     * 
     * @param appHost
     */
    public static void cutSelection(ShowAppHost appHost) {
        // Cut, copy, paste, delete, select-all and duplicate all cast the active view to
        // ClipboardHandler; an active view of another type makes the cast throw
        // ClassCastException.
        final ClipboardHandler handler = (ClipboardHandler) appHost.getSlideView().getActiveView();
        handler.cut();
    }
    
    /**
     * Copies the selection to the clipboard.
     * 
     * @param appHost
     */
    public static void copySelection(ShowAppHost appHost) {
        final ClipboardHandler handler = (ClipboardHandler) appHost.getSlideView().getActiveView();
         
        handler.copy();
    }
    
    /**
     * Pastes the clipboard contents into the document.
     * 
     * @param appHost
     */
    public static void pasteFromClipboard(ShowAppHost appHost) {
        DocumentViewBase viewBase = appHost.getSlideView().getActiveView();
        
        // report the failure when the clipboard has no data
        Transferable t = appHost.getSlideView().getClipboardContents();
        // A null clipboard result is logged and the command ends before the cast, so paste is
        // never called with null.
        if (t == null) {
            AppLog.warn(AppLog.getLogger(), "Clipboard \uc5d0\uc11c \uac00\uc838\uc628 data \uac00 NULL \uc785\ub2c8\ub2e4");
            return;
        }
        ((ClipboardHandler) viewBase).paste(t);
    }
    
    public static void deleteSelection(ShowAppHost appHost) { 
        DocumentViewBase viewBase = appHost.getSlideView().getActiveView();
        ((ClipboardHandler) viewBase).delete();
    }
    
    public static  void clearEditorSelection(ShowAppHost appHost) {
    	DocumentViewBase viewBase = appHost.getSlideView().getActiveView();
      	// Only the editor view clears its selection (ClearCommand); other views are left alone.
      	if (viewBase.isEditorView()) {
     		EditorCommand.submitClear((SlideDocumentEditor) viewBase);
    	}
    }
    
    /** Selects all objects of the view. */  
    public static void selectAllShapes(ShowAppHost appHost) {
        final ClipboardHandler viewBase = (ClipboardHandler) appHost.getSlideView().getActiveView();
        viewBase.selectAll();
    }
    
    /** Duplicates the selection. */  
    public static void duplicateSelection(ShowAppHost appHost) {
        final ClipboardHandler viewBase = (ClipboardHandler)appHost.getSlideView().getActiveView();
        viewBase.duplicate();
    }
    
    /** Deletes the selected slides or the selected outline text. */ 
    public static void deleteSelectedItems(ShowAppHost appHost) {
        DocumentViewBase viewBase = appHost.getSlideView().getActiveView();
        // An empty selection returns before the view type is checked. The outline view deletes its
        // selected text, and every other view removes the selected slides as one undoable edit
        // through removeSlides.
        LinkedList selected = appHost.getSlideView().getSelectedItems();
        if (selected.size() == 0) {
            return;
        }
        
        if (viewBase.isOutlineView()) { 
            OutlineTextEditor outlineEditor = (OutlineTextEditor)((OutlineView)viewBase).getOutlineText();
            outlineEditor.deleteSelection();
        } else {
            removeSlides(appHost, selected);
        }
    }
    
    /**
     * Deletes the slide at the given index.
     * @param appHost
     * @param pos 		Index of the slide.
     */
    public static void deleteSlideAt(ShowAppHost appHost, int pos) {
        Slide slide = appHost.getDocument().getSlide(pos);
        // The single slide is wrapped in a list, so it takes the same undo, selection and
        // sorter-focus path as a multi-slide removal.
        final LinkedList toRemove = new LinkedList();
        toRemove.add(slide);
        ShowCommands.removeSlides(appHost, toRemove);
    }
    
    public static void showFindDialog(ShowAppHost appHost) {       	
    	Frame owner = null;
    	if (appHost instanceof Frame) {
    		// owner stays null when the host is not a Frame. Swing's setLocationRelativeTo(null)
    		// then centres the dialog on the screen.
    		owner = (Frame)appHost;
    	}
        // Find and replace share the one dialog from getFindReplaceDialog. Its mode is switched and
        // its fields are reset on every opening.
        FindReplaceDialog dialog = (FindReplaceDialog)appHost.getFindReplaceDialog();
        // The mode is switched only when the shared dialog is not already in find mode.
        if(!dialog.isFindMode()) 
        	dialog.setDialogMode(true);
        // reset the fields
        dialog.resetSearch();

        dialog.pack();

		// A dialog still at 0,0 is treated as never placed and centred on the owner. Once it has
		// been moved, later openings keep its position.
		if (dialog.getX() == 0 && dialog.getY() == 0) {
			dialog.setLocationRelativeTo(owner);
		}
        dialog.setVisible(true);
    }


    
    /** Finds the next occurrence. */
    public static void findNext(ShowAppHost appHost) {
        FindReplaceDialog dialog = (FindReplaceDialog) appHost.getFindReplaceDialog();
        // findNext works on the shared dialog's current search fields without resetting them, so
        // it continues the search last entered in find or replace mode.
        dialog.findNext();
    }
    
    public static void showReplaceDialog(ShowAppHost appHost) {
    	Frame owner = null;
    	if (appHost instanceof Frame) {
    		owner = (Frame)appHost;
    	}
    	// Replace does nothing while the slide view of a ShowFrame host is locked. showFindDialog
    	// has no such check.
    	if (owner instanceof ShowFrame && ((ShowFrame)owner).getSlideView().isLocked() == true) {
    		return;
    	}
    	FindReplaceDialog dialog = (FindReplaceDialog)appHost.getFindReplaceDialog();
        // Passing false to setDialogMode is what puts the shared dialog into replace mode.
        if(dialog.isFindMode())
        	dialog.setDialogMode(false);
        // reset the fields
        dialog.resetSearch();
        
        dialog.pack();

		if (dialog.getX() == 0 && dialog.getY() == 0) {
			dialog.setLocationRelativeTo(owner);
		}
        dialog.setVisible(true);
    }

    /**
     * Copies the given slides into the host document at consecutive positions starting at index,
     * possibly from another document, and records all of them as one undoable insertion.
     */
    public static void insertSlides(ShowAppHost appHost, Vector insertSlides, int index) {
        Slide previousSlide = appHost.getSlideView().getCurrentSlide();
        // The current slide is captured before anything changes and serves as the edit's previous
        // selection.
        ShapeSortEdit zOrderEdit = new ShapeSortEdit(appHost, previousSlide, null, null);
        
        LinkedList addedSlides = new LinkedList();
        
        // document of the copied slides
        DocumentModel targetModel = null;
        if (insertSlides.size() > 0) {
            // targetModel is the source document of the first slide. It stays null for an empty
            // vector, which also skips mergeMasters below.
            targetModel = ((Slide) insertSlides.get(0)).getDocument();
        }
        // document the slides are merged into
        DocumentModel mergeModel = appHost.getDocument();

        Slide slide = null;
        
        // master ids for slides and for notes
        int viewportKindForSlide = 0;
        int notesKind = 0;
        // Slides whose layout type is 0 get the notes master id, or the current master's id when
        // it has no notes master. All other slides get the current master's id. Without a current
        // master, both ids come from the default master.
        DocumentStyles ms = appHost.getDocument().getCurrentMaster();

        if (ms != null) {
            viewportKindForSlide = ms.getId();
            if (ms.getNotesMaster() != null) {
                notesKind = ms.getNotesMaster().getId();
            } else {
                notesKind = viewportKindForSlide;
            }
        } else {
            viewportKindForSlide = appHost.getDocument().getDefaultMaster().getId();
            notesKind = viewportKindForSlide;
        }
        
        for (int i = 0; i < insertSlides.size(); i++) {
            // The object returned by copy() is what gets inserted. The vector's own element is
            // never inserted.
            slide = ((Slide) insertSlides.elementAt(i)).copy();
            if (slide.getLayoutType() == 0) {
                slide.setMasterId(notesKind);
            } else {
                slide.setMasterId(viewportKindForSlide);
            }
            
            // set style sheet for shape property.
            TextEditor.applyStyleSheet(appHost.getDocument().getStyleSheet(), slide.getShapes());
            
            // The index grows for every slide after the first. Three slides inserted at index 5
            // therefore land at 5, 6 and 7, keeping the vector's order.
            if (i != 0) {
                index ++;
            }

            // set document model
            slide.setDocument(appHost.getDocument());
            // The copy is attached to the host document and refreshed, and each shape then gets
            // the host's drawing group as its reference, all before the slide is inserted.
            slide.refresh();
            
            IShapeList shapes = slide.getShapes();
            for (int j = 0; j < shapes.size(); j++) {
                DrawingShape shape = shapes.getShape(j);
                // set reference
                ShapeUtils.setReference(shape, appHost.getDocument().getDrawingGroup());
            }
            
            // insert a slide here
            appHost.getSlideView().getDocumentController().insertSlide(slide, index);
            
            // Each insertion adds a ShapeIndexEdit with the slide's final index to the compound
            // edit.
            ShapeIndexEdit shapeIndexEdit = 
            	new ShapeIndexEdit(appHost, slide, index);
            zOrderEdit.addEdit(shapeIndexEdit);
            
            addedSlides.add(slide);
        }
        
        if (targetModel != null) {
            // Masters are merged once, after all slides are inserted, using the added list, the
            // source document and the host document.
            appHost.getSlideView().getDocumentController().mergeMasters(addedSlides, targetModel, mergeModel);
        }
        
        // The compound edit is closed, given the last inserted slide as redo target and the full
        // added list, and then posted as a single undo step.
        zOrderEdit.end();
        zOrderEdit.setRedoTarget(slide);
        zOrderEdit.setSortedShapes(addedSlides);
        appHost.getUndoManager().post(zOrderEdit);
        
        // The last inserted slide becomes current. A sorter or outline view then also selects
        // every added slide.
        appHost.getSlideView().setCurrentSlide(null, slide);
        
        if (appHost.getSlideView().getActiveView().isSorterView()) {
        	((SorterView)appHost.getSlideView().getActiveView()).selectSlides(addedSlides);
        } else if (appHost.getSlideView().getActiveView().isOutlineView()) {
        	((OutlineView)appHost.getSlideView().getActiveView()).selectItems(addedSlides);
        }
    }

    /** This creates a remove undoable edit. 
     */
    public static void removeSlides(ShowAppHost appHost, LinkedList toRemove) {
        // Removes the listed slides as one undoable edit and chooses which slide, or which sorter
        // item, is selected afterwards.
        if (toRemove.size() == 0) {
            return;
        }
        // in the sorter, the item before the first removed slide gets the focus
        int targetOutlineIndex = -2;
        // targetOutlineIndex keeps -2 unless the sorter is active. Then it becomes the index
        // before the first listed slide, so a first slide at index 0 gives -1. It is used only for
        // a sorter in virtual mode.
        if (appHost.getSlideView().getActiveView().isSorterView()) {
            Slide firstSlide = (Slide)toRemove.get(0);
            int firstSlideIndex = appHost.getDocument().indexOf(firstSlide);
            targetOutlineIndex = firstSlideIndex - 1;
        }
        
        // select the slide after the removed ones.
        Slide lastSlide = (Slide) toRemove.get(toRemove.size() - 1);
        // The candidate is the slide after the last listed one, clamped to the last index. In
        // outline mode it is taken from the masters list. With 10 slides and slides 8 and 9
        // removed, index 10 clamps to 9, which is being removed, so the candidate becomes null.
        int index = appHost.getDocument().indexOf(lastSlide);
        index ++;
        Slide slideToSelect;
        if (appHost.getSlideView().isOutlineMode()) {
            if (index > appHost.getDocument().getMasterCount() - 1) {
                index = appHost.getDocument().getMasterCount() - 1;
            }
            slideToSelect = (Slide) appHost.getDocument().getMasters().get(index);
        } else {
            if (index > appHost.getDocument().getSlideCount() - 1) {
                index = appHost.getDocument().getSlideCount() - 1;
            }
            slideToSelect = appHost.getDocument().getSlide(index);
        }
        
        // A candidate that is itself being removed is dropped. After the removal it is replaced by
        // the last slide left in the slide view's list.
        if (toRemove.contains(slideToSelect)) {
        	slideToSelect = null;
        }
        
        Slide previous = appHost.getSlideView().getCurrentSlide();
        ZOrderEdit edit = new ZOrderEdit(appHost, previous, slideToSelect, toRemove);
        
        Slide removeSlide = null;
        
        // remove slides
        for (int i = 0; i < toRemove.size() && appHost.getDocument().getSlideCount() != 0; i ++) {
            removeSlide = (Slide) toRemove.get(i);

            // The ShapeZOrderEdit is built before removeSlide runs, while the slide is still in
            // the document.
            ShapeZOrderEdit moveEdit = new ShapeZOrderEdit(appHost, removeSlide);
            appHost.getSlideView().getDocumentController().removeSlide(removeSlide);
            
            System.out.println(" REMOVE SLIDE IS :: " + removeSlide);
            edit.addEdit(moveEdit);
        }
        if (slideToSelect == null) {
        	// index2 is -1 when the slide view's list is empty, in which case slideToSelect stays
        	// null.
        	int index2 = appHost.getSlideView().getSlides().size() -1;
        	if (index2 != -1) {
        		slideToSelect = (Slide)appHost.getSlideView().getSlides().get(index2);
        	}
        }         
        // The redo target is set before end and post, so the posted edit carries it.
        edit.setRedoTarget(slideToSelect);
        edit.end();
        appHost.getUndoManager().post(edit);
        
        // Only a sorter in virtual mode selects by targetOutlineIndex. Every other case makes
        // slideToSelect current, which may be null.
        if (appHost.getSlideView().getActiveView().isSorterView()
                && appHost.getSlideView().getActiveView().isVirtualMode()) {
            SorterTarget sorter = (SorterTarget) appHost.getSlideView().getActiveView();
            sorter.selectItem(targetOutlineIndex);
        } else {
            appHost.getSlideView().setCurrentSlide(null, slideToSelect);
        }
    }
    
    public static void removeSlide(ShowAppHost appHost, Slide toRemove) {
        // A null slide is ignored, so removeSlides never gets a list holding null from here.
        if (toRemove == null) {
            return;
        }
        LinkedList list = new LinkedList();
        list.add(toRemove);
        ShowCommands.removeSlides(appHost, list);
    }
    
    /** 
     * Moves the slides to another position as an undoable edit.
     * 
     */
    public static boolean moveSlides(ShowAppHost appHost, Vector moveSlides, int dest) {
        // A null or empty vector returns false with no edit posted. Otherwise the result is true
        // unless an exception is caught.
        if (moveSlides == null || moveSlides.size() == 0) {
            return false;
        }
        boolean result = true;
        try {
            Slide previous = appHost.getSlideView().getCurrentSlide();
            ShapeListSortEdit sortEdit = new ShapeListSortEdit(appHost, previous, new LinkedList(moveSlides));
            Slide target = null;
            
            int from = 0;
            for (int i = 0; i < moveSlides.size(); i ++) {
                target = (Slide) moveSlides.get(i);
                from = appHost.getDocument().indexOf(target);
                // re calculate the index    
                if (i != 0) {
                    if (from > dest) {
                        dest ++;
                    }
                }
                
                appHost.getSlideView().getDocumentController().moveSlide(target, dest);
                // Each move is recorded with its source index and its final destination.
                sortEdit.addEdit(new ShapeMoveEdit(appHost, target, from, dest));
            }
            sortEdit.end();
            // The edit is posted only after the loop completes, so an exception in the loop leaves
            // any moves already made without a posted edit.
            appHost.getUndoManager().post(sortEdit);
            // The slide that was current before the moves is made current again. The sorter then
            // reselects the moved slides.
            appHost.getSlideView().setCurrentSlide(null, previous);
            
            if (appHost.getSlideView().getActiveView().isSorterView()) {
                ((SorterView)appHost.getSlideView().getActiveView()).selectSlides(new LinkedList(moveSlides));
            }
        } catch (Exception e) {
            result = false;
            AppLog.warn(AppLog.getLogger(), "MOVE FAIL");
            AppLog.error(e);
        }
        return result;
    }

    public static void toggleGrid(ShowAppHost appHost) {
    	// Each of these commands reads the current checked state of its menu item, by numeric id,
    	// and passes it on as the new visibility.
    	appHost.setFormatBarVisible(appHost.isMenuItemChecked(50));
    }
    
    public static void toggleRuler(ShowAppHost appHost) {
    	appHost.setRulerVisible(appHost.isMenuItemChecked(49));
    }
    
    public static void toggleStatusBar(ShowAppHost appHost) {
        boolean toggle = appHost.isMenuItemChecked(52);
        appHost.getSlideView().getStatusBar().setVisible(toggle);
    } 

    public static void toggleToolbar(ShowAppHost appHost) { 
        appHost.setToolBarVisible(appHost.isMenuItemChecked(48));
    }
    
    public static void toggleDrawingToolbar(ShowAppHost appHost) {
        setToolBarShown(appHost, appHost.getSlideView().getColorChooser(), appHost.isMenuItemChecked(47));
    }

    public static void togglePictureToolbar(ShowAppHost appHost) {
        setToolBarShown(appHost, appHost.getSlideView().getPictureToolBar(), appHost.isMenuItemChecked(51));
    }

    /** The table toolbar item is a plain item, so the bar is flipped. */
    public static void toggleTableToolbar(ShowAppHost appHost) {
        // This item's check state is not read. The bar's actual visibility is negated instead, so
        // each call flips it.
        boolean shown = !appHost.getSlideView().getEditToolBar().isVisible();
        setToolBarShown(appHost, appHost.getSlideView().getEditToolBar(), shown);
    }

    private static void setToolBarShown(ShowAppHost appHost, JComponent toolBar, boolean shown) {
        toolBar.setVisible(shown);
        // The slide view is revalidated so its layout reflows after a bar appears or disappears.
        appHost.getSlideView().revalidate();
    }

    public static void placeholderAction(ShowAppHost appHost) {
    }
    
    public static void placeholderAction2(ShowAppHost appHost) {
    }
    
    public static void toggleSnapToGrid(ShowAppHost appHost) {
    	boolean toggle = appHost.isMenuItemChecked(46);
    	// The click has already flipped item 46; the pane skips a state its item shows, so the item
    	// is set back before the pane follows the click.
    	appHost.setActionEnabled(46, !toggle);
        // The pane follows the checked state read before item 46 was set back.
        appHost.getSlideView().setTaskPaneVisible(toggle);
    }
    
    public static void switchToNormalView(ShowAppHost appHost) {
    	// View mode values used by this class: 0 here, 4 for outline, 1 for sorter and 3 for the
    	// show. initializeEditor and setSlidesVisibility compare against 0 and 1.
    	appHost.getSlideView().setMode(0);
    }
    
    public static void switchToOutlineView(ShowAppHost appHost) {
    	appHost.getSlideView().setMode(4);
    }
    
    public static void switchToSorterView(ShowAppHost appHost) {
    	appHost.getSlideView().setMode(1);
    }
    
    public static void switchToSlideShowView(ShowAppHost appHost) {
    	appHost.getSlideView().setMode(3);
    }
 
    public static void setZoom(ShowAppHost appHost, int index) {
    	// The index goes straight to showTaskPaneCard; no zoom value is set here.
    	appHost.getSlideView().showTaskPaneCard(index);
    }
    
    public static void toggleMasterView(ShowAppHost appHost) {
    	// Menu item 47 is also read by toggleDrawingToolbar, and item 52 below by toggleStatusBar.
    	appHost.setMasterVisible(appHost.isMenuItemChecked(47));
    } 

    public static void toggleAutoCorrect(ShowAppHost appHost) {
    	appHost.setAutoCorrectEnabled(appHost.isMenuItemChecked(52));
    }
    
    public static void toggleBold(ShowAppHost appHost) {
        // The text toggles below all pass the host's drawing context and the same two true flags
        // to TextFormatter.
        TextFormatter.toggleBold(appHost.getDrawingContext(), true, true);
    }
    
    /**
     * To transform text case, lower case, upper case, mixed case
     * @param appHost
     */
    public static void transformSelectedText(ShowAppHost appHost) {    	
    	// The stored case action is passed to changeCase. Its non-null return value replaces the
    	// stored action, so the next call starts from that returned string.
    	String action = appHost.getPreferences().getCaseAction();
        // change selected text case
        String transformedText = TextFormatter.changeCase(appHost.getDrawingContext(), action, true, true);
        // set new action string
        if (transformedText != null) {
        	appHost.getPreferences().setCaseAction(transformedText);    	    
        }

    }
    
    public static void clearTextFormatting(ShowAppHost appHost) {
        TextFormatter.clearFormatting(appHost.getDrawingContext(), true, true);
    }

    public static void setParagraphDirectionLTR(ShowAppHost appHost) {
        // These are the standard java.awt.font.TextAttribute run direction values, applied as
        // paragraph attributes by the helper below.
        setParagraphDirection(appHost, TextAttribute.RUN_DIRECTION_LTR);
    }

    public static void setParagraphDirectionRTL(ShowAppHost appHost) {
        setParagraphDirection(appHost, TextAttribute.RUN_DIRECTION_RTL);
    }

    /** Sets the run direction of the paragraphs of the selection in the text box being edited. */
    private static void setParagraphDirection(ShowAppHost appHost, Boolean direction) {
        TextBoxController controller = appHost.getSlideView().getSlideEditor().getActiveTextEditor();
        // With no text box being edited, nothing happens. The range runs from the selection start
        // over end minus start; a selection from 4 to 10 covers 6 characters.
        if (controller != null) {
            SimpleAttributeSet attrs = new SimpleAttributeSet();
            attrs.addAttribute(TextAttribute.RUN_DIRECTION, direction);
            int start = controller.getLayout().getSelectionStart();
            controller.getStyleSheet().setParagraphAttributes(start,
                controller.getLayout().getSelectionEnd() - start, attrs, false);
        }
    }
    
    
    public static void editHeaderFooter(ShowAppHost appHost) {
        // Without text editing the header and footer dialog is opened,
        // otherwise a field is applied to the selected text.

        if (!appHost.getUiState().getCondition("TextEditingCondition").isEnabled()) {
            // Outside text editing the command opens the header and footer dialog and stops. The
            // same check and dialog open insertTextFromDialog.
            HeaderFooterDialog hnfDialog = new HeaderFooterDialog(appHost);
            hnfDialog.setVisible(true);
            return;
        }

        // The slide view is cast to ShowDocumentPane, so a host whose slide view is another type
        // throws ClassCastException here.
        ShowDocumentPane documentPane = (ShowDocumentPane)appHost.getSlideView();

        // apply style to selected text range.
        if (appHost.getSlideView().getActiveView().isOutlineView()) {
            // outline mode
            OutlineTextEditor editor = (OutlineTextEditor)
                ((OutlineView)appHost.getSlideView().getActiveView()).getOutlineText();
            if (!editor.hasSelection()) {
               return;
            }
            
            // In outline view the caret's OutlineRange picks the slide and paragraph whose
            // StyleSheet is edited. styleType holds range.getOffset() and notesDepth holds the
            // selection length; they are passed as the start offset and length.
            OutlineRange range = new OutlineRange(editor.getRoot(), editor.getCaretOffset());
            StyleSheet style = 
                ViewportUtil.getTextModel(appHost.getDocument(),
                    range.slideIndex, range.paragraphIndex);
            
            int styleType = range.getOffset();
            
            int notesDepth = editor.getSelectionEnd() - editor.getSelectionStart();

            TextStyle bodyStyle = null;
            // A graphic is looked up only when the range's slide is the current slide. Otherwise
            // bodyStyle stays null and no run style is merged into the attributes.
            if ((documentPane.getSlides().get(range.slideIndex)).equals(documentPane.getCurrentSlide())) {
                EditSlideView slideView = documentPane.getSlideEditor().getSlideView();
                
                GraphicElement graphicsEngine = slideView.getGraphic(range.getParagraph(
                    appHost.getDocument()).getShape());
                if (graphicsEngine != null) {
                    TextBoxController controller = (TextBoxController) graphicsEngine.getController();
                    if (controller!= null) {
                        bodyStyle = controller.getLayout().getCurrentRun().getStyle();
                    }
                 }
             }
            applyTextStyle(appHost, style, styleType, notesDepth, bodyStyle);
        } else {
            SlideDocumentEditor documentEditor = documentPane.getSlideEditor();
            // In other views the active text box supplies the StyleSheet, the selection range and
            // its current run style. Without an active box nothing is applied.
            TextBoxController controller = documentEditor.getActiveTextEditor();
            if (controller != null) {
                StyleSheet style = controller.getStyleSheet();
                int startOffset = controller.getLayout().getSelectionStart();
                int length = controller.getLayout().getSelectionEnd() - startOffset;
                applyTextStyle(appHost, style, startOffset, length,
                    controller.getLayout().getCurrentRun().getStyle());
            }
        }
    }

    /**
     * Builds paragraph attributes from the given run style and applies them over the range. Only
     * the mask differs from the style-typed overload below, and no style type is set.
     */
    private static void applyTextStyle(ShowAppHost appHost, StyleSheet style, int startOffset, int length, TextStyle defaultStyle) {
        final ParagraphAttributes paragraphAttributes = new ParagraphAttributes();
        
        if (defaultStyle != null) {
            // removeAttributes acts on the run style object passed in, which at both call sites is
            // the current run's style itself.
            defaultStyle.removeAttributes(ParagraphProperties.DEFAULT_MASK);
            paragraphAttributes.setTextStyle(defaultStyle);
        }

        ParagraphProperties.setApplied(paragraphAttributes, true);
        // Mask 4056 is used here and 4087 in applyTextStyleWithValue; both values are passed to
        // ParagraphProperties unchanged.
        ParagraphProperties.setMask(paragraphAttributes, 4056);
        try {
            // The range is replaced with "*" carrying the attributes. A TextEditException only
            // prints a stack trace and is not rethrown.
            style.replace(startOffset, length, "*", paragraphAttributes);
        } catch (TextEditException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies the given style type to the selected text.
     */
    public static void applyTextStyleWithValue(ShowAppHost appHost, int styleType) {
        // Follows the same outline and text box paths as editHeaderFooter and forwards styleType
        // to the private overload. It has no header and footer fallback when text is not being
        // edited.
        ShowDocumentPane documentPane = (ShowDocumentPane)appHost.getSlideView();
        // apply style to selected text range.
        if (documentPane.getActiveView().isOutlineView()) {
            // outline mode

            OutlineTextEditor editor = (OutlineTextEditor)
                ((OutlineView)appHost.getSlideView().getActiveView()).getOutlineText();
            if (!editor.hasSelection()) {
                return;
            }
            
            OutlineRange range = new OutlineRange(editor.getRoot(), editor.getCaretOffset());

            StyleSheet style = 
                ViewportUtil.getTextModel(appHost.getDocument(),
                    range.slideIndex, range.paragraphIndex);
            
            int styleType2 = range.getOffset();
            
            int notesDepth = editor.getSelectionEnd() - editor.getSelectionStart();

            TextStyle bodyStyle = null;
            if ((documentPane.getSlides().get(range.slideIndex)).equals(documentPane.getCurrentSlide())) {
                EditSlideView slideView = documentPane.getSlideEditor().getSlideView();
                
                GraphicElement graphicsEngine = slideView.getGraphic(range.getParagraph(
                    appHost.getDocument()).getShape());
                if (graphicsEngine != null) {
                     TextBoxController controller = (TextBoxController) graphicsEngine.getController();
                     if (controller!= null) {
                        bodyStyle = controller.getLayout().getCurrentRun().getStyle();
                    }
                }
            }
            // styleType2 is the range offset, passed as the start, and notesDepth is the length.
            // The caller's styleType is passed separately.
            applyTextStyleWithValue(appHost, style, styleType2, notesDepth, styleType, bodyStyle);
        } else {
            SlideDocumentEditor documentEditor = documentPane.getSlideEditor();
            TextBoxController controller = documentEditor.getActiveTextEditor();
            if (controller != null) {
                StyleSheet style = controller.getStyleSheet();
                
                int startOffset = controller.getLayout().getSelectionStart();
                int length = controller.getLayout().getSelectionEnd() - startOffset;
                applyTextStyleWithValue(appHost, style, startOffset, length, styleType,
                    controller.getLayout().getCurrentRun().getStyle());
            }
        }
    }

    /**
     * 
     * @param style
     * @param startOffset
     * @param length
     * @param styleType
     */
    private static void applyTextStyleWithValue(ShowAppHost appHost, StyleSheet style, int startOffset, int length,
        int styleType, TextStyle defaultStyle) {
        final ParagraphAttributes paragraphAttributes = new ParagraphAttributes();
        
        if (defaultStyle != null) {
            defaultStyle.removeAttributes(ParagraphProperties.DEFAULT_MASK);
            paragraphAttributes.setTextStyle(defaultStyle);
        }
        
        ParagraphProperties.setApplied(paragraphAttributes, true);
        // On top of the applied flag and mask, the style type is stored in the attributes before
        // the range is replaced.
        ParagraphProperties.setMask(paragraphAttributes, 4087);
        ParagraphProperties.setStyleType(paragraphAttributes, styleType);
        try {
            style.replace(startOffset, length, "*", paragraphAttributes);
        } catch (TextEditException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the insert text dialog and inserts the text or applies the chosen style.
     */
    public static void insertTextFromDialog(ShowAppHost appHost) {
    	Frame owner = null;
    	if (appHost instanceof Frame) {
    		// owner stays null when the host is not a Frame, and InsertTextDialog.create receives
    		// it as is.
    		owner = (Frame)appHost;
    	}

        if (!appHost.getUiState().getCondition("TextEditingCondition").isEnabled()) {
            HeaderFooterDialog hnfDialog = new HeaderFooterDialog(appHost);
            hnfDialog.setVisible(true);
            return;
        }

        String charString;
        InsertTextDialog dialog = InsertTextDialog.create(owner, LocaleUtil.getLocale(), 2);
        charString = dialog.getText();
        // The text is read before the result is checked. A result of 1 ends the command without
        // inserting text or applying a style.
        if (dialog.getResult() == 1) {
            return;
        }
        if (dialog.isStyleSelected()) {
            // just applyStyle
            applyTextStyleWithValue(appHost, StyleTypes.toStyleType(dialog.getSelectedStyle()));
        } else {
            // not apply style but apply text
            if (appHost.getSlideView().getActiveView().isOutlineView()) {
                OutlineTextEditor editor = (OutlineTextEditor)
                    ((OutlineView)appHost.getSlideView().getActiveView()).getOutlineText(); 
                editor.insertText(charString);
            } else {
                TextBoxController controller = appHost.getSlideView().getSlideEditor().getActiveTextEditor();
                // With no active text box, the first selected shape of the current slide that has
                // a text model supplies the controller. An empty selection returns, and a
                // selection with no text shapes leaves the controller null, so nothing is
                // inserted.
                if (controller == null) {
                    // find the first selected shape of the current slide that has text
                    IShapeList master = 
                        ShapeUtils.toShapeList(appHost.getDocument().getCurrentSlide().getShapes().getSelection(), true);
                    if (master.size() == 0) {
                        return;
                    }
                    DrawingShape shape;
                    for (int i = 0; i < master.size(); i ++) {
                        shape = master.getShape(i);
                        if (shape.getTextModel() != null) {
                            controller = 
                                (TextBoxController)appHost.getSlideView().getSlideEditor().getSlideView()
                                    .getGraphic(shape).getController();
                            break;
                        }
                    }
                }
                if (controller != null) {
                    // Hidden text ends the command before beginCompound, so the begin and end
                    // calls stay paired.
                    if (!controller.isTextVisible()) {
                        return;
                    }
                    // beginCompound and endCompound group the replace or insert into one undo step. A
                    // TextEditException is logged, so endCompound is still reached after a failed
                    // edit.
                    appHost.getUndoManager().beginCompound();
                    StyleSheet style = controller.getStyleSheet();
                    TextLayoutModel layout = controller.getLayout();
                    
                    // Taking min and max accepts a backwards selection. Start 9 and end 3 give sp
                    // 3 and ep 9 and replace 6 characters; equal positions insert at that offset
                    // instead.
                    int sp = Math.min(layout.getSelection().getStart(), layout.getSelection().getEnd());
                    int ep = Math.max(layout.getSelection().getStart(), layout.getSelection().getEnd());
                    
                    TextStyle textStyle = layout.getCurrentRun().getStyle();
                    
                    // The current run's style loses its default-mask attributes and is then used
                    // for the inserted or replacing text.
                    textStyle.removeAttributes(ParagraphProperties.DEFAULT_MASK);
                    try {
                        if (sp != ep) {
                            style.replace(sp, ep - sp, charString, textStyle);
                        } else {
                            style.insert(ep, charString, textStyle);
                        }
                    } catch (TextEditException ex) {
                        AppLog.error(ex);
                    }
                    appHost.getUndoManager().endCompound();
                }
            }
        }
        
    }

    public static void duplicateSlides(ShowAppHost appHost) {
        // get selected slides
        if (appHost.getSlideView().getSelectedItems().size() == 0) {
            return;
        }
        
        Vector selected = new Vector();
        selected.addAll(appHost.getSlideView().getSelectedItems());
        int destinationIndex = -1;
        
        // With several slides selected, the copies go after the last element of the selection
        // list. With a single slide they go after the document's current index; current index 3
        // gives destination 4.
        if (selected.size() > 1) {
            int index = appHost.getDocument().indexOf((Slide) selected.elementAt(selected.size() - 1));
            destinationIndex = index + 1;
        } else {
            destinationIndex = appHost.getDocument().getCurrentIndex() + 1;
        }
        
        // call method
        ShowCommands.insertSlides(appHost, selected, destinationIndex);
    }     
        
    public static void unusedAction(ShowAppHost appHost) { 
    } 
       
    /** Opens the insert table dialog. */
    public static void showInsertTableDialog(ShowAppHost appHost) {
        InsertTableDialog tableDialog = new InsertTableDialog(appHost);
        tableDialog.setVisible(true);
    }
	
 	/** Inserts a new slide. */
    public static void insertNewSlide(ShowAppHost appHost) {
        LayoutKind dk = LayoutKinds.DEFAULT_LAYOUT;
        
        DocumentModel documentModel = appHost.getDocument();
        // In outline mode a new slide is created from the current master. A handout or read-only
        // master ends the command first.
        if (appHost.getSlideView().isOutlineMode()) {
            DocumentStyles ms = documentModel.getCurrentMaster();
            if (ms.isHandoutMaster()) {
                return;
            }

            if (ms.isReadOnly()) {
                return;
            }
        	
        	Slide newSlide = SlideFactory.createSlide(documentModel, ms); 
            	
            // The slide is inserted after the current master in the masters list. A master not
            // found gives -1 + 1, which is 0.
            int insertIndex = appHost.getDocument().getMasters().indexOf(ms) + 1;
            insertSlideWithLayout(appHost, newSlide, insertIndex);
        } else {
            // An empty document gets the title layout for its first slide; otherwise the default
            // layout is used.
            if (appHost.getDocument().getSlideCount() == 0) {
                dk = LayoutKinds.TITLE_LAYOUT;
            }
        	
            insertSlideWithLayout(appHost, dk);
        }
    }

    /** Inserts a new slide with the given layout after the current slide. */
    public static void insertSlideWithLayout(ShowAppHost appHost, LayoutKind dk) {
        DocumentModel documentModel = appHost.getDocument();
    	// The same index, current index plus one, is used to create the slide and to insert it.
    	int insertIndex = documentModel.getCurrentIndex() + 1;
        Slide newSlide = SlideFactory.createSlide(documentModel, insertIndex, dk);
        
        insertSlideWithLayout(appHost, newSlide, insertIndex);
    }

    /**
     * add new slide with selected layout.
     * @param appHost
     * @param newSlide
     * @param insertIndex
     */
    public static void insertSlideWithLayout(ShowAppHost appHost, Slide newSlide, int insertIndex) {
        // In normal mode, when the layout pane is to show on inserting, the task pane (46) opens on
        // the layout card (90) before the insert.
        if (!appHost.getSlideView().isOutlineMode() 
                && appHost.getPreferences().isShowLayoutPane()) {
            // When item 46 is unchecked, the pane is opened and then switched to card 90. When it
            // is already checked, only the card is switched, and only if it is not already 90.
            if (!appHost.isMenuItemChecked(46)) {
                appHost.getSlideView().setTaskPaneVisible(true);
                appHost.getSlideView().showTaskPaneCard(90);
            } else if (appHost.getSlideView().getTaskPaneIndex() != 90) {
                appHost.getSlideView().showTaskPaneCard(90);
            }
        }

        appHost.getSlideView().getDocumentController().insertSlide(newSlide, insertIndex);
        
        // register the insertion for undo
        Slide previousSelected = appHost.getSlideView().getCurrentSlide();
        LinkedList created = new LinkedList();
        created.add(newSlide);

        // The edit gets the new slide both as redo target and as its one-item list, plus a
        // ShapeIndexEdit with the insert index. It is closed and posted before the new slide
        // becomes current.
        ShapeSortEdit edit = new ShapeSortEdit(appHost, previousSelected, newSlide, created);
        ShapeIndexEdit shapeIndexEdit =
            new ShapeIndexEdit(appHost, newSlide, insertIndex);
        edit.addEdit(shapeIndexEdit);
        edit.end();
        appHost.getUndoManager().post(edit);
        
        appHost.getSlideView().setCurrentSlide(null, newSlide);
        return;
    }
    
	/**
     * @param appHost
     */
    public static void showSymbolDialog(ShowAppHost appHost) {
        // The font name comes from the toString of the edit navigator's current font.
        String fontName = appHost.getSlideView().getEditNavigator().getCurrentFont().toString();
        SymbolDialog dlg = new SymbolDialog(appHost, 1);

        // When a last font and last symbol are stored, the last symbol is preselected in the
        // current font name rather than in the stored font. Otherwise only the font is selected.
        if (SymbolDialog.getLastFont() != null 
                && SymbolDialog.getLastSymbol() != -1) {
            dlg.selectSymbol(fontName, SymbolDialog.getLastSymbol());
        } else {
            dlg.selectFont(fontName);
        }
        
        // The dialog is registered before it is shown and unregistered after. Since it is modal,
        // setVisible blocks until it closes, so unregister follows the close.
        dlg.register(dlg);
        
        dlg.setModal(true);

        dlg.pack();

        // center the dialog on the application window
        dlg.setLocationRelativeTo((Component)appHost);

        dlg.setVisible(true);
        dlg.unregister(dlg);
    }
	
	/**
	 * Opens the format table dialog for a selected table, otherwise formats the selected shapes.
	 * @param appHost
	 */
    public static void formatSelection(ShowAppHost appHost) {
    	// An empty selection does nothing. A selection containing a table opens the table dialog;
    	// any other selection opens the slide editor's format dialog.
    	IShapeList selectedList = ShapeListUtils.getShapeList(appHost);
        if (selectedList.size() > 0) {
            if (ShapeListUtils.containsTable(selectedList)) {
            	ShowCommands.showFormatTableDialog(appHost);
            } else {
            	appHost.getSlideView().getSlideEditor().showFormatDialog(true);
            }
        }
    }
	
	/**
	 * Opens the format table dialog if a table is selected.
	 * @param appHost
	 */
    public static void formatTableIfSelected(ShowAppHost appHost) {
    	// Unlike formatSelection, a selection without a table does nothing here.
    	IShapeList selectedList = ShapeListUtils.getShapeList(appHost);
        if (selectedList.size() > 0) {
        	if (ShapeListUtils.containsTable(selectedList)) {
        		ShowCommands.showFormatTableDialog(appHost);
        	}
        }
    }
                  
    private static void showFormatTableDialog(ShowAppHost appHost) {
		FormatTableDialog 	dlg = new FormatTableDialog(appHost);
		// initialize runs before the dialog is shown; showBackgroundDialog follows the same order.
		dlg.initialize();
		dlg.setVisible(true);
    }
    
    /**
     * Opens the design template dialog.
     */  
    public static void showDesignTemplateDialog(ShowAppHost appHost) {
    	DesignTemplateDialog dialog = new DesignTemplateDialog(appHost); 
    	dialog.setVisible(true);
    }
       
    public static void showBackgroundDialog(ShowAppHost appHost) {           
        BackgroundDialog dialog = new BackgroundDialog(appHost);
        dialog.initialize();
        dialog.setVisible(true);
    }
     
    
    public static void showBulletDialog(ShowAppHost appHost) {
        BulletDialog dlg = new BulletDialog(appHost);
        dlg.setVisible(true);
    }
    
    /**
     * Add text to the selected shape. An existing text box is switched in or out
     * of editing; a shape without text gets a new text model.
     * 
     * @param appHost
     */
     public static void addTextToShape(ShowAppHost appHost) {
    	SlideDocumentEditor documentEditor = appHost.getSlideView().getSlideEditor();
        EditSlideView slideView = documentEditor.getSlideView();
        Slide slide = slideView.getSlide();        
        // No slide in the edit view means nothing to edit.
        if (slide == null) {
            return;
        }
        
        IShapeList controllers = slide.getShapes();
        
        ShapeSelection shapeController = controllers.getSelection();        
        // Exactly one shape must be selected. Zero or several selected shapes throw
        // IllegalStateException instead of returning.
        if (shapeController.size() != 1) {
    		throw new java.lang.IllegalStateException("Can't add text, selection size != 1");
        }
        
        DrawingShape controller = shapeController.getShape(0);
        
        if (controller.getTextModel() != null) {            
            GraphicElement graphicsEngine = slideView.getGraphic(controller);
                       
            TextBoxController textController =
                (TextBoxController)graphicsEngine.getController();
            
            // For a shape that already has text, the text visibility is flipped. Hiding repaints
            // the editor, and showing puts the caret back to the value returned by reset().
            if (textController.isTextVisible()) {
            	textController.showText(false);
            	documentEditor.repaint();
            } else {
            	textController.showText(true);
                TextLayoutModel layout = textController.getLayout();
                layout.setCaret(layout.getCaret().reset());
            }
            
        } else {

            // 1. Create StyleSheet.
            // 2. Create TextShapeModel
            // 3. Associate the model with a shape.
            // 4. Set the text format.
            // 5. Activate the Edit text box.

            StyleSheet style = AppLog.createStyleSheet(appHost.getDocument(), 4, -1);
            ParagraphAttributes attrs = new ParagraphAttributes();
            ParagraphProperties.setAutoFit(attrs, 1);
            style.setParagraphAttributes(0, style.getLength(), attrs, false);
    	    
            TextShapeModel textShapeModel = new TextShapeModel(style);
            controller.setTextModel(textShapeModel);
           
            TextFormat formatModel = new TextFormat();
            // The new text format gets anchor 2 and auto-fit 1.
            formatModel.setAnchor(2);
            formatModel.setAutoFit(1);
            
            // keep the text upright for rotated shapes
            if (controller.getRotation() != 0.0) {
				// The rotation is rounded to the nearest quarter turn and turned back the other
				// way. 90 gives (4 - 135/90) % 4 = 3, 180 gives 2, 270 gives 1, and 30 gives (4 -
				// 0) % 4 = 0, so no text rotation.
				formatModel.setTextRotation((4 - (((int)controller.getRotation()  + 45) / 90)) % 4);
            }
			controller.setTextFormat(formatModel);

			
			// The graphic is fetched after the text model and format are set, added to the view
			// again for the shape, and its controller is put into editing.
			ShapeGraphic shapeGraphic = (ShapeGraphic) slideView.getGraphic(controller);
            
            slideView.addGraphic((ShapeElement) controller, shapeGraphic);
            
            shapeGraphic.getController().setEditing(true);
            
            // A ShapeEditHandler with value 7 is registered for the shape on the document
            // controller.
            appHost.getSlideView().getDocumentController().addHandler(new ShapeEditHandler(appHost, controller, 7));
        } 
    }
	
    /** Opens the font dialog. */
    public static void showFontDialog(ShowAppHost appHost) { 
        FontDialog dlg = new FontDialog(appHost);
        dlg.setVisible(true);
    }
	
    
    public static void toggleItalic(ShowAppHost appHost) {
        TextFormatter.toggleItalic(appHost.getDrawingContext(), true, true);
    }
    
    /** Opens the line spacing dialog. */
    public static void showLineSpacingDialog(ShowAppHost appHost) {
        LineSpacingDialog dlg = new LineSpacingDialog(appHost);
        dlg.setVisible(true);
    }
    
    
    public static void toggleUnderline(ShowAppHost appHost) {
        TextFormatter.toggleUnderline(appHost.getDrawingContext(), true, true);
    }
    
    public static void toggleShadow(ShowAppHost appHost) {
        TextFormatter.toggleShadow(appHost.getDrawingContext(), true, true);
    }
    
    public static void toggleStrikethrough(ShowAppHost appHost) {
        TextFormatter.toggleStrikethrough(appHost.getDrawingContext(), true, true);
    }
    
    public static void toggleSuperscript(ShowAppHost appHost) {
        TextFormatter.toggleSuperscript(appHost.getDrawingContext(), true, true);
    }
    
    public static void noOperation2(ShowAppHost appHost) {
    }
    
    public static void noOperation3(ShowAppHost appHost) {    	
    }
    
    public static void toggleSubscript(ShowAppHost appHost) {
        TextFormatter.toggleSubscript(appHost.getDrawingContext(), true, true);
    }
    
    public static void noOperation4(ShowAppHost appHost) {
    }
    
    public static void applyShapeStyle(ShowAppHost appHost) {
    	DrawingPane 	drawingPane = appHost.getSlideView().getSlideEditor().getDrawingPane();
    	// Only the first selected shape is styled; an empty selection returns.
    	ShapeSelection controller = drawingPane.getShapes().getSelection();
        if (controller.size() == 0) { 
          return;   	
        } 
        DrawingShape slc = controller.getShape(0);
 		TextFormatter.applyShapeStyle(drawingPane.getContext(), slc);
    } 
     
    
    public static void dispatchAction2(ShowAppHost appHost) {   	
    	// Each of these commands dispatches a fixed numeric id through the EventManager singleton
    	// with the slide view as the source, cast to JComponent.
    	EventManager.getInstance().dispatch((JComponent)appHost.getSlideView(), 2);
    }
    
    public static void dispatchAction101(ShowAppHost appHost) {  
    	EventManager.getInstance().dispatch((JComponent)appHost.getSlideView(), 101);
    }
    
    public static void dispatchAction102(ShowAppHost appHost) {  
    	EventManager.getInstance().dispatch((JComponent)appHost.getSlideView(), 102);
    }
    
    public static void dispatchAction103(ShowAppHost appHost) {  
    	EventManager.getInstance().dispatch((JComponent)appHost.getSlideView(), 103);
    }
    
    public static void dispatchAction104(ShowAppHost appHost) {  
    	EventManager.getInstance().dispatch((JComponent)appHost.getSlideView(), 104);
    }
    
    public static void dispatchAction107(ShowAppHost appHost) {    	
    	EventManager.getInstance().dispatch((JComponent)appHost.getSlideView(), 107);
    }
    
    public static void dispatchAction105(ShowAppHost appHost) {  
    	EventManager.getInstance().dispatch((JComponent)appHost.getSlideView(), 105);
    }
    
    public static void dispatchAction106(ShowAppHost appHost) {    	
    	EventManager.getInstance().dispatch((JComponent)appHost.getSlideView(), 106);
    }
    
    public static void showAboutDialog(ShowAppHost appHost) {
    	// Hosts that are not Components get no about window.
    	if (appHost instanceof Component) {
    		String path = AppLog.getResourcePath(true) + "about_show.jpg";
    		Class theClass;
    		// The class is loaded on the first call and reused afterwards. It is only passed to
    		// ImageUtils.loadImage together with the image path.
    		if (cachedShowClass == null) {
    			theClass = (cachedShowClass = loadClassByName("com.tf.show.ShowAppHost"));
    		} else {
    			theClass = cachedShowClass;
    		}
            
    		// Open the about window.
    		com.tf.common.util.SplashWindow.showAbout((Component)appHost, ImageUtils.loadImage(path, theClass),
    				Color.BLACK,
				com.tf.common.manager.ProductStrings.get("@@TFSHOW@@"));        	
    	}
    }
    
    public static void showHelp(ShowAppHost appHost) {
        // These help commands ignore the host and open the URL stored under the given resource
        // key.
        HelpBrowser.open(ResourceManager.getString("IDS_URL_HELP"));
    }

    public static void showReleaseNote(ShowAppHost appHost) {
        HelpBrowser.open(ResourceManager.getString("IDS_URL_RELEASENOTE"));
    }

    public static void showTechnicalSupport(ShowAppHost appHost) {
        HelpBrowser.open(ResourceManager.getString("IDS_URL_SUPPORT"));
    }

    public static void sendFeedback(ShowAppHost appHost) {
        HelpBrowser.open(ResourceManager.getString("IDS_URL_FEEDBACK"));
    }

    public static void registerCustomer(ShowAppHost appHost) {
        HelpBrowser.open(ResourceManager.getString("IDS_URL_REGISTER"));
    }

    public static void registerProduct(ShowAppHost appHost) {
        HelpBrowser.open(ResourceManager.getString("IDS_URL_REGISTERPRODUCT"));
    }

    public static void checkForUpdate(ShowAppHost appHost) {
        HelpBrowser.open(ResourceManager.getString("IDS_URL_UPDATE"));
    }

    public static void visitWebsite(ShowAppHost appHost) {
        HelpBrowser.open(ResourceManager.getString("IDS_URL_WEBSITE"));
    }

    static Class cachedShowClass;
    /**
     * A missing class is rethrown as NoClassDefFoundError with the same message, so callers have
     * no checked exception to handle.
     */
    static Class loadClassByName(String className) {
        Class clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException cfe) {
            throw new NoClassDefFoundError(cfe.getMessage());
        }
        return clazz;
    }
 
    
    /** Opens the auto correct dialog. */
    public static void showAutoCorrectDialog(ShowAppHost appHost) {
    	AutoCorrectorDialog dlg = new AutoCorrectorDialog(appHost);
    	dlg.showDialog();
    }
    
    public static void showOptionDialog(ShowAppHost appHost) {
		OptionDialog dlg = new OptionDialog(appHost);
    	dlg.setVisible(true);    	
    }
    
    public static void showSpellChecker(ShowAppHost appHost) {
    	ShowSpellChecker checker = new ShowSpellChecker(appHost);
    	// The checker is installed with the host as its owner when the host is a JFrame, otherwise
    	// with null.
    	ComponentInstaller.install(checker, (appHost instanceof JFrame) ? (JFrame)appHost : null);
    }
 
    
    
    public static void setSlidesVisibility(ShowAppHost appHost) {
        
        // A locked slide view leaves visibility unchanged.
        if (appHost.getSlideView().isLocked()) {
            return;
        }
        
        LinkedList slides = appHost.getSlideView().getSelectedItems();
        // The checked state of item 115 is written as each slide's hidden flag. Only slides whose
        // flag differs change and are recorded; with three slides selected and one already
        // matching, two are modified.
        boolean visible = appHost.isMenuItemChecked(115);
        Slide slide;
        // collect the slides whose state changes
        LinkedList modified = new LinkedList();
        for (int i = 0; i < slides.size(); i ++) {
            slide = (Slide) slides.get(i);
            if (slide.getShowInfo().isHidden() != visible) {
                slide.getShowInfo().setHidden(visible);
                modified.add(slide);
            }
        }
        
        // creates visibility edit
        if (modified.size() > 0) {
            // The flags are already set before the edit is built. An edit is posted only if at
            // least one slide changed.
            ShapeVisibilityEdit edit = new ShapeVisibilityEdit(appHost, modified, visible);
            appHost.getUndoManager().post(edit);
        }
        
        // repaint the current view
        if (appHost.getSlideView().getCurrentMode() == 0) {
            // Only mode 0 repaints the edit view and mode 1 the sorter view; other modes are not
            // repainted here.
            appHost.getSlideView().getEditView().repaint();
        } else if (appHost.getSlideView().getCurrentMode() == 1) {
            appHost.getSlideView().getSorterView().repaint();
        }
    }
    
    public static void showSetupShowDialog(ShowAppHost appHost) {
    	SetupShowDialog dlg = new SetupShowDialog(appHost);
    	dlg.setVisible(true);
    } 

    public static void startShowFromStart(ShowAppHost appHost) {
    	SorterPanel panel = null;
    	// Each start command clears the sorter selection, when the sorter is active, before
    	// handing the host to ViewerCommands.
    	if (appHost.getSlideView().getActiveView().isSorterView()) {
			// clear the sorter selection first
			panel = (SorterPanel) appHost.getSlideView().getActiveView();
			panel.clearSelection();
		}
		
    	ViewerCommands.showFromStart(appHost);
    }
 
    public static void startShowFromCurrentSlide(ShowAppHost appHost) {
    	SorterPanel panel = null;
		// Same clearing as startShowFromStart, before showing from the current slide.
		if (appHost.getSlideView().getActiveView().isSorterView()) {
			// clear the sorter selection first
			panel = (SorterPanel) appHost.getSlideView().getActiveView();
			panel.clearSelection();
		}	
		
    	ViewerCommands.showFromCurrentSlide(appHost);
    }
 
    public static void startShowInWindow(ShowAppHost appHost) {
    	SorterPanel panel = null;
		// Same clearing, before the show starts in a window.
		if (appHost.getSlideView().getActiveView().isSorterView()) {
			// clear the sorter selection first
			panel = (SorterPanel) appHost.getSlideView().getActiveView();
			panel.clearSelection();
		}
		
    	ViewerCommands.showInWindow(appHost);
    }
    
    public static void startShowFullScreen(ShowAppHost appHost) {
    	SorterPanel panel = null;
		// Same clearing, before the full screen show starts.
		if (appHost.getSlideView().getActiveView().isSorterView()) {
			// clear the sorter selection first
			panel = (SorterPanel) appHost.getSlideView().getActiveView();
			panel.clearSelection();
		}
		
    	ViewerCommands.showFullScreen(appHost);
    }
    
    public static void previousEdit(ShowAppHost appHost) {
    	// Moves the edit navigator back; nextEdit below moves it forward.
    	appHost.getSlideView().getEditNavigator().previous();
    }
    
    public static void nextEdit(ShowAppHost appHost) {
    	appHost.getSlideView().getEditNavigator().next();
    }
    
    /** Shows the previous slide. */
    public static void runViewerCommandI(ShowAppHost appHost) {
        // The current slide's position in the pane's list minus one. On the first slide this gives
        // -1, and a current slide missing from the list gives -2; showSlideAt ignores both.
        showSlideAt(appHost, appHost.getSlideView().getSlides().indexOf(appHost.getSlideView().getCurrentSlide()) - 1);
    }

    /** Shows the next slide. */
    public static void runViewerCommandJ(ShowAppHost appHost) {
        // On the last slide this gives the list size, which is ignored. A current slide missing
        // from the list gives -1 + 1 = 0, which shows the first slide.
        showSlideAt(appHost, appHost.getSlideView().getSlides().indexOf(appHost.getSlideView().getCurrentSlide()) + 1);
    }

    /** Shows the first slide. */
    public static void runViewerCommandK(ShowAppHost appHost) {
        showSlideAt(appHost, 0);
    }

    /** Shows the last slide. */
    public static void runViewerCommandL(ShowAppHost appHost) {
        // An empty list gives -1, which showSlideAt ignores.
        showSlideAt(appHost, appHost.getSlideView().getSlides().size() - 1);
    }

    /** Makes the slide at the index of the pane's slide list current; an index out of the list does nothing. */
    private static void showSlideAt(ShowAppHost appHost, int index) {
        ArrayList slides = appHost.getSlideView().getSlides();
        // A null list or an out-of-range index leaves the current slide as it is.
        if (slides != null && index >= 0 && index < slides.size()) {
            appHost.getSlideView().setCurrentSlide(null, (Slide) slides.get(index));
        }
    }

    public static void hideFloatingPanel(ShowAppHost appHost) {
    	appHost.getSlideView().setTaskPaneVisible(false);
    }
    
    public static void expandOutlineLevel(ShowAppHost appHost) {
    	// Outline commands act only when the outline view is active. collapse casts to
    	// OutlineBaseView, while expand and moveUp cast to OutlineView.
    	if (appHost.getSlideView().getActiveView().isOutlineView()) {
		    OutlineView outlineView = (OutlineView)appHost.getSlideView().getActiveView();
		    outlineView.expand();
		}    	
    }
    
    public static void collapseOutlineLevel(ShowAppHost appHost) { 
    	if (appHost.getSlideView().getActiveView().isOutlineView()) {
		    OutlineBaseView outlineView = 
		    	(OutlineBaseView)appHost.getSlideView().getActiveView();
		    outlineView.collapse();
		}
    }
    
    public static void moveOutlineItemUp(ShowAppHost appHost) {    
    	if (appHost.getSlideView().getActiveView().isOutlineView()) {
		    OutlineView outlineView = (OutlineView)appHost.getSlideView().getActiveView();
		    outlineView.moveUp();
		}
    } 
    
    
    public static void saveAsPicture(ShowAppHost appHost) {
    	ShapeSelection selectedItems = null;
        // The selection comes from the current master in outline mode and from the current slide
        // otherwise. An empty selection throws IllegalStateException.
        if (appHost.getSlideView().isOutlineMode()) {
            DocumentStyles masterSlide = 
                appHost.getDocument().getCurrentMaster();

            selectedItems = masterSlide.getShapes().getSelection();
            
        } else {
            selectedItems = appHost.getDocument().getCurrentSlide().getShapes().getSelection();
        }
        
        if (selectedItems.size() == 0) {
            throw new java.lang.IllegalStateException("selection size == 0, cant save as picture!");
        }
   
        // 1. Render the shapes into a buffered image. 
        // 2. Open a File dialog.
        // 3. Write the buffered image into a selected file.
        
        Graphics2D g2d = (Graphics2D) ((Component) appHost).getGraphics();
        // The host component's Graphics supplies the FontRenderContext for rendering the selection
        // and is disposed right after the image is built.
        FontRenderContext frc = g2d.getFontRenderContext();
        
        ShapeViewContext svc = new ShapeViewContext(frc, appHost.getDocument());
        BufferedImage bi = svc.renderToImage(selectedItems);
        g2d.dispose();
        
        JFrame owner = appHost instanceof JFrame ? (JFrame) appHost : null;
        String title = ResourceManager.getString("IDS_DRAWINGMENU_SAVEASPICTURE");
        // strip a trailing period and a trailing "(...)" from the menu text
        String period = ".";
        // Both cuts use the first occurrence. "Save as Picture(S)..." ends with ".", so it is cut
        // at its first period to "Save as Picture(S)". That ends with ")", so it is cut at "(" to
        // "Save as Picture".
        if (title.endsWith(period)) {
            title = title.substring(0, title.indexOf(period));
        }
        if (title.endsWith(")")) {
            title = title.substring(0, title.indexOf("("));
        }
        // Dialog kind 1 and the image file filter are passed through. The suggested name is the
        // untitled picture string followed by AppLog's current picture suffix.
        IFileDialog fileDlg = FileDialogFactory.createDialog(owner, title, 1); 
        fileDlg.addFileFilter(ImageUtils.getImageFileFilter(), 1);

        String dir = appHost.getPreferences().getPictureDirectory();
        String fullPath;

        String filename2 = ResourceManager.getString("IDS_ETC_NONAMEPICTURE");
        filename2 += AppLog.getPictureSuffix();
        fileDlg.setFile(filename2);

        // start in the last used folder
        if (dir != null) {
            // The folder saved after the last successful selection, if any, is where the dialog
            // opens.
            fileDlg.setDirectory(dir);
        }
        fileDlg.setVisible(true);

        String path = null;
        String name = null;
        
        // An accepted dialog with both folder and file gives them directly. A Swing dialog with no
        // folder derives it by cutting the name off the selected file's path, so
        // "/tmp/pics/pic1.png" gives "/tmp/pics/" with its separator kept.
        if (fileDlg.getResult() == 0
            && fileDlg.getDirectory() != null && fileDlg.getFile() != null) {
            
            path = fileDlg.getDirectory();
            name = fileDlg.getFile();
            
        } else if (fileDlg.getResult() == 0 
            && fileDlg.getDirectory() == null && fileDlg.getFile() != null && (fileDlg instanceof SwingFileDialog)) {
            
            SwingFileDialog sd = (SwingFileDialog) fileDlg;
            fullPath = sd.getSelectedFile().getAbsolutePath();
            name = sd.getSelectedFile().getName();

            path = fullPath.substring(0, fullPath.length()
                - name.length());
        }
        // A cancelled or unresolved selection returns before anything is written and leaves the
        // picture folder preference unchanged.
        if (path == null || name == null) {
        	return;
        }
        
        // The format is chosen from the last three characters of the name: "jpg" gives 1 and "png"
        // gives 4. Any other ending, such as "pic.gif", returns without writing.
        String ext = name.substring(name.length() - 3);

        int format = -1;
        if (ext.equals("jpg")) {
        	format = 1;
        } else if (ext.equals("png")) {
        	format = 4;
        } 
        if (format == -1) {
            return;
        }
        
        try {
            // A write failure is only logged, and the folder below is still saved.
            ImageWriter.write(bi, path + name, format);
        } catch (Exception e) {
            AppLog.error(e);
        }

        // The chosen folder becomes the starting folder of the next save as picture dialog.
        appHost.getPreferences().setPictureDirectory(path);
        // the default name was used, so move on to the next suffix
    	if (name.substring(0, name.lastIndexOf('.')).equals(filename2)) {
            AppLog.advancePictureSuffix();
        }
    }
}
