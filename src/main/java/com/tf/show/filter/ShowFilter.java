package com.tf.show.filter;

import com.tf.showviewer.filter.PptDocumentFilter;
import com.tf.showviewer.filter.PptDrawingFilter;
import com.tf.showviewer.filter.PptFileRecords;
import com.tf.showviewer.filter.PptRecordFilter;
import com.tf.showviewer.filter.PptTextFilter;

/**
 * \ubb38\uc11c \ud544\ud130
 * 
 * 
 */
public class ShowFilter extends PptDocumentFilter {

	/**
	 * Constructor
	 * @param p file records to read
	 */
	public ShowFilter(PptFileRecords p) {
		
		super(p);
	}
	
	/**
	 * Constructor
	 * @param p file records to read
	 * @param isMaster
	 * @param isNote
	 */
	public ShowFilter(PptFileRecords p, boolean isMaster, boolean isNote) {
		
		super(p, isMaster, isNote);
	}
	
	/**
	 *  
	 * @see PptDocumentFilter#createRecordFilter()
	 */
	protected PptRecordFilter createRecordFilter() {
		
		// These factory methods plug the show-specific record, text and drawing filters into
		// PptDocumentFilter.
		return new ShapeFilter(this);
	}
	
	/**
	 *  
	 * @see PptDocumentFilter#createTextFilter()
	 */
	protected PptTextFilter createTextFilter() {
		
		// masterMode becomes TemplateFilter's isMaster. True reads slide text, and false builds
		// the master placeholder text.
		return new TemplateFilter(documentModel, fileRecords, masterMode);
	}
	
	/**
	 *  
	 * @see PptDocumentFilter#createDrawingFilter()
	 */
	protected PptDrawingFilter createDrawingFilter() {
		
		return new TableFilter(this);
	}
}
