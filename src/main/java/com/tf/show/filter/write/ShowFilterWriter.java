/*
 * Turns shapes and a presentation document model into filter records, extending the generic
 * drawing writer with anchors, property sets, client data and table groups for presentation
 * shapes. createFilter first rescales polygon control points with ValueConverter, then delegates
 * to the superclass. createEscherRecord and createPersistRecord share the buffer and lastOffset
 * fields. Each escher record's header is appended to the buffer, and the next persist record takes
 * the offset where that header began, so the two must be called in that order. buildTextRecord
 * turns paragraph formatting into a record, and ShowRecordBuilder calls it for slide placeholders.
 */
package com.tf.show.filter.write;

import com.tf.drawing.Shape2;
import com.tf.drawing.PolyShape;
import com.tf.drawing.ControlPoint;
import com.tf.drawing.GroupShape;
import com.tf.drawing.TextBox;
import com.tf.drawing.FillStyle;
import com.tf.drawing.OptionWriter;
import com.tf.drawing.ShapeContext;
import com.tf.drawing.ShapeGeometry;
import com.tf.drawing.DocumentBase;
import com.tf.drawing.filter.RecordUtil;
import com.tf.drawing.filter.DrawingFilterWriter;
import com.tf.drawing.filter.RecordGroup;
import com.tf.drawing.filter.FilterRecord;
import com.tf.drawing.filter.FilterRecordBase;
import com.tf.drawing.filter.IntListRecord;
import com.tf.drawing.filter.RecordWriter;
import com.tf.drawing.filter.record.PropertyRecord;
import com.tf.drawing.filter.record.ShapeOptions;
import com.tf.drawing.filter.record.BoundsRecord;
import com.tf.drawing.filter.record.ClientAnchorRecord;
import com.tf.drawing.filter.record.ChildAnchorRecord;
import com.tf.drawing.filter.record.EscherRecord;
import com.tf.drawing.filter.record.PersistRecord;
import com.tf.drawing.filter.record.ExtendedRecord;
import com.tf.drawing.util.ShapeKindUtil;
import com.tf.drawing.util.GeometryUtil;
import com.tf.drawing.util.DrawingHelper;
import com.tf.show.table.Grid;
import com.tf.show.table.TableShape;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.DocumentStyles;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.ImageHolder;
import com.tf.showviewer.doc.drawingmodel.ImageInfo;
import com.tf.showviewer.doc.drawingmodel.PictureObject;
import com.tf.showviewer.doc.drawingmodel.PlaceholderObject;
import com.tf.showviewer.filter.AtomFactory;
import com.tf.showviewer.filter.FlagUtil;
import com.tf.showviewer.filter.record.CoordinateRecord;
import com.tf.showviewer.filter.record.BinaryRecord;
import com.tf.showviewer.filter.record.BinaryRecordBase;
import com.tf.showviewer.filter.record.ShapeRecord;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.PropertySet;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.util.AppLog;
import com.tf.showviewer.util.DrawingUtils;
import com.tf.showviewer.util.ValueConverter;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;

public class ShowFilterWriter extends DrawingFilterWriter {

	/**
	 * Created lazily by the first createEscherRecord call, so getBuffer returns null until then.
	 */
	private ByteArrayOutputStream buffer = null;
	/**
	 * Buffer size just before the most recent escher header was written; 0 until a header is
	 * written.
	 */
	private int lastOffset = 0;
	private PresentationWriter presentation;

	public ShowFilterWriter(PresentationWriter doc) {
		presentation = doc;
	}

	/**
	 * Source of the drawing filter used by getShapeFilter.
	 */
	private TextRecordWriter getModel() {
		return presentation.getObjectTable();
	}

	public ByteArrayOutputStream getBuffer() {
		return buffer;
	}

	public RecordGroup createFilter(Shape2 aShape) {
		// Control points are rewritten on the shape itself before the superclass sees it, so each
		// call converts them again.
		adjustPoints(aShape);
		return super.createFilter(aShape);
	}

	/**
	 * Creates a record corresponding to the shape.
	 */
	public FilterRecord createObjectFilter(Shape2 shape) {
		// Table-based shapes get a child anchor; every other shape gets a client anchor built from
		// its converted geometry bounds.
		if (shape.isTableBased()) {
			return createGroupShapeAnchor(shape);
		}
		return createClientRectRecord(shape);
	}

	/**
	 * The bounds are converted into tmpBounds, and each control point is read against the
	 * unconverted bounds. Its x and y are converted separately, and it is stored back relative to
	 * tmpBounds, so the points and their frame share one unit. Groups recurse, so nested polygons
	 * at any depth are converted.
	 */
	private void adjustPoints(Shape2 aShape) {
		if (aShape instanceof PolyShape && aShape.hasProperty(PolyShape.POINTS)) {
			// converted copy of the bounds; the original bounds stay unchanged
			Rectangle bounds = AppLog.getBounds(aShape);
			int x = ValueConverter.convert(bounds.x);
			int y = ValueConverter.convert(bounds.y);
			int width = ValueConverter.convert(bounds.width);
			int height = ValueConverter.convert(bounds.height);

			Rectangle tmpBounds = new Rectangle(x, y, width, height);
			PolyShape polyShape = (PolyShape) aShape;
			ControlPoint[] cps = polyShape.getPoints();
			for (int ix = 0; ix < cps.length; ix++) {
				// The casts to int drop any fractional part before conversion.
				Point2D point = cps[ix].getLocation(polyShape, bounds);
				point.setLocation(ValueConverter.convert((int)point.getX()),
						ValueConverter.convert((int)point.getY()));
				cps[ix].setLocation(polyShape, point, tmpBounds);
			}
		}
		if (aShape instanceof GroupShape) {
			GroupShape group = (GroupShape)aShape;
			for (int i = 0; i < group.getChildCount(); i++) {
				adjustPoints(group.getChild(i));
			}
		}
	}

	/**
	 * A table group carrying ANCHOR_RECT uses that rectangle unconverted. Other groups convert
	 * their bounds, and the right and bottom edges are converted from the sums x+width and
	 * y+height rather than added after conversion.
	 */
	protected BoundsRecord createBoundsRecord(GroupShape shape) {
		BoundsRecord record = (BoundsRecord) AtomFactory.create(61449);

		if (shape.hasProperty(TableShape.ANCHOR_RECT)) {
			Rectangle clientRect = (Rectangle) shape.getProperty(TableShape.ANCHOR_RECT);
			record.left = clientRect.x;
			record.top = clientRect.y;
			record.right = clientRect.x + clientRect.width;
			record.bottom = clientRect.y + clientRect.height;
		}
		else {
			Rectangle textInset = AppLog.getBounds(shape);
			record.left = ValueConverter.convert(textInset.x);
			record.top = ValueConverter.convert(textInset.y);
			record.right = ValueConverter.convert(textInset.x + textInset.width);
			record.bottom = ValueConverter.convert(textInset.y + textInset.height);
		}
		return record;
	}

	/**
	 * Creates a shape filter record collection.
	 */

	public FilterRecord getShapeFilter(Shape2 shape) {
		// Delegates to the text record writer owned by the presentation.
		FilterRecord obj = getModel().createDrawingFilter(shape);
		return obj;
	}

	/**
	 * Creates the client data record of the shape.
	 */
	public FilterRecord getDrawingFilter(Shape2 group) {

		// Throws ClassCastException for shapes that are not PlaceholderObject; the result is null
		// when createShapeInfo finds nothing to add.
		PlaceholderObject gp = (PlaceholderObject)group;

		RecordGroup drawing = createShapeInfo(gp);
		return drawing;
	}


	protected ShapeOptions createOptions(Shape2 shape) {

		// Bits are ORed onto whatever flags the superclass already set.
		ShapeOptions props = super.createOptions(shape);

		PlaceholderObject sh = (PlaceholderObject) shape;
		if (DrawingUtils.hasMaster(shape)) {
			props.flags |= 0x20L;
		}

		if (sh.isOleObject())
			props.flags |= 0x10L;

		// 0x800 is always set first and then subtracted when HAS_SHAPE_TYPE is absent. Because the
		// OR guarantees the bit is present, the subtraction clears only that bit: for example,
		// 0x830 becomes 0x030.
		props.flags |= 0x800L;

		if (!shape.hasProperty(Shape2.HAS_SHAPE_TYPE)) {
			props.flags = props.flags - 0x800L;
		}

		return props;
	}

	public PropertyRecord createShapeProperties(Shape2 shape) {

		// Properties are set in stages, and later stages can overwrite or remove earlier ones. The
		// stages cover placeholder or plain fill and text flags, OLE extras, effects, background
		// fill, the text-lock default and an empty-record fallback. For example, a background
		// shape loses property 128 whatever set it.
		PropertyRecord prop = (PropertyRecord)  RecordWriter.createRecord(61451);

		if (shape instanceof PlaceholderObject) {

			PlaceholderObject sh = (PlaceholderObject) shape;

			if (DrawingUtils.isPlaceholder(sh)) {

				// The locked value is used only when the lock flag exists and is set; otherwise
				// the other constant is written.
				if (DrawingUtils.hasLockFlag(sh) && DrawingUtils.isLocked(sh)) {
					prop.setProperty(127, 327681L);
				} else {
					prop.setProperty(127, 262144L);
				}

				// Assumes the root's parent is a Slide; when the slide has no master shape for it,
				// property 769 is left out.
				PlaceholderObject backgroundShape = (PlaceholderObject )((Slide) DrawingHelper.getRoot(sh).getParent()).getMasterShape(sh);
				if (backgroundShape != null)
					prop.setProperty(769, backgroundShape.getShapeId());

				boolean isFilled = sh.isFilled();
				// A placeholder whose parent carries ANCHOR_RECT, that is, a table cell, gets
				// fixed fill bits instead of the text-box flag.
				if (shape.getParent() instanceof Shape2 && ((Shape2) shape.getParent()).hasProperty(TableShape.ANCHOR_RECT)) {
					OptionWriter.setFillBits(prop, 0x150001);
				} else {
					OptionWriter.setTextBoxFlag(prop, isFilled);
				}
				OptionWriter.setFilled(prop, isFilled);

			}
			else if (!ShapeKindUtil.isBackground(shape.getShapeType())) {

				if (shape.getParent() instanceof Shape2 && ((Shape2) shape.getParent()).hasProperty(TableShape.ANCHOR_RECT)) {
					OptionWriter.setFillBits(prop, 0x150001);
				} else if (!shape.hasProperty(Shape2.TEXT_BOX)) {
					OptionWriter.setTextBoxFlag(prop, false);
				}

				if (!shape.hasProperty(Shape2.FILL)) {
					OptionWriter.setFilled(prop, false);
				}
			}

			// Applies to placeholder and non-placeholder PlaceholderObjects alike, after the
			// branch above.
			if (sh.isOleObject()) {
				prop.setProperty(267, 1L);

				OptionWriter.setShadowVisible(prop, false);
				prop.setProperty(773, 6L);
				prop.setProperty(774, 6L);



			}
		}

		// Effects are applied after the type-specific properties, so the background handling below
		// can still remove property 128.
		applyShapeEffects(shape, prop);

		// fill style of a background shape
		if (ShapeKindUtil.isBackground(shape.getShapeType())) {
			prop.removeProperty(128);
			if (shape.hasProperty(Shape2.FILL)) {
				FillStyle fillStyle = shape.getFillStyle();
				if ((fillStyle != null) && fillStyle.isVisible()) {
					prop.setProperty(511, 0x80008L);
				}
			}

		}

		if (shape.hasProperty(Shape2.TEXT_BOX)) {
			TextBox textBox = shape.getTextBox();
			if (textBox != null) {
				// The FLAG_KEY default is used only when the text box has no hyperlink and no
				// explicit flag, and only if that default is a Boolean.
				if (textBox.getHyperlink() == null && !textBox.hasProperty(TextBox.FLAG_KEY)) {
					Object mark = TextBox.FLAG_KEY.getDefaultValue();
					if ((mark != null) && mark instanceof Boolean) {
						OptionWriter.setTextLocked(prop,
								(Boolean) mark);
					}
				}
			}
		}

		// empty property set
		if (prop.getLength() == 0) {
			OptionWriter.setTextLocked(prop, false);
		}

		return prop;
	}

	protected EscherRecord createEscherRecord(int fileOffset, byte[] file) {
		// The header is written in this order: options short, type short, length int, then the
		// value returned by finish() as an int.
		EscherRecord record = super.createEscherRecord(fileOffset, file);
		record.finish();
		if (buffer == null) {
			buffer = new ByteArrayOutputStream();
		}
		// Captured before writing, so lastOffset marks where this record's header starts in the
		// buffer.
		lastOffset = buffer.size();
		RecordUtil.writeShort(buffer, record.getHeader().getOptions());
		RecordUtil.writeShort(buffer, record.getRecordType());
		RecordUtil.writeInt(buffer, record.getLength());
		RecordUtil.writeInt(buffer, record.finish());
		return record;
	}

	protected PersistRecord createPersistRecord(byte[] persistId, int fbPos) {
		// With no escher record written yet, the offset is 0.
		PersistRecord record = super.createPersistRecord(persistId, fbPos);
		// offset of the last record written to the buffer
		record.offset = lastOffset;

		return record;
	}

	/**
	 * Builds the same record as the superclass without touching buffer or lastOffset;
	 * ShowRecordBuilder uses it for image blips.
	 */
	public EscherRecord createRawRecord(int fileOffset, byte[] file) {
		return super.createEscherRecord(fileOffset, file);
	}

	protected int getRecordType(DocumentBase model) {
		return 2052;
	}

	protected int getChildCount(DocumentBase model) {
		// One child more than the masters plus notes counted by getItemCount.
		int count = getItemCount(model) + 1;
		return count;
	}

	/**
	 * Each master and each note counts its records plus one. For example, two masters of 3 records
	 * and one note of 4 records give 4+4+5 = 13.
	 */
	protected int getTotalSize(DocumentBase document) {
		DocumentModel model = (DocumentModel)document;
		int count = 0;
		for (int i = 0; i < model.getMasterCount(); i++) {
			DocumentStyles master = (DocumentStyles) model.getMasters().get(i);
			count+=(master.getRecordCount() + 1);
		}
		for (int i = 0; i < model.getNoteCount(); i++) {
			count+=(model.getNote(i).getRecordCount() + 1);
		}
		return count;
	}

	protected int getItemCount(DocumentBase model5) {
		DocumentModel model = (DocumentModel)model5;
		return (model.getMasters().size() + model.getNoteCount());
	}

	protected int[] getIndexes(DocumentBase model) {
		// Master ids come first, then note ids, matching the order counted by getItemCount.
		int[] indexList = new int[getItemCount(model)];
		int index = 0;
		DocumentModel pptModel = (DocumentModel) model;
		for (int i = 0; i < pptModel.getMasters().size(); i++) {
			indexList[index++] = ((Slide) pptModel.getMasters().get(i)).getId();
		}
		for (int i = 0; i < pptModel.getNotes().size(); i++) {
			indexList[index++] = ((Slide) pptModel.getNotes().get(i)).getId();
		}

		return indexList;
	}

	private RecordGroup createShapeInfo(PlaceholderObject shape) {
		// Optional children are added in a fixed order: image coordinates, extra data, a clone of
		// the OLE shape record, then wrapped text formatting.
		RecordGroup shapeDataBlob = (RecordGroup)AtomFactory.create(61457);
		CoordinateRecord cRec = null;
		RecordGroup data = null;

		if (shape.hasProperty(Shape2.CLIENT_DATA)) {
			// CLIENT_DATA is assumed to hold a PictureObject; a non-null image info yields a
			// coordinate record.
			PictureObject posh = (PictureObject) shape.getClientData();
			if (posh.getImageInfo() != null) {
				cRec = createCoordinateRecord(posh.getImageInfo());
			}
		}

		if (cRec != null) {
			shapeDataBlob.add(cRec);
		}

		if (shape.hasExtraData()) {
			data = createDataFilter(shape);
		}

		if (data != null) {
			shapeDataBlob.add(data);
		}

		if (shape.isOleObject()) {
			PictureObject posh = (PictureObject) shape.getClientData();
			ShapeRecord record = posh.getShapeRecord();
			// A clone is added, not the record instance held by the picture object.
			shapeDataBlob.add((ShapeRecord)record.clone());
		}

		// Text is skipped for shapes with a master or with empty text, and also when
		// buildTextRecord returns null.
		if (shape.hasProperty(Shape2.TEXT_DATA) && !DrawingUtils.hasMaster(shape)
				&& !DrawingUtils.isEmptyText(shape)) {
			ImageHolder imageHolder = (ImageHolder)shape.getTextData();
			StyleSheet styleSheet = imageHolder.getStyleSheet();
			FilterRecordBase record = this.buildTextRecord(styleSheet);

			if (record != null) {
				RecordGroup group = wrapWithPpt9Container(record);
				shapeDataBlob.add(group);
			}
		}

		// An empty container is returned as null rather than with no children.
		if (shapeDataBlob.size() == 0) {
			shapeDataBlob = null;
		}

		return shapeDataBlob;
	}

	private CoordinateRecord createCoordinateRecord(ImageInfo info) {
		// With null info the record keeps the factory's default fields; createShapeInfo only
		// passes non-null info.
		CoordinateRecord coordinate = (CoordinateRecord) AtomFactory.create(0xBC3);
		if (info != null) {
			coordinate.startOffset = info.getStartOffset();
			coordinate.length = info.getLength();
			coordinate.flags = info.getFlags();
		}
		return coordinate;
	}

	private RecordGroup createDataFilter(Shape2 shape) {
		RecordGroup data = (RecordGroup) AtomFactory.create(0x1014);
		PictureObject sheet = (PictureObject) shape.getClientData();

		data.add(sheet.getDataRecord());
		return data;
	}

	public FilterRecordBase buildTextRecord(StyleSheet styleSheet) {

		// Each paragraph adds an entry: its mask int, then the level, alignment and indent-align
		// fields present in its properties, then two zero ints. A null paragraph writes three zero
		// ints instead. tfs ORs the masks of all paragraphs.
		CharArrayWriter clientData = new CharArrayWriter();
		int tfs = 0;
		int index = styleSheet.getParagraphCount();

		for (int i = 0; i < index; i++) {
			PropertySet styleSet = styleSheet.getParagraphProperties(i);
			if (styleSet != null) {

				int cof = FlagUtil.getMask(styleSet);
				tfs |= cof;

				RecordWriter.writeInt(clientData, cof);
				// All three values are read for every paragraph but written only when their
				// property is present.
				int level = ParagraphProperties.getLevel(styleSet);
				int alignment = ParagraphProperties.getAlignment(styleSet);
				int indentLevelAlign = ParagraphProperties.getIndentAlign(styleSet);

				if (styleSet.contains(ParagraphProperties.LEVEL)) {
					RecordWriter.writeShort(clientData, level);
				}

				if (styleSet.contains(ParagraphProperties.ALIGNMENT)) {
					RecordWriter.writeInt(clientData, alignment);
				}

				if (styleSet.contains(ParagraphProperties.INDENT_ALIGN)) {
					RecordWriter.writeShort(clientData, indentLevelAlign);
				} else if (styleSet.contains(ParagraphProperties.ALIGNMENT)) {
					RecordWriter.writeShort(clientData, 1);
				}

				RecordWriter.writeInt(clientData, 0);
				RecordWriter.writeInt(clientData, 0);
			} else {
				RecordWriter.writeInt(clientData, 0);
				RecordWriter.writeInt(clientData, 0);
				RecordWriter.writeInt(clientData, 0);
			}
		}

		// A sheet of only null paragraphs fills clientData, but tfs stays 0, so it still returns
		// null; the same happens when every mask is 0.
		if (clientData.size() == 0 || tfs == 0) {
			return null;
		}

		FilterRecordBase record = (FilterRecordBase) AtomFactory.create(0xFAC);
		record.setDataSize(clientData.size());

		// Each char of the buffer is widened into one int slot of the record data.
		record.data = new int[clientData.size()];

		char[] data = clientData.toCharArray();
		for (int i = 0; i < clientData.size(); i++) {
			record.data[i] = data[i];
		}

		return record;
	}

	/**
	 * Builds the same nesting as ShowRecordBuilder.createSlideContainer: 0x1388, 0x138A, 0xFBA and
	 * 0x138B equal 5000, 5002, 4026 and 5003. Here the text record is set as the payload at once.
	 */
	private RecordGroup wrapWithPpt9Container(FilterRecordBase textRecord) {

		RecordGroup shapeGroup = (RecordGroup) AtomFactory.create(0x00001388);
		RecordGroup subGroup = (RecordGroup) AtomFactory.create(0x0000138A);
		BinaryRecordBase bin = (BinaryRecordBase) AtomFactory.create(0xFBA);
		bin.text = new String("___PPT9");
		bin.setLength(14L);
		BinaryRecord payload = (BinaryRecord) AtomFactory.create(0x0000138B);
		payload.setPayload(textRecord);
		subGroup.add(bin);
		subGroup.add(payload);
		shapeGroup.add(subGroup);
		return shapeGroup;
	}

	/**
	 * Creates a property record with a fixed set of six properties.
	 */
	public PropertyRecord createGroupFilterRecord(DocumentBase model) {

		// Length is set to 36 before the data exists; updateLength recalculates it at the end.
		PropertyRecord prop = (PropertyRecord)  RecordWriter.createRecord(61451);

		prop.setLength(36L);

		CharArrayWriter record = new CharArrayWriter();

		writeShort(record, 385);
		writeInt(record, 0x08000004);
		writeShort(record, 387);
		writeInt(record, 0x08000000);
		writeShort(record, 447);
		writeInt(record, 0x100010);
		writeShort(record, 448);
		writeInt(record, 0x08000001);
		writeShort(record, 511);
		writeInt(record, 0x80008);
		writeShort(record, 513);
		writeInt(record, 0x08000002);

		// each property takes six bytes
		int nSize = record.size()/6;
		// Six properties give a size of 36 and nSize 6, so options become (6 << 4) + 3 = 99.
		prop.getHeader().setOptions((nSize<<4)+3);

		int[] opts = new int[record.size()];
		char chars[] = record.toCharArray();
		for (int i = 0; i < record.size(); i++) {
			opts[i] = chars[i];
		}
		prop.data= opts;

		prop.updateLength();

		return prop;
	}

	/**
	 * Converts the geometry bounds, swaps them for rotation when the rotation calls for it, then
	 * stores the result as left, top, right and bottom edges.
	 */
	private ClientAnchorRecord createClientRectRecord(Shape2 shape) {
		ClientAnchorRecord record = (ClientAnchorRecord)
			AtomFactory.create(61456);

		Rectangle clientAnchor = ((ShapeGeometry)shape.getGeometry()).getBounds();

		int x = ValueConverter.convert(clientAnchor.x);
		int y = ValueConverter.convert(clientAnchor.y);
		int width = ValueConverter.convert(clientAnchor.width);
		int height = ValueConverter.convert(clientAnchor.height);
		Rectangle tempClientAnchor = new Rectangle(x,
				y,
				width,
				height);
		// does shape have Rotation?
		if (GeometryUtil.isRotated((int)shape.getRotation())) {
			// adjust Rect for rotation
			GeometryUtil.rotateBounds(tempClientAnchor);
		}

		record.left = tempClientAnchor.x;
		record.top = tempClientAnchor.y;
		record.right = tempClientAnchor.x + tempClientAnchor.width;
		record.bottom = tempClientAnchor.y + tempClientAnchor.height;

		// Any edge above 65535, the largest unsigned 16-bit value, sets the length to 16;
		// otherwise the factory's length stays.
		if (record.left > 65535 ||
				record.top > 65535 ||
				record.right > 65535 ||
				record.bottom > 65535) {
			record.setLength(16L);
		}

		return record;
	}
	/**
	 * Create GroupShapeAnchor from shape.
	 */
	private ChildAnchorRecord createGroupShapeAnchor(
			Shape2 shape) {

		// Shapes inside a table group take their geometry bounds unconverted. Others take
		// converted bounds from AppLog, and rotation is applied to a copy so the shape's own
		// rectangle is unchanged.
		ChildAnchorRecord anchor = (ChildAnchorRecord) AtomFactory
		.create(61455);

		if ((shape.getParent() instanceof Shape2) && ((Shape2) shape.getParent())
				.hasProperty(TableShape.ANCHOR_RECT)) {
			Rectangle clientAnchor = ((ShapeGeometry) shape.getGeometry()).getBounds();
			anchor.left = clientAnchor.x;
			anchor.top = clientAnchor.y;
			anchor.right = clientAnchor.x + clientAnchor.width;
			anchor.bottom = clientAnchor.y + clientAnchor.height;
		} else {

			Rectangle clientAnchor = AppLog.getBounds(shape);

			// does shape have Rotation?
			if (GeometryUtil.isRotated(shape.getRotation())) {
				clientAnchor = new Rectangle(clientAnchor);
				// adjust Rect for rotation
				GeometryUtil.rotateBounds(clientAnchor);
			}

			// Need to re_convert the clientRect
			anchor.left = ValueConverter.convert(clientAnchor.x);
			anchor.top = ValueConverter.convert(clientAnchor.y);
			// Width and height are converted separately and added to the converted origin, unlike
			// createBoundsRecord, which converts the sums.
			anchor.right = ValueConverter.convert(clientAnchor.width) + anchor.left;
			anchor.bottom = ValueConverter.convert(clientAnchor.height) + anchor.top;
		}

		return anchor;
	}

	protected RecordGroup createGroupFilter(GroupShape group,
			ShapeContext parent, boolean isTail) {

		// A table is written through a copy made by createCopy. Its first child container then
		// receives a table-marking property record and an extended record listing the grid sizes.
		// A rotated plain group instead receives a rotation property, and any group with a data
		// record gets that record wrapped in a 61457 container.
		GroupShape createGroup = group;
		if (group instanceof TableShape) {
			createGroup = ((TableShape) group).createCopy();
		}
		RecordGroup grp = super.createGroupFilter(createGroup, parent, isTail);


		if (group instanceof TableShape) {
			// insert a property on the group

			RecordGroup root = (RecordGroup)grp.getChildren()[0];

			PropertyRecord prop = (PropertyRecord)
				AtomFactory.create(61451);

			// marks the group as a table group
			prop.setProperty(127, 0x01000100L);
			// One property: options are (1 << 4) | 3 = 19 and the length is 6, one six-byte
			// property.
			prop.getHeader().setOptions(1<<4 | 3);
			prop.setLength(6L);

			root.add(prop);



			ExtendedRecord extRec = (ExtendedRecord) AtomFactory
			.create(61730);
			extRec.setProperty(927, 1L);
			Grid gridLayout = ((TableShape) group).getGridLayout();
			// One Integer per grid entry, taken from the original table's grid layout, not the
			// copy's.
			Integer[] grid = new Integer[gridLayout.getCount()];

			for (int ix = 0; ix < grid.length; ix++) {
				grid[ix] = new Integer(gridLayout.getSize(ix));
			}
			if (grid != null) {
				IntListRecord gridRec = new IntListRecord(
						928, grid);
				extRec.setComplexData(928,gridRec);
				extRec.setComplexProperty(928, gridRec.getDataLength(),true,true);
			}

			root.add(extRec);

		} else if (group.hasProperty(Shape2.GROUP_ROTATION)) {

			RecordGroup root = (RecordGroup)grp.getChildren()[0];

			PropertyRecord prop = (PropertyRecord)
				AtomFactory.create(61451);

			// Group rotation is stored in fixed-point form.
			prop.setProperty(4,
					DrawingHelper.toFixedPoint(group.getRotation()));
			prop.getHeader().setOptions(1<<4 | 3);
			prop.setLength(6L);

			root.add(prop);
		}

		if(group.hasProperty(Shape2.CLIENT_DATA)) {
			if(((PictureObject)group.getClientData()).hasDataRecord()) {
				RecordGroup dataRec = createDataFilter(group);

				RecordGroup shapeRec = (RecordGroup)AtomFactory.create(61457);
				shapeRec.add(dataRec);

				((RecordGroup)grp.getChildren()[0]).add(shapeRec);
			}
		}

		return grp;
	}
}
