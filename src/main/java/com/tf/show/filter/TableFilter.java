/*
 * Drawing filter that decides which group records become tables, gives tables their row grid, and
 * records document flags as shapes are read. createGroupShape looks at the first child of the
 * group record and returns a TableShape, an ungroupable GroupShape or a plain GroupShape. Fill is
 * skipped and properties are applied only for TableShape, so the two paths depend on the type
 * chosen at creation. The shape and client record readers let the base class read first, then set
 * flags on the DocumentModel reached through the shape's top shape.
 */
package com.tf.show.filter;

import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.Shape2;
import com.tf.drawing.filter.ContainerRecord;
import com.tf.drawing.filter.DrawingRecord;
import com.tf.drawing.filter.PropertyArray;
import com.tf.drawing.filter.record.AnchorRecord;
import com.tf.drawing.filter.record.PropertyRecord;
import com.tf.drawing.filter.record.PropertyTable;
import com.tf.drawing.filter.record.ShapeAtom;
import com.tf.show.table.TableShape;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.drawingmodel.ShowClientData;
import com.tf.showviewer.filter.PptDocumentFilter;
import com.tf.showviewer.filter.PptDrawingFilter;

import java.awt.Rectangle;
import java.util.HashSet;

public class TableFilter extends PptDrawingFilter {

	public TableFilter(PptDocumentFilter filter) {
		super(filter);
	}

	/**
	 * A table gets no fill here; its cells get theirs.
	 */
	public void applyFill(Shape2 shape, FillFormat fillStyle) {

		// Returns before the base call, so a TableShape itself never gets a fill.
		if (shape instanceof TableShape) {
			return;
		}
		super.applyFill(shape, fillStyle);

	}

	/**
	 * {@inheritDoc}
	 */
	public void readShapeRecord(DrawingRecord record, Shape2 shape) {
		super.readShapeRecord(record, shape);
		
		// Any exception from the casts or the lookup is printed, and reading of the shape goes on
		// without the flag.
		try {
			DocumentModel dm = (DocumentModel)shape.getTopShape().getDocument();			
			if (((ShowClientData) shape.getClientData()).hasAutoText()) {
				dm.setFlag(16);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void readClientRecord(DrawingRecord record, Shape2 shape) {
		super.readClientRecord(record, shape);

		DocumentModel dm = (DocumentModel) shape.getTopShape().getDocument();
		
		// Presence of a type 4082 child in the client container sets flag 256.
		if (((ContainerRecord) record).findChild(4082) != null) {
			dm.setFlag(256);
		}
	}

	public GroupShape createGroupShape(ContainerRecord group) {
		// The table test runs first, so a group that would pass both tests becomes a TableShape.
		if (isTable(group)) {
			return new TableShape();
		} else if (isGroup(group)) {
			GroupShape gs = new GroupShape();
			
			gs.setProperty(ATTR_CAN_UNGROUPING, Boolean.TRUE);
			
			return gs;
		} else {
			return new GroupShape();
		}
	}

	/**
	 * @see PptDrawingFilter#applyProperties(PropertyRecord, Shape2)
	 */
	public void applyProperties(PropertyRecord filter, Shape2 shape) {
		// Only tables take properties here; every other shape returns at once.
		if (shape instanceof TableShape == false) {
			return;
		}

		// Property 928 holds Integers that are copied into an int array for the Grid stored under
		// MIN_ROW_GRID_KEY; when it is absent, no grid is set.
		PropertyArray gridList = (PropertyArray)filter.getComplexValue(928);
		if (gridList == null) return;
		
		int[] inRowGrid = new int[gridList.size()];
		for (int i = 0; i < inRowGrid.length; i++)
			inRowGrid[i] = ((Integer)gridList.get(i)).intValue();
		com.tf.show.table.Grid rowInfo = new com.tf.show.table.Grid(
				inRowGrid);
		shape.setProperty(TableShape.MIN_ROW_GRID_KEY,
				rowInfo);
	}

	
	private boolean isTable(ContainerRecord group) {

		DrawingRecord[] f = group.getChildren();

		ContainerRecord f_0 = (ContainerRecord) f[0];

		// The first child of the group holds the group's own shape atom and property tables.
		ShapeAtom option_0 = (ShapeAtom) f_0.findChild(61450);
		PropertyTable property_1 = (PropertyTable) f_0.findChild(61451);
		PropertyTable property_2 = (PropertyTable) f_0.findChild(61730);
		
		boolean isTableFlag = option_0.hasGroupFlag();
		
		boolean isTextboxFlag = false;
		
		// The textbox test holds only when property 127 equals this exact value; a missing table
		// leaves it false.
		if (property_1 != null) isTextboxFlag = (property_1.getValue(127L) == 16777472L);
		
		if (isTableFlag && isTextboxFlag) {
		
			// A value of -1 is treated as the property being absent, which rules out a table.
			if (property_2 == null || property_2.getValue(928L) == -1L) return false; 
			
			int colCount = ((PropertyArray) property_2
					.getComplexValue(928)).size();
	
			// Child 0 is the group itself, so cell anchors are read from index 1 on, and each cell
			// adds its top and bottom y.
			HashSet cellDepthSet = new HashSet();
	
			// collect the distinct top and bottom edges of the cells
			for (int i = 1; i < group.getChildCount(); i++) {
	
				AnchorRecord anchor = (AnchorRecord) (Object) ((ContainerRecord) f[i])
						.findChild(61455);
	
				Rectangle bounds = getAnchorBounds(anchor);
	
				cellDepthSet.add(new Integer(bounds.y));
				cellDepthSet.add(new Integer(bounds.y + bounds.height));
			}
	
			// Example: cells in two bands span y 0–100 and 100–200, so the set is {0, 100, 200},
			// its size is 3, and 3 − 1 = 2 matches a 928 array of 2 entries.
			return colCount == cellDepthSet.size() - 1;
		} else {
			return false;
		}
	}

	private boolean isGroup(ContainerRecord group) {
		ContainerRecord f_0 = (ContainerRecord)group.getChildren()[0];

		ShapeAtom option_0 = (ShapeAtom) f_0.findChild(61450);
		PropertyTable property_2 = (PropertyTable) f_0.findChild(61730);
		
		boolean isTableFlag = option_0.hasGroupFlag();
		
		// A group is ungroupable when its atom has the group flag and property 1280 is present,
		// meaning it is not -1.
		if (isTableFlag && property_2 != null
				&& property_2.getValue(1280L) != -1L) {
			return true;
		} else {
			return false;
		}
	}
}
