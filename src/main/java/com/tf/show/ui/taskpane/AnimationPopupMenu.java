/*
 * Builds a right-click menu for the animation task pane. It has a play entry, a remove entry, a
 * separator, and two checkable effect entries whose labels and icons come from the host's first
 * two effect items. Each click is sent back to the host AnimationTaskPane. refreshSelection asks
 * the host for the selected effect index and sets the check marks to match, so the menu keeps no
 * selection of its own.
 */
package com.tf.show.ui.taskpane;

import com.tf.common.control.CheckMenuItem;
import com.tf.common.control.ContextPopup;
import com.tf.common.control.PopupMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * AnimationPopupMenu
 */
public class AnimationPopupMenu extends ContextPopup implements ActionListener{

    private AnimationTaskPane host;
	private Vector items;

	private CheckMenuItem firstEffectItem;
	private CheckMenuItem secondEffectItem;
	private PopupMenuItem playItem;
	private PopupMenuItem removeItem;
	
	
	public AnimationPopupMenu(AnimationTaskPane host){
		this.host = host;
		buildMenu();
	}

	private void buildMenu(){
		// The host's list must hold at least two entries, because the effect items are read from
		// positions 0 and 1; a shorter list makes the get calls below throw.
		items = host.getEffectItems();
		
		// play menuItem
		playItem = new PopupMenuItem(UiUtils.getString("IDS_TASK_ANIMATION_POPUP_PLAY"));
		playItem.addActionListener(this);
		add(playItem);
		
		// remove menuItem
		removeItem = new PopupMenuItem(UiUtils.getString("IDS_TASK_ANIMATION_POPUP_REMOVE"));
		removeItem.addActionListener(this);
		add(removeItem);
		
		// separator
		add(new JPopupMenu.Separator());

		// effect items
		AnimationItem item1 = (AnimationItem)items.get(0);
		firstEffectItem = new CheckMenuItem(item1.getLabel(), item1.getIcon());
		firstEffectItem.addActionListener(this);
		add(firstEffectItem);
		

		AnimationItem item2 = (AnimationItem)items.get(1);
		secondEffectItem = new CheckMenuItem(item2.getLabel(), item2.getIcon());
		secondEffectItem.addActionListener(this);
		add(secondEffectItem);

	}
	
	/**
	 * Checks or Unchecks the animation menu items.
	 */
	public void refreshSelection(){
		// The index is read from the host on each call, so the check marks follow whatever the
		// host currently reports.
		int idx = host.getSelectedEffectIndex();
		selectIndex(idx);
	}
	
	/**
	 * returns index for effect menu item.
	 * @param menuItem
	 * @return
	 */
	private int indexOf(JMenuItem menuItem){
		if(menuItem.equals(firstEffectItem)) return 0;
		else if(menuItem.equals(secondEffectItem)) return 1;
		
		// Any item other than the two effect entries also maps to 0, the first effect.
		return 0;
	}
	
	/**
	 * Selects the effect menu according to the given index.
	 * @param index - index for the items of effect menu.
	 */
	private void selectIndex(int index){
		// An index other than 0 or 1, such as -1, leaves both effect entries unchecked.
		firstEffectItem.setSelected((0 == index));
		secondEffectItem.setSelected((1 == index));
	}

	
	public void actionPerformed(ActionEvent e) {
		if(e.getSource().equals(playItem)){
	    	host.playAnimation();
			
		} else if(e.getSource().equals(firstEffectItem)){
			// indexOf gives 0 for the first entry and 1 for the second, so the host receives the
			// effect's position in its own item list.
			host.applyEffect(indexOf(firstEffectItem));
			
		} else if(e.getSource().equals(secondEffectItem)){
			host.applyEffect(indexOf(secondEffectItem));
			
		} else if(e.getSource().equals(removeItem)){
			// Remove acts on the host's currently selected animation, not on anything held by this
			// menu.
			host.removeAnimation(host.getSelectedAnimation());
		}	
	}

}
