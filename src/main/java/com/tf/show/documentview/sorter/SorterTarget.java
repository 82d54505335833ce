package com.tf.show.documentview.sorter;

import java.awt.Point;

/*
 * 슬라이드 정렬 뷰에서 커서와 드롭 위치를 다루기 위한 인터페이스.
 * SorterMouseHandler는 클릭과 드래그 시작 시 커서 위치를 바꾸는 데 사용하고,
 * SorterDropListener는 드래그 중 dragOverAt을, 드래그가 빠져나갈 때 clearDropTarget을 호출한다.
 */
public interface SorterTarget
{
	/**
	 * Implementations use -2 as the "no position" index and -1 as the slot before the first slide.
	 */
	public void startCursor();
	public void stopCursor();
	public CursorFlicker getCursorFlicker();
	public void selectItem(int index);
	public boolean trySelectItem(int index);
	/**
	 * In SorterPanel this also stops the cursor, so reading it is not free of side effects.
	 */
	public int getHoverIndex();
	
	public void clearDropTarget();
	public void pasteAt(Object data, int action);
	public void dragOverAt(Point pt);


	public void clearSelection();
}
