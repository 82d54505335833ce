/*
 * Text filter that reads shape text through the base class and, for placeholders, can build
 * default template text from resource strings. createText picks by the flag given at construction:
 * the base slide text, or the template built here. The template path forms the text, encodes each
 * paragraph's length and indent level into a char buffer, wraps that in a text property atom, and
 * passes both to FlagUtil and applyText. readShapeRecord also sets flag 256 when the shape
 * container has a type 4082 child.
 */
package com.tf.show.filter;

import com.tf.drawing.Shape2;
import com.tf.drawing.filter.ContainerRecord;
import com.tf.drawing.filter.DrawingRecord;
import com.tf.drawing.filter.RecordWriter;
import com.tf.showviewer.common.ResourceManager;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.filter.AtomFactory;
import com.tf.showviewer.filter.FlagUtil;
import com.tf.showviewer.filter.PptFileRecords;
import com.tf.showviewer.filter.PptTextFilter;
import com.tf.showviewer.filter.record.TextPropAtom;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.util.AppLog;

import java.io.CharArrayWriter;

/**
 * Text filter that creates the master placeholder text when needed.
 * 
 */
public class TemplateFilter extends PptTextFilter {
	
	/**
	 * Set once in the constructor from isMaster; createText reads it for every shape.
	 */
	private boolean masterText = false;
	
	/**
	 * 생성자
	 * @param dm documentmodel
	 * @param cont filter의 상위 문맥
	 * @param isMaster
	 */
	public TemplateFilter(DocumentModel dm, PptFileRecords cont, boolean isMaster) {
		
		super(dm, cont);
		masterText = isMaster;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void readShapeRecord(DrawingRecord record, Shape2 shape) {
		
		super.readShapeRecord(record, shape);

		DocumentModel dm = (DocumentModel) shape.getTopShape().getDocument();
		if (((ContainerRecord) record).findChild(4082) != null) {
			dm.setFlag(256);
		}

	}
	
	/**
	 * overriding method for slide's placeholder.
	 *
	 * @param group
	 * @param shape
	 */
	protected StyleSheet createText(ContainerRecord group, Shape2 shape) { 
		
		// When the flag is true the base slide text is used; otherwise the template text is built
		// below.
		if (masterText) return createSlideText(group, shape);
		
		return createMasterTemplate(group, shape);
	}
	
	/**
	 * Creates the master placeholder text.
	 *
	 * @param filter
	 * @param shape
	 */
	private StyleSheet createMasterTemplate(ContainerRecord filter, Shape2 shape) {
		StyleSheet dataList = new StyleSheet();
		// The placeholder type read from the group decides which resource strings form the text.
		int placeholderType = FlagUtil.getPlaceholderType(filter);
		String txt = null;
		// Types 0 and 6 share the title text, 1 builds five lines, and 5 gets the subtitle. Any
		// other type is only logged and gets an empty style sheet.
		switch (placeholderType) {
		case 0:
		case 6:
			txt = ResourceManager.getString("IDS_TEMPLATE_CLICKTOEDITMASTERTITLE");
			break;
		case 1:
			txt = ResourceManager.getString("IDS_TEMPLATE_CLICKTOEDITMASTERTEXT") + "\n"
			+ ResourceManager.getString("IDS_TEMPLATE_SECONDLEVEL") + "\n"
			+ ResourceManager.getString("IDS_TEMPLATE_THIRDLEVEL") + "\n"
			+ ResourceManager.getString("IDS_TEMPLATE_FORTHLEVEL") + "\n"
			+ ResourceManager.getString("IDS_TEMPLATE_FIFTHLEVEL");
			break;
		case 5:
			txt = ResourceManager.getString("IDS_TEMPLATE_CLICKTOEDITMASTERSUBTITLE");
			break;
		default:
			AppLog.info(" 마스터 템플릿 개체 생성 실패 ");
			return dataList;
		}
		
		// text length and indent level of each paragraph
		CharArrayWriter buffer = new CharArrayWriter();
		// A single paragraph gets the full text length at level 0.
		if (placeholderType != 1) {
			RecordWriter.writeLength(buffer, txt.length());
			RecordWriter.writeLevel(buffer, 0);
		} else {
			// Each of the first four lengths counts the "\n" that follows its line, and the fifth
			// does not. With lines of 10, 5, 5, 5 and 5 chars the lengths are 11, 6, 6, 6 and 5,
			// which sum to 34, the length of txt.
			RecordWriter.writeLength(buffer, ResourceManager.getString("IDS_TEMPLATE_CLICKTOEDITMASTERTEXT").length() + 1);
			RecordWriter.writeLevel(buffer, 0);
			RecordWriter.writeLength(buffer, ResourceManager.getString("IDS_TEMPLATE_SECONDLEVEL").length() + 1);
			RecordWriter.writeLevel(buffer, 1);
			RecordWriter.writeLength(buffer, ResourceManager.getString("IDS_TEMPLATE_THIRDLEVEL").length() + 1);
			RecordWriter.writeLevel(buffer, 2);
			RecordWriter.writeLength(buffer, ResourceManager.getString("IDS_TEMPLATE_FORTHLEVEL").length() + 1);
			RecordWriter.writeLevel(buffer, 3);
			RecordWriter.writeLength(buffer, ResourceManager.getString("IDS_TEMPLATE_FIFTHLEVEL").length());
			RecordWriter.writeLevel(buffer, 4);
		}

		// The encoded runs become the data of a type 4002 atom made by the factory.
		TextPropAtom bAtom = (TextPropAtom) AtomFactory.createAtom(4002);

		// Each char of the buffer is widened to an int, and the atom's size is set to the buffer
		// size so the two stay equal.
		int[] itxt = new int[buffer.size()];
		char[] chartxt = buffer.toCharArray();
		for (int i=0; i<buffer.size(); i++) {
			itxt[i] = (int) chartxt[i];
		}
		bAtom.values = itxt;
		bAtom.setSize(buffer.size());

		DocumentModel model = (DocumentModel) shape.getTopShape().getDocument();
		// FlagUtil gets the placeholder type, the text, the atom data and the document model
		// before applyText adds the text to the same style sheet.
		FlagUtil.applyMasterText(placeholderType, txt, bAtom.getData(), dataList, model);
		applyText(dataList, txt);

		return dataList;
	}
}
