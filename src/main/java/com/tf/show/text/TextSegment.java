package com.tf.show.text;

import com.tf.showviewer.text.PropertySet;

/**
*
* TextSegment holds a text offset together with its attributes.
*/
public class TextSegment {
    /**
     * The fields are package-private, so classes in com.tf.show.text can change them without using
     * setters.
     */
    int offset;
    PropertySet attributes; 

	public TextSegment(int offset, PropertySet attributes) {
		this.offset = offset;
		this.attributes = attributes;
	}

    public int getOffset() {
        return offset;
    }

    public PropertySet getAttributes() {
        return attributes;
    }
}
