/*
 * Editable slide sorter view that adds a blinking cursor, drag-and-drop and clipboard commands on
 * top of SorterView. Selection has two modes held in selectionMode: 0 means slides listed in
 * selectedIndices are selected, and 1 means a cursor blinks at a position tracked by a
 * CursorFlicker. The mouse handler's drop index drives the drop marker: dragOverAt moves it,
 * clearDropTarget erases it, and pasteAt reads it to place dropped slides. Copy, cut, paste,
 * duplicate and delete go through ShowCommands on the document's host.
 */
package com.tf.show.documentview.sorter;

import com.tf.show.ShowAppHost;
import com.tf.show.ShowCommands;
import com.tf.show.common.ShowTransferable;
import com.tf.show.documentview.ClipboardHandler;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.sorter.SorterView;
import com.tf.showviewer.documentview.sorter.SorterWheelListener;
import com.tf.showviewer.ui.ShowViewerUi;
import com.tf.showviewer.util.AppLog;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Collections;
import java.util.Random;
import java.util.Vector;

import javax.swing.TransferHandler;

public class SorterPanel extends SorterView implements ClipboardHandler, SorterTarget
{

	final private SorterTransferHandler transferHandler;
	
	public SorterPanel(SorterContainer container, ShowViewerUi mi)
	{
		super(container, mi);
		// Installed as the component's transfer handler, so ClipboardAction and
		// SorterDropListener, which look it up with getTransferHandler, reach
		// SorterTransferHandler and its importTransferable.
		this.transferHandler = new SorterTransferHandler(this);
		setTransferHandler(transferHandler);
		m_ICursorABlinker = new CursorFlicker(this);
	}

	protected void createSorterMouseHandler(){
		mouseHandler = new SorterMouseHandler(this);		
	}
	
	public ShowDocumentPane getSorterModel(){
		return (ShowDocumentPane)getDocumentPane();
	}
	
	public boolean isEditable(){
		return true;
	}

	/**
	 * 커서를 멈추고 선택 모드를 0으로 되돌린다.
	 */
	public void clearSelection()
	{
		// getHoverIndex is called for its side effect of stopping the cursor thread; its return
		// value is not needed here.
		getHoverIndex();
		setSelectionMode(0);
	}

	
	/**
	 * 지정 위치에 커서를 두고, 선택이 바뀌었으면 알린다.
	 */
	public void selectItem(int idx){
		if(trySelectItem(idx))
			fireSelectionChanged(true);
	}

	public void paintComponent(Graphics g)	{		
		// 1. 대전제.
		// slideList가 null이면 그리지 않는다.
		if (document.getSlides() == null)
			return;
		
		// 2. 배경을 지운다.
		g.setColor(Color.white);
		// The background is filled before the translate, in component coordinates, so it covers
		// the visible area whatever the scroll offset.
		g.fillRect(0, 0, getSize().width, getSize().height);
		// Everything drawn until the matching translate back uses document coordinates. The layers
		// are drawn in this order, each over the previous: thumbnails, drop indicator, selection,
		// drag highlight, then cursor.
		g.translate(-scrollX, -scrollY);
		
		// 3. 썸네일 그리기
		paintThumbnails(g);
	
		// 인디케이터 그리기
		paintIndicator(g);
		
		// 선택 표시
		if (selectionMode == 0)
			paintSelection(g, selectedIndices);
		// 마우스 드래그시 추가 인디케이터
		if (mouseHandler.getDraggedSlide() != null)
			paintHighlight(g, mouseHandler.getDraggedSlide());
		// 커서 그리기
		paintCursorLayer(g);
		
		// Restores the origin so the debug overlay and any later painting use component
		// coordinates again.
		g.translate(scrollX, scrollY);
		
		//------------------------------------
		// 디버그 모드에서는 반투명 임의색으로 덮는다
		if(AppLog.debugPaint){
			Random random = new Random();
			g.setColor(new Color( random.nextFloat(), random.nextFloat(), random.nextFloat(), 0.5f  ));
			g.fillRect( 0, 0, getSize().width, getSize().height);
		}
	}

	/** 컨텍스트 팝업이 보이는 동안은 강조 표시를 그리지 않는다 */
	protected void paintHighlight(Graphics g, Slide s){
		if(((SorterMouseHandler)mouseHandler).isPreviewVisible())
			return;
		
		super.paintHighlight(g, s);
	}

	/**
	 * 커서 레이어를 그린다.
	 */
	protected void paintCursorLayer(Graphics g){
		getCursorFlicker().paintCursor(g);
	}
	
	/// 커서 관리 객체
	public CursorFlicker getCursorFlicker(){
		return m_ICursorABlinker;
	}
		
	public boolean trySelectItem(int idx){
		if(idx <= -2)
			return false;
		
		// A running cursor is stopped first; startCursor below would also replace it.
		if(getCursorFlicker().getCursorIndex() != -2)
			getCursorFlicker().stopCursor();
		
		// 이전 선택 모드가 0이었는지 체크
		boolean sel = false;
		// sel is true only when switching from slide selection (mode 0) to cursor mode, and a
		// failure in the try block forces it back to false.
		if(getSelectionMode() == 0)
			sel = true;
		
		setSelectionMode(1);
		selectedIndices.clear();
		
		try{
			
			// Example: a click in empty space gives -1. currentIndex then becomes 0 if there are
			// slides and stays -1 in an empty document, while the cursor itself still starts at
			// -1.
			if(idx == -1){	//빈 공간을 클릭하였다면
				if(document.getSlides().size() == 0){
					currentIndex = idx;
				}
				else
					currentIndex = 0;
			}
			else
				currentIndex = idx;
			
			getCursorFlicker().startCursor(idx);
		}
		catch(Exception e){
			AppLog.error(e);
			sel = false;
		}
		
		return sel;
	}
	
	/**
	 * Returns the active cursor's index, or -2 when none is active, and always stops the cursor as
	 * a side effect.
	 */
	public int getHoverIndex(){
		int index = -2;
		if(getCursorFlicker().isCursorActive())
			index = getCursorFlicker().getCursorIndex();
		getCursorFlicker().stopCursor();
		return index;
	}
	
	
	/**
	 * Calls showCursor, which pauses the blink thread of an active cursor; nothing happens when no
	 * cursor is running.
	 */
	public void startCursor(){
		getCursorFlicker().showCursor();
	}
	
	/**
	 * Calls hideCursor, which resumes a paused blink thread of an active cursor.
	 */
	public void stopCursor(){
		getCursorFlicker().hideCursor();
	}
	
	public void pasteAt(Object data, int action)
	{
		// The drop index is read here because clearDropTarget, on the next line, resets it to -2.
		int idx = mouseHandler.getDropIndex();
		clearDropTarget();
		
		// Vector 데이터만 처리한다
		if ( !( data instanceof Vector ) )
			return;
		
		Vector slist = (Vector) data;
		int startPos = 0;

		if (action == TransferHandler.COPY) {
			// Example: a drop index of 2 inserts the copies starting at position 3.
			idx++;

			startPos = idx;

			ShowCommands.insertSlides( (ShowAppHost) document.getHost(), slist, startPos );
		}
		else if (action == TransferHandler.MOVE) {
			// 드롭 위치가 옮길 슬라이드의 자리와 겹치면 이동하지 않는다
			boolean mixed = false;
			// The move is skipped when any dragged slide sits at the drop index or just after it;
			// for example, with drop index 2, a slide at index 2 or 3 cancels the move.
			for (int i = 0; i < slist.size(); i++) {
				Slide sl = (Slide) slist.get(i);
				int slnum = presentation.indexOf(sl);
				if ( (slnum - 1) == idx || slnum == idx) {
					mixed = true;
					break;
				}
			}

			if (mixed) {
				// pass
			}
			else {
				startPos = idx + 1;

				ShowCommands.moveSlides( (ShowAppHost) document.getHost(),
					slist, startPos );
			}
		}
	}

	/*
	 * 드롭 위치 표시를 지운다.
	 */
	public void clearDropTarget(){
		// Passing -2 as the new index paints the old marker white and draws nothing new, because
		// computeCursorPoint returns null for -2.
		getCursorFlicker().drawCursors(mouseHandler.getDropIndex(), -2);
		mouseHandler.setDropIndex(-2);
	}
	
	/*
	 * dragOver동작시 마우스 위치를 바탕으로 드롭 위치 커서 이동
	 */
	public void dragOverAt(Point pt){
		int index = getInsertIndexAt(pt);
		
		// Redraws only when the index changes, so repeated dragOver events at the same spot draw
		// nothing.
		if(index != mouseHandler.getDropIndex()){
			getCursorFlicker().drawCursors(mouseHandler.getDropIndex(), index);
			mouseHandler.setDropIndex(index);
		}
	}
	    
	/*
	 * 휠 리스너를 붙이고 포커스를 옮긴다.
	 */
	public void attachWheelListener(){
		// The listener is created once and reused on later attaches.
		if(wheelListener != null){
		}else{
			wheelListener = new SorterWheelListener(wheelTarget);
		}
		addMouseWheelListener(wheelListener);
		wheelTarget.requestFocus();
	}
	
	
	/*
	 * 휠 리스너를 떼고 선택과 드롭 표시를 정리한다.
	 */
	public void detachWheelListener() {
		removeMouseWheelListener(wheelListener);

		// The selection collapses to the current slide alone, or to nothing when currentIndex is
		// -1.
		selectedIndices.clear();

		if (currentIndex != -1) {
			selectedIndices.add(new Integer(currentIndex));
		}

		clearDropTarget();
		getCursorFlicker().stopCursor();

		repaint();
	}
	
	/*
	 * 선택된 슬라이드를 클립보드로 내보낸다.
	 */
	public void copy(){
		transferHandler.exportSelection(this);
	}
	
	/** 클립보드의 슬라이드를 현재 위치 다음에 넣는다 */
	@Override
	public void paste(Transferable trans) {

		DataFlavor importFlavor = null;
		try {
			importFlavor = ShowTransferable.getSlideListFlavor();
			Object obj = getSorterModel().getTransferData(trans, importFlavor);
			if ( obj != null ) {
				int insertpos = -1;
				// Example in mode 0: with selected indices 4, 1 and 2, sorting puts 4 last, so the
				// slides are inserted at 5. With one or no selected slide they go after
				// currentIndex, and in mode 1 they go after the cursor index.
				if ( selectionMode == 0 ) {
					if ( selectedIndices.size() > 1 ) { // restore
						// to last selected

						// sort
						Collections.sort(selectedIndices);

						insertpos = ( (Integer) selectedIndices.get(selectedIndices.size() - 1)).intValue();

						insertpos++;
					}
					else { // 1st maybe
						insertpos = currentIndex + 1;
					}
				} else if ( selectionMode == 1 ) {
					insertpos = getCursorFlicker().getCursorIndex() + 1;
				}

				ShowCommands.insertSlides((ShowAppHost)document.getHost(), (Vector) obj, insertpos);
			}
		}
		catch (Exception e) {
			AppLog.debug(AppLog.defaultLogger(), "paste 하는데 실패(flavor : "+importFlavor);
			AppLog.error(e);
		}
	}	
	
	/**
	 * Exports before removing, so the clipboard holds the slides that are then deleted.
	 */
	public void cut(){
		transferHandler.exportSelection(this);
		ShowCommands.removeSlides((ShowAppHost)document.getHost(), getSelectedSlides());
	}
	
	public void duplicate(){
		int insertpos = -1;
		// Uses the same placement rule as paste in mode 0; in any other mode insertpos stays -1.
		if ( selectionMode == 0 ) {
			if ( selectedIndices.size() > 1 ) { // restore
				// to last selected

				// sort
				Collections.sort(selectedIndices);

				insertpos = ( (Integer) selectedIndices.get(selectedIndices.size()-1)).intValue();
				insertpos++;
			}
			else { // 1st maybe
				insertpos = currentIndex + 1;
			}
		}
		
		Vector slist = new Vector(getSelectedSlides());
		ShowCommands.insertSlides((ShowAppHost)document.getHost(), slist, insertpos);
	}
	
	public void delete(){
		ShowCommands.removeSlides((ShowAppHost)document.getHost(), getSelectedSlides());
	}
	
	public void selectAll()
	{
		// Indices that are already selected are skipped, so no index appears twice.
		for (int k = 0; k < slideItems.size(); k++) {
			Integer temp = new Integer(k);
			if ( !selectedIndices.contains(temp))
				selectedIndices.add(temp);
		}

		// and sort
		Collections.sort(selectedIndices);

		// stop cursor, reset selection mode
		clearSelection();

		repaint();
	}
	
	/**
	 * 클립보드에 슬라이드 목록이 있는지 확인한다.
	 * 
	 * @see com.tf.show.documentview.ClipboardHandler#canPaste()
	 */
	@Override
	public boolean canPaste() {
		if ( presentation == null )
			return false;

		// Tells the shared clipboard checker to look only for the slide-list flavor before asking
		// whether that flavor is available.
		final DataFlavor[] flavors1 = { ShowTransferable.getSlideListFlavor() };
		getSorterModel().getClipboardChecker().setFlavors(flavors1);
		return getSorterModel().getClipboardChecker().isAvailable();
	}
	
	
	public void dispose()
	{
		// Stops the cursor thread before the view is torn down.
		clearSelection();
		super.dispose();
	}

	private CursorFlicker m_ICursorABlinker;
}
