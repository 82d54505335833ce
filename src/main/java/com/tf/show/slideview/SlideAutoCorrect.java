/*
 * Auto-corrects the word just before the caret in slide text. autoCorrectWord reads up to 32
 * characters before the caret, strips one trailing line feed or vertical tab, keeps only the text
 * after the last such break, and asks the shared AutoCorrectManager for a correction. Only the
 * part after the common prefix of the old and corrected word is replaced, with the stripped break
 * re-appended, and the edit is handed to an AutoCorrectReplacer run later on the Swing event
 * thread. A single instance is created lazily by getInstance.
 */
package com.tf.show.slideview;

import com.tf.common.debug.Debug;
import com.tf.show.ui.ShowDocumentPane;
import com.tf.showviewer.text.TextLocationException;
import com.tf.showviewer.text.TextPane;
import com.tf.xcom.autocorrect.AutoCorrectManager;

import javax.swing.SwingUtilities;

public class SlideAutoCorrect {
    private static SlideAutoCorrect instance = null;

    public static SlideAutoCorrect getInstance() {
        if (instance == null) {
            instance = new SlideAutoCorrect();
        }
        return instance;
    }

    private SlideAutoCorrect() {}

    public boolean isAutoCorrectEnabled() {
        return AutoCorrectManager.getInstance().isEnabled();
    }

    public boolean isDelimiter(char c) {
        String delimitersString = " \t\n\r`~!@#$%^&*()-_=+\\|[{}];:\'\"<>,./?©®™";
        return delimitersString.indexOf(c) > -1;
    }

    public final void autoCorrectWord(ShowDocumentPane pane, TextPane textModel, boolean newlineTypedAsSoftBreak) {
        if (textModel != null && AutoCorrectManager.getInstance().isEnabled()) {
            // Only a 32-character window before the caret is read, so a longer word is seen from
            // its last 32 characters.
            int len = 32;
            int finalCaretPosition = textModel.getCaret().getPosition();
            int startPosition = Math.max(finalCaretPosition - len, 0);
            String completeWord = null;
            try {
                completeWord = textModel.getDocument().getText(startPosition, finalCaretPosition - startPosition);
            } catch (TextLocationException ex) {
                if (Debug.enabled) {
                    ex.printStackTrace();
                }
            }

            boolean endsWithDelim = false;
            char lastChar = completeWord.charAt(completeWord.length() - 1);
            // A trailing line feed or vertical tab (char 11) is cut from the word and noted so the
            // replacement can put a break back.
            if (lastChar == '\n' || lastChar == 11) {
                completeWord = completeWord.substring(0, completeWord.length() - 1);
                endsWithDelim = true;
            }
            // The later of the last vertical tab and the last line feed marks where the current
            // line starts; -1 from both keeps the whole window.
            int indexAfterLastDelimiter = completeWord.lastIndexOf(11) > completeWord.lastIndexOf(10) ? completeWord.lastIndexOf(11) : completeWord.lastIndexOf(10);
            if (indexAfterLastDelimiter != -1) {
                startPosition += indexAfterLastDelimiter + 1;
                completeWord = completeWord.substring(indexAfterLastDelimiter + 1);
            }
            int replaceStartPosition = startPosition;
            String alternateString = this.correctText(completeWord, endsWithDelim);
            int commonPrefixLength = commonPrefixLength(completeWord, alternateString);
            // -1 means no correction was returned, which includes an empty word.
            if (commonPrefixLength != -1) {
                // The break is re-added as a vertical tab when newlines are typed as soft breaks,
                // else as a line feed, because the replaced range runs up to the caret and so
                // includes it.
                int delimiterToAdd = newlineTypedAsSoftBreak ? 11 : 10;
                String replacementString;
                if (endsWithDelim) {
                    replacementString = (new StringBuffer()).append(alternateString.substring(commonPrefixLength)).append((char)delimiterToAdd).toString();
                } else {
                    replacementString = alternateString.substring(commonPrefixLength);
                }
                // For "teh" corrected to "the", the prefix is 1, so "eh" is replaced by "he"; with
                // a trailing line feed the replacement is "he\n" and the range runs from the word
                // start plus 1 to the caret.
                String oldWord = completeWord.substring(commonPrefixLength);
                // When the replaced part is all upper case, the replacement is upper-cased too,
                // e.g. "TEH" corrected to "the" gives "THE". The test uses indexOf on the whole
                // delimiter string, so an empty oldWord (found at index 0) or one that occurs
                // inside that string is left as is.
                if (" \t\n\r`~!@#$%^&*()-_=+\\|[{}];:\'\"<>,./?©®™".indexOf(oldWord) == -1 && oldWord.equals(oldWord.toUpperCase())) {
                    replacementString = replacementString.toUpperCase();
                }
                // The replacer only uses the sum of the two offsets passed as start and length, so
                // the range begins at the word start plus the common prefix.
                SwingUtilities.invokeLater(new AutoCorrectReplacer(this, pane, textModel, commonPrefixLength, replaceStartPosition, finalCaretPosition, replacementString, endsWithDelim, newlineTypedAsSoftBreak));
            }
        }
    }

    // Index of the first differing character, or the shorter length when one string is a prefix of the other.
    private static final int commonPrefixLength(String str1, String str2) {
        if (str1 != null && str2 != null) {
            int len;
            for (len = 0; len < str1.length() && len < str2.length(); ++len) {
                if (str1.charAt(len) != str2.charAt(len)) {
                    return len;
                }
            }
            return str1.length() == len || str2.length() == len ? len : -1;
        } else {
            return -1;
        }
    }

    /**
     * Null or empty text gives null without consulting the manager, which makes commonPrefixLength
     * return -1 and skips the correction.
     */
    private String correctText(String text, boolean precedesDelimiter) {
        return text != null && !text.equals("") ? AutoCorrectManager.getInstance().correct(text, precedesDelimiter) : null;
    }
}
