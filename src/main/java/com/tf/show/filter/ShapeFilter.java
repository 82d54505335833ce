/*
 * Extends the record filter so that reading a file also records extra state on the DocumentModel.
 * After the base class reads the document, it stores the persist record named by the document atom
 * and sets flags for the record types present in the document container. After the base class
 * reads a slide, it copies a version from the slide container when that container is a version
 * record, then scans the slide's drawing containers for more flags. Flags are only ever set here,
 * never cleared, so they build up over the whole file.
 */
package com.tf.show.filter;

import com.tf.drawing.filter.ContainerRecord;
import com.tf.drawing.filter.DrawingRecord;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.filter.PptDocumentFilter;
import com.tf.showviewer.filter.PptFileRecords;
import com.tf.showviewer.filter.PptRecordFilter;
import com.tf.showviewer.filter.record.DocumentAtom;
import com.tf.showviewer.filter.record.DocumentContainer;
import com.tf.showviewer.filter.record.PptVersionRecord;

/**
 * Reads the document and slide records and sets the document flags.
 * 
 * 
 */
public class ShapeFilter extends PptRecordFilter {

	public ShapeFilter(PptDocumentFilter context) {
		super(context);
	}
	
	/**
	 * 
	 *
	 * @param dm
	 * @param fileRecords
	 * @param isMaster
	 */
	protected void readDocument(DocumentModel dm, PptFileRecords fileRecords, boolean isMaster) {
		// The base read runs first, so the persist record and flags below are added on top of a
		// model that is already filled.
		super.readDocument(dm, fileRecords, isMaster);
		
		DocumentContainer records = fileRecords.getDocumentContainer();
		
		// A persistRef of 0 means no reference, and then the model's persist record is left as it
		// is.
		DocumentAtom record = (DocumentAtom) records.findRecord(1001);		
		if (record.persistRef != 0L) {
			dm.setPersistRecord(fileRecords.getPersistRecord((int) record.persistRef));
		}
		
		applyVisibilityFlags(dm, records);
	}
	
	/**
	 * Looks only at direct children of the type 2000 container. A type 1018 child with instance 15
	 * goes to the primary list record and one with instance 31 to the secondary one; any other
	 * instance is skipped.
	 */
	protected void applyShapeRecords(DocumentModel dm, DocumentContainer record) {
		ContainerRecord shapes = (ContainerRecord)record.findRecord(2000);
		DrawingRecord[] recs = shapes.getChildren();
		for (int i = 0; i < shapes.getChildCount(); i++) 
		{
			if(recs[i].getType() == 1018)
			{
				if( recs[i].getHeader().getInstance() == 15)
				{
					dm.setPrimaryListRecord((ContainerRecord)recs[i]);
				}
				else if( recs[i].getHeader().getInstance() == 31)
				{
					dm.setSecondaryListRecord((ContainerRecord)recs[i]);
				}
			}
		}		
	}
	
	/**
	 * 
	 */
	public void readSlide(DocumentModel dm, Slide slide, PptFileRecords fileRecords, ContainerRecord group1) {
		
		super.readSlide(dm, slide, fileRecords, group1);
		
		// Going through Object lets both the check and the cast compile whatever the static
		// relation between ContainerRecord and PptVersionRecord.
		if ((Object) group1 instanceof PptVersionRecord) {
			slide.setVersion(((PptVersionRecord) (Object) group1).getVersion());
		}	
		
		// Runs after the base slide read, so the drawing children it walks are taken from the same
		// container the base class has just read.
		applyAttributeFlags(dm, group1);
	}

	/**
	 * Apply PPT Visibility Flags.
	 */
	private void applyVisibilityFlags(DocumentModel dm, DocumentContainer records){
		
		// Record types 2020 and 1040 are each tested only for presence and add one flag apiece.
		if (records.findRecord(2020) != null){		
			dm.setFlag(64);
		}
		
		if (records.findRecord(1040) != null){		
			dm.setFlag(128);
		}
		
		// Only the two child types of the 1033 container are checked; when that container is
		// absent, flags 512 and 1024 stay untouched.
		ContainerRecord ppDrawings = (ContainerRecord)records.findRecord(1033);
		if(ppDrawings != null){
			if(ppDrawings.findChild(4109) != null){		
				dm.setFlag(512);
			}
			
			if(ppDrawings.findChild(4103) != null){		
				dm.setFlag(1024);
			}
		}
	}
	
	/**
	 *  Apply document flags from the drawing records of the slide.
	 * @param dm
	 * @param group
	 */
	protected void applyAttributeFlags(DocumentModel dm, ContainerRecord group) {
		// Walks three levels: the 5000 child, then its 5002 children, then their 5003 children. In
		// each 5003 container a 12000 child sets flag 32 and a 61764 child sets flag 1. A slide
		// without a 5000 child adds no flags.
		ContainerRecord containerEscher = (ContainerRecord)group.findChild(5000);
		if( containerEscher == null) return;
		
		DrawingRecord[] recArray = containerEscher.getChildren();
		
		for (int i = 0; i < containerEscher.getChildCount(); i++) {
			if (recArray[i].getType() == 5002)
			{	
				ContainerRecord dgContainerEscher = (ContainerRecord)recArray[i];
				DrawingRecord[] attrArray = dgContainerEscher.getChildren();
				
				for (int j = 0; j < dgContainerEscher.getChildCount(); j++) {
					if(attrArray[j].getType() == 5003)
					{
						ContainerRecord spgrContainerEscher = (ContainerRecord)attrArray[j];
						if( (ContainerRecord) spgrContainerEscher.findChild(12000) != null){
							dm.setFlag(32);
						}
						if( (ContainerRecord) spgrContainerEscher.findChild(61764) != null){
							dm.setFlag(1);
						}
					}				
				}
			}
		}
	}
}
