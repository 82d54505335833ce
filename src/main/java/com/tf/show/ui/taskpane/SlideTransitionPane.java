/*
 * Builds the slide-transition task pane from a UI resource file and keeps its controls in step
 * with the transition records of the host's selected slides. Host notifications lead to onAction,
 * which reads the selection's transitions into the effect list, speed combo, click and
 * auto-advance checks and timer spinner. While it does so, the updating flag is raised so the
 * control listeners ignore these programmatic changes. User edits go the other way: each listener
 * calls applyChanges with a bit mask naming the fields to write, which clones and updates each
 * selected slide's record and records one undo edit. The play and slide-show buttons start a slide
 * show that is loaded by class name, and an edit can also start it as a preview.
 */
package com.tf.show.ui.taskpane;

import com.tf.common.abs.ResourcePanel;
import com.tf.common.control.TFCheckBox;
import com.tf.common.control.TFSpinControl;
import com.tf.common.debug.Debug;
import com.tf.common.event.SpinChangeEvent;
import com.tf.common.event.SpinChangeListener;
import com.tf.common.manager.ModuleManager;
import com.tf.drawing.util.ControlUtils;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.show.undo.edit.ShapeAttributeListEdit;
import com.tf.showviewer.common.SlideShow;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideDocument;
import com.tf.showviewer.documentview.sorter.SorterEvent;
import com.tf.showviewer.documentview.sorter.SorterListener;
import com.tf.showviewer.filter.record.TransitionRecord;
import com.tf.showviewer.ui.ShowViewerPane;
import com.tf.showviewer.util.AppLog;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The pane is its own listener for both the host's notifications and its controls, so each handler
 * must check which source fired and whether updating is set.
 */
public class SlideTransitionPane extends ResourcePanel
        implements TaskPaneStyles, TaskPaneListener,
                   SorterListener, ListSelectionListener, ItemListener, ActionListener, SpinChangeListener {

    // 필드 값의 적용 여부를 지정한다.
    private static final int FLAG_STYLE        = 0x01;
    /**
     * Each flag is a single bit, so callers combine them with | and applyChanges tests each with
     * &; valueChanged, for example, passes FLAG_DIRECTION | FLAG_STYLE = 0x03.
     */
    private static final int FLAG_DIRECTION    = 0x02;
    private static final int FLAG_SPEED        = 0x04;
    private static final int FLAG_ON_CLICK     = 0x08;
    private static final int FLAG_AUTO_ADVANCE = 0x10;
    private static final int FLAG_TIMER        = 0x20;

    /**
     * All six bits together: 0x01|0x02|0x04|0x08|0x10|0x20 = 0x3f, used by applyToAll to write
     * every field at once.
     */
    private static final int FLAG_ALL = 0x3f;
    
    // GUI Component
    private JLabel         applySelectedLabel;
    private JLabel         modifyLabel;
    private JLabel         advanceLabel;
    private JScrollPane    applySelectedScroll;
    /**
     * Created in setupComponents from effectItems rather than found in the UI file, so its row
     * index equals the position in effectItems that findEffectIndex returns.
     */
    private JList          effectList;
    private JComboBox      speedCombo;
    /**
     * Typed as TFCheckBox so onAction can call setCheckState with 0, 1 or 2 instead of a plain
     * boolean.
     */
    private TFCheckBox onClickCheck;
    private TFCheckBox autoAdvanceCheck;
    private TFSpinControl  autoTimerSpinner;
    private JButton        applyAllButton;
    private JButton        playButton;
    private JButton        slideShowButton;
    private JCheckBox      previewCheck;

    /**
     * Built by loadEffects before setupComponents; through getIndex and getValue each item
     * supplies the effect and direction codes that findEffectIndex matches and applyChanges
     * writes.
     */
    private ListItem[] effectItems;
    /**
     * Localized speed labels in the order slow, medium, fast; the position in this array is the
     * speed code, so findSpeedIndex compares against it and the combo model is built from it.
     */
    private String[]   speedNames;

    private ShowDocumentPane host;
    /**
     * True while the pane itself writes control values; each control listener skips applyChanges
     * while it is set, so refreshing the display never writes back to the slides.
     */
    private boolean updating;

    /**
     * init calls methods on the host right away to register listeners, so a non-null host is
     * required and host events can arrive as soon as construction finishes.
     */
    public SlideTransitionPane(ShowDocumentPane shapeTaskHost) {
        host = shapeTaskHost;
        init();
    }

    private void init() {
        ClassLoader ldr = getClass().getClassLoader();
        setResourceLoader(ldr);

        // create UI
        String uiPath = AppLog.getBaseDirectory() + "resources/TaskPaneSlideTransition.ui";
        loadUi(uiPath, UiUtils.getResources());

        // Order matters: loadUi comes before findComponents, which looks up the loaded controls by
        // id; the effect and speed arrays must exist before setupComponents builds the list and
        // combo models; listeners are registered last, so setting up models reaches no handler of
        // this pane.
        loadEffects();
        loadSpeedNames();
        findComponents();
        setupComponents();
        registerListeners();
        resetFlags();
    }

    private void findComponents() {
        // If the UI file holds a control of another type under one of these ids, the cast throws
        // ClassCastException during construction.
        applySelectedLabel  = (JLabel)      findComponent("IDC_TASK_TRANSITION_LABEL_APPLYSELECTED");
        modifyLabel         = (JLabel)      findComponent("IDC_TASK_TRANSITION_LABEL_MODIFY");
        advanceLabel        = (JLabel)      findComponent("IDC_TASK_TRANSITION_LABEL_ADVANCE");
        applySelectedScroll = (JScrollPane) findComponent("IDC_TASK_TRANSITION_SCROLLPANE_APPLYSELECTED");
        speedCombo          = (JComboBox)   findComponent("IDC_TASK_TRANSITION_SPEED");
        onClickCheck        = (TFCheckBox) findComponent("IDC_TASK_TRANSITION_CHECK_ONCLICK");
        autoAdvanceCheck    = (TFCheckBox) findComponent("IDC_TASK_TRANSITION_CHECK_AUTOMATIC");
        autoTimerSpinner    = (TFSpinControl)  findComponent("IDC_TASK_TRANSITION_AUTOMATICTIMER");
        applyAllButton      = (JButton)     findComponent("IDC_TASK_TRANSITION_BUTTON_APPLYALL");
        playButton          = (JButton)     findComponent("IDC_TASK_TRANSITION_BUTTON_PLAY");
        slideShowButton     = (JButton)     findComponent("IDC_TASK_TRANSITION_BUTTON_SLIDESHOW");
        previewCheck        = (JCheckBox)   findComponent("IDC_TASK_TRANSITION_CHECK_PREVIEW");
    }

    private void setupComponents() {
        // 콤보 모델 생성
        DefaultComboBoxModel speedCombModel = new DefaultComboBoxModel(speedNames);

        // 타이머 스핀 모델 생성(int, 0 부터 86399sec = 23h59m59s)
        SpinnerNumberModel timerModel = new SpinnerNumberModel(0, 0, 86399, 1);

        applySelectedLabel.setFont(labelFont);
        modifyLabel.setFont(labelFont);
        advanceLabel.setFont(labelFont);

        // 선택 슬라이드에 적용
        effectList = new JList(effectItems);
        effectList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        effectList.setFixedCellHeight(22);
        effectList.setBorder(paddingBorder);

        applySelectedScroll.setViewportView(effectList);
        applySelectedScroll.setBorder(lineBorder);
        // The horizontal scroll bar is turned off, so long effect names are clipped rather than
        // scrolled.
        applySelectedScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // 속도
        speedCombo.setModel(speedCombModel);
        speedCombo.setBorder(lineBorder);

        autoTimerSpinner.setBorder(lineBorder);
        ControlUtils.setupSpinner(autoTimerSpinner, 17,true);
        // The model installed here bounds the timer to 0..86399 seconds, which keeps the toMillis
        // result within int range.
        ControlUtils.setSpinnerModel(autoTimerSpinner, timerModel);

        // initialize
        previewCheck.setSelected(true);

        UiUtils.makeTransparent(this);
    }

    private void registerListeners() {
        host.getDocumentController().addListener(this);
        host.getViewNotifier().addListener(this);
        
        effectList.addListSelectionListener(this);
        speedCombo.addItemListener(this);
        // The check boxes report through actionPerformed, the combo through itemStateChanged, the
        // list through valueChanged and the spinner through onSpinnerChanged; all of them share
        // the updating guard.
        onClickCheck.addActionListener(this);
        autoAdvanceCheck.addActionListener(this);
        autoTimerSpinner.addSpinChangeListener(this);
        applyAllButton.addActionListener(this);
        playButton.addActionListener(this);
        slideShowButton.addActionListener(this);
    }

    // onAction 시 설정이 변경되어도 이벤트가 전달되지 않도록 하기위해 플래그 사용.
    private void resetFlags() {
        updating = false;
    }

    /**
     * Returns null when no host is set; callers such as updatePlayButton and setEnabled test for
     * that before using the document.
     */
    private DocumentModel getDocument() {
        DocumentModel doc = null;
        if( host != null ) {
            doc = host.getDocument();
        }

        return doc;
    }

    /*
     * Checks and updates status of the components.
     */
    public void onAction() {
        // 먼저 모든 슬라이드의 상태가 같은지 검사한다.
        List selIndex = host.getSelectedItems();
        // Sentinels for "not the same across the selection": -1 for the list row, speed index and
        // timer, and 2 for the two check states, which otherwise hold 0 or 1.
        int style = -1;
        int direction = -1;
        int onClick = 2;
        int advance = 2;
        int timer = -1;

        // The first selected slide's transition seeds every value; with no selection, a null first
        // slide or no record, all controls keep their mixed sentinels.
        if( selIndex != null && !selIndex.isEmpty()) {
            Slide slide = (Slide)selIndex.get(0);
            if( slide != null ) {
                TransitionRecord t = slide.getTransition();

                if( t != null ) {
                    style = findEffectIndex(t);
                    direction = getDirection(t);
                    onClick = getOnClickFlag(t);
                    advance = getAdvanceFlag(t);
                    timer = getTimerSeconds(t);

                    // Each further slide only resets a value to its sentinel when it differs, and
                    // once a value is a sentinel it stays one; e.g. timers of 5, 5 and 8 seconds
                    // leave timer at -1, while 5, 5, 5 keeps 5.
                    for( int i = 1; i < selIndex.size(); i++ ) {
                        slide = (Slide)selIndex.get(i);
                        if( slide != null ) {
                            t = slide.getTransition();
                            if( t != null ) {
                                if( style != -1 && style != findEffectIndex(t)) {
                                    style = -1;
                                }

                                if( direction != -1 && direction != getDirection(t) ) {
                                    direction = -1;
                                }

                                if( onClick != 2
                                    && onClick != getOnClickFlag(t) ) {
                                    onClick = 2;
                                }

                                if( advance != 2
                                    && advance != getAdvanceFlag(t) ) {
                                    advance = 2;
                                }

                                if( timer != -1 && timer != getTimerSeconds(t) ) {
                                    timer = -1;
                                }
                            } else {
                                // A slide without a transition record makes every value mixed and
                                // ends the scan; a null list entry does the same in the branch
                                // below.
                                style = -1;
                                direction = -1;
                                onClick = 2;
                                advance = 2;
                                timer = -1;
                                break;
                            }
                        } else {
                            style = -1;
                            direction = -1;
                            onClick = 2;
                            advance = 2;
                            timer = -1;
                            break;
                        }
                    }
                }
            }
        }

        // 이제 모든 컨트롤을 설정한다.
        // The listeners apply what the user changes, not what is set here from the slides.
        updating = true;
        // 스타일
        if( style < 0 || style >= effectList.getModel().getSize()) {
            // Any out-of-range row, including the -1 sentinel, clears the selection instead of
            // being passed to setSelectedIndex.
            effectList.clearSelection();
        } else {
            effectList.setSelectedIndex(style);
            // The list sits in a scroll pane, so it is scrolled to bring the matched effect into
            // view.
            effectList.ensureIndexIsVisible(style);
        }

        // 속도
        speedCombo.setSelectedIndex(direction);

        // onClick
        onClickCheck.setCheckState(onClick);

        // 자동 전환
        autoAdvanceCheck.setCheckState(advance);
        // -1 means the selected slides disagree on the timer or have no record, so the spinner is
        // marked indeterminate instead of given a number.
        if( timer == -1 ) {
            autoTimerSpinner.setIndeterminate(true);
        } else {
            autoTimerSpinner.setIntValue(timer);
        }

        // updating is cleared before updatePlayButton, which reads the list selection just made
        // and only toggles button enablement.
        updating = false;
        updatePlayButton();
    }

    /**
     * The timer spinner is enabled only when the auto-advance check is both enabled and selected,
     * so setEnabled and the auto-advance click call this after that check changes.
     */
    private void updateAutoTimerEnabled() {
        boolean enabled = autoAdvanceCheck.isEnabled()
            && autoAdvanceCheck.isSelected();

        autoTimerSpinner.setEnabled(enabled);
    }

    private void updatePlayButton() {
        // Outside mode 0, or with no document or no slides, both the play button and the preview
        // check are disabled; otherwise only the play button is decided below.
        if( host.getCurrentMode() != 0
            || getDocument() == null
            || getDocument().getSlides() == null
            || getDocument().getSlides().size() < 1
            ) {
            playButton.setEnabled(false);
            previewCheck.setEnabled(false);
        } else {
            // 플레이버튼의 컨트롤 여부를 설정한다.
            boolean enabled = false;

            // Row 0 is the first effect entry, which findEffectIndex also falls back to, and -1
            // means no selection; neither enables play by itself.
            if( effectList.getSelectedIndex() > 0 ) {
                // 트랜지션이 있으면 enable
                enabled = true;
            } else {
                // 선택 슬라이드들중 트랜지션이 있는 슬라이드가 있음 enable.
                List slides = host.getSelectedItems();
                // Otherwise play is enabled as soon as any selected Slide reports a transition;
                // null entries and other item types are passed over.
                if( slides != null ) {
                    for( Iterator it = slides.iterator(); it.hasNext(); ) {
                        Object obj = it.next();
                        if( obj != null && obj instanceof Slide ) {
                            if( ((Slide)obj).hasTransition() ) {
                                enabled = true;
                                break;
                            }
                        }
                    }
                }
            }
            playButton.setEnabled(enabled);
        }
    }

    /**
     * Writes the fields named by flag into each selected slide and wraps the whole batch in one
     * undo edit. A null or empty list returns before any edit is created, so no empty undo step is
     * recorded.
     */
    private void applyChanges(List slides, int flag) {
        if( slides == null || slides.size() < 1 ) {
            return;
        }

        // get values from components
        ListItem item = (ListItem)effectList.getSelectedValue();
        String speedStr = (String)speedCombo.getSelectedItem();
        boolean onClick = onClickCheck.isSelected();
        boolean advance = autoAdvanceCheck.isSelected();
        double timer = autoTimerSpinner.getDoubleValue();

        Iterator it = slides.iterator();
        Object obj;

        // undo
        ShapeAttributeListEdit edit = new ShapeAttributeListEdit(
            host.getCurrentMode(), host.getViewState());
        // Undo state is taken before any setTransition call and redo state after the loop; taking
        // both at the same moment would record identical before and after states.
        edit.captureUndoState(slides);

        while( it.hasNext() ) {
            obj = it.next();
            // Entries that are not Slide objects are skipped without stopping the batch.
            if( !(obj instanceof Slide )) {
                continue;
            }

            // Each slide with a transition record gets a modified clone, and setTransition stores
            // it. Slides without one are skipped. The captured undo
            // state is never mutated in place.
            if( ((Slide)obj).getTransition() == null ) {
                continue;
            }
            TransitionRecord t = (TransitionRecord)((Slide)obj).getTransition().clone();

            if( (flag & FLAG_STYLE) != 0 && item != null ) {
                t.setEffect(item.getIndex());
            }

            if( (flag & FLAG_DIRECTION) != 0 && item != null ) {
                t.setDirection(item.getValue());
            }

            if( (flag & FLAG_SPEED) != 0 && speedStr != null ) {
                t.setSpeed(findSpeedIndex(speedStr));
            }

            if( (flag & FLAG_ON_CLICK) != 0 ) {
                // Only bit 0x01 of the click flags is switched and the other bits are kept: flags
                // 0x06 with onClick checked become 0x07, and 0x07 unchecked becomes 0x06.
                int _onClick = t.getClickFlags();
                if( onClick ) {
                    _onClick |= 0x01;
                } else {
                    _onClick &= ~0x01;
                }
                t.setClickFlags(_onClick);
            }

            if( (flag & FLAG_AUTO_ADVANCE) != 0 ) {
                // Unlike the click flags, the advance flags are replaced as a whole with 0x04 when
                // checked or 0 otherwise, so other bits in the record are not kept.
                t.setAdvanceFlags(toEffectFlag(advance));
            }

            if( (flag & FLAG_TIMER) != 0 ) {
                // The spinner holds seconds, while the record stores milliseconds through
                // toMillis.
                t.setAdvanceTime(toMillis(timer));
            }

            ((Slide)obj).setTransition(t);
        }

        // 에디트에 저장
        edit.captureRedoState(slides);
        // The one edit covering every changed slide is added to the editor's undo manager only
        // after all slides are updated, so a single undo reverts the batch.
        host.getEditor().getUndoManager().addEdit(edit);
    }

    private void applyToAll() {
        // Applies every field (FLAG_ALL) to all slides of the document, or to its master slides in
        // outline mode, regardless of the current selection.
        ArrayList list = getDocument().getSlides();
        if (host.isOutlineMode()) {
            list = getDocument().getMasterSlides();
        }
        applyChanges(list, FLAG_ALL);
    }

    public void setEnabled(boolean enable) {
        List slides = host.getSelectedItems();
        // The requested state is narrowed: controls stay disabled in outline mode, without a
        // document or slide list, or with no selected items; the parenthesised test runs even when
        // enable is false, since & does not short-circuit.
        enable = enable & (!host.isOutlineMode() && getDocument() != null && getDocument().getSlides() != null && slides != null && slides.size() > 0);

        // The timer spinner and play button are not set here: the spinner follows autoAdvanceCheck
        // through updateAutoTimerEnabled, and play is decided by onAction through updatePlayButton
        // or turned off below.
        applySelectedScroll.setEnabled(enable);
        effectList.setEnabled(enable);
        speedCombo.setEnabled(enable);
        onClickCheck.setEnabled(enable);
        autoAdvanceCheck.setEnabled(enable);
        applyAllButton.setEnabled(enable);
        slideShowButton.setEnabled(enable);
        previewCheck.setEnabled(enable);

        updateAutoTimerEnabled();

        // When enabled, onAction reloads every control from the selection, so the controls show
        // the current selection's values.
        if( enable ) {
            onAction();
        } else {
            playButton.setEnabled(enable);
        }
    }

    public void startPreview() {
        if( host.getCurrentMode() != 0 ) {
            return; // not slide edit mode
        }
        // All three launch methods pass -1 as the start argument and differ only in the play mode.
        runSlideShow(-1, TransitionModes.MODE_PREVIEW);
    }

    public void playFromStart() {
        runSlideShow(-1, TransitionModes.MODE_FROM_START);
    }

    public void startSlideShow() {
        runSlideShow(-1, TransitionModes.MODE_NONE);
    }

    private void runSlideShow(int start, int playMode) {
        // The slide-show button's current state is saved before both buttons are disabled and
        // handed to the close handler as cachedEnabled.
        boolean nowEnable = slideShowButton.isEnabled();

        playButton.setEnabled(false);
        slideShowButton.setEnabled(false);

        WindowAdapter l = createCloseHandler(nowEnable);

        try {
            // The frame is loaded by name through ModuleManager and built by reflection, so this
            // class needs no compile-time reference to it; its constructor must take exactly
            // (DocumentModel, ShowViewerPane, boolean, int, int).
            Class slideShowClass = ModuleManager.getInstance().loadClass("com.tf.showviewer.slideshow.SlideShowFrame");

            Class[] arg_class = {DocumentModel.class,
                                 ShowViewerPane.class, boolean.class,
                                 int.class, int.class};
            // host fills the ShowViewerPane slot, the boolean is always true here, and start and
            // playMode fill the two int slots in that order.
            Object[] args = {getDocument(), host, new Boolean(true), new Integer(start), new Integer(playMode)};

            SlideShow slideShow = (SlideShow)slideShowClass.getConstructor(arg_class).newInstance(args);

            // Only a SlideShow that is also a Window can carry the close handler, so any other
            // kind is reported on standard error and not started.
            if( (slideShow instanceof Window) ) {
                ((Window)slideShow).addWindowListener(l);
                // The focus listener is attached for every mode except MODE_NONE, which in this
                // class means preview and play-from-start runs but not a plain slide show.
                if( playMode != TransitionModes.MODE_NONE ) {
                    ((Window)slideShow).addWindowFocusListener(l);
                }
                slideShow.start();
            } else {
                System.err.println("SlideTransitionTask : (ISlideShow가 window객체가 아니다. !! windowlistener를 달수 없어 slideshow를 시작 할수 없다.");

            }

            return;

        } catch( Throwable e ) {
            // Any failure while loading, constructing or starting the show, reflection errors
            // included, is caught as Throwable and logged.
            Debug.logError(e.toString());
        }

    }

    /**
     * Create an instance of WindowAdapter which will be used to enable UI
     * components associated with this pane when the application's slide-show or
     * presentation window is closed.
     * 
     * @param cachedEnabled
     *            the previous <code>enable</code> state of UI components
     *            associated with this pane
     * @return WindowAdapter instance
     */
    private WindowAdapter createCloseHandler(final boolean cachedEnabled) {
        return new EnableOnCloseHandler(this, cachedEnabled);
    }

    //////////////////
    // 도큐먼트, 에디터 호스트로 부터 전달되는 이벤트
    //////////////////
    public void onChange(SlideDocument doc) {
        // Only document change type 3 refreshes the controls; every other type is ignored.
        switch( doc.getType() ) {
        case 3:
            updating = true;
            onAction();
            updating = false;
            break;

        default:
            break;
        }
    }

    // on slideEdit //
    public void onSorterChanged(SorterEvent evt) {
        updating = true;
        // Controls are enabled only when the sorter event's mode is 0, and enabling reloads them
        // through onAction.
        setEnabled(evt.getMode() == 0);
        updating = false;
    }

    /*
     * ListSelectionListener
     */
    public void valueChanged(ListSelectionEvent evt) {
        if( updating ) {
            return;
        } else if( evt.getSource() != null
                   && evt.getSource().equals(effectList)
                   && !effectList.getValueIsAdjusting() ) {
            // Style and direction both come from the one selected ListItem, so they are written
            // together; the getValueIsAdjusting check drops the intermediate events of a drag
            // selection.
            applyChanges(host.getSelectedItems(), FLAG_DIRECTION | FLAG_STYLE);

            // A preview starts for any row other than 0, including -1, when the preview check is
            // on; otherwise the play button is refreshed for the new effect.
            if( effectList.getSelectedIndex() != 0 && previewCheck.isSelected() ) {
                startPreview();
            } else {
                updatePlayButton();
            }
        }
    }

    /*
     * ItemListener
     */
    public void itemStateChanged(ItemEvent evt) {
        if( updating ) {
            return;
        } else if( evt.getSource() != null
                   && evt.getSource().equals(speedCombo)
                   && evt.getStateChange() == ItemEvent.SELECTED ) {
            // JComboBox fires DESELECTED for the old item and SELECTED for the new one; acting
            // only on SELECTED writes each speed change once.
            applyChanges(host.getSelectedItems(), FLAG_SPEED);

            if( effectList.getSelectedIndex() != 0 && previewCheck.isSelected() ) {
                startPreview();
            }
        }
    }

    /*
     * ActionListener
     */
    public void actionPerformed(ActionEvent evt) {
        if( evt.getSource().equals(onClickCheck) ) {
            if( updating ) {
                return;
            }
            applyChanges(host.getSelectedItems(), FLAG_ON_CLICK);

            if( effectList.getSelectedIndex() != 0 && previewCheck.isSelected() ) {
                startPreview();
            }
        } else if( evt.getSource().equals(autoAdvanceCheck) ) {
            if( !updating ) {
                applyChanges(host.getSelectedItems(), FLAG_AUTO_ADVANCE);

                if( effectList.getSelectedIndex() != 0 && previewCheck.isSelected() ) {
                    startPreview();
                }
            }

            // This runs even while updating, so the spinner's enabled state follows the
            // auto-advance check however that check changed.
            updateAutoTimerEnabled();
        } else if( evt.getSource().equals(applyAllButton) ) {
            if( updating ) {
                return;
            }
            applyToAll();

            if( effectList.getSelectedIndex() != 0 && previewCheck.isSelected() ) {
                startPreview();
            }
        } else if( evt.getSource().equals(playButton) ) {
            if( updating ) {
                return;
            }
            // The play button plays from the start (MODE_FROM_START), while the slide-show button
            // below uses MODE_NONE.
            playFromStart();
        } else if( evt.getSource().equals(slideShowButton) ) {
            if( updating ) {
                return;
            }
            startSlideShow();
        }
    }

    /*
     * SpinnerListener
     */
    public void onSpinnerChanged(SpinChangeEvent evt) {
        if( updating ) {
            return;
        }
        if( evt.getSource().equals(autoTimerSpinner) ) {
            // Timer changes write only FLAG_TIMER and, unlike the other controls, never start a
            // preview.
            applyChanges(host.getSelectedItems(), FLAG_TIMER);
        }
    }
    
    ////////////////////////////////////////////////////////////////
    //  Resource 관련

    // 효과의 속도 스트링들
    private void loadSpeedNames() {
        // Array order defines the speed codes: positions 0, 1 and 2 match SPEED_SLOW, SPEED_MEDIUM
        // and SPEED_FAST.
        speedNames = new String[] {
                getString("IDS_TASK_TRANSITION_COMBO_SPEEDSLOW"),
                getString("IDS_TASK_TRANSITION_COMBO_SPEEDMEDIUM"),
                getString("IDS_TASK_TRANSITION_COMBO_SPEEDFAST")};
    }

    // 리스트의 아이템 자원들(애니메이션 블럭 선택 가능)
    private void loadEffects() {
        // Array order is the row order of effectList and the index findEffectIndex returns. The
        // first entry must stay first, because it is the fallback for unmatched records and
        // updatePlayButton and the preview checks treat row 0 specially. Several entries share an
        // effect code and differ only in their last argument.
        effectItems = new ListItem[] {
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_NONE"), 0x00, 2),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_BLINDHORIZONTAL"), 0x02, 1),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_BLINDVERTICAL"), 0x02, 0),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_BOXIN"), 0x0b, 1),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_BOXOUT"), 0x0b, 0),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_CHECKHORIZONTAL"), 0x03, 0),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_CHECKVERTICAL"), 0x03, 1),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_COVERDOWN"), 0x04, 3),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_COVERLEFT"), 0x04, 0),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_COVERRIGHT"), 0x04, 2),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_COVERUP"), 0x04, 1),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_COVERLEFTDOWN"), 0x04, 6),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_COVERLEFTUP"), 0x04, 4),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_COVERRIGHTDOWN"), 0x04, 7),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_COVERRIGHTUP"), 0x04, 5),
            
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_CUT"), 0x0, 0),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_CUTBLACK"), 0x0, 1),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_DISSOLVE"), 0x05, 0),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_FADEBLACK"), 0x06, 0),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_RANDOMBARHORIZONTAL"), 0x08, 0),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_RANDOMBARVERTICAL"), 0x08, 1),
            
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_SPLITHORIZONTALIN"), 0x0d, 1),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_SPLITHORIZONTALOUT"), 0x0d, 0),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_SPLITVERTICALIN"), 0x0d, 3),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_SPLITVERTICALOUT"), 0x0d, 2),
            
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_STRIPSLEFTDOWN"), 0x09, 6),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_STRIPSLEFTUP"), 0x09, 4),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_STRIPSRIGHTDOWN"), 0x09, 7),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_STRIPSRIGHTUP"), 0x09, 5),
            
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_UNCOVERDOWN"), 0x07, 3),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_UNCOVERLEFT"), 0x07, 0),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_UNCOVERRIGHT"), 0x07, 2),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_UNCOVERUP"), 0x07, 1),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_UNCOVERLEFTDOWN"), 0x07, 6),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_UNCOVERLEFTUP"), 0x07, 4),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_UNCOVERRIGHTDOWN"), 0x07, 7),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_UNCOVERRIGHTUP"), 0x07, 5),
            
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_WIPEDOWN"), 0x0a, 3),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_WIPELEFT"), 0x0a, 0),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_WIPERIGHT"), 0x0a, 2),
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_WIPEUP"), 0x0a, 1),

            // random effect
            new ListItem(getString("IDS_TASK_TRANSITION_STYLE_RANDOMEFFECTS"), 0x01, 1),
        };
    }

    // 효과의 속도에 따른 인덱스
    private static final int SPEED_SLOW   = 0;
    private static final int SPEED_MEDIUM = 1;
    private static final int SPEED_FAST   = 2;

    /**
     * Matches the combo text against speedNames with equals; text that matches none falls back to
     * SPEED_FAST. Callers must pass a non-null string, which is why applyChanges checks speedStr
     * first.
     */
    private int findSpeedIndex(String str) {
        if( str.equals(speedNames[0]) ) {
            return SPEED_SLOW;
        } else if( str.equals(speedNames[1]) ) {
            return SPEED_MEDIUM;
        } else if( str.equals(speedNames[2]) ) {
            return SPEED_FAST;
        } else {
            return SPEED_FAST;
        }
    }

    /**
     * Returns the first row whose codes match both the record's effect and direction, so among
     * duplicate pairs the earlier row wins; a record with no match maps to row 0.
     */
    private int findEffectIndex(TransitionRecord t) {
        int style = t.getEffect();
        int direction = t.getDirection();

        for( int i = 0; i < effectItems.length; i++ ) {
            ListItem item = effectItems[i];
            if( item.getIndex() == style && item.getValue() == direction ) {
                return i;
            }
        }

        // 목록에 없는 값의 경우 None;
        return 0;
    }

    private int getDirection(TransitionRecord tr) {
        TransitionRecord t = tr;

        // Maps the record's speed 0, 1 and 2 to the SPEED_ constants and any other value to
        // SPEED_FAST; onAction uses the result as the speed combo row.
        switch( t.getSpeed() ) {
        case 0: // slow
            return SPEED_SLOW;

        case 1: // medium
            return SPEED_MEDIUM;

        case 2:
            return SPEED_FAST;

        default:
        	return SPEED_FAST;
        }
    }

    private int getOnClickFlag(TransitionRecord tr) {
        // Reduces the click flags to 0 or 1 by bit 0x01, so values from different slides compare
        // directly in onAction and feed setCheckState.
        return (tr.getClickFlags() & 0x01) != 0
               ? 1
               : 0;
    }

    private int getAdvanceFlag(TransitionRecord tr) {
        // Tests bit 0x04, the same bit toEffectFlag writes, so a record saved with auto-advance
        // checked reads back as 1.
        return (tr.getAdvanceFlags() & 0x04) != 0
               ? 1
               : 0;
    }

    private int getTimerSeconds(TransitionRecord tr) {
        // Integer division drops the fraction: 2500 ms reads as 2 seconds.
        return tr.getAdvanceTime()/1000; // second
    }

    private int toEffectFlag(boolean value) {
        return value ? 0x04 : 0x00;
    }

    private int toMillis(double seconds) {
        // The cast binds before the multiplication, so the fraction is dropped first: 2.7 s
        // becomes 2 * 1000 = 2000 ms. The spinner's maximum of 86399 s gives 86,399,000 ms, which
        // fits in an int.
        return (int)seconds*1000;
    }
    
    /**
     * Gives other classes in this package a static way to call the private updatePlayButton.
     */
    static void refreshPlayButton(SlideTransitionPane slideTransitionPane){
        slideTransitionPane.updatePlayButton();
    }

    /**
     * Gives other classes in this package a static way to reach the private slide-show button.
     */
    static JButton getSlideShowButton(SlideTransitionPane slideTransitionPane) {
        return slideTransitionPane.slideShowButton;
    }
}
