package com.tf.show.documentview.editor;

import com.tf.show.common.OverlayControl;
import com.tf.show.common.TaskQueueThread;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.tidy.Tidy;

import com.tf.showviewer.doc.DocumentModel;
import com.tf.show.documentview.editor.htmlparser.HtmlDocumentParser;

/**
 * Commands run on the owner's task queue through enqueue; execute and attach do nothing unless
 * overridden.
 */
public abstract class EditorCommand implements OverlayControl {
	
	public static final int DEFAULT_WIDTH = 340;
	public static final int DEFAULT_HEIGHT = 340;
	
	protected SlideDocumentEditor editor;
	
	/**
	 * @param editor -	the editor the command works on.
	 */
	protected EditorCommand(SlideDocumentEditor editor) {
		this.editor = editor;
	}

	/* (non-Javadoc)
	 * @see com.tf.show.common.OverlayControl#execute()
	 */
	public void execute() {
		// NOP
	}
	
	public void attach() {
		// NOP
	}
	
	public void detach() {
		// A disposed command cannot be submitted again, because enqueue reads its editor.
		this.editor = null;
	}

	public static final void submitSelectAll(SlideDocumentEditor editor) {
		enqueue( new SelectAllCommand(editor) );
	}

	public static final void submitCopy(SlideDocumentEditor editor) {
		enqueue( new CopyCommand(editor) );
	}
	
	public static final void submitClear(SlideDocumentEditor editor) {
		enqueue( new ClearCommand(editor) );
	}
	
	public static final void submitFormat(SlideDocumentEditor editor) {
		enqueue( new PasteCommand(editor, editor.getSlideEditor().getClipboardContents()) );
	}
	
	public static final void submitCut(SlideDocumentEditor editor) {
		enqueue( new CutCommand(editor) );
	}
	
	public static final void submitDelete(SlideDocumentEditor editor) {
		enqueue( new DeleteCommand(editor) );
	}

	/**
	 * Runs the command on the editor's task queue and waits for it.
	 * @param command -	the command instance.
	 */
	protected static final void enqueue(EditorCommand command) {
		// Blocks the caller until the command has run on the queue. If interrupted, the trace is
		// printed and the caller returns without waiting.
		final TaskQueueThread queue = command.editor.getSlideEditor().getHost().getAutoSaver();
		try {
			queue.invokeAndWait(command);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses the HTML text with Tidy and converts it into blocks of the document.
	 */
	private static ArrayList parseHtmlContent(DocumentModel document, Object resource) {
		final Tidy htmlEditor = new Tidy();
		// The resource must be a String; any other type throws ClassCastException.
		final String text = (String)resource;
		Document htmlDoc = null;
		
		try {
			// The bytes and Tidy's charset are both UTF-8, so non-ASCII characters read back
			// unchanged.
			final ByteArrayInputStream stream = new ByteArrayInputStream( text.getBytes("UTF-8") );
			htmlEditor.setInputEncoding("UTF-8");
			htmlDoc = htmlEditor.parseDOM(stream, null);
		} catch(Throwable throwable) {
			// On any failure htmlDoc stays null and the parser still runs on it.
			throwable.printStackTrace();
		}
		final HtmlDocumentParser parser = new HtmlDocumentParser(document);
		parser.parseDocument(htmlDoc);
		return parser.getBlocks();
	}

	static ArrayList toHtmlNodes(DocumentModel dm, Object htmlText) {
		return parseHtmlContent(dm, htmlText);
	}

}
