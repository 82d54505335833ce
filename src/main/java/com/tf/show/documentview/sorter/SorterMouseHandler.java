package com.tf.show.documentview.sorter;

import com.tf.common.control.ContextPopup;
import com.tf.common.swing.SwingEvents;
import com.tf.show.documentview.slides.OverlayVisibility;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.sorter.SorterMouseAdapter;
import com.tf.showviewer.documentview.sorter.SorterView;
import com.tf.showviewer.slideview.SlideViewItem;
import com.tf.showviewer.util.AppLog;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

/**
 * 슬라이드 정렬 뷰의 마우스 동작을 처리한다.
 * mousePressed: 선택 변경, 커서 이동, 우측 클릭 시 컨텍스트 팝업 표시.
 * mouseDragged: mousePressed 이벤트가 기록된 적이 있을 경우만 드래그를 시작한다.
 */
public class SorterMouseHandler extends SorterMouseAdapter
{
	public SorterMouseHandler(SorterView view){
		super(view);
	}
	
	public SorterTarget getSorterTarget(){
		return (SorterTarget) view;
	}
	public void mouseClicked(MouseEvent e){
		super.mouseClicked(e);
	}
	public void mouseEntered(MouseEvent e) {
		super.mouseEntered(e);
	}
	public void mouseExited(MouseEvent e) {
		super.mouseExited(e);
	}
	public void mousePressed(MouseEvent e)
	{
		// 활성 뷰 전환
		if (view.getDocumentPane().getActiveView() != view) {
			view.getDocumentPane().setActiveView(view);
		}

		if(!view.isFocusOwner()){
			view.requestFocus();
		}
		
		// Kept for mouseDragged: it gives the drag start point and the event handed to
		// exportAsDrag.
		pressedEvent = e;
		e.consume();
		
		// 만일 인디케이터가 보인다면...
		if(view.getDocumentPane().isIndicatorVisible())
			getSorterTarget().clearDropTarget();
		
		// 클릭 위치의 슬라이드
		SlideViewItem ss = view.getItemAt(e.getPoint());
		
		// 우측 클릭
		if (SwingUtilities.isRightMouseButton(e)) {
			// 복수개 선택된 걸 클릭하면 단일 선택으로 바꾸지 않는다
			if (view.getSelectedSlides().size() > 1 && ss != null) {
				Slide s1 = ss.getSlide();
				// Right-clicking a slide inside a multi-selection keeps the selection and only
				// shows the popup.
				if (view.getSelectedSlides().contains(s1)) {
					handleRightClick(e);
					return;
				}
			}
		}
		
		boolean selChanged = false;
		
		// 클릭한 곳이 슬라이드가 아니라면
		if(ss == null){
			try {
				// Empty space maps to an insertion slot rather than a slide.
				int index = view.getInsertIndexAt(e.getPoint());
				
				if(e.isControlDown()){
					// Ctrl on empty space in sorter mode leaves selection and cursor unchanged and
					// fires no event.
					if(view.isSorterMode()){
						return;
					}
				}
				else if(e.isShiftDown()){
					if(view.getSelectionMode() != 0)
						selChanged = true;
					view.clearSelection();
					view.extendSelectionTo(index);
					view.repaint();
					view.fireSelectionChanged(selChanged);
					return;
				}
				
				// 선택 모드가 바뀌면 변경이 일어난 것이니...
				if(view.getSelectionMode() != 1)
					selChanged = true;
				
				// Puts the blinking cursor at the slot. The return value is ignored and selChanged
				// is decided from the mode above.
				getSorterTarget().trySelectItem(index);
			} catch (Exception ex) {
				AppLog.error(ex);
			}
		}
		else{
			if(view.getSelectionMode() != 0)
				selChanged = true;
			// Stops the cursor and resets the mode before the slide selection is applied.
			view.clearSelection();
			
			int index = view.getPresentation().indexOf(ss.getSlide());
			if(e.isControlDown()){
				view.toggleSelection(index);
			}
			else if(e.isShiftDown()){
				view.extendSelectionTo(index);
			}
			else{
				view.selectOnly(index);				
			}
			view.repaint();	
		}
		
		view.fireSelectionChanged(selChanged);
		
		if (SwingUtilities.isRightMouseButton(e)) {
			// Called on press and release; showDragPreview only acts when the event is the
			// platform's popup trigger.
			handleRightClick(e);
		}
		
	}

	public void mouseReleased(MouseEvent e)
	{
		if (SwingUtilities.isRightMouseButton(e)) {
			handleRightClick(e);
		} else {
			super.mouseReleased(e);
		}
		
	}	
	
	public void mouseDragged(MouseEvent e)
	{
		// 눌린 이벤트가 없으면 무시한다.
		if (pressedEvent == null)
			return;
		
		// A drag only starts when the press landed on a slide, not on empty space.
		SlideViewItem selectedItem = view.getItemAt(pressedEvent.getPoint());
		
		// 눌린 위치에 슬라이드가 있다면
		if (selectedItem != null) {
			pressedEvent.consume();
			e.consume();
			
			// 만일 인디케이터가 보이는 상태라면 드래그시작 금지
			if (view.getDocumentPane().isIndicatorVisible())
				return;
			
			int action = 0;
			// Ctrl held while dragging means copy; otherwise move.
			action = (e.getModifiersEx() & MouseEvent.CTRL_DOWN_MASK) == MouseEvent.CTRL_DOWN_MASK ? DnDConstants.ACTION_COPY : DnDConstants.ACTION_MOVE;
			int dx = Math.abs(e.getX() - pressedEvent.getX());
			int dy = Math.abs(e.getY() - pressedEvent.getY());

			if (view.isMasterMode()) {
				// 마스터 뷰일 때는 복사는 불허한다
				if (action == DnDConstants.ACTION_COPY)
					return;
				// 마스터 뷰일 때는 다중 슬라이드를 드래그할 수 없다
				if (view.getSelectedSlides().size() > 1)
					return;
			}
				
			// 여기서는 극히 미미한 변화에 대해서는 무시를 한다
			if (dx > 5 || dy > 5){
				// Shows the drop marker at once instead of waiting for the first dragOver.
				getSorterTarget().dragOverAt(e.getPoint());
				
				JComponent c = (JComponent) view;
				TransferHandler handler = c.getTransferHandler();
				handler.exportAsDrag(c, pressedEvent, action);
				// 기록한 이벤트는 삭제
				pressedEvent = null;
			}
		}
	}

	public void mouseMoved(MouseEvent e)
	{
		super.mouseMoved(e);
	}
	
	/*
	 * 보기 모드와 선택 상태에 따라 컨텍스트 팝업 종류를 정한다.
	 */
	private void handleRightClick(MouseEvent e) {
		
		// Popup type depends on the active view's mode, indicator visibility and selection mode;
		// any other case keeps 3.
		int type = 3;
		// sorter 모드냐 master 모드냐에 따라...
		if (view.getDocumentPane().getActiveView().isSorterMode()) {
			if (view.getSelectionMode() == 0) {
				type = 3;
			}
			else if (view.getSelectionMode() == 1) {
				type = 0;
			}
		}
		else if (view.getDocumentPane().getActiveView().isMasterMode()) {
			// 인디케이터가 보인다면
			if (view.getDocumentPane().isIndicatorVisible()) {
				if (view.getSelectionMode() == 0) {
					type = 5;
				}
				else if (view.getSelectionMode() == 1) {
					type = 2;
				}
			}
			else {
				if (view.getSelectionMode() == 0) {
					type = 4;
				}
				else if (view.getSelectionMode() == 1) {
					type = 1;
				}
			}
		}

		showDragPreview(type, e, view);
	}
	
	private void showDragPreview(int type, MouseEvent e, JComponent component) {
		// 팝업을 띄울 이벤트인지 미리 판단한다.
		if (SwingEvents.isPopupTrigger(e)) {
			// 종류에 맞는 컨텍스트 팝업 생성
			ShowDocumentPane model = (ShowDocumentPane) view.getDocumentPane();
			// A new popup is created on every trigger; isPreviewVisible checks the latest one.
			dragPreview = model.createContextPopup(type, view);

			// view 좌표 -> 팝업 좌표로 변환
			Point location = new Point(e.getPoint());
			location = AppLog.toPopupLocation(dragPreview, location, component);
			dragPreview.setLocation(location);

			// 슬라이드 뷰 안에서는 바로 보이기.
			if(!view.isMasterMode()) {
				dragPreview.setVisible(true);
			}
			// 마스터 뷰 안에서는 오버레이로 보이기
			else {
				model.getHost().getAutoSaver().postLater(new OverlayVisibility(dragPreview));
			}
		}
	}
	
	public boolean isPreviewVisible() {
		if(dragPreview != null && dragPreview.isVisible())
			return true;
		
		return false;
	}
	
	private ContextPopup dragPreview;
}
