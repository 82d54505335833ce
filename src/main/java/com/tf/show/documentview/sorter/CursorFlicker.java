package com.tf.show.documentview.sorter;

import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.sorter.SorterView;
import com.tf.showviewer.slideview.SlideViewItem;
import com.tf.showviewer.util.AppLog;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * SorterView에서 깜빡이는 커서를 관리하는 객체.
 */
public class CursorFlicker {
	
	protected SorterView view;

	// 커서 깜빡임 thread
	protected CursorBlinkThread cursorThread;
	
	public CursorFlicker(SorterView view){
		this.view = view;
	}
	
	/** 커서 그리기 */
	public void paintCursor(Graphics g) {
		// 커서가 활성화 되있지 않으면 그릴 필요도 없다
		if (cursorThread == null || !cursorThread.isRunning())
			return;
		// An index of -2 or below means no cursor; deactivate() sets -2 on the thread.
		if (cursorThread.getIndex() <= -2)
			return;
		// 화면에 표시되지 않았을 땐 그리지 않는다.
		if (view.getGraphics() == null)
			return;

		if (view.getDocumentPane().getViewMode() != 1)
			return;

		// 커서가 보이는 상태라면...
		if (cursorThread.isVisible()) {
			g.setColor(Color.BLACK);
		}
		else {
			// Drawing white over the white background erases the line, which produces the blink.
			g.setColor(Color.WHITE);
		}
		// 커서를 어디에 그려야하는지 좌표를 얻어온다.
		int[] cPt = computeCursorPoint(cursorThread.getIndex());
		if (cPt == null)
			return;

		// 세로선으로 그린다
		g.drawLine(cPt[0], cPt[1], cPt[0], (cPt[1] + view.getThumbnailHeight()));
		
	}
	
	/** 커서 시작시키기 */
	public void startCursor(int index) {
		// -1 is still accepted; it draws the cursor at the start of the first row.
		if (index <= -2)
			return;
		// 기존의 커서가 동작하고 있다면...
		if (cursorThread != null) {
			// 만일 같은 위치에서 커서가 동작중이라면 메소드를 리턴한다
			if (cursorThread.isRunning() && cursorThread.getIndex() == index)
				return;
			// 다른 위치라면 기존것을 정지시키고 갱신한다.
			cursorThread.deactivate();
			cursorThread = null;
		}
		// 새 객체
		cursorThread = new CursorBlinkThread(this, index);
		cursorThread.start();
	}

	/** 커서 그만두기 */
	public void stopCursor() {
		if (cursorThread != null) {
			cursorThread.deactivate();
		}
		// Cleared even when not running, so a thread that ended on its own is dropped too.
		cursorThread = null;
	}

	/** 커서 깜빡임 일시정지 */
	public void showCursor() {
		if (!isCursorActive())
			return;
		cursorThread.setPaused(true);
	}
	
	/** 커서 깜빡임 재개 */
	public void hideCursor() {
		if (!isCursorActive())
			return;
		cursorThread.setPaused(false);
	}

	public boolean isCursorActive() {
		if (cursorThread != null && cursorThread.isRunning()){
			return true;
		}
		return false;
	}

	/** 현재 커서 index 얻어오기 */
	public int getCursorIndex() {
		if (isCursorActive()) {
			return cursorThread.getIndex();
		}
		else
			return -2;
	}
	
	/** 커서 위치 계산하기 : x, y 좌표를 배열로 돌려준다 */
	protected int[] computeCursorPoint(int index) {
		int x, y;
		if (index <= -2)
			return null;
		// Default for index -1: the middle of the left gap on the first row.
		x = view.getHorizontalGap() / 2;
		y = view.getVerticalGap();
		try {
			if (index != -1) {
				// An out-of-range index throws here and is caught below, so it yields null rather
				// than failing.
				Slide temp = (Slide) view.getDocumentPane().getSlides().get(index);
				SlideViewItem item = view.getItemFor(temp);
				if (item != null) {
					Rectangle r = item.getBounds();
					// 행의 마지막 열에서는 커서가 다음 행의 시작에 위치한다
					if (index % view.getColumnCount() == (view.getColumnCount() - 1)) {
						x = (view.getHorizontalGap() / 2);
						y = r.y + view.getThumbnailHeight() + 24 + view.getVerticalGap();
					}
					else {
						x = r.x + view.getThumbnailWidth() + (view.getHorizontalGap() / 2);
						y = r.y;
					}
				}
			}
		} catch (Exception e) {
			// A null result makes every caller skip drawing.
			AppLog.debug(AppLog.defaultLogger(), "Can't get flicker x, y for " + index);
			return null;
		}
			
		return new int[] {x, y};
	}
		
	/** repaint 시키자 */
	protected void repaintCursor(int index){
		if(index == -2)
			return;
		// 기존의 커서가 동작하고 있다면...
		if (cursorThread != null && cursorThread.isRunning()) {
			int[] cPt = computeCursorPoint(index);
			int margin = 1;
			if(cPt == null)
				return;
			
			// Cursor points are in document coordinates; subtracting the scroll gives view
			// coordinates for repaint.
			Rectangle body = new Rectangle(cPt[0] - view.getScrollX(), 
									cPt[1] - view.getScrollY(), 
									margin * 2, 
									view.getThumbnailHeight() + (margin * 2));
			// 새롭게 그린다.
			view.repaint(body.x - margin, body.y - margin, body.width, body.height);
		}
	}
	

	/** 커서 그리기 */
	public void drawCursors(int lastIndex, int curIndex) {
		if (view.getGraphics() == null) {
			return;
		}
		// getGraphics() is not translated by paintComponent, so scroll is subtracted by hand
		// below. The copy is disposed at the end.
		Graphics g = view.getGraphics().create();
		
		// 지우기
		if (lastIndex != -2) {
			int[] cPt = computeCursorPoint(lastIndex);
			if (cPt != null) {
				int lastX = cPt[0] - view.getScrollX();
				int lastY = cPt[1] - view.getScrollY();
				g.setColor(Color.WHITE);
				// 이전 위치에 빈 커서 그리기.
				g.drawLine(lastX, lastY, lastX, (lastY + view.getThumbnailHeight()));
			}
		}
		
		// 그리기
		if (curIndex == -2) {
			// computeCursorPoint returns null for -2, so this branch draws nothing.
			int[] cPt = computeCursorPoint(curIndex);
			if (cPt != null) {
				int lastX = cPt[0] - view.getScrollX();
				int lastY = cPt[1] - view.getScrollY();
				g.setColor(Color.WHITE);
				// 새 위치에 빈 커서 그리기.
				g.drawLine(lastX, lastY, lastX, (lastY + view.getThumbnailHeight()));
			}
		}
		else {
			int[] cPt = computeCursorPoint(curIndex);
			if (cPt != null) {
				int lastX = cPt[0] - view.getScrollX();
				int lastY = cPt[1] - view.getScrollY();
				g.setColor(AppLog.cursorColor);
				// 새 위치에 커서 그리기.
				g.drawLine(lastX, lastY, lastX, (lastY + view.getThumbnailHeight()));
			}
		}
		
		g.dispose();
	}

}
