/*
 * Turns a drawing object's text into the records of a text container: a header atom, the character
 * atom, paragraph and character property runs, master indent levels, a ruler of bullet and text
 * indents, and meta-character atoms. createDrawingFilter is the entry point. It picks
 * createTextFilter, createShapeFilter, createGroupFilter or createSimpleFilter from whether the
 * shape is a placeholder and of what type, and each of these creates a container of type 61453 and
 * adds children in a fixed order. The property builders serialize values with RecordStreamUtil
 * into a CharArrayWriter, then copy each char into an int array that becomes the record's data.
 */
package com.tf.show.filter.write;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.filter.ContainerRecord;
import com.tf.drawing.filter.FilterRecord;
import com.tf.drawing.filter.RecordStreamUtil;
import com.tf.drawing.filter.TextRulerAtom;
import com.tf.drawing.util.DrawingUtil;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.drawingmodel.TextClientData;
import com.tf.showviewer.filter.RecordFactory;
import com.tf.showviewer.filter.TextPropUtil;
import com.tf.showviewer.filter.record.DateTimeMetaCharAtom;
import com.tf.showviewer.filter.record.MasterTextPropAtom;
import com.tf.showviewer.filter.record.MetaCharAtom;
import com.tf.showviewer.filter.record.OutlineTextRefAtom;
import com.tf.showviewer.filter.record.StyleTextPropAtom;
import com.tf.showviewer.filter.record.TextCharsAtom;
import com.tf.showviewer.filter.record.TextHeaderAtom;
import com.tf.showviewer.text.TextAttributes;
import com.tf.showviewer.text.TextDocument;
import com.tf.showviewer.text.TextElement;
import com.tf.showviewer.text.TextStyle;
import com.tf.showviewer.util.ShapeUtil;
import com.tf.showviewer.util.UnitConverter;

import java.io.CharArrayWriter;
import java.lang.reflect.Array;
import java.util.ArrayList;

public class TextRecordWriter {

	/**
	 * Creates a header atom whose textType is the given value; the filters add it as the first
	 * child of each text container.
	 */
	public TextHeaderAtom createIndexedRecord(int tabIndex) {
		TextHeaderAtom record = (TextHeaderAtom) RecordFactory.create(3999);
		record.textType = tabIndex;
		return record;
	}

	public TextCharsAtom createTextRecord(TextDocument sheet) {

		TextCharsAtom cRec = null;
		// Returns null when the document has no text, or when reading it throws, so callers add
		// the atom only when it is present.
		try {
			String text = sheet.getText(0, sheet.getLength());
			if (text != null && text.length() != 0) {
				cRec = (TextCharsAtom) RecordFactory.create(4000);
				cRec.chars = TextPropUtil.toCharData(text);
				// two bytes per character
				cRec.setLength(Array.getLength(cRec.chars) * 2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cRec;
	}

	/**
	 * Writes one paragraph run per root element, then one character run per child of each
	 * paragraph. Each run starts with its length in characters, followed by a property mask and
	 * only the values whose mask bits are set. flag collects the indent levels and all masks; when
	 * it stays 0, no record is created and null is returned.
	 */
	public StyleTextPropAtom buildRunRecord(TextDocument textSheet) {
		CharArrayWriter charArrayWriter = new CharArrayWriter();
		int pit = 0, paragraphCount, lineCount;
		int flag = 0;
		paragraphCount = textSheet.getRootElement().getElementCount();

		// paragraph property runs
		for (int i = 0; i < paragraphCount; i++) {

			// pit is a text offset, not an index: each paragraph is looked up at the offset where
			// the previous one ended, starting from 0.
			int start = textSheet.getParagraphElement(pit).getStartOffset();

			int end = textSheet.getParagraphElement(pit).getEndOffset();

			TextAttributes prop = textSheet.getParagraphElement(pit).getAttributes();

			int paraProps = TextStyle.getIndentLevel(prop);

			flag |= paraProps;

			int charProps = TextPropUtil.getParagraphMask(prop);

			flag |= charProps;

			// The run length is end minus start offset, so a paragraph from 0 to 12 is written as
			// 12, before its indent level and mask.
			RecordStreamUtil.writeInt(charArrayWriter, end - start);
			RecordStreamUtil.writeShort(charArrayWriter, paraProps);
			RecordStreamUtil.writeInt(charArrayWriter, charProps);

			// Any of the four low mask bits causes one short holding all four bullet flags from
			// getCharFlags.
			if ((charProps & 0xf) != 0) {
				RecordStreamUtil.writeShort(charArrayWriter,
						getCharFlags(prop));
			}

			if (TextPropUtil.hasFlag(charProps, 128)) {
				RecordStreamUtil.writeShort(charArrayWriter,
						TextStyle.getBulletChar(prop));
			}
			if (TextPropUtil.hasFlag(charProps, 16)) {
				RecordStreamUtil.writeShort(charArrayWriter,
						TextStyle.getBulletFont(prop));
			}
			if (TextPropUtil.hasFlag(charProps, 64)) {
				RecordStreamUtil.writeShort(charArrayWriter,
						TextStyle.getBulletSize(prop));
			}
			if (TextPropUtil.hasFlag(charProps, 32)) {
				RecordStreamUtil.writeInt(charArrayWriter,
						RecordFactory.toColorValue(TextStyle.getBulletColor(prop)));
			}
			if (TextPropUtil.hasFlag(charProps, 2048)) {
				RecordStreamUtil.writeShort(charArrayWriter,
						TextStyle.getAlignment(prop));
			}
			if (TextPropUtil.hasFlag(charProps, 4096)) {
				RecordStreamUtil.writeShort(charArrayWriter,
						TextStyle.getLineSpacing(prop));
			}
			if (TextPropUtil.hasFlag(charProps, 8192)) {
				RecordStreamUtil.writeShort(charArrayWriter,
						TextStyle.getSpaceBefore(prop));
			}
			if (TextPropUtil.hasFlag(charProps, 16384)) {
				RecordStreamUtil.writeShort(charArrayWriter,
						TextStyle.getSpaceAfter(prop));
			}
			if (TextPropUtil.hasFlag(charProps, 65536)) {
				RecordStreamUtil.writeShort(charArrayWriter,
						TextStyle.getFontAlignment(prop));
			}
			// the three wrap flags share one value
			if (TextPropUtil.hasFlag(charProps, 131072)
					|| TextPropUtil.hasFlag(charProps, 262144)
					|| TextPropUtil.hasFlag(charProps, 524288)) {
				// Example: character wrap and overflow on, word wrap off, gives 1 | 4 = 5.
				int valueToSet = 0;
				if (TextStyle.isCharWrap(prop)) {
					valueToSet |= 1;
				}
				if (TextStyle.isWordWrap(prop)) {
					valueToSet |= 2;
				}
				if (TextStyle.isOverflow(prop)) {
					valueToSet |= 4;
				}
				RecordStreamUtil.writeShort(charArrayWriter, valueToSet);
			}

			pit = textSheet.getParagraphElement(pit).getEndOffset();
		}
		lineCount = textSheet.getRootElement().getElementCount();

		pit = 0;
		// character property runs
		for (int j = 0; j < lineCount; j++) {
			// The character runs walk the paragraphs again by offset in the same order as the
			// first loop, so the character run list follows the paragraph run list in the data.
			int runCount = textSheet.getParagraphElement(pit).getElementCount();
			for (int k = 0; k < runCount; k++) {
				TextElement styleRun = textSheet.getParagraphElement(pit).getElement(k);
				int start = styleRun.getStartOffset();
				int end = styleRun.getEndOffset();
				TextAttributes prop = styleRun.getAttributes();
				int charProps = TextPropUtil.getCharacterMask(textSheet, prop);

				flag |= charProps;

				RecordStreamUtil.writeInt(charArrayWriter, end - start);
				RecordStreamUtil.writeInt(charArrayWriter, charProps);

				// The style flags from getTextFlags are written whenever any of the low sixteen
				// mask bits is set, and 0x80 is always added to them.
				if ((charProps & 0xffff) != 0) {
					RecordStreamUtil.writeShort(charArrayWriter,
							getTextFlags(textSheet, prop) | 0x80);
				}
				if (TextPropUtil.hasFlag(charProps, 65536)) {
					RecordStreamUtil.writeShort(charArrayWriter,
							TextStyle.getTypeface(prop));
				}
				if (TextPropUtil.hasFlag(charProps, 2097152)) {
					RecordStreamUtil.writeShort(charArrayWriter,
							TextStyle.getEastAsianTypeface(prop));
				}
				if (TextPropUtil.hasFlag(charProps, 4194304)) {
					RecordStreamUtil.writeShort(charArrayWriter,
							TextStyle.getAnsiTypeface(prop));
				}
				if (TextPropUtil.hasFlag(charProps, 8388608)) {
					RecordStreamUtil.writeShort(charArrayWriter,
							TextStyle.getSymbolTypeface(prop));
				}
				if (TextPropUtil.hasFlag(charProps, 131072)) {
					RecordStreamUtil.writeShort(charArrayWriter,
							TextStyle.getFontSize(prop));
				}
				if (TextPropUtil.hasFlag(charProps, 262144)) {
					RecordStreamUtil.writeInt(charArrayWriter,
							RecordFactory.toColorValue(TextStyle.getFontColor(prop)));
				}
				if (TextPropUtil.hasFlag(charProps, 524288)) {
					RecordStreamUtil.writeShort(charArrayWriter,
							TextStyle.getPosition(prop));
				}
			}
			pit = textSheet.getParagraphElement(pit).getEndOffset();
		}

		if (flag == 0) {
			return null;
		}

		StyleTextPropAtom runRecord = (StyleTextPropAtom) RecordFactory
				.create(4001);
		// Each char from the writer becomes one int in the data array, and the length is the count
		// of chars, not bytes.
		int[] intData = new int[charArrayWriter.size()];
		char[] chArray = charArrayWriter.toCharArray();
		for (int i = 0; i < charArrayWriter.size(); i++) {
			intData[i] = chArray[i];
		}

		runRecord.data = intData;
		runRecord.setLength(charArrayWriter.size());

		return runRecord;
	}

	/**
	 * Packs the style attributes that are both defined and true into one int: bold 0x01, italic
	 * 0x02, underline 0x04, shadow 0x10, emboss 0x200. An attribute that is not defined sets no
	 * bit, the same as one defined as false.
	 */
	private int getTextFlags(TextDocument sheet, TextAttributes prop) {
		int fontset = 0;
		if (prop.isDefined(TextStyle.BOLD)) {
			if (TextStyle.isBold(prop)) {
				fontset |= 0x01;
			}
		}

		if (prop.isDefined(TextStyle.ITALIC)) {
			if (TextStyle.isItalic(prop)) {
				fontset |= 0x02;
			}
		}

		if (prop.isDefined(TextStyle.UNDERLINE)) {
			if (TextStyle.isUnderline(prop)) {
				fontset |= 0x04;
			}
		}

		if (prop.isDefined(TextStyle.SHADOW)) {
			if (TextStyle.isShadow(prop)) {
				fontset |= 0x10;
			}
		}

		if (prop.isDefined(TextStyle.EMBOSS)) {
			if (TextStyle.isEmboss(prop)) {
				fontset |= 0x200;
			}
		}

		if (prop.isDefined(TextStyle.FONT_SET)) {
			int fontIdx = TextStyle.getFontSet(prop);

			if (fontIdx != -1) {

				int tranedIdx = sheet.getFontSetIndex(fontIdx);

				// only a translated index is stored
				if (tranedIdx != -1) {
					// The translated index is multiplied by 4 and shifted into the second byte;
					// index 3 gives 12 << 8 = 0xC00.
					fontset |= (tranedIdx * 4) << 8;
				}
			}
		}
		return fontset;
	}

	/**
	 * Packs the bullet presence flags for a paragraph: bullet 1, bullet font 2, bullet color 4,
	 * bullet size 8. Size is tested before color but takes the higher bit.
	 */
	private int getCharFlags(TextAttributes prop) {
		int charFlags = 0;

		if (prop.isDefined(TextStyle.HAS_BULLET)) {
			if (TextStyle.hasBullet(prop)) {
				charFlags |= 1;
			}
		}
		if (prop.isDefined(TextStyle.HAS_BULLET_FONT)) {
			if (TextStyle.hasBulletFont(prop)) {
				charFlags |= 2;
			}
		}
		if (prop.isDefined(TextStyle.HAS_BULLET_SIZE)) {
			if (TextStyle.hasBulletSize(prop)) {
				charFlags |= 8;
			}
		}
		if (prop.isDefined(TextStyle.HAS_BULLET_COLOR)) {
			if (TextStyle.hasBulletColor(prop)) {
				charFlags |= 4;
			}
		}

		return charFlags;
	}

	/**
	 * Writes only the length and indent level of each paragraph, walking paragraphs by end offset
	 * as buildRunRecord does. Unlike buildRunRecord, it always returns a record, with empty data
	 * when the document has no paragraphs.
	 */
	public MasterTextPropAtom createStyleRecord(TextDocument textSheet) {

		MasterTextPropAtom bulletRecord = (MasterTextPropAtom) RecordFactory
				.create(4002);

		CharArrayWriter charArrayWriter = new CharArrayWriter();
		int pit = 0, paragraphCount;
		paragraphCount = textSheet.getRootElement().getElementCount();
		for (int i = 0; i < paragraphCount; i++) {

			int start = textSheet.getParagraphElement(pit).getStartOffset();

			int end = textSheet.getParagraphElement(pit).getEndOffset();

			int paraProps = TextStyle.getIndentLevel(textSheet.getParagraphElement(pit).getAttributes());

			RecordStreamUtil.writeInt(charArrayWriter, end - start);
			RecordStreamUtil.writeShort(charArrayWriter, paraProps);

			pit = textSheet.getParagraphElement(pit).getEndOffset();
		}

		int[] intData = new int[charArrayWriter.size()];
		char[] chArray = charArrayWriter.toCharArray();
		for (int i = 0; i < charArrayWriter.size(); i++) {
			intData[i] = chArray[i];
		}
		bulletRecord.data = intData;
		bulletRecord.setLength(charArrayWriter.size());

		return bulletRecord;
	}

	/**
	 * Returns null when no level has a bullet or text indent. Otherwise it writes the mask as an
	 * int, followed by one converted short per set bit, ordered level by level from 0 to 4, with
	 * the text indent before the bullet indent.
	 */
	public TextRulerAtom createBulletRecord(TextDocument sheet) {

			int mask = computeBulletMask(sheet);

			if (mask == 0) {
				return null;
			}

			CharArrayWriter charArrayWriter = new CharArrayWriter();

			// Example: only a level 0 text indent and a level 1 bullet indent defined gives mask
			// 0x08 | 0x200 = 0x208, then two shorts, text indent 0 followed by bullet indent 1.
			RecordStreamUtil.writeInt(charArrayWriter, mask);
			if ((mask & 0x0008) == 0x0008) {
				int tabW = convertValue((int) sheet.getTextIndent(0));
				RecordStreamUtil.writeShort(charArrayWriter, tabW);
			}
			if ((mask & 0x0100) == 0x0100) {
				int bulletW = convertValue((int) sheet.getBulletIndent(0));
				RecordStreamUtil.writeShort(charArrayWriter, bulletW);
			}
			if ((mask & 0x0010) == 0x0010) {
				int tabW = convertValue((int) sheet.getTextIndent(1));
				RecordStreamUtil.writeShort(charArrayWriter, tabW);
			}
			if ((mask & 0x0200) == 0x0200) {
				int bulletW = convertValue((int) sheet.getBulletIndent(1));
				RecordStreamUtil.writeShort(charArrayWriter, bulletW);
			}
			if ((mask & 0x0020) == 0x0020) {
				int tabW = convertValue((int) sheet.getTextIndent(2));
				RecordStreamUtil.writeShort(charArrayWriter, tabW);
			}
			if ((mask & 0x0400) == 0x0400) {
				int bulletW = convertValue((int) sheet.getBulletIndent(2));
				RecordStreamUtil.writeShort(charArrayWriter, bulletW);
			}
			if ((mask & 0x0040) == 0x0040) {
				int tabW = convertValue((int) sheet.getTextIndent(3));
				RecordStreamUtil.writeShort(charArrayWriter, tabW);
			}
			if ((mask & 0x0800) == 0x0800) {
				int bulletW = convertValue((int) sheet.getBulletIndent(3));
				RecordStreamUtil.writeShort(charArrayWriter, bulletW);
			}
			if ((mask & 0x0080) == 0x0080) {
				int tabW = convertValue((int) sheet.getTextIndent(4));
				RecordStreamUtil.writeShort(charArrayWriter, tabW);
			}
			if ((mask & 0x1000) == 0x1000) {
				int bulletW = convertValue((int) sheet.getBulletIndent(4));
				RecordStreamUtil.writeShort(charArrayWriter, bulletW);
			}

			TextRulerAtom bulletAtom = (TextRulerAtom) RecordFactory
					.create(4006);
			int[] intData = new int[charArrayWriter.size()];
			char[] chArray = charArrayWriter.toCharArray();
			for (int i = 0; i < charArrayWriter.size(); i++) {
				intData[i] = chArray[i];
			}
			bulletAtom.data = intData;
			bulletAtom.setLength(charArrayWriter.size());

			return bulletAtom;
	}

	// one bullet bit (0x100 << level) and one text bit (0x08 << level) per level
	private int computeBulletMask(TextDocument sheet) {
		int bulletMask = 0;
		int bulletWidth;
		int indent;
		// An indent of -1 means undefined at that level and leaves its bit clear; for example,
		// level 2 with both indents defined adds 0x400 | 0x20.
		for (int i = 0; i < 5; i++) {
			bulletWidth = (int) sheet.getBulletIndent(i);
			indent = (int) sheet.getTextIndent(i);

			switch (i) {
			case 0:
				if (bulletWidth != -1) {
					bulletMask |= 0x100;
				}
				if (indent != -1) {
					bulletMask |= 0x08;
				}
				break;
			case 1:
				if (bulletWidth != -1) {
					bulletMask |= 0x200;
				}
				if (indent != -1) {
					bulletMask |= 0x10;
				}
				break;
			case 2:
				if (bulletWidth != -1) {
					bulletMask |= 0x400;
				}
				if (indent != -1) {
					bulletMask |= 0x20;
				}
				break;
			case 3:
				if (bulletWidth != -1) {
					bulletMask |= 0x800;
				}
				if (indent != -1) {
					bulletMask |= 0x40;
				}
				break;
			case 4:
				if (bulletWidth != -1) {
					bulletMask |= 0x1000;
				}
				if (indent != -1) {
					bulletMask |= 0x80;
				}
				break;
			default:
				break;
			}

		}
		return bulletMask;
	}

	/**
	 * Passes an indent through UnitConverter.convert before it is written; callers cast the indent
	 * to int first, dropping any fraction.
	 */
	private int convertValue(int value) {
		value = UnitConverter.convert(value);
		return value;
	}

	/**
	 * Gathers meta-character atoms for every run marked as a meta character, in document order,
	 * and returns them as an array without adding them to any container. Types 4089, 4090, 4056
	 * and 4088 become atoms holding only the run's start offset; 4087 also carries the date-time
	 * format; any other type is skipped.
	 */
	public Object[] collectRecords(TextDocument layout) {
		TextElement rootElement = layout.getRootElement();
		int lineCount = rootElement.getElementCount();
		ArrayList list = new ArrayList();
		// Lines are taken here by child index from the root element, not by text offset as in
		// buildRunRecord.
		for (int j = 0; j < lineCount; j++) {
			TextElement lineElement = rootElement.getElement(j);
			int runCount = lineElement.getElementCount();

			for (int k = 0; k < runCount; k++) {
				TextElement runElement = lineElement.getElement(k);

				if (!TextStyle.isMetaCharacter(runElement.getAttributes())) {
					continue;
				}

				MetaCharAtom mRec = null;
				DateTimeMetaCharAtom sRec = null;
				int filter = TextStyle.getMetaCharacterType(runElement.getAttributes());
				if (filter == 4089) {
					mRec = (MetaCharAtom) RecordFactory.create(4089);
					mRec.setPosition(runElement.getStartOffset());
					list.add(mRec);
				} else if (filter == 4090) {
					mRec = (MetaCharAtom) RecordFactory.create(4090);
					mRec.setPosition(runElement.getStartOffset());
					list.add(mRec);
				} else if (filter == 4056) {
					mRec = (MetaCharAtom) RecordFactory.create(4056);
					mRec.setPosition(runElement.getStartOffset());
					list.add(mRec);
				} else if (filter == 4088) {
					mRec = (MetaCharAtom) RecordFactory.create(4088);
					mRec.setPosition(runElement.getStartOffset());
					list.add(mRec);
				} else if (filter == 4087) {
					sRec = (DateTimeMetaCharAtom) RecordFactory.create(4087);
					sRec.setPosition(runElement.getStartOffset());
					sRec.setFormat(TextStyle.getDateTimeFormat(runElement
							.getAttributes()));
					list.add(sRec);
				}
			}
		}
		return list.toArray();
	}

	/**
	 * Returns null when the shape has no text content, and also for an attached placeholder that
	 * matches none of the branches below. Non-placeholders and detached shapes go to
	 * createTextFilter; attached placeholders are dispatched by placeholder type.
	 */
	protected FilterRecord createDrawingFilter(DrawingObject drawingModel) {
		ContainerRecord record = null;
		if (ShapeUtil.getTextContent(drawingModel) != null) {

			if (!ShapeUtil.isPlaceholder(drawingModel) || drawingModel.isDetached()) {

				record = createTextFilter(drawingModel);
			} else {
				int type = ShapeUtil.getPlaceholderType(drawingModel);

				// Text placeholders get the full container only for text box types. Body
				// placeholders get it only when they hold their own text, and otherwise get an
				// outline reference.
				if (ShapeUtil.isTextType(type)) {
					if (ShapeUtil.isTextBoxType(type)) {
						record = createTextFilter(drawingModel);
					} else {
						record = createShapeFilter(drawingModel);
					}
				} else if (ShapeUtil.isBodyType(type)) {
					if (ShapeUtil.hasOwnText(drawingModel)) {
						record = createTextFilter(drawingModel);
					} else {
						record = createGroupFilter(drawingModel);
					}
				} else if (ShapeUtil.hasTextHeader(drawingModel)) {
					record = createSimpleFilter(drawingModel);
				}
			}
		}
		return record;
	}

	/**
	 * Writes the header, the characters and the master indent levels, but no style runs, ruler or
	 * meta characters.
	 */
	private ContainerRecord createShapeFilter(DrawingObject shapeModel) {
		TextClientData drawingModel = (TextClientData) shapeModel.getClientData();

		int shapeType = ShapeUtil.getPlaceholderType(shapeModel);
		TextDocument textModel = drawingModel.getDocument();

		ContainerRecord docCntr = (ContainerRecord) RecordFactory
				.create(61453);

		// The header's text type comes from the client data; the placeholder type only decides
		// whether master properties are added.
		TextHeaderAtom indexRecord = createIndexedRecord(drawingModel.getTextType());
		docCntr.addChild(indexRecord);

		TextCharsAtom textRecord = createTextRecord(textModel);
		if (textRecord != null) {
			docCntr.addChild(textRecord);
		}

		// these placeholder types get no master text properties
		switch (shapeType) {
		case 7:
		case 8:
		case 9:
		case 10:
			break;
		default:
			MasterTextPropAtom styleRecord = createStyleRecord(textModel);
			if (styleRecord != null) {
				docCntr.addChild(styleRecord);
			}
			break;
		}
		return docCntr;
	}

	private ContainerRecord createGroupFilter(DrawingObject shapeModel) {
		ContainerRecord docCntr = (ContainerRecord) RecordFactory
				.create(61453);

		TextClientData drawingModel = (TextClientData) shapeModel.getClientData();

		OutlineTextRefAtom bgRecord = (OutlineTextRefAtom) RecordFactory
				.create(3998);
		// The owner of the shape's container is cast to Slide, so this path needs a shape that
		// sits on a slide.
		Slide parent = (Slide) DrawingUtil.getContainer(shapeModel).getOwner();

		// count the body placeholders before this one
		int groupingCount = 0;
		// The outline index is the number of body placeholders that come before this one: with
		// bodies at indices 0 and 2 and this shape at index 3, it is 2.
		for (int j = 0; j < ShapeUtil.getPlaceholderIndex(shapeModel); j++) {
			if (ShapeUtil.isBodyType(parent.getPlaceholders().getType(j))) {
				groupingCount++;
			}
		}
		bgRecord.index = groupingCount;
		docCntr.addChild(bgRecord);

		TextRulerAtom bulletRecord = createBulletRecord(drawingModel.getDocument());
		if (bulletRecord != null) {
			docCntr.addChild(bulletRecord);
		}

		return docCntr;
	}

	/**
	 * Holds only a header atom whose text type comes from the placeholder info.
	 */
	private ContainerRecord createSimpleFilter(DrawingObject shapeModel) {
		int shapeID = ShapeUtil.getTextType(ShapeUtil
				.getPlaceholderInfo(shapeModel));
		TextHeaderAtom indexRecord = createIndexedRecord(shapeID);
		ContainerRecord docCntr = (ContainerRecord) RecordFactory
				.create(61453);
		docCntr.addChild(indexRecord);

		return docCntr;
	}

	private ContainerRecord createTextFilter(DrawingObject shapeModel) {

		TextClientData drawingModel = (TextClientData) shapeModel.getClientData();
		// A shape without client data, or whose text type is -1, produces no container.
		if ((drawingModel == null) || (drawingModel.getTextType() == -1)) {
			return null;
		}
		TextDocument textModel = drawingModel.getDocument();

		ContainerRecord docCntr = (ContainerRecord) RecordFactory
				.create(61453);

		// Children are added as header, characters, style runs, ruler and meta characters; the
		// optional ones are left out when their builder returns null.
		TextHeaderAtom indexRecord = createIndexedRecord(drawingModel.getTextType());
		docCntr.addChild(indexRecord);

		TextCharsAtom textRecord = createTextRecord(textModel);
		if (textRecord != null) {
			docCntr.addChild(textRecord);
		}
		StyleTextPropAtom runRecord = buildRunRecord(textModel);
		if (runRecord != null) {
			docCntr.addChild(runRecord);
		}
		TextRulerAtom bulletRecord = createBulletRecord(textModel);
		if (bulletRecord != null) {
			docCntr.addChild(bulletRecord);
		}

		addRecords(textModel, docCntr);

		return docCntr;
	}

	/**
	 * Does the same walk and per-type choice as collectRecords, but appends each atom straight to
	 * the container after the records already added.
	 */
	private void addRecords(TextDocument textSheet,
			ContainerRecord docCntr) {
		TextElement rootElement = textSheet.getRootElement();

		int lineCount = rootElement.getElementCount();

		for (int j = 0; j < lineCount; j++) {
			TextElement lineElement = rootElement.getElement(j);
			int runCount = lineElement.getElementCount();

			for (int k = 0; k < runCount; k++) {
				TextElement runElement = lineElement.getElement(k);

				if (!TextStyle.isMetaCharacter(runElement.getAttributes())) {
					continue;
				}

				MetaCharAtom mRec = null;
				DateTimeMetaCharAtom sRec = null;
				int filter = TextStyle.getMetaCharacterType(runElement.getAttributes());
				if (filter == 4089) {
					mRec = (MetaCharAtom) RecordFactory.create(4089);
					mRec.setPosition(runElement.getStartOffset());
					docCntr.addChild(mRec);
				} else if (filter == 4090) {
					mRec = (MetaCharAtom) RecordFactory.create(4090);
					mRec.setPosition(runElement.getStartOffset());
					docCntr.addChild(mRec);
				} else if (filter == 4056) {
					mRec = (MetaCharAtom) RecordFactory.create(4056);
					mRec.setPosition(runElement.getStartOffset());
					docCntr.addChild(mRec);
				} else if (filter == 4088) {
					mRec = (MetaCharAtom) RecordFactory.create(4088);
					mRec.setPosition(runElement.getStartOffset());
					docCntr.addChild(mRec);
				} else if (filter == 4087) {
					sRec = (DateTimeMetaCharAtom) RecordFactory.create(4087);
					sRec.setPosition(runElement.getStartOffset());
					sRec.setFormat(TextStyle.getDateTimeFormat(runElement
							.getAttributes()));
					docCntr.addChild(sRec);
				}
			}
		}
	}
}
