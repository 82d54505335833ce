package com.tf.show.table;

import com.tf.drawing.PropertyValue;

/**
 * The sizes of the rows or the columns of a table grid, in grid units. Line i runs from
 * getPosition(i) to getPosition(i + 1). A grid stored on a table is not changed in place: callers
 * change a copy and store that.
 */
public class Grid implements PropertyValue {
	private int[] sizes;

	public Grid(int[] sizes) {
		this.sizes = sizes.clone();
	}

	/**
	 * count lines sharing total; the first lines take the remainder, so 100 over 3 gives 34, 33, 33.
	 */
	public static Grid create(int count, int total) {
		int[] sizes = new int[count];
		for (int i = 0; i < count; i++) {
			sizes[i] = total / count + (i < total % count ? 1 : 0);
		}
		return new Grid(sizes);
	}

	public Grid copy() {
		return new Grid(sizes);
	}

	public Object clone() {
		return copy();
	}

	public int getCount() {
		return sizes.length;
	}

	public int getSize(int index) {
		return sizes[index];
	}

	/**
	 * The sum of count sizes from start.
	 */
	public int getSize(int start, int count) {
		return TableUtils.sumInts(sizes, start, count);
	}

	public void setSize(int index, int size) {
		sizes[index] = size;
	}

	public int[] getSizes() {
		return sizes.clone();
	}

	public int getTotal() {
		return TableUtils.sumInts(sizes, 0, sizes.length);
	}

	/**
	 * The start of line index; getPosition(getCount()) is the total.
	 */
	public int getPosition(int index) {
		return TableUtils.sumInts(sizes, 0, index);
	}

	/**
	 * The line holding the position; positions before the first line give 0 and positions past the
	 * last give the last line.
	 */
	public int indexAt(int position) {
		int i = 0;
		for (int end = sizes[0]; i < sizes.length - 1 && position >= end; end += sizes[++i]) {
		}
		return i;
	}

	/**
	 * The smallest line size.
	 */
	public int getUnitSize() {
		int min = Integer.MAX_VALUE;
		for (int i = 0; i < sizes.length; i++) {
			min = Math.min(min, sizes[i]);
		}
		return min;
	}

	/**
	 * Gives the count lines from start equal shares of their sum; the first lines take the
	 * remainder.
	 */
	public void distribute(int start, int count) {
		Grid shares = create(count, getSize(start, count));
		System.arraycopy(shares.sizes, 0, sizes, start, count);
	}

	/**
	 * A grid with count copies of the size at source inserted at index.
	 */
	Grid insert(int index, int count, int source) {
		return new Grid(TableUtils.insertFilledInts(sizes, index, count, sizes[source]));
	}

	/**
	 * A grid without the count lines from start.
	 */
	Grid remove(int start, int count) {
		int[] rest = new int[sizes.length - count];
		System.arraycopy(sizes, 0, rest, 0, start);
		System.arraycopy(sizes, start + count, rest, start, rest.length - start);
		return new Grid(rest);
	}

	/** Grids of the same sizes are equal: storing an equal grid again is no change. */
	public boolean equals(Object other) {
		return other instanceof Grid && java.util.Arrays.equals(sizes, ((Grid) other).sizes);
	}

	public int hashCode() {
		return java.util.Arrays.hashCode(sizes);
	}
}
