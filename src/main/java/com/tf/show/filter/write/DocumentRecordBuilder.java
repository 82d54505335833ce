/*
 * Builds the document-level records for the write filter: a document container, a page layout
 * container, and the page style, document info and page size atoms that go inside them.
 * buildDocumentRecord either reuses the container the ShowDocument already holds or assembles a
 * new one. Both it and buildPageLayoutRecord get their page style atoms from createPageStyle.
 * Every record is obtained from RecordFactory by type code and then filled field by field.
 */
package com.tf.show.filter.write;

import com.tf.drawing.filter.ContainerRecord;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.filter.RecordFactory;
import com.tf.showviewer.filter.record.DocumentInfoAtom;
import com.tf.showviewer.filter.record.PageSizeAtom;
import com.tf.showviewer.filter.record.PageStyleAtom;
import com.tf.showviewer.filter.record.PointRecord;
import com.tf.showviewer.filter.record.RatioRecord;

public class DocumentRecordBuilder {

	/**
	 * Slide type selectors passed to createPageStyle; any other value leaves slideKind and
	 * layoutId as RecordFactory created them.
	 */
	private int TYPE_PRIMARY = 0;
	private int TYPE_SECONDARY = 1;

	public ContainerRecord buildDocumentRecord(ShowDocument docModel) {
		ContainerRecord drec = null;

		// An existing container is kept as is, and a page style atom of type 1021 is added only
		// when it lacks one. A new container gets document info, a primary page style and two size
		// atoms (type 0 with 2160, type 1 with 2880), in that order.
		if (docModel.getDocumentContainer() != null) {
			drec = docModel.getDocumentContainer();
			PageStyleAtom pstyRec = (PageStyleAtom) drec.findChild(1021);
			if (pstyRec == null) {
				PageStyleAtom pageStyle = createPageStyle(TYPE_PRIMARY, 100, true);
				drec.addChild(pageStyle);

			}
		} else {
			drec = (ContainerRecord) RecordFactory.create(1018);
			DocumentInfoAtom prop = createDocumentProperties(docModel);
			drec.addChild(prop);

			PageStyleAtom pageStyle = createPageStyle(TYPE_PRIMARY, 100, true);
			drec.addChild(pageStyle);

			PageSizeAtom size = createSizeRecord(0, 2160);
			drec.addChild(size);

			size = createSizeRecord(1, 2880);
			drec.addChild(size);
		}

		return drec;
	}

	public ContainerRecord buildPageLayoutRecord(ShowDocument docModel) {
		ContainerRecord layoutRec = (ContainerRecord) RecordFactory.create(1031);

		PageStyleAtom pageStyle = createPageStyle(TYPE_SECONDARY, 33, false);
		layoutRec.addChild(pageStyle);

		return layoutRec;
	}

	public DocumentInfoAtom createDocumentProperties(ShowDocument docModel) {
		DocumentInfoAtom rec = (DocumentInfoAtom) RecordFactory.create(1022);

		rec.majorVersion = 0x01;
		rec.minorVersion = 0x01;
		rec.reserved = 0x0;

		return rec;
	}

	public PageStyleAtom createPageStyle(int slideType, int factor, boolean defaultValue) {
		PageStyleAtom rec = (PageStyleAtom) RecordFactory.create(1021);

		rec.scale = new RatioRecord();
		rec.info = new RatioRecord();
		rec.origin = new PointRecord();
		rec.offset = new PointRecord();

		// Scale is factor/100 on both axes, so the 33 used by buildPageLayoutRecord gives 33/100
		// and the 100 used for the document gives 1:1.
		rec.scale.numeratorX = factor;
		rec.scale.denominatorX = 100;
		rec.scale.numeratorY = factor;
		rec.scale.denominatorY = 100;

		rec.info.numeratorX = 805806316;
		rec.info.denominatorX = 8;
		rec.info.numeratorY = 0;
		rec.info.denominatorY = 1301136;

		rec.origin.x = 0x00000000;
		rec.origin.y = 0x00000000;

		rec.offset.x = -84;
		rec.offset.y = -408;

		if (defaultValue) {
			rec.defaultFlag = 0x0001;
		} else {
			rec.defaultFlag = 0x0000;
		}

		if (slideType == TYPE_PRIMARY) {
			rec.slideKind = 0x0000;
			rec.layoutId = 0x00000000;
		} else if (slideType == TYPE_SECONDARY) {
			rec.slideKind = 0x0001;
			rec.layoutId = 0x00000013;
		}

		return rec;
	}

	public PageStyleAtom createDefaultPageStyle(int slideType, int factor, boolean defaultValue) {
		PageStyleAtom rec = (PageStyleAtom) RecordFactory.create(1021);

		rec.scale = new RatioRecord();
		rec.info = new RatioRecord();
		rec.origin = new PointRecord();
		rec.offset = new PointRecord();

		// Unlike createPageStyle, every field here is fixed: a 1:1 scale, zero offset, default
		// flag 0, and the same kind and layout id as the secondary type.
		rec.scale.numeratorX = 100;
		rec.scale.denominatorX = 100;
		rec.scale.numeratorY = 100;
		rec.scale.denominatorY = 100;

		rec.info.numeratorX = 1283904;
		rec.info.denominatorX = 806120353;
		rec.info.numeratorY = 1288564;
		rec.info.denominatorY = 9384004;

		rec.origin.x = 0x00000000;
		rec.origin.y = 0x00000000;

		rec.offset.x = 0;
		rec.offset.y = 0;

		rec.defaultFlag = 0;

		rec.slideKind = 0x0001;
		rec.layoutId = 0x00000013;

		return rec;
	}

	private PageSizeAtom createSizeRecord(int type, int size) {
		PageSizeAtom rec = (PageSizeAtom) RecordFactory.create(1019);
		rec.type = type;
		rec.size = size;

		return rec;
	}

}
