/*
 * Applies formatting commands from the slide editor to presentation text: character and paragraph
 * attributes, bullet and tab styles, default tab stops and font size steps. Each public entry
 * point picks one target in turn: the outline view's text pane, the document's default text style
 * when no shape is selected, the text box being edited (using its selection), the cells of a
 * single selected table, or every shape of the flattened selection. Placeholders edited on the
 * master are routed through applyMasterTextAttributes, which hands the range to the pane's
 * applyStyle together with the master sheet. setCharacterAttributes, applyTextStyle and
 * setParagraphAttributes wrap their changes in one undo compound. Text-box changes made through
 * the document usually also call updateInputAttributes, which posts an undo edit and updates the
 * editor kit's input attributes.
 */
package com.tf.show.text;

import com.tf.common.control.ComponentProxy;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeController;
import com.tf.drawing.ShapeList;
import com.tf.showviewer.text.MutableTextAttributeSet;
import com.tf.showviewer.text.PropertySet;
import com.tf.showviewer.text.ShapeTextDocument;
import com.tf.showviewer.text.SimpleTextAttributeSet;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.text.StyledTextDocument;
import com.tf.showviewer.text.TextAttributeContext;
import com.tf.showviewer.text.TextAttributeSet;
import com.tf.showviewer.text.TextBox;
import com.tf.showviewer.text.TextElement;
import com.tf.showviewer.text.TextStyle;
import com.tf.showviewer.text.TextStyleConstants;
import com.tf.showviewer.text.TextUtilities;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

/**
 * Holds only static helpers and no fields. Each method acts on the pane, text box or document
 * passed to it, so nothing is kept between calls.
 */
public class TextEditor {
    /**
     * Applies attrs as character attributes to the first matching target: the outline pane, then
     * the default text style, then the edited text box, then table cells, then every flattened
     * selected shape. additionalEditVector is only passed on along the master-placeholder routes.
     */
    public static void setCharacterAttributes(com.tf.show.ui.ShowDocumentPane pane, TextAttributeContext textAttrs,
                                                    PropertySet attrs, ArrayList additionalEditVector) { 
// Returns before beginCompound below, so the outline path opens no undo group and the pair stays
// balanced.
if(pane.getActiveView().isOutlineView() ){
    // The active view is cast through Object to OutlineViewBase. Its outline text pane then takes
    // the attributes by itself, outside any undo compound opened here.
    IOutlineTextEditor oe = (IOutlineTextEditor) ((com.tf.showviewer.documentview.outline.OutlineViewBase) (Object) pane.getActiveView()).getOutlineTextPane();
    oe.setCharacterAttributes(attrs);
    return;
}

        // The selection is read from the current slide's shape model and wrapped in a new
        // ShapeList before the compound begins.
        ShapeList selectedObjects = getSelectedShapes(pane);
        // Groups every change up to endCompound into one undo step. Nothing in between returns, so the
        // pair stays balanced.
        pane.getHost().getUndoManager().beginCompound();
        
        // With zero selected shapes, attrs are merged straight into the document's default text
        // style. Any count above zero takes the default branch.
        switch(selectedObjects.getShapeCount()){
        	case 0:
        		pane.getDocument().getDefaultTextStyle().addAttributes(attrs);
        	break;
        	
            default:
                // findTextBounds and the per-shape loop below work on the flattened list. The
                // single-table test still looks at the unflattened selection.
                ShapeList shapes = com.tf.drawing.util.ShapeUtils.flatten(selectedObjects);
                com.tf.show.slideview.EditSlideView ssv = (com.tf.show.slideview.EditSlideView)((com.tf.show.documentview.editor.SlideDocumentEditor)pane.getSlideEditor()).getSlideView();
                // findTextBounds picks one controller out of the shapes. The selection-based route
                // applies only when that controller exists and is in editing mode.
                ShapeController selectedShape = ssv.findTextBounds(shapes);
                if(selectedShape != null && selectedShape.isEditing()) {
                    TextBox textBox = ((TextBoxController)selectedShape).getTextBox();
                    // A placeholder edited on the master changes the master styles over the box's
                    // current selection, not the box's own text runs.
                    if (textBox.isPlaceholder() && pane.isMasterEditing()) {
                        com.tf.showviewer.doc.ShowDocument oss = (com.tf.showviewer.doc.ShowDocument)
                                                                            pane.getShowDocument();
                        ShapeTextDocument ss = (ShapeTextDocument)textBox.getDocument();
                        applyMasterTextAttributes(pane, ss, oss, textBox.getSelectionStart(), textBox.getSelectionEnd(),
                             attrs, additionalEditVector);
                    } else {
                        // Passing false merges attrs into the selected runs. With a bare caret,
                        // applyCharacterAttributes also adds attrs to the input attributes.
                        applyCharacterAttributes(textBox, attrs, false);
                    }
                } else {
                    com.tf.show.table.TableSelection tabSel = null;
                    // A table is handled cell by cell only when exactly one shape is selected and
                    // it is a TableShape. If its selection is null, the code falls through to the
                    // plain per-shape loop.
                    if(selectedObjects.getShapeCount() == 1 && selectedObjects.getShape(0) instanceof com.tf.show.table.TableShape) {
                        tabSel = ((com.tf.show.table.TableShape)selectedObjects.getShape(0)).getSelection();
                    }
                    if(tabSel != null) {
                        com.tf.show.table.TableShape table = (com.tf.show.table.TableShape)selectedObjects.getShape(0);
                        Iterator it = tabSel.iterator();
                        while(it.hasNext()) {
                            com.tf.show.table.CellRange2 cell = (com.tf.show.table.CellRange2)it.next();
                        	// Only the shape at each selected range's start cell is formatted.
                        	// Cells whose view has no controller are skipped.
                        	ShapeController selectedShape2 = ssv.getShapeView(table.findShapeAt(cell.getStart())).getController();
                            if(selectedShape2 != null) {
                                TextBox textBox = ((TextBoxController)selectedShape2).getTextBox();
                                StyledTextDocument bTss = (StyledTextDocument)textBox.getDocument();
                                // The length is one past the text length, so the position after
                                // the last character is covered too. For example, a 12-character
                                // text gets the range 0 to 13.
                                bTss.setCharacterAttributes(0, bTss.getLength() + 1, attrs, false);
                                // Records an undoable input-attribute edit and merges attrs into
                                // this cell's input attributes, so the cell's typing style matches
                                // its new text.
                                updateInputAttributes(pane, textBox, attrs);
                            }
                        }
                    } else {
                        for(int i=0;i<shapes.getShapeCount();i++) {
                            // A shape whose view returns no controller is skipped. Every other
                            // controller is treated as a TextBoxController.
                            ShapeController selectedShape2 = ssv.getShapeView(shapes.getShape(i)).getController();
                            if(selectedShape2 != null) {
                                TextBox textBox = ((TextBoxController)selectedShape2).getTextBox();
                                ShapeTextDocument ss = (ShapeTextDocument)textBox.getDocument();
                                if (textBox.isPlaceholder() &&  pane.isMasterEditing()) {
                                    // The master route covers 0 to getLength(). The direct route
                                    // below covers one position more.
                                    applyMasterTextAttributes(pane, ss,(com.tf.showviewer.doc.ShowDocument) pane.getShowDocument(), 0, ss.getLength(),
                                                attrs, additionalEditVector);
                                } else {
                                    ss.setCharacterAttributes(0, ss.getLength() + 1, attrs, false);
                                    updateInputAttributes(pane, textBox, attrs);
                                }
                            }
                        }
                    }
                }
                break;
        }
        
        // Closes the compound opened before the switch. Both switch branches end with break, so
        // this always runs after beginCompound.
        pane.getHost().getUndoManager().endCompound();
    }

    /**
     * Wraps the current slide's selected shapes in a new ShapeList. Callers only read its count
     * and its shapes by index.
     */
    private static ShapeList getSelectedShapes(com.tf.show.ui.ShowDocumentPane pane) {
        com.tf.showviewer.doc.SlideSheet currentSlide = pane.getSlideEditor().getCurrentSlide();
        return new ShapeList(currentSlide.getShapeModel().getSelectedShapes());
    }

    /**
     * Walks up from the event source to the enclosing ShowAppHost and returns null when the chain
     * runs out. The loop ends only on a ShowAppHost or on a null step.
     */
    private static com.tf.show.ShowAppHost findViewComponent(java.util.EventObject event) {
        Component component = (Component)event.getSource();

        while(!(component instanceof com.tf.show.ShowAppHost)) {
            if((Object) component instanceof ComponentProxy){
                // A ComponentProxy is replaced by the component it wraps, so the walk continues
                // from the real component.
                component = ((ComponentProxy) (Object) component).getComponent();
            }else if(component instanceof JPopupMenu){
                // A popup menu continues from its invoker, the component that showed it, not from
                // its window parent. A null invoker ends the walk on the next pass.
                component = ((JPopupMenu) component).getInvoker();
            }else if(component instanceof JToolBar){
                // A toolbar moves on to its container, like any other component.
                component = ((JToolBar) component).getParent();
            }else if(component == null){
                // instanceof is false for null, so a null component always reaches this branch.
                return null;
            }else{
                component = component.getParent();
            }
        }

        // The cast holds because the loop above only exits on a ShowAppHost.
        return (com.tf.show.ShowAppHost)component;
    }

    /**
     * Sets a tab style.
     * 
     * @param doc         document
     * @param useMaster   use master-paragraph-style or not
     * @param is          text document of the shape
     * @param textBox     text box holding the document
     */
    public static void setDefaultTabs(com.tf.show.ShowAppHost doc,
        boolean useMaster, ShapeTextDocument is, TextBox textBox) {
        
        // Holds five default tab positions given in master units and converted with
        // ValueConverter. Both loops below use index i as the tab number. On the master path, i is
        // also the level passed to getMasterStyle.
        float[] tabs = new float[5];
        
        tabs[0] = com.tf.showviewer.util.ValueConverter.fromMasterUnits(384L);
        tabs[1] = com.tf.showviewer.util.ValueConverter.fromMasterUnits(624L);
        tabs[2] = com.tf.showviewer.util.ValueConverter.fromMasterUnits(864L);
        tabs[3] = com.tf.showviewer.util.ValueConverter.fromMasterUnits(1104L);
        tabs[4] = com.tf.showviewer.util.ValueConverter.fromMasterUnits(1392L);
        
        if(useMaster) {
            // master-paragraph-style
            com.tf.showviewer.doc.SlideSheet os = (com.tf.showviewer.doc.SlideSheet)com.tf.drawing.util.ShapeUtils.getRootShape(is.getShape()).getSheet();
            // The text type of the document picks which master style family getMasterStyle reads.
            int pi = is.getTextType();

            TextStyle r = null;
            // One attribute set is reused in every pass. setTabSize overwrites its tab size each
            // time, so each level receives its own value from tabs.
            SimpleTextAttributeSet attr = new SimpleTextAttributeSet();
            for (int i = 0; i < tabs.length; i++) {
                 r = os.getMasterStyle(pi, i); 
                // The converted float is truncated to an int before it is stored as the tab size.
                TextStyleConstants.setTabSize(attr, (int)tabs[i]);
                // For each level, the edit is built and posted to the undo manager before the
                // master style r is changed.
                com.tf.show.undo.edit.SlideTextAttrEdit e = new com.tf.show.undo.edit.SlideTextAttrEdit(doc, 
                                                doc.getDocument().getMasterSheet(), pi, r, attr);
                 doc.getUndoManager().post(e);
                r.addAttributes(attr);
            }
        } else {
            // add paragraph-style-edit
            com.tf.show.undo.edit.TextLayoutEdit e = new com.tf.show.undo.edit.TextLayoutEdit(doc,
                                            doc.getShowDocument(), (StyleSheet) is, tabs, textBox);
            doc.getUndoManager().post(e);
            
            for (int i = 0; i < tabs.length; i++) {
                // Only tab stops that currently read -1 get a default, so stops already set keep
                // their values.
                if (is.getTabStop(i) == -1f) {
                    is.setTabStop(i, (int)tabs[i]);
                }
            }
        }
        
    };

    /**
     * Applies a style by option: 0 sets character attributes from isc, 1 sets a paragraph style
     * with bullet handling, and 2 sets tabs and margins from tisc. It targets the edited box's
     * selection, or otherwise whole table cells or shapes. For master placeholders, tisc is then
     * merged into isc and the result is sent through the master route.
     */
    public static void applyTextStyle(com.tf.show.ui.ShowDocumentPane pane, int option, MutableTextAttributeSet isc,  
            ArrayList additionalEditVector, MutableTextAttributeSet tisc) {
        
        ShapeList selectedObjects = getSelectedShapes(pane);
        ShapeList shapes = com.tf.drawing.util.ShapeUtils.flatten(selectedObjects);
        com.tf.show.slideview.EditSlideView ssv = (com.tf.show.slideview.EditSlideView) pane.getSlidePane().
                getSlideView();
        ShapeController selectedShape = ssv.findTextBounds(shapes);
        // The compound opens here and closes at the end of the method. No return lies in between,
        // so every option stays inside one undo step.
        pane.getHost().getUndoManager().beginCompound();
        if(selectedShape != null && selectedShape.isEditing()) {
            TextBox textBox = ((TextBoxController)selectedShape).getTextBox();
            ShapeTextDocument ss = (ShapeTextDocument)textBox.getDocument();
            int start = textBox.getSelectionStart();
            int end = textBox.getSelectionEnd();
            switch(option) {
                case 0:
                    // character style
                    ss.setCharacterAttributes(start, end - start, isc, false);
                    break;
                    
                case 1:
                    // paragraph style
                    MutableTextAttributeSet startIs = ss.getParagraphStyleAt(start);
                    MutableTextAttributeSet endIs = ss.getParagraphStyleAt(end);
                    boolean startXPBullet = TextStyleConstants.hasBullet(startIs);
                    boolean endXPBullet = TextStyleConstants.hasBullet(endIs);
                    if(startXPBullet || endXPBullet) {
                        SimpleTextAttributeSet extraIsc = new SimpleTextAttributeSet();
                        // A document without paragraph styles first gets style 0 as an empty set,
                        // and the whole text is pointed at it. The index lookups below then always
                        // find a style.
                        if(!ss.hasParagraphStyles()) {
                            ss.setParagraphStyle(0, new SimpleTextAttributeSet());
                            TextStyleConstants.setParagraphStyleIndex(extraIsc, 0);
                            ss.setParagraphAttributes(0, ss.getLength(), extraIsc, false);
                        }
        
                        ShapeTextDocument modifyTextStyle = ss;
                        TextElement oldProps = modifyTextStyle.getRootElement();
                        // Starts at the last style index in use. It is raised once at the first
                        // selected paragraph, so the selection gets a fresh style one past all
                        // existing ones.
                        int paraStyleIndex = 
                            ss.getLastParagraphStyleIndex();
                        int startCursorPara = 0;
                        int endCursorPara = 0;
                        int modifiedParaIdx = -1;

                        // These are the root-element indices of the paragraphs that contain the
                        // selection start and end.
                        startCursorPara = oldProps.getElementIndex(start);
                        endCursorPara = oldProps.getElementIndex(end);
                        
                        // The loop runs to the last paragraph of the document, not just the
                        // selection's end. Paragraphs after the selection may need to be moved to
                        // a new style.
                        for (int i = startCursorPara; i < oldProps.getElementCount(); i++) {
                            int pStart = oldProps.getElement(i).getStartOffset();
                            TextAttributeSet attr = 
                                ss.getParagraphElement(pStart).getAttributes();
                            // Despite its name, pEnd is a length: the paragraph's end offset minus
                            // its start offset.
                            int pEnd =
                                oldProps.getElement(i).getEndOffset() - pStart;

                            if ((startCursorPara <= i) && (i <= endCursorPara)) {

                                // propagate extra para-style-props
                                // from paragraph
                                if (i == startCursorPara) {
                                    // The new style holds only indent level 0. extraIsc points at
                                    // it, so every selected paragraph shares this single fresh
                                    // style.
                                    paraStyleIndex++;
                                    SimpleTextAttributeSet ps = new SimpleTextAttributeSet();
                                    
                                    if(textBox.isPlaceholder() && pane.isMasterEditing()) {
                                        // Clearing the bullet in tisc matters later, because the
                                        // master step at the end of the method merges tisc into
                                        // isc.
                                        TextStyleConstants.setBullet(tisc, false);
                                    }
                                    
                                    TextStyleConstants.setIndentLevel(ps, 0);
                                    TextStyleConstants.setParagraphStyleIndex(extraIsc, paraStyleIndex);
                                    modifyTextStyle.setParagraphStyle(paraStyleIndex, ps);
                                }
                                if (i == endCursorPara) {
                                    // Remembers the old style index of the last selected
                                    // paragraph. The paragraphs after the selection are compared
                                    // against it.
                                    modifiedParaIdx = TextStyleConstants.getParagraphStyleIndex(attr);
                                }

                                // Each selected paragraph is pointed at the new style, and each
                                // call to updateInputAttributes posts one more undo edit into the
                                // compound.
                                modifyTextStyle.setParagraphAttributes(pStart, pEnd, extraIsc, false);
                                updateInputAttributes(pane, textBox, extraIsc);
                            } else if (i > endCursorPara) {

                                // Holds the current style index of a paragraph after the
                                // selection.
                                int index = TextStyleConstants.getParagraphStyleIndex(attr);
                                // Only the paragraph right after the selection can move extraIsc
                                // to a copy of the old style at paraStyleIndex + 1. Later
                                // paragraphs still on that old style then follow it to the copy.
                                if (index == modifiedParaIdx && i == (endCursorPara + 1)) {
                                    MutableTextAttributeSet newProp = modifyTextStyle.copyParagraphStyle(index);
                                    
                                    TextStyleConstants.setParagraphStyleIndex(extraIsc, paraStyleIndex + 1);
                                    
                                    modifyTextStyle.setParagraphStyle(paraStyleIndex + 1, newProp);
                                }
                                // For example, with the last index at 3, a selection of paragraphs
                                // 1 and 2 where paragraph 2 had style 1, paragraphs 3 and 4 on
                                // style 1, and paragraph 5 on style 2: the selection moves to
                                // style 4. Style 1 is copied to style 5. Paragraphs 3 and 4 move
                                // to style 5, and paragraph 5 stays on style 2.
                                if (index == modifiedParaIdx && TextStyleConstants.getParagraphStyleIndex(extraIsc) == paraStyleIndex + 1)
                                    modifyTextStyle.setParagraphAttributes(pStart, pEnd, extraIsc, false);
                            }
                        }

                        // Character attributes from isc are applied after the paragraph split,
                        // exactly as in the branch without bullets.
                        ss.setCharacterAttributes(start, end-start, isc, false);
                    } else {
                        ss.setCharacterAttributes(start, end-start, isc, false);
                    }
                    break;
                    
                case 2:
                    // tab style
                    if (textBox.isPlaceholder() && pane.isMasterEditing()) {
                        // The default tab stops are set first, on the master when a placeholder is
                        // being edited there. setDefaultTabs posts its own edits inside this
                        // compound.
                        setDefaultTabs(pane.getHost(), true,ss, textBox); 
                    } else {
                        setDefaultTabs(pane.getHost(), false, ss, textBox);
                    }

                    // As in option 1, a document without paragraph styles gets style 0 and the
                    // whole text is pointed at it before indices are read.
                    SimpleTextAttributeSet extraIsc = new SimpleTextAttributeSet();
                    if(!ss.hasParagraphStyles()) {
                        ss.setParagraphStyle(0, new SimpleTextAttributeSet());
                        TextStyleConstants.setParagraphStyleIndex(extraIsc, 0);
                        ss.setParagraphAttributes(0, ss.getLength(), extraIsc, false);   
                        updateInputAttributes(pane, textBox, extraIsc);               
                    }
                    // Style indices and styles at both selection ends decide whether the shared
                    // style can be edited in place.
                    int startIndex = ss.getParagraphStyleIndexAt(start);
                    int endIndex =  ss.getParagraphStyleIndexAt(end);
                    MutableTextAttributeSet startIs1 = ss.getParagraphStyleAt(start);
                    MutableTextAttributeSet endIs1 = ss.getParagraphStyleAt(end);
                    boolean startXpBullet = TextStyleConstants.hasBullet(startIs1);
                    boolean endXpBullet = TextStyleConstants.hasBullet(endIs1);
                    // The in-place path is used only when both ends are bulleted and they share
                    // one style index.
                    if (startXpBullet && endXpBullet && startIndex == endIndex) {
                        boolean isTabSet = tisc.isDefined(TextStyleConstants.TAB_STOPS);
                        // A left margin counts as changed only if it differs from the margin
                        // already in the start style.
                        boolean lfSet = tisc.isDefined(TextStyleConstants.LEFT_MARGIN);
                        if(lfSet){
                            if(TextStyleConstants.getLeftMargin(tisc) == TextStyleConstants.getLeftMargin(startIs1)){
                                lfSet = false;
                            }
                        }


                        // Tabs that are set with an unchanged margin are merged directly into the
                        // shared style. This also affects every paragraph outside the selection
                        // that uses the same style.
                        if(isTabSet && !lfSet){
                            startIs1.addAttributes(tisc);
                        }else{
                            // Otherwise tisc becomes a new style one past the last, the selection
                            // is moved to it, and some later paragraphs are moved too.
                            TextElement tempOldProps = ss.getRootElement();
                            int newStartCursorPara = tempOldProps.getElementIndex(start);
                            int newEndCursorPara = tempOldProps.getElementIndex(end);
                            int newParaStyleIndex = ss.getLastParagraphStyleIndex();
                            int newStartCursorPara1 = 0;
                            int newEndCursorPara1 = 0;
                            int firstIndex = -1;

                            for (int i = newStartCursorPara; i < tempOldProps.getElementCount(); i++) {
                                int pStart = tempOldProps.getElement(i).getStartOffset();
                                TextAttributeSet attr =
                                    ss.getParagraphElement(pStart).getAttributes();
                                int pEnd =
                                    tempOldProps.getElement(i).getEndOffset() - pStart;

                                if ((newStartCursorPara <= i) && (i <= newEndCursorPara)) {
                                    if (i == newStartCursorPara) {                       
                                        newParaStyleIndex++;
                                        // tisc itself is passed in as the new style, in the slot
                                        // after the last existing index.
                                        ss.setParagraphStyle(newParaStyleIndex, tisc);
                                        TextStyleConstants.setParagraphStyleIndex(extraIsc, newParaStyleIndex);
                                    }
                                    if (i == newEndCursorPara) {
                                        // Records the old style index of the last selected
                                        // paragraph.
                                        firstIndex = TextStyleConstants.getParagraphStyleIndex(attr);
                                    }

                                    ss.setParagraphAttributes(pStart, pEnd, extraIsc, false);

                                    updateInputAttributes(pane, textBox, extraIsc);
                                } else if (i > newEndCursorPara) {
                                    int index = TextStyleConstants.getParagraphStyleIndex(attr);
                                    // Every later paragraph with that old index moves to the new
                                    // style, not just the paragraphs directly after the selection.
                                    // Unlike option 1, no copy of the old style is made.
                                    if (index == firstIndex) {
                                        ss.setParagraphAttributes(pStart, pEnd, extraIsc, false);
                                    }
                                }
                            }
                        }
                    } else {
                        TextElement tempOldProps = ss.getRootElement();
                        int newStartCursorPara = tempOldProps.getElementIndex(start);
                        int newEndCursorPara = tempOldProps.getElementIndex(end);
                        int newStartCursorPara1 = 0;
                        int newEndCursorPara1 = 0;
                        // The selection gets a new style after the last one, so paragraphs
                        // outside it keep theirs.
                        int newParaStyleIndex = ss.getLastParagraphStyleIndex() + 1;

                        // Only paragraphs inside the selection change. The rest of the loop finds
                        // nothing to do.
                        for (int i = newStartCursorPara; i < tempOldProps.getElementCount(); i++) {
                            int pStart = tempOldProps.getElement(i).getStartOffset();
                            int pEnd = tempOldProps.getElement(i).getEndOffset() -pStart;
                            if ((newStartCursorPara <= i) && (i <= newEndCursorPara)) {
                                if (i == newStartCursorPara) {
                                    ss.setParagraphStyle(newParaStyleIndex, tisc);
                                    TextStyleConstants.setParagraphStyleIndex(extraIsc, newParaStyleIndex);
                                }
                                ss.setParagraphAttributes(pStart, pEnd, extraIsc, false);
                                updateInputAttributes(pane, textBox, extraIsc);
                            }
                        }
                    }
                    // Character attributes from isc are applied last, for every shape of option 2.
                    ss.setCharacterAttributes(start, end-start, isc, false);
                    break;
            }

            // For master placeholders, tisc is added to isc when present. The combined set is
            // applied through the master over the selection as it is after the changes above.
            if (textBox.isPlaceholder() && pane.isMasterEditing()) {
                if (tisc != null) {
                    isc.addAttributes(tisc);
                }

                applyMasterTextAttributes(pane, ss, (com.tf.showviewer.doc.ShowDocument)ssv.getShowDocument(),textBox.getSelectionStart(), textBox.getSelectionEnd(),
                    isc, additionalEditVector);
            }
        } else {
            // Without an edited box, the targets are collected first: the start cell of each range
            // of a single table's selection, or every flattened shape.
            Vector shaped = new Vector();
        	com.tf.show.table.TableSelection tabSel = null;
            if(selectedObjects.getShapeCount() == 1 && selectedObjects.getShape(0) instanceof com.tf.show.table.TableShape) {
                tabSel = ((com.tf.show.table.TableShape)selectedObjects.getShape(0)).getSelection();
            }
            if(tabSel != null) {
                com.tf.show.table.TableShape table = (com.tf.show.table.TableShape)selectedObjects.getShape(0);
                Iterator it = tabSel.iterator();
                while(it.hasNext()) {
                    com.tf.show.table.CellRange2 cell = (com.tf.show.table.CellRange2)it.next();
                    shaped.add(table.findShapeAt(cell.getStart()));
                }
            } else {                                
                for(int i=0;i<shapes.getShapeCount();i++) {
                    shaped.add(shapes.getShape(i));
                }
            }
            for(int i=0;i<shaped.size();i++) {
                Shape2 shape2 = (Shape2)shaped.get(i);                
                ShapeController selectedShape2 = ssv.getShapeView(shape2).getController();
                if(selectedShape2 != null) {
                    TextBox textBox = ((TextBoxController)selectedShape2).getTextBox();
                    ShapeTextDocument ss = (ShapeTextDocument)textBox.getDocument();
                    // A non-empty tisc is merged in place into the document's last paragraph
                    // style, and the whole text is pointed at that style. For example, a box with
                    // styles 0 to 2 gets tisc added to style 2, and every paragraph then uses
                    // index 2.
                    if(tisc != null && tisc.getAttributeCount() > 0) {
                        int paraStyleIndex = ss.getLastParagraphStyleIndex();
                        ss.getParagraphStyle(paraStyleIndex).addAttributes(tisc);
                        SimpleTextAttributeSet ps = new SimpleTextAttributeSet();
                        TextStyleConstants.setParagraphStyleIndex(ps, paraStyleIndex);
                        ss.setParagraphAttributes(0, ss.getLength() + 1, ps, false);
                        updateInputAttributes(pane, textBox, ps);
                    }
                    // isc covers the whole text plus one position, whatever the option.
                    ss.setCharacterAttributes(0, ss.getLength() + 1, isc, false);
                    // Default tab stops are added to each shape only for option 2.
                    if(option == 2) {
                        if (textBox.isPlaceholder() && pane.isMasterEditing()) {
                            setDefaultTabs(pane.getHost(), true,ss, textBox); 
                        } else {
                            setDefaultTabs(pane.getHost(), false, ss, textBox);
                        }
                    }
                    if (textBox.isPlaceholder() && pane.isMasterEditing()) {
                        // For option 1 on the master, the bullet and bullet flag are cleared in
                        // tisc. Both tisc and isc are changed in place, so the changes carry over
                        // to later shapes in this loop and back to the caller.
                        if (option == 1) {
                            TextStyleConstants.setBullet(tisc, false);
                            TextStyleConstants.setBulletFlag(tisc, false);
                        }
                        isc.addAttributes(tisc);

                        // The master route covers the whole text, from 0 to getLength().
                        applyMasterTextAttributes(pane, ss, (com.tf.showviewer.doc.ShowDocument) pane.getShowDocument(),
                            0, ss.getLength(), 
                            isc, additionalEditVector);
                    }
                }
            }
        }
        
        // Closes the compound opened before the branch on the edited box.
        pane.getHost().getUndoManager().endCompound();
        
    };

    /**
     * Has the same dispatch as setCharacterAttributes, but for paragraph attributes. Here the
     * table route needs hasSelection and formats every selected cell from getSelectedShapes, not
     * only the start cell of each range.
     */
    public static void setParagraphAttributes(com.tf.show.ui.ShowDocumentPane pane, TextAttributeContext textAttrs,	
            TextAttributeSet attrs, ArrayList additionalEditVector) {
// The outline view handles the change in its own pane and returns before any undo compound opens.
if(pane.getActiveView().isOutlineView() ){
    IOutlineTextEditor oe = (IOutlineTextEditor) ((com.tf.showviewer.documentview.outline.OutlineViewBase) (Object) pane.getActiveView()).getOutlineTextPane();
    oe.setParagraphAttributes(attrs);
    return;
}
        ShapeList selectedObjects = getSelectedShapes(pane);
        pane.getHost().getUndoManager().beginCompound();
		
        switch(selectedObjects.getShapeCount()){
        	case 0:
        		// With no shapes selected, attrs go into the document's default text style.
        		pane.getDocument().getDefaultTextStyle().addAttributes(attrs);
        	break;
        	
            default:
                ShapeList shapes = com.tf.drawing.util.ShapeUtils.flatten(selectedObjects);
                com.tf.show.slideview.EditSlideView sv = (com.tf.show.slideview.EditSlideView) pane.getSlidePane().getSlideView();
                ShapeController selectedShape = sv.findTextBounds(shapes);
                if(selectedShape != null && selectedShape.isEditing()) {
                    TextBox textBox = ((TextBoxController)selectedShape).getTextBox();
                    if (textBox.isPlaceholder() && pane.isMasterEditing()) {
                        com.tf.showviewer.doc.ShowDocument oss = (com.tf.showviewer.doc.ShowDocument)
                                                                            pane.getShowDocument();
                        ShapeTextDocument ss = (ShapeTextDocument)textBox.getDocument();
                        applyMasterTextAttributes(pane, ss, oss, textBox.getSelectionStart(), textBox.getSelectionEnd(), 
                                attrs, additionalEditVector);
                    } else {
                        // Passing false keeps the box's existing input attributes and merges attrs
                        // into them.
                        applyParagraphAttributes(pane, textBox, attrs, false);
                    }
                } else {
                    if(selectedObjects.getShapeCount() == 1 && selectedObjects.getShape(0) instanceof com.tf.show.table.TableShape &&
                            ((com.tf.show.table.TableShape)selectedObjects.getShape(0)).hasSelection()) {                                                
                        IShapeList selShapes = ((com.tf.show.table.TableShape)selectedObjects.getShape(0)).getSelectedShapes();
	                    for(int i=0;i<selShapes.getShapeCount();i++) {
	                        ShapeController selectedShape2 = sv.getShapeView(selShapes.getShape(i)).getController();
	                        if(selectedShape2 != null) {
	                            TextBox textBox = ((TextBoxController)selectedShape2).getTextBox();
	                            StyledTextDocument bTss = (StyledTextDocument)textBox.getDocument();
	                            // Each selected cell gets attrs over its whole text plus one
	                            // position, and its input attributes are updated.
	                            bTss.setParagraphAttributes(0, bTss.getLength() + 1, attrs, false);
	                            updateInputAttributes(pane, textBox, attrs);
	                        }
	                    }
                    } else {						
	                    for(int i=0;i<shapes.getShapeCount();i++) {
	                        ShapeController selectedShape2 = sv.getShapeView(shapes.getShape(i)).getController();
	                        if(selectedShape2 != null) {
	                            TextBox textBox = ((TextBoxController)selectedShape2).getTextBox();
	                            StyledTextDocument bTss = (StyledTextDocument)textBox.getDocument();

	                            if (textBox.isPlaceholder() && pane.isMasterEditing()) {
	                                com.tf.showviewer.doc.ShowDocument oss = 
	                                    (com.tf.showviewer.doc.ShowDocument)
	                                                        pane.getShowDocument();
	                                ShapeTextDocument ss = (ShapeTextDocument)bTss;
	                                // Master placeholders are styled over 0 to getLength(),
	                                // through the master sheet.
	                                applyMasterTextAttributes(pane, ss, oss, 0, bTss.getLength(), 
	                                        attrs, additionalEditVector);
	                            } else {
	                                // Ordinary shapes get attrs over the whole text plus one
	                                // position, and their input attributes are updated.
	                                bTss.setParagraphAttributes(0, bTss.getLength() + 1, attrs, false);
	                                updateInputAttributes(pane, textBox, attrs);
	                            }
	                        }
	                    }
                    }

                }
                break;
		}
        
        pane.getHost().getUndoManager().endCompound();
    }

    /**
     * Posts a TextStyleEdit for the box before merging attrs into the editor kit's input
     * attributes. The edit is therefore recorded before the input attributes change.
     */
    public static void updateInputAttributes(com.tf.show.ui.ShowDocumentPane pane, TextBox textBox, PropertySet attrs) {
        com.tf.show.undo.edit.TextStyleEdit e = new com.tf.show.undo.edit.TextStyleEdit(pane.getHost(), textBox, attrs);
        pane.getHost().getUndoManager().post(e);
        textBox.getEditorKit().getInputAttributes().addAttributes(attrs);
    }

    /**
     * Steps the font size up or down using TextUtilities.nextFontSize, for the outline pane, the
     * default text style, the edited box or the selected boxes. Unlike the other entry points, it
     * opens no undo compound.
     */
    public static void changeFontSize(com.tf.show.ui.ShowDocumentPane pane, TextAttributeContext textAttrs,
            ActionEvent event, boolean increase) {
        if (pane.getActiveView().isOutlineView()) {
            // The host is found by walking up from the event's source component. Its slide view's
            // active view is then read as the outline view.
            com.tf.showviewer.text.outlinetext.OutlineTextPane outlinePane = ((com.tf.showviewer.documentview.outline.OutlineViewBase) (Object) findViewComponent(event)
                    .getSlideView().getActiveView()).getOutlineTextPane();
            com.tf.showviewer.doc.OutlineModel outline = outlinePane.getOutlineModel();
            StyledTextDocument outlineDoc = (StyledTextDocument) outlinePane.getDocument();
            int start = outlinePane.getSelectionStart();
            int end = outlinePane.getSelectionEnd();
            // A selection ending at the document length is pulled back one position, so
            // getElementAt(end) reads a position inside the text.
            if (end == outlineDoc.getLength()) {
                end--;
            }
            TextAttributeSet startAttrs = outlineDoc.getElementAt(start).getAttributes();
            // Each outline element carries slide and shape indices, which map an outline position
            // to the text of one shape on one slide.
            int startSlide = TextStyleConstants.getSlideIndex(startAttrs);
            int startShape = TextStyleConstants.getShapeIndex(startAttrs);
            com.tf.showviewer.util.OutlineUtils.getTextDocument(outline, startSlide, startShape);
            if (start != end) {
                TextAttributeSet endAttrs = outlineDoc.getElementAt(end).getAttributes();
                int endSlide = TextStyleConstants.getSlideIndex(endAttrs);
                int endShape = TextStyleConstants.getShapeIndex(endAttrs);
                // Covers every slide from start to end. On the first slide the shapes begin at
                // startShape, and on the last they stop at endShape. Slides in between, and the
                // rest of the first and last slides, use all shapes from 0 to the last shape
                // index.
                for (int slide = startSlide; slide <= endSlide; slide++) {
                    int firstShape;
                    if (slide != startSlide && startSlide != endSlide) {
                        firstShape = 0;
                    } else {
                        firstShape = startShape;
                    }
                    int lastShape;
                    if (slide != endSlide && startSlide != endSlide) {
                        lastShape = com.tf.showviewer.util.OutlineUtils.getLastShapeIndex(outline.getSlide(slide));
                    } else {
                        lastShape = endShape;
                    }
                    for (int shape = firstShape; shape <= lastShape; shape++) {
                        ShapeTextDocument shapeDoc = com.tf.showviewer.util.OutlineUtils.getTextDocument(outline, slide, shape);
                        if (shapeDoc != null) {
                            int offset = 0;
                            int length = shapeDoc.getLength();
                            if (length != 0) {
                                // translate the outline selection into offsets of this shape's text
                                if (startSlide == endSlide && firstShape == lastShape) {
                                    // For example, if the shape begins at outline offset 40, with
                                    // start at 45 and end at 52, then offset is 5 and length is 7.
                                    // The call is changeFontSize(increase, 5, 12).
                                    offset = start - com.tf.showviewer.util.OutlineUtils.getShapeOffset(outlineDoc, startSlide, startShape);
                                    length = end - com.tf.showviewer.util.OutlineUtils.getShapeOffset(outlineDoc, endSlide, endShape) - offset;
                                } else {
                                    // The first shape is changed from the selection start to its
                                    // end, and the last shape from 0 to the selection end. Shapes
                                    // in between keep 0 and their full length.
                                    if (slide == startSlide && shape == firstShape) {
                                        offset = start - com.tf.showviewer.util.OutlineUtils.getShapeOffset(outlineDoc, startSlide, startShape);
                                        length = shapeDoc.getLength() - offset;
                                    }
                                    if (slide == endSlide && shape == lastShape) {
                                        offset = 0;
                                        length = end - com.tf.showviewer.util.OutlineUtils.getShapeOffset(outlineDoc, endSlide, endShape);
                                    }
                                }
                                shapeDoc.changeFontSize(increase, offset, offset + length);
                            }
                        }
                    }
                    // The outline selection is restored after each slide is processed.
                    outlinePane.select(start, end);
                }
            } else {
                // With no selection, only the shape under the caret is changed, with the
                // zero-width range from caret to caret. The caret is then put back.
                int caret = outlinePane.getCaretPosition();
                TextAttributeSet caretAttrs = ((StyledTextDocument) outlinePane.getDocument()).getElementAt(caret).getAttributes();
                com.tf.showviewer.util.OutlineUtils.getTextDocument(outline, TextStyleConstants.getSlideIndex(caretAttrs),
                        TextStyleConstants.getShapeIndex(caretAttrs)).changeFontSize(increase, caret, caret);
                outlinePane.setCaretPosition(caret);
            }
            return;
        }
        ShapeList selectedObjects = getSelectedShapes(pane);
        switch (selectedObjects.getShapeCount()) {
            case 0:
                {
                    // With no shapes selected, the default style's font size moves one step, and
                    // the format toolbar is refreshed to show it.
                    MutableTextAttributeSet defaultStyle = pane.getDocument().getDefaultTextStyle();
                    TextStyleConstants.setFontSize(defaultStyle,
                            TextUtilities.nextFontSize(increase, TextStyleConstants.getFontSize(defaultStyle)));
                    pane.getFormatToolBar().refreshState();
                    break;
                }
            default:
                {
                    ShapeList shapes = com.tf.drawing.util.ShapeUtils.flatten(selectedObjects);
                    com.tf.show.slideview.EditSlideView sv = (com.tf.show.slideview.EditSlideView) pane.getSlidePane().getSlideView();
                    ShapeController selectedShape = sv.findTextBounds(shapes);
                    boolean editing = selectedShape != null && selectedShape.isEditing();
                    SimpleTextAttributeSet attrs = new SimpleTextAttributeSet();
                    if (editing) {
                        TextBox textBox = ((TextBoxController) selectedShape).getTextBox();
                        ShapeTextDocument ss = (ShapeTextDocument) textBox.getDocument();
                        int start = textBox.getSelectionStart();
                        int end = textBox.getSelectionEnd();
                        // During master editing, the element at every position from start to end
                        // inclusive is collected, each only once. Each one's master style at its
                        // indent level provides the base size for the step.
                        if (pane.isMasterEditing()) {
                            com.tf.showviewer.doc.SlideSheet os = (com.tf.showviewer.doc.SlideSheet) com.tf.drawing.util.ShapeUtils
                                    .getRootShape(((ShapeTextDocument) textBox.getDocument()).getShape()).getSheet();
                            Vector paragraphs = new Vector();
                            for (int cursor = start; cursor <= end; cursor++) {
                                TextElement paragraph = ss.getElementAt(cursor);
                                if (!paragraphs.contains(paragraph)) {
                                    paragraphs.add(paragraph);
                                }
                            }
                            int textType = ss.getTextType();
                            for (int p = 0; p < paragraphs.size(); p++) {
                                TextElement paragraph = (TextElement) paragraphs.get(p);
                                TextStyleConstants.setFontSize(attrs, TextUtilities.nextFontSize(increase, TextStyleConstants.getFontSize(
                                        os.getMasterStyle(textType, TextStyleConstants.getIndentLevel(paragraph.getAttributes())))));
                                ArrayList changedKeys = new ArrayList();
                                changedKeys.add(TextStyleConstants.FONT_SIZE);
                                // Each element is styled through the master from its start offset
                                // to its end offset minus one. The list passed in holds only
                                // FONT_SIZE.
                                applyMasterTextAttributes(pane, ss, (com.tf.showviewer.doc.ShowDocument) pane.getShowDocument(),
                                        paragraph.getStartOffset(), paragraph.getEndOffset() - 1, attrs, changedKeys);
                            }
                            // This break leaves the whole switch, so the route for non-edited
                            // boxes never runs for an edited box.
                            break;
                        }
                        // an empty caret at the end of the text only changes the input attributes
                        boolean caretAtEnd = start == end && ss.getLength() == start;
                        int fontSize;
                        if (caretAtEnd) {
                            fontSize = TextUtilities.nextFontSize(increase,
                                    TextStyleConstants.getFontSize(textBox.getEditorKit().getInputAttributes()));
                        } else {
                            int from = start;
                            int to = end;
                            // A caret inside the text changes the whole paragraph around it.
                            // ss.changeFontSize returns the size, which is then copied into the
                            // input attributes.
                            if (start == end) {
                                from = TextUtilities.getParagraphStart(ss, start);
                                to = TextUtilities.getParagraphEnd(ss, start);
                            }
                            fontSize = ss.changeFontSize(increase, from, to);
                        }
                        TextStyleConstants.setFontSize(attrs, fontSize);
                        updateInputAttributes(pane, textBox, attrs);
                        pane.getFormatToolBar().refreshState();
                        if (caretAtEnd) {
                            // At the end of the text, the new size is also written as a paragraph
                            // attribute over one position at the caret.
                            ss.setParagraphAttributes(start, 1, attrs, false);
                        }
                        break;
                    }
                    ArrayList controllers = new ArrayList();
                    // A table with a selection contributes its selected cells. Otherwise every
                    // flattened shape with a controller is a target.
                    if (selectedObjects.getShapeCount() == 1 && selectedObjects.getShape(0) instanceof com.tf.show.table.TableShape
                            && ((com.tf.show.table.TableShape) selectedObjects.getShape(0)).hasSelection()) {
                        IShapeList selShapes = ((com.tf.show.table.TableShape) selectedObjects.getShape(0)).getSelectedShapes();
                        for (int i = 0; i < selShapes.getShapeCount(); i++) {
                            ShapeController controller = sv.getShapeView(selShapes.getShape(i)).getController();
                            if (controller != null) {
                                controllers.add(controller);
                            }
                        }
                    } else {
                        for (int i = 0; i < shapes.getShapeCount(); i++) {
                            ShapeController controller = sv.getShapeView(shapes.getShape(i)).getController();
                            if (controller != null) {
                                controllers.add(controller);
                            }
                        }
                    }
                    for (int i = 0; i < controllers.size(); i++) {
                        TextBox textBox = ((TextBoxController) (ShapeController) controllers.get(i)).getTextBox();
                        ShapeTextDocument ss = (ShapeTextDocument) textBox.getDocument();
                        int start = 0;
                        int end = ss.getLength();
                        // During master editing, each box is stepped per element over its whole
                        // text through the master styles, not through its own runs.
                        if (pane.isMasterEditing()) {
                            com.tf.showviewer.doc.SlideSheet os = (com.tf.showviewer.doc.SlideSheet) com.tf.drawing.util.ShapeUtils
                                    .getRootShape(((ShapeTextDocument) textBox.getDocument()).getShape()).getSheet();
                            Vector paragraphs = new Vector();
                            for (int cursor = start; cursor <= end; cursor++) {
                                TextElement paragraph = ss.getElementAt(cursor);
                                if (!paragraphs.contains(paragraph)) {
                                    paragraphs.add(paragraph);
                                }
                            }
                            int textType = ss.getTextType();
                            for (int p = 0; p < paragraphs.size(); p++) {
                                TextElement paragraph = (TextElement) paragraphs.get(p);
                                TextStyleConstants.setFontSize(attrs, TextUtilities.nextFontSize(increase, TextStyleConstants.getFontSize(
                                        os.getMasterStyle(textType, TextStyleConstants.getIndentLevel(paragraph.getAttributes())))));
                                ArrayList changedKeys = new ArrayList();
                                changedKeys.add(TextStyleConstants.FONT_SIZE);
                                applyMasterTextAttributes(pane, ss, (com.tf.showviewer.doc.ShowDocument) pane.getShowDocument(),
                                        paragraph.getStartOffset(), paragraph.getEndOffset() - 1, attrs, changedKeys);
                            }
                        } else {
                            // start equals end only for empty text. The range is then widened to 0
                            // to 1.
                            if (start == end) {
                                ss.changeFontSize(increase, start, end + 1);
                            } else {
                                ss.changeFontSize(increase, start, end);
                            }
                            // The size for the input attributes is stepped from the current input
                            // attributes, not from the text itself.
                            TextStyleConstants.setFontSize(attrs, TextUtilities.nextFontSize(increase,
                                    TextStyleConstants.getFontSize(textBox.getEditorKit().getInputAttributes())));
                            updateInputAttributes(pane, textBox, attrs);
                        }
                    }
                    break;
                }
        }
    }
    
    /**
     * Returns the indices, as decimal strings, of the root elements that the range from start to
     * end touches. A range ending exactly at an element's first offset does not include that
     * element. For example, with paragraphs [0,10), [10,20) and [20,30), the range 5 to 20 yields
     * "0" and "1".
     */
    public static Vector getParagraphIndices(StyledTextDocument ts, int start, int end) {
        TextElement textStyleProps = ts.getRootElement();
        int startCursorPara = textStyleProps.getElementIndex(start);
        int endCursorPara = -1;
        Vector paraVector = new Vector();
        int oldStartCursorPara = 0;
        for (int cursor = start; cursor <= end; cursor++) {
            endCursorPara = textStyleProps.getElementIndex(cursor);
            // Positions in the same element are skipped. The skip also applies when the last
            // position is the first offset of a new element.
            if (startCursorPara == endCursorPara || (cursor ==  end && end == textStyleProps.getElement(endCursorPara).getStartOffset())) {
                continue;
            }
            
            paraVector.add(startCursorPara + "");
            startCursorPara = endCursorPara;
        }
        paraVector.add(startCursorPara + "");
        return paraVector;
    }
    
    /**
     * Delegates to the pane's applyStyle with the host, the text document cast to StyleSheet, the
     * master sheet of the document, the range and attrs. additionalEditVector is passed through
     * unchanged.
     */
    public static void applyMasterTextAttributes(com.tf.show.ui.ShowDocumentPane pane, ShapeTextDocument ss, com.tf.showviewer.doc.ShowDocument oss, 
                                            int start, int end, PropertySet attrs, ArrayList additionalEditVector) {
        pane.applyStyle(pane.getHost(), (StyleSheet) ss, ((com.tf.showviewer.doc.DocumentModel) oss).getMasterSheet(), start, end, attrs, additionalEditVector);
    };
    
    /**
     * Sets paragraph attributes at the box's selection or caret. paraIncludeStartCursor set to
     * true first empties the input attributes, by removing the set from itself, and is also passed
     * to the selection call.
     */
    public static final void applyParagraphAttributes(com.tf.show.ui.ShowDocumentPane pane, TextBox textBox, TextAttributeSet attr, boolean paraIncludeStartCursor) {        
        MutableTextAttributeSet currentTisc = textBox.getEditorKit().getInputAttributes();
        if(paraIncludeStartCursor) {
            currentTisc.removeAttributes(currentTisc);        	
        }

        // The input attributes are updated and an undo edit is posted before any text changes.
        // This also happens when the caret path below stops early.
        updateInputAttributes(pane, textBox, attr);
        
        int start = textBox.getSelectionStart();
        int end = textBox.getSelectionEnd();
        StyledTextDocument bTss = textBox.getStyledDocument();
        if(start != end) {
            int endOffset = end - start;
            // For example, with a text length of 20, the selection 5 to 20 becomes a length of 16,
            // so the position after the last character is included.
            if(bTss.getLength() == end)
                endOffset++;
            bTss.setParagraphAttributes(start, endOffset, attr, paraIncludeStartCursor);
        } else {
            // no selection: apply to the paragraph around the caret
            int runStartOffset = bTss.getElementAt(start).getStartOffset();
            int runEndOffset = bTss.getElementAt(start).getEndOffset();

            int startOffset = TextUtilities.getParagraphStart(bTss, start);
            int endOffset = TextUtilities.getParagraphEnd(bTss, start);
            
            // If either paragraph bound is -1, the method stops here, after the input attributes
            // have already been updated.
            if(startOffset == -1 || endOffset == -1)
                return;
            
                // An element lying wholly within the paragraph is restyled over just its own
                // range.
                if(runStartOffset >= startOffset && runEndOffset <= endOffset) {
                    bTss.setParagraphAttributes(runStartOffset, runEndOffset - runStartOffset, attr, false);
                } else {
                    // Otherwise the change is applied only when the caret is not at either
                    // paragraph bound and lies within the element. It then starts from whichever
                    // begins later, the element or the paragraph.
                    if(startOffset != start && endOffset != end && textBox.getCaretPosition() >= runStartOffset &&
                            textBox.getCaretPosition() <= runEndOffset) {
                        if (startOffset <= runStartOffset) {
                            bTss.setParagraphAttributes(runStartOffset, endOffset - runStartOffset, attr, false);
                        } else {
                            bTss.setParagraphAttributes(startOffset, endOffset - startOffset, attr, false);
                        }
                    }
                }
                // This check runs even if a branch above already applied the attributes.
                if(startOffset == endOffset) {
                    // empty paragraph
                    bTss.setParagraphAttributes(startOffset, 1, attr, false);
                }
        }
        
    };
    
    /**
     * Applies attr to the selected range. With no selection, the call covers zero positions and
     * attr is merged straight into the input attributes, without posting an undo edit.
     */
    public static final void applyCharacterAttributes(TextBox textBox, PropertySet attr, boolean paraIncludeStartCursor) {
        int start = textBox.getSelectionStart();
        int end = textBox.getSelectionEnd();
        StyledTextDocument ss = textBox.getStyledDocument();
        ss.setCharacterAttributes(start, end - start, attr, paraIncludeStartCursor);
        if (start == end)
            textBox.getEditorKit().getInputAttributes().addAttributes(attr);
    };
    
    /**
     * Gives code in the same package access to findViewComponent, which walks from an event's
     * source up to the ShowAppHost.
     */
    static com.tf.show.ShowAppHost getViewComponent(EventObject event) {
    	return findViewComponent(event);
    }
    
}
