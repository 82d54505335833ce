/*
 * Holds one set of text formatting offsets and indices, a hash and a count, and lets two such sets
 * be compared field by field.
 */
package com.tf.show.filter.write;

class FormatState {
	int spanIndex, startOffset, endOffset, flags, length, fontIndex,
			colorIndex, styleIndex;
	long hash;
	int count;

	private final TextRecordWriter owner;

	FormatState(TextRecordWriter owner) {
		this.owner = owner;

		spanIndex = -1;
		startOffset = -1;
		endOffset = -1;
		flags = -1;
		length = -1;
		fontIndex = -1;
		colorIndex = -1;
		styleIndex = -1;
		hash = -1L;
		count = -1;
	}

	// spanIndex is not part of the comparison
	boolean isSameAs(FormatState who) {
		// Every field is checked even after a mismatch; the result is true only when all nine
		// compared fields match.
		boolean same = true;
		if (startOffset != who.startOffset) {
			same = false;
		}
		if (endOffset != who.endOffset) {
			same = false;
		}
		if (flags != who.flags) {
			same = false;
		}
		if (length != who.length) {
			same = false;
		}
		if (fontIndex != who.fontIndex) {
			same = false;
		}
		if (colorIndex != who.colorIndex) {
			same = false;
		}
		if (styleIndex != who.styleIndex) {
			same = false;
		}
		if (hash != who.hash) {
			same = false;
		}
		if (count != who.count) {
			same = false;
		}
		return same;
	}
}
