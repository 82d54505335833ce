/*
 * Static helpers for table models: int and object array slices, sums and insertions that always
 * return new arrays, with object arrays keeping the source's component type through reflection.
 * Factories build line styles, default border properties for header and body cells, and default
 * table bounds centred on the slide.
 */
package com.tf.show.table;

import com.tf.drawing.DocumentNode;
import com.tf.drawing.LineFormat;
import com.tf.drawing.LineStyle;
import com.tf.showviewer.text.MutableAttributes;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.PropertySet;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.lang.reflect.Array;

public class TableUtils {
	/**
	 * Copies length entries from begin: copyIntRange({5,6,7,8}, 1, 2) gives {6,7}, and a range
	 * past the end throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[] copyIntRange( int[] array, int begin, int length )
	{
		int[] newArray = new int[ length ];
		
		for( int i=0; i < length; i++ )
		{
			newArray[ i ] = array[ i+begin ];
		}
		return newArray;
	}
	
	public static final Object[] copyObjectRange( Object[] array, int begin, int length )
	{
		// The result has the source's component type, so a String[] source yields a String[] the
		// caller can cast back.
		Object[] newArray = (Object[]) Array.newInstance(  array.getClass().getComponentType(), length );
		
		for( int i=0; i < length; i++ )
		{
			newArray[ i ] = array[ i+begin ];
		}
		return newArray;
	}
	
	public static final int sumInts( int[] array, int begin, int count )
	{
		// Int addition wraps on overflow without an error.
		int sum = 0;
		
		for( int i=0; i < count; i++ )
		{
			sum += array[ begin+i ];
		}
		return sum;
	}
	
	public static final int[] insertFilledInts( int[] orig, int start, int count, int filler )
	{
		// Inserts count copies of filler before index start, which must be from 0 to orig.length:
		// {1,2,3} with start 1, count 2 and filler 0 gives {1,0,0,2,3}. The guards skip empty head
		// or tail copies.
		int[] newArray = new int[ orig.length + count ];
		
		if ( start != 0 ) {
			System.arraycopy( orig, 0, newArray, 0, start );
		}
		for( int i=0; i < count; i++ )
		{
			newArray[ start+i ] = filler;
		}
		if ( start != orig.length ) {
			System.arraycopy( orig, start, newArray, start+count, orig.length-start );
		}
		
		return newArray;
	}
	
	public static final int[] insertInts( int[] orig, int start, int count, int[] add )
	{
		// Only the first count entries of add are used, so add needs at least that many.
		int[] newArray = new int[ orig.length + count ];
		
		if ( start != 0 ) {
			System.arraycopy( orig, 0, newArray, 0, start );
		}
		for( int i=0; i < count; i++ )
		{
			newArray[ start+i ] = add[ i ];
		}
		if ( start != orig.length ) {
			System.arraycopy( orig, start, newArray, start+count, orig.length-start );
		}
		
		return newArray;
	}
	
	public static final Object[] insertFilledObjects( Object[] orig, int start, int count, Object filler )
	{
		Object[] newArray = ( Object[] ) Array.newInstance(  orig.getClass().getComponentType(), 
				orig.length + count );
		
		if ( start != 0 ) {
			System.arraycopy( orig, 0, newArray, 0, start );
		}
		for( int i=0; i < count; i++ )
		{
			// Every inserted slot holds the same filler reference.
			newArray[ start+i ] = filler;
		}
		if ( start != orig.length ) {
			System.arraycopy( orig, start, newArray, start+count, orig.length-start );
		}
		
		return newArray;
	}

	public static final Object[] insertObjects( Object[] orig, int start, int count, Object[] add )
	{
		// Same layout as insertInts, with the result typed like orig.
		Object[] newArray = (Object[]) Array.newInstance( orig.getClass().getComponentType(), 
				orig.length + count );
		
		if ( start != 0 ) {
			System.arraycopy( orig, 0, newArray, 0, start );
		}
		for( int i=0; i < count; i++ )
		{
			newArray[ start+i ] = add[ i ];
		}
		if ( start != orig.length ) {
			System.arraycopy( orig, start, newArray, start+count, orig.length-start );
		}
		
		return newArray;
	}

	public static final LineStyle createEmptyStyle()
	{
		LineStyle attSet = new LineFormat();
		// HitGridView skips hidden styles when drawing edges and diagonals.
		attSet.setVisible( false );
		return attSet;
	}
	
	public static final PropertySet createHeaderTextProps(){
		MutableAttributes set = new ParagraphAttributes();
		// Header cells get the default border on all four sides, while body cells below use the
		// default fill there; both use the default fill for diagonals and -1 for both merge keys.
		set.put( TableConstants.LEFT_BORDER_KEY, TableConstants.DEFAULT_BORDER );
		set.put( TableConstants.TOP_BORDER_KEY, TableConstants.DEFAULT_BORDER );
		set.put( TableConstants.RIGHT_BORDER_KEY, TableConstants.DEFAULT_BORDER );
		set.put( TableConstants.BOTTOM_BORDER_KEY, TableConstants.DEFAULT_BORDER );
		set.put( TableConstants.DIAGONAL_DOWN_BORDER_KEY, TableConstants.DEFAULT_FILL );
		set.put( TableConstants.DIAGONAL_UP_BORDER_KEY, TableConstants.DEFAULT_FILL );
		set.put( TableConstants.V_MERGE_KEY, new Integer(-1) );
		set.put( TableConstants.H_MERGE_KEY, new Integer(-1) );
		return set;
	}

	public static final PropertySet createBodyTextProps(){
		MutableAttributes set = new ParagraphAttributes();
		set.put( TableConstants.LEFT_BORDER_KEY, TableConstants.DEFAULT_FILL );
		set.put( TableConstants.TOP_BORDER_KEY, TableConstants.DEFAULT_FILL );
		set.put( TableConstants.RIGHT_BORDER_KEY, TableConstants.DEFAULT_FILL );
		set.put( TableConstants.BOTTOM_BORDER_KEY, TableConstants.DEFAULT_FILL  );
		set.put( TableConstants.DIAGONAL_DOWN_BORDER_KEY, TableConstants.DEFAULT_FILL  );
		set.put( TableConstants.DIAGONAL_UP_BORDER_KEY, TableConstants.DEFAULT_FILL  );
		set.put( TableConstants.V_MERGE_KEY, new Integer(-1) );
		set.put( TableConstants.H_MERGE_KEY, new Integer(-1) );
		return set;
	}
	
	public static final boolean isBorderKey( Object key )
	{
		// Only the two diagonal keys return true; a null key throws NullPointerException.
		return (key.equals( TableConstants.DIAGONAL_UP_BORDER_KEY ) || key.equals( TableConstants.DIAGONAL_DOWN_BORDER_KEY ));
	}
	
	public static final Rectangle getDefaultBounds( DocumentNode view )
	{
		// The default page setup's slide size is used unless a view is given, in which case its
		// document's page setup wins.
		Dimension slideSize = com.tf.showviewer.doc.PageSetup.getDefault().getSlideSize();
		if( view != null )
		{
			slideSize = ((com.tf.showviewer.doc.DocumentModel)(view.getDocument())).getPageSetup().getSlideSize();
		}
		
		// The box is centred: a 960 by 540 slide gives width 640, height 320, x 160 and y 110.
		int width = Math.round( 0.6666667f * slideSize.width );
		int height = Math.round( 0.5925926f * slideSize.height );
		int x = Math.round( (slideSize.width - width) / 2.0f );
		int y = Math.round( (slideSize.height - height) / 2.0f );
		return new Rectangle( x, y, width, height );
	}

	public static LineStyle createDefaultStyle() {
		// A line of width 1.0 in the table's default colour.
		LineStyle attrSet = new LineFormat();
		attrSet.setColor(TableConstants.DEFAULT_COLOR);
		attrSet.setWidth(1.0);
		return attrSet;
	}
}
