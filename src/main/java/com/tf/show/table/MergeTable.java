package com.tf.show.table;

import com.tf.drawing.BorderFormat;
import com.tf.drawing.DrawingConstants;
import com.tf.drawing.PropertyValue;
import com.tf.showviewer.text.PropertySet;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

/**
 * This class is a Table Model for handling the merge between cells. In
 * addition, this knows the informations of the merge for all cells.
 * 
 */

public class MergeTable implements TableConstants, DrawingConstants, PropertyValue {

	/**
	 * Rows are the children of root and cells the children of each row. Every row is kept at the
	 * same length, because the column methods rewrite all rows together.
	 */
	private TableNode root;

	/**
	 * Told of the edits of this model; a copy keeps them.
	 */
	private Set listeners = new LinkedHashSet();

	// Used by copyTable()
	private MergeTable() {
		super();
	}

	public MergeTable(int nRows, int nCols, PropertySet attrs) {
		root = createRoot(nRows, nCols, attrs);
	}

	/**
	 * Row nodes get no attributes, and each cell gets its own attribute set filled from attrs.
	 * There must be at least one row, since the column count is read from row 0.
	 */
	private static TableNode createRoot(int r, int c, PropertySet attrs) {
		TableNode node = new TableNode();
		TableNode.initNode(node, r, null);
		for (int i = 0; i < r; i++) {
			TableNode.initNode(node.getChild(i), c, attrs);
		}
		return node;
	}

	/**
	 * Finds a cell node which is identified by rowIdx and colIdx.
	 */
	protected TableNode getCellNode(CellAddress cell) {
		return root.getChild(cell.getRow()).getChild(cell.getColumn());
	}

	/**
	 * Finds a cell node which is identified by rowIdx and colIdx.
	 */
	protected TableNode getNodeAt(int rowIdx, int colIdx) {
		return root.getChild(rowIdx).getChild(colIdx);

	}

	/**
	 * This reads row 0, so it throws on a table with no rows.
	 */
	protected int getColumnCount() {
		return root.getChild(0).getChildCount();
	}

	protected int getRowCount() {
		return root.getChildCount();
	}

	public Object getAttribute(CellAddress cell, Object key) {
		return getCellNode(cell).getAttribute(key);
	}

	protected Object getAttributeAt(int rowIdx, int colIdx, Object key) {
		return getNodeAt(rowIdx, colIdx).getAttribute(key);
	}

	protected UndoableEdit setRootAttribute(Object key, Object value) {
		return setNodeAttribute(root, key, value);
	}

	protected UndoableEdit setIntAttributeAt(int rowIdx, int colIdx, Object key,
			int value) {
		return setNodeAttribute(getNodeAt(rowIdx, colIdx), key, new Integer(value));
	}
	
	protected UndoableEdit setAttributeAt(int rowIdx, int colIdx, Object key,
			Object value) {
		return setNodeAttribute(getNodeAt(rowIdx, colIdx), key, value);
	}

	/**
	 * Appropriately deals with the setting border as per the attribute and
	 * the cell address. The opposite side of the neighbouring cell is set too.
	 */
	public UndoableEdit setBorderStyle(CellAddress cell, Object attrKey, BorderFormat border) {
		// This writes only the side named by attrKey. The neighbour's matching side follows below,
		// so the shared edge reads the same from both cells.
		UndoableEdit ret1 =  setNodeAttribute(getCellNode(cell), attrKey, border);
		Object oppSideAttrKey = null;
		CellAddress oppCell = null;
		if (attrKey.equals(LEFT_BORDER_KEY)) {
			oppSideAttrKey = RIGHT_BORDER_KEY;
			oppCell = getLeftCell(cell);
		}
		else if (attrKey.equals(TOP_BORDER_KEY)) {
			oppSideAttrKey = BOTTOM_BORDER_KEY;
			oppCell = getUpCell(cell);
		}
		else if (attrKey.equals(RIGHT_BORDER_KEY)) {
			oppSideAttrKey = LEFT_BORDER_KEY;
			oppCell = getRightCell(cell);
		}
		else if (attrKey.equals(BOTTOM_BORDER_KEY)) {
			oppSideAttrKey = TOP_BORDER_KEY;
			oppCell = getDownCell(cell);
		}
		
		// Gathers them as a compound edit.
		CompoundEditWrapper compound = new CompoundEditWrapper();
		compound.addEdit(ret1);
		// oppCell is null at the table edge, or when attrKey is none of the four border keys. In
		// that case only the first edit is recorded.
		if (oppCell != null) {
			compound.addEdit(setNodeAttribute(getCellNode(oppCell), oppSideAttrKey, border));
		}
		compound.endEdit();
		return compound;
	}
	
	/**
	 * Returns null without writing for a null node, a null value or a value equal to the current
	 * one. So this never removes an attribute, and an unchanged cell adds no undo step.
	 */
	private static UndoableEdit setNodeAttribute(TableNode node, Object attrKey, Object attrValue) {
		if (node == null
				|| attrValue == null
				|| attrValue.equals(node.getAttribute(attrKey))) {
			return null;
		}
		else {		
			// The edit is made before the write, while the node still holds its previous value.
			UndoableEdit ret = CompoundEditWrapper.createFieldEdit(node, attrKey, attrValue);
			node.putAttribute(attrKey, attrValue);
			return ret;
		}		
	}

	// Merge states: -1 none, 0 start, 1 continue, 2 end.
	public boolean isHorizontalStart(int rowIdx, int colIdx) {
		// Reads V_MERGE_KEY, which findMergeRange uses to walk rows. The cell must hold an Integer
		// under that key: a missing value throws here instead of reading as -1.
		int value = ((Integer) getAttributeAt(rowIdx, colIdx, V_MERGE_KEY))
				.intValue();
		return value == 0 || value == -1;
	}

	public boolean isVerticalStart(int rowIdx, int colIdx) {
		// Reads H_MERGE_KEY, which findMergeRange uses to walk columns.
		int value = ((Integer) getAttributeAt(rowIdx, colIdx, H_MERGE_KEY))
				.intValue();
		return value == 0 || value == -1;
	}

	protected boolean isMergeStart(int rowIdx, int colIdx) {
		return (isHorizontalStart(rowIdx, colIdx) && isVerticalStart(rowIdx,
				colIdx));
	}

	public boolean isHorizontalEnd(int rowIdx, int colIdx) {
		int value = ((Integer) getAttributeAt(rowIdx, colIdx, V_MERGE_KEY))
				.intValue();
		return value == 2 || value == -1;
	}

	public boolean isVerticalEnd(int rowIdx, int colIdx) {
		int value = ((Integer) getAttributeAt(rowIdx, colIdx, H_MERGE_KEY))
				.intValue();
		return value == 2 || value == -1;
	}

	protected boolean isMergeEnd(int rowIdx, int colIdx) {
		return (isHorizontalEnd(rowIdx, colIdx) && isVerticalEnd(rowIdx, colIdx));
	}

	protected CellRange2 getMergeRange(CellAddress cell) {
		return findMergeRange(cell.getRow(), cell.getColumn());
	}

	/**
	 * Walks from the given cell to the edges of its merged block: up and down from the base row
	 * along the base column, then left and right along the top row. Example: for a block on rows
	 * 1-3 and columns 2-4, asked from (2,3), up stops at row 1 (state 0), down at row 3 (state 2),
	 * left at column 2 and right at column 4. That gives origin (1,2), 3 rows by 3 columns. The
	 * loops check no bounds, so the merge states must be consistent.
	 */
	protected CellRange2 findMergeRange(int baseRowIdx, int baseColIdx) {
		int topRowIdx = baseRowIdx;
		int leftColIdx = baseColIdx;
		int bottomRowIdx = topRowIdx;
		int rightColIdx = leftColIdx;

		for (; !isHorizontalStart(topRowIdx, leftColIdx); topRowIdx--) {
		}

		for (; !isHorizontalEnd(bottomRowIdx, leftColIdx); bottomRowIdx++) {
		}

		for (; !isVerticalStart(topRowIdx, leftColIdx); leftColIdx--) {
		}

		for (; !isVerticalEnd(topRowIdx, rightColIdx); rightColIdx++) {
		}

		return new CellRange2(CellAddress.of(topRowIdx, leftColIdx),
				bottomRowIdx - topRowIdx + 1, rightColIdx - leftColIdx + 1);
	}

	/**
	 * Removes the rows. Aligns the children of the root.
	 */
	protected void removeRows(int idx, int count) {
		// 1. Gathers the children(rows) of the root.
		TableNode[] children = TableNode.childrenOf(root);

		// 2. Creates the new row array.
		TableNode[] newChildren = new TableNode[children.length - count];

		// 3-1. Moves the preceding rows.
		System.arraycopy(children, 0, newChildren, 0, idx);

		// 3-2. Moves the succeeding rows.
		System.arraycopy(children, idx + count, newChildren, idx, newChildren.length - idx);

		// 4. borders
		if (idx == 0) {
			// When the idx is 0,
			// takes up the top border.
			TableNode[] TopCells = TableNode.childrenOf(children[0]);
			// When idx is 0, the new first row takes over the old first row's top borders, keeping
			// the table's outer edge. At least one row must remain: removing every row leaves no
			// newChildren[0], and this throws.
			TableNode[] newTopCells = TableNode.childrenOf(newChildren[0]);			
			for(int j=0; j<newTopCells.length; j++) {
				newTopCells[j].putAttribute(TOP_BORDER_KEY, TopCells[j].getAttribute(TOP_BORDER_KEY));
			}
		} else if (idx + count == children.length) {
			// Bottom row is deleted.
			TableNode[] BottomCells = TableNode.childrenOf(children[children.length - 1]);
			// When the removal reaches the last row, the new last row takes over the old last
			// row's bottom borders.
			TableNode[] newBottomCells = TableNode.childrenOf(newChildren[newChildren.length - 1]);			
			for(int j=0; j<newBottomCells.length; j++) {
				newBottomCells[j].putAttribute(BOTTOM_BORDER_KEY, BottomCells[j].getAttribute(BOTTOM_BORDER_KEY));
			}		
		} else {
			// Inside
			TableNode[] oldIdxCells = TableNode.childrenOf(children[idx]);
			TableNode[] newIdxCells = TableNode.childrenOf(newChildren[idx]);
			Object bdKey;
			for(int j=0; j<newIdxCells.length; j++) {
				// Inside the table, the row moving up to idx takes a border from the first removed
				// row. It takes that row's bottom border when the cell ends a vertical merge
				// (state 2), otherwise its top border.
				bdKey = (oldIdxCells[j].getIntAttribute(V_MERGE_KEY) == 2) ? BOTTOM_BORDER_KEY : TOP_BORDER_KEY;
				newIdxCells[j].putAttribute(TOP_BORDER_KEY, oldIdxCells[j].getAttribute(bdKey));
			}					
		}

		// 5. Replaces the children of the root. done
		TableNode.setChildrenOf(root, newChildren);
	}

	/**
	 * Removes the columns. Aligns the children of the root.
	 */
	protected void removeColumns(int idx, int count) {
		// First gathers the rows.
		TableNode[] rowNodes = TableNode.childrenOf(root);
		// Same border handling as removeRows, applied to columns. When idx is 0 the outer left
		// border is kept, and when the removal reaches the last column the outer right border is
		// kept. Otherwise the cell moving into idx takes the first removed cell's right border if
		// that cell ends a horizontal merge, else its left border. count must leave at least one
		// column.
		for (int i=0; i<getRowCount(); i++) {
			TableNode[] children = TableNode.childrenOf(rowNodes[i]);
			TableNode[] newChildren = new TableNode[children.length - count];
			
			System.arraycopy(children, 0, newChildren, 0, idx);			
			System.arraycopy(children, idx+count, newChildren, idx, newChildren.length-idx);
			
			if (idx == 0) {
				// First column is deleted.
				newChildren[0].putAttribute(LEFT_BORDER_KEY, 
						children[0].getAttribute(LEFT_BORDER_KEY));
			} else if (idx + count == children.length) {
				// Last column is deleted.
				newChildren[newChildren.length-1].putAttribute(RIGHT_BORDER_KEY, 
						children[children.length-1].getAttribute(RIGHT_BORDER_KEY));				
			} else {
				// In case, the attribute depends on whether the HMergeState is END.
				Object bdKey = (children[idx].getIntAttribute(H_MERGE_KEY) == 2) ? 
						RIGHT_BORDER_KEY : LEFT_BORDER_KEY;
				newChildren[idx].putAttribute(LEFT_BORDER_KEY, 
						children[idx].getAttribute(bdKey));								
			}			
			// Every row is replaced, which keeps all rows the same length.
			TableNode.setChildrenOf(rowNodes[i], newChildren);
		}
	}

	/**
	 * Insert rows in front of the indicated position. The children of the root
	 * is readjusted.
	 * 
	 * 
	 * A discussion of attributes.
	 *                      Sel 
	 *                       | 
	 *                       row   
	 *                       | 
	 *                     +---+ 
	 *                     | 3 | 
	 *                     +---+ 
	 *  Sel 0 ----row---+ | 2 | <--> sel 2 --+ 
	 *                     +---+ 
	 *                     | 1 | 
	 *                     +---+ 
	 *                     | 0 |(row) 
	 *  
	 * When the selected range is selected in the 'row' 
	 * direction, the original part of the row and the part 
	 * in which the new row is filled in are 
	 * discussed separately. 
	 * idx0     1       2 
	 * |        |       | 
	 * +--------+-------+ 
	 * | orig   | added | 
	 * +--------+-------+ 
	 *  
	 * orig          - AggBorder(Top, Bottom), V_MERGE_KEY 
	 * added(elmenents != idx1, 2. idx1)  - AggBorder(All 0), V_MERGE_KEY(NONE) 
	 * idx1(idx 2)   - added(top), orig(bottom) 
	 */
	protected void insertRows(int rowIdx, int count) {
		 // 1. Get the children array of the root
		TableNode[] rows = TableNode.childrenOf(root);

		 // 2. Make a new children array
		if (rowIdx >= rows.length)
			throw new ArrayIndexOutOfBoundsException("rowIdx("+rowIdx+" >= rowCount("+rows.length+")");
		// Inserts count copies of the row now at rowIdx in front of it. rowIdx must lie in
		// 0..rowCount-1: the upper bound is checked above, and a negative value fails during the
		// copying.
		TableNode[] newRows = new TableNode[rows.length + count];

		 // 3. Move the original rows
		System.arraycopy(rows, 0, newRows, 0, rowIdx);
		System.arraycopy(rows, rowIdx, newRows, rowIdx + count, rows.length - rowIdx);

		// 4. Fill newRows with new rows
		for (int i = rowIdx; i < rowIdx + count; i++) {
			// Each new row is a deep copy, so it shares no node with its source row and keeps the
			// source's horizontal merge states.
			newRows[i] = rows[rowIdx].deepCopy(); // Create the new row by deep-copying the row
			for (int j=0; j<TableNode.childrenOf(newRows[i]).length; j++) {
				TableNode child = TableNode.childrenOf(newRows[i])[j];
				
				// Inserts a new row by copying a TableNode as deeply as 
				// possible, so each TableNode has the attribute values 
				// of the original row.
				int vMergeAttrVal = child.getIntAttribute(V_MERGE_KEY);
				// The state is read before the reset because the border choice below depends on
				// it. The new rows themselves join no vertical merge.
				if (vMergeAttrVal != -1) {
					child.putAttribute(V_MERGE_KEY, new Integer(-1));
				}
				
				// Merge states 1 and 2 get DEFAULT_SHADOW on top, and states 0 and 1 get it at the
				// bottom. Borders outside a vertical merge are taken from the original rows.
				Object topBd = null, bottomBd = null;
				// 1) Top.
				if (vMergeAttrVal == 1 || vMergeAttrVal == 2)
					topBd = DEFAULT_SHADOW;
				else
					topBd = TableNode
							.childrenOf(rows[rowIdx])[j].getAttribute(TOP_BORDER_KEY);

				// 2) Bottom.
				// If the new row is not the terminal end of the original row,  
				// The original row's shadow is assumed.
				if ((vMergeAttrVal == 0) || (vMergeAttrVal == 1))
					bottomBd = DEFAULT_SHADOW;
				else
					bottomBd = TableNode
							.childrenOf(rows[0])[j].getAttribute(BOTTOM_BORDER_KEY);

				
				// Substitute it movingly.
				if (rowIdx == 0) { 
					// When inserting at the top, the first new row keeps the table's top border.
					// The original row, now at rowIdx+count, gets bottomBd as its top edge.
					// Example: with rowIdx 0 and count 2, rows 0 and 1 are new and row 2 is the
					// former row 0.
					if (i == 0) {
						child.putAttribute(TOP_BORDER_KEY, topBd);
						// This is the original row node shifted down, not a copy, so the write
						// changes it in place.
						TableNode addedTopNodeChild = TableNode.childrenOf(newRows[rowIdx+count])[j];
						addedTopNodeChild.putAttribute(TOP_BORDER_KEY, bottomBd); 
					}
					else {
						child.putAttribute(TOP_BORDER_KEY, bottomBd);
					}
					child.putAttribute(BOTTOM_BORDER_KEY, bottomBd);
				} else {
					// Away from the top, each new row uses topBd for both its top and its bottom
					// edge.
					child.putAttribute(TOP_BORDER_KEY, topBd);
					child.putAttribute(BOTTOM_BORDER_KEY, topBd);				
				}		
			}

		}

		 // 5. Replace the old rows of the root.
		TableNode.setChildrenOf(root, newRows);
	}

	/**
	 * Inserts count copies of the row at rowIdx just below it. rowIdx is not checked here, and a
	 * value outside 0..rowCount-1 fails during the copying.
	 */
	protected void insertRowsAfter(int rowIdx, int count) {

		// 1. Get the children array of the root
		TableNode[] rows = TableNode.childrenOf(root);

		// 2. Make a new children array
		TableNode[] newRows = new TableNode[rows.length + count];

		// 3. Move the original rows
		System.arraycopy(rows, 0, newRows, 0, rowIdx+1);
		System.arraycopy(rows, rowIdx + 1, newRows, rowIdx + count + 1, rows.length - rowIdx - 1);

		// 4. Fill newRows with new rows
		for (int i = rowIdx + 1; i <= rowIdx + count; i++) {
			newRows[i] = rows[rowIdx].deepCopy(); // Create the new row by deep-copying the row
			for (int j=0; j<TableNode.childrenOf(newRows[i]).length; j++) {
				TableNode child = TableNode.childrenOf(newRows[i])[j];
				
				// Inserts a new row by copying a TableNode as deeply as 
				// possible, so each TableNode has the attribute values 
				// of the original row.
				int vMergeAttrVal = child.getIntAttribute(V_MERGE_KEY);
				// As in insertRows, the state is read before the reset because the borders below
				// depend on it.
				if (vMergeAttrVal != -1) {
					child.putAttribute(V_MERGE_KEY, new Integer(-1));
				}
				Object topBd = null, bottomBd = null;
				// 1) Top.
				if ((vMergeAttrVal == 1)
						|| (vMergeAttrVal == 2))
					topBd = DEFAULT_SHADOW;
				else
					topBd = TableNode
							.childrenOf(rows[rowIdx])[j]
							.getAttribute(TOP_BORDER_KEY);

				// 2) Bottom.
				// If the new row is not the terminal end of the original row,  
				// The original row's shadow is assumed.
				if ((vMergeAttrVal == 0)
						|| (vMergeAttrVal == 1))
					bottomBd = DEFAULT_SHADOW;
				else
					bottomBd = TableNode
							.childrenOf(rows[rowIdx])[j]
							.getAttribute(BOTTOM_BORDER_KEY);
				
				// Substitute it movingly.
				if (rowIdx == rows.length-1) { 
					// When appending below the last row, the last new row keeps the table's bottom
					// border. The original row at rowIdx gets topBd as its bottom edge and is
					// changed in place.
					if (i == rowIdx+count) {
						child.putAttribute(BOTTOM_BORDER_KEY, bottomBd);
						TableNode addedTopNodeChild = TableNode.childrenOf(newRows[rowIdx])[j];
						addedTopNodeChild.putAttribute(BOTTOM_BORDER_KEY, topBd); 
					}
					else {
						child.putAttribute(BOTTOM_BORDER_KEY, topBd);
					}
					child.putAttribute(TOP_BORDER_KEY, topBd);
				} else {
					// Away from the bottom, each new row uses bottomBd for both edges.
					child.putAttribute(TOP_BORDER_KEY, bottomBd);
					child.putAttribute(BOTTOM_BORDER_KEY, bottomBd);				
				}					
			}

		}

		// 5. Replace the old rows of the root.
		TableNode.setChildrenOf(root, newRows);
	}

	/**
	 * Insert columns in front of the indicated position. The children of the
	 * rows are readjusted.
	 */
	protected void insertColumns(int colIdx, int count) {
		// Mirror of insertRows for columns, using H_MERGE_KEY and the left and right borders. It
		// works row by row, so every row grows by count.
		if (colIdx >= getColumnCount())
			throw new ArrayIndexOutOfBoundsException("colIdx("+colIdx+" >= colCount("+getColumnCount()+")");
		
		TableNode[] rowNodes = TableNode.childrenOf(root);

		// 1. Operation by a row.
		for (int rowIdx = 0; rowIdx < rowNodes.length; rowIdx++) {
			TableNode[] children = TableNode.childrenOf(rowNodes[rowIdx]);
			TableNode[] newChildren = new TableNode[children.length + count];

			// 2. Move the original children
			System.arraycopy(children, 0, newChildren, 0, colIdx);
			System.arraycopy(children, colIdx, newChildren, colIdx + count,
					children.length - colIdx);

			// 3. Fill newChildren with new cells
			for (int i = colIdx; i < colIdx + count; i++) {
				// The copy comes from this row's original cell at colIdx; children still holds the
				// order from before the insert.
				newChildren[i] = children[colIdx].deepCopy();

				// Inserts a new column by copying a TableNode as deeply as       
				// possible, so each TableNode has the attribute values
				// of the original column.
				int hMergeAttrVal = ((Integer) newChildren[i]
						.getIntAttribute(H_MERGE_KEY)).intValue();
				// The state is read before the reset because the border choice below depends on
				// the copied cell's horizontal merge state.
				if (hMergeAttrVal != -1) {
					newChildren[i]
							.putAttribute(H_MERGE_KEY, new Integer(-1));
				}
				Object leftBd = null, rightBd = null;

				// 1) Left.
				if ((hMergeAttrVal == 1)
						|| (hMergeAttrVal == 2))
					leftBd = DEFAULT_SHADOW;
				else
					leftBd = children[colIdx]
							.getAttribute(LEFT_BORDER_KEY);

				// 2) Right.
				if ((hMergeAttrVal == 0)
						|| (hMergeAttrVal == 1))
					rightBd = DEFAULT_SHADOW;
				else
					rightBd = children[colIdx]
							.getAttribute(RIGHT_BORDER_KEY);

				// Substitute it movingly.
				if (colIdx == 0) { 
					if (i == 0) {
						newChildren[i].putAttribute(LEFT_BORDER_KEY, leftBd);
						// newChildren[count] is the original first cell, shifted right and changed
						// in place.
						newChildren[i+count].putAttribute(LEFT_BORDER_KEY, rightBd); 
					}
					else {
						newChildren[i].putAttribute(LEFT_BORDER_KEY, rightBd);
					}
					newChildren[i].putAttribute(RIGHT_BORDER_KEY, rightBd);
				} else {
					newChildren[i].putAttribute(LEFT_BORDER_KEY, leftBd);
					newChildren[i].putAttribute(RIGHT_BORDER_KEY, leftBd);				
				}	
			}

			// 4. Replace the original children
			TableNode.setChildrenOf(rowNodes[rowIdx], newChildren);
		}
	}

	/**
	 * Insert columns in behind of the indicated position. The children of the
	 * rows are readjusted.
	 */
	protected void insertColumnsAfter(int colIdx, int count) {
		// Mirror of insertRowsAfter for columns. The upper bound is checked here, and colIdx must
		// also not be negative.
		if (colIdx >= getColumnCount())
			throw new ArrayIndexOutOfBoundsException("colIdx("+colIdx+" >= colCount("+getColumnCount()+")");
		
		TableNode[] rowNodes = TableNode.childrenOf(root);

		// 1. Operation by a row.
		for (int rowIdx = 0; rowIdx < rowNodes.length; rowIdx++) {
			TableNode[] children = TableNode.childrenOf(rowNodes[rowIdx]);
			TableNode[] newChildren = new TableNode[children.length + count];

			// 2. Move the original children
			System.arraycopy(children, 0, newChildren, 0, colIdx+1);
			System.arraycopy(children, colIdx + 1, newChildren, colIdx + count + 1,
					children.length - colIdx - 1);

			// 3. Fill newChildren with new cells
			for (int i = colIdx+1; i <= colIdx + count; i++) {
				newChildren[i] = children[colIdx].deepCopy();

				// Inserts a new column by copying a TableNode as deeply as       
				// possible, so each TableNode has the attribute values
				// of the original column.
				int hMergeAttrVal = ((Integer) newChildren[i]
						.getIntAttribute(H_MERGE_KEY)).intValue();
				if (hMergeAttrVal != -1) {
					newChildren[i]
							.putAttribute(H_MERGE_KEY, new Integer(-1));
				}
				Object leftBd = null, rightBd = null;

				// 1) Left.
				if ((hMergeAttrVal == 1)
						|| (hMergeAttrVal == 2))
					leftBd = DEFAULT_SHADOW;
				else
					leftBd = children[colIdx]
							.getAttribute(LEFT_BORDER_KEY);

				// 2) Right.
				if ((hMergeAttrVal == 0)
						|| (hMergeAttrVal == 1))
					rightBd = DEFAULT_SHADOW;
				else
					rightBd = children[colIdx]
							.getAttribute(RIGHT_BORDER_KEY);

				// Substitute it movingly.
				if (colIdx == children.length-1) { 
					if (i == colIdx+count) {
						newChildren[i].putAttribute(RIGHT_BORDER_KEY, rightBd);
						// newChildren[colIdx] is the original cell, changed in place.
						newChildren[colIdx].putAttribute(RIGHT_BORDER_KEY, leftBd); 
					}
					else {
						newChildren[i].putAttribute(RIGHT_BORDER_KEY, leftBd);
					}
					newChildren[i].putAttribute(LEFT_BORDER_KEY, leftBd);
				} else {
					newChildren[i].putAttribute(LEFT_BORDER_KEY, rightBd);
					newChildren[i].putAttribute(RIGHT_BORDER_KEY, rightBd);				
				}	
			}

			// 4. Replace the original children
			TableNode.setChildrenOf(rowNodes[rowIdx], newChildren);
		}		
	}
	
	/**
	 * Merges the block with cell1 at its top-left and cell2 at its bottom-right. If cell2 lies
	 * above or to the left of cell1, the loops run no times. All edits are gathered into one
	 * compound edit, so a single undo reverts the merge.
	 */
	public UndoableEdit mergeCells(CellAddress cell1,
			CellAddress cell2) {

		CompoundEditWrapper compound = new CompoundEditWrapper();
		// A single cell is unmerged: both states go back to -1, and its borders are left as they
		// are.
		if (cell1.equals(cell2)) {
			compound.addEdit(setIntAttributeAt(cell1.getRow(), cell1.getColumn(), V_MERGE_KEY, -1));
			compound.addEdit(setIntAttributeAt(cell1.getRow(), cell1.getColumn(), H_MERGE_KEY, -1));
			compound.endEdit();
			return compound;
		}

		int vertMerge, horMerge;
		int topRowIdx = cell1.getRow();
		int leftColIdx = cell1.getColumn();
		int bottomRowIdx = cell2.getRow();
		int rightColIdx = cell2.getColumn();

		// A range one row high leaves every vertical state at -1, and a range one column wide
		// leaves every horizontal state at -1.
		boolean nonSingleExRow = !cell1.isSameRow(cell2);
		boolean nonSingleExCol = !cell1.isSameColumn(cell2);

		for (int i = topRowIdx; i <= bottomRowIdx; i++) {
			vertMerge = -1;
			if (nonSingleExRow) {
				if (i == topRowIdx)
					vertMerge = 0;
				else if (i == bottomRowIdx)
					vertMerge = 2;
				else
					vertMerge = 1;				
			}

			for (int j = leftColIdx; j <= rightColIdx; j++) {
				horMerge = -1;
				if (nonSingleExCol) {
					if (j == leftColIdx)
						horMerge = 0;
					else if (j == rightColIdx)
						horMerge = 2;
					else
						horMerge = 1;
				}
				// Merge information of the cell(CellMode)
				compound.addEdit(setIntAttributeAt(i, j, V_MERGE_KEY, vertMerge));
				compound.addEdit(setIntAttributeAt(i, j, H_MERGE_KEY, horMerge));
				
				// Changes the cell border.
				switch (vertMerge) {
					case 0 :
						compound.addEdit(setAttributeAt(i, j, BOTTOM_BORDER_KEY, DEFAULT_FILL));
						break;

					case 2 :
						compound.addEdit(setAttributeAt(i, j, TOP_BORDER_KEY, DEFAULT_FILL));
						break;

					case 1 :
						compound.addEdit(setAttributeAt(i, j, TOP_BORDER_KEY, DEFAULT_FILL));
						compound.addEdit(setAttributeAt(i, j, BOTTOM_BORDER_KEY, DEFAULT_FILL));
						break;

					default :
						break;			
				}

				switch (horMerge) {
				case 0 :
					compound.addEdit(setAttributeAt(i, j, RIGHT_BORDER_KEY, DEFAULT_FILL));
					break;

				case 2 :
					compound.addEdit(setAttributeAt(i, j, LEFT_BORDER_KEY, DEFAULT_FILL));
					break;

				case 1 :
					compound.addEdit(setAttributeAt(i, j, LEFT_BORDER_KEY, DEFAULT_FILL));
					compound.addEdit(setAttributeAt(i, j, RIGHT_BORDER_KEY, DEFAULT_FILL));
					break;

				default :
					break;			
				}
			}
		}

		compound.endEdit();
		return compound;
	}
	
	/**
	 * Finds a left cell.
	 * @return null if no left cell.
	 */
	public CellAddress getLeftCell(CellAddress baseCell) {
		return (baseCell.getColumn() != 0) ? CellAddress.of(
				baseCell.getRow(),
				baseCell.getColumn() - 1) : null; 		
	}
	
	/**
	 * Finds a right cell.
	 * @return null if no right cell.
	 */
	public CellAddress getRightCell(CellAddress baseCell) {
		// Compares with the column count of row 0, which relies on all rows being the same length.
		return (baseCell.getColumn() != this.getColumnCount()-1) ? CellAddress.of(
				baseCell.getRow(),
				baseCell.getColumn() + 1) : null; 
	}
	
	/**
	 * Finds an upper cell.
	 * @return null. if no upper cell 
	 */
	public CellAddress getUpCell(CellAddress baseCell) {
		return (baseCell.getRow() != 0) ? CellAddress.of(
				baseCell.getRow() - 1,
				baseCell.getColumn()) : null;			 	
	}
	
	/**
	 * Finds an down cell.
	 * @return null. if no down cell 
	 */
	public CellAddress getDownCell(CellAddress baseCell) {
		return (baseCell.getRow() != this.getRowCount()-1) ? CellAddress.of(
				baseCell.getRow() + 1,
				baseCell.getColumn()) : null;		
	}

	/**
	 * Prints both merge states per cell. The stream is flushed but not closed, so the caller can
	 * keep using it, and an unknown state prints as "null".
	 */
	protected void dumpMergeFlags(OutputStream stream) {
		PrintWriter writer = new PrintWriter(stream);

		int rows = root.getChildCount();
		int columns = root.getChild(0).getChildCount();

		int horMergeFlag;
		int vertMergeFlag;

		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {

				horMergeFlag = getNodeAt(i, j).getIntAttribute(H_MERGE_KEY);

				vertMergeFlag = getNodeAt(i, j).getIntAttribute(V_MERGE_KEY);

				writer.print("[Hmerge=" + mergeStateName(horMergeFlag)
						+ ", Vmerge=" + mergeStateName(vertMergeFlag) + " ]"
						+ "\t");
			}
			writer.println();
			writer.println();
		}
		writer.flush();

	}

	/**
	 * Prints the top, left and right borders of every row, and the bottom borders only for the
	 * last row. Every cell must hold those borders, because describeBorder throws on a missing
	 * one.
	 */
	protected void dumpBorders(OutputStream stream) {
		PrintWriter writer = new PrintWriter(stream);
		int rows = root.getChildCount();
		int columns = root.getChild(0).getChildCount();
		for (int i = 0; i < rows; i++) {
			StringBuffer topSide = new StringBuffer();
			StringBuffer leftRightSide = new StringBuffer();
			StringBuffer bottomSide = new StringBuffer();
			for (int j = 0; j < columns; j++) {
				BorderFormat left = getNodeAt(i, j).getBorder(
						LEFT_BORDER_KEY);
				BorderFormat top = getNodeAt(i, j).getBorder(
						TOP_BORDER_KEY);
				BorderFormat right = getNodeAt(i, j).getBorder(
						RIGHT_BORDER_KEY);
				topSide.append("\t" + describeBorder(top) + "\t");
				leftRightSide.append(describeBorder(left) + "\t"
						+ describeBorder(right));
				if (i == rows - 1) {
					BorderFormat bottom = getNodeAt(i, j).getBorder(
							BOTTOM_BORDER_KEY);
					bottomSide.append("\t" + describeBorder(bottom) + "\t");
				}
			}
			writer.println(topSide);
			writer.println(leftRightSide);
			if (bottomSide.length() != 0) {
				writer.println(bottomSide);
			}
		}
		writer.flush();
	}

	public void addListener(UndoableEditListener listener) {
		listeners.add(listener);
	}

	public void removeListener(UndoableEditListener listener) {
		listeners.remove(listener);
	}

	void fireUndoableEdit(UndoableEdit edit) {
		UndoableEditEvent event = new UndoableEditEvent(this, edit);
		for (Iterator it = listeners.iterator(); it.hasNext();) {
			((UndoableEditListener) it.next()).undoableEditHappened(event);
		}
	}

	protected MergeTable copyTable() {
		MergeTable ret = new MergeTable();
		// The copy shares no TableNode with this table, so structural edits to one never reach the
		// other.
		ret.root = this.root.deepCopy();
		ret.listeners.addAll(listeners);
		return ret;
	}
	
	/**
	 * Returns copyTable(); Object.clone is not called.
	 */
	public Object clone() {
		return copyTable();
	}
	
	/**
	 * Returns null for any state outside -1..2.
	 */
	private static String mergeStateName(int state) {
		switch (state) {
		case 1 :
			return "MergeContinue";
		case 2 :
			return "MergeEnd";
		case 0 :
			return "MergeStart";
		case -1 :
			return "MergeNone";
		default :
			return null;
		}
	}

	private static String describeBorder(BorderFormat border) {
		return "[ S(" + border.getStyle() + "), W(" + border.getWidth()
				+ ")]";
	}
}
