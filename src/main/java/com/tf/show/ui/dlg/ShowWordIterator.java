package com.tf.show.ui.dlg;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a text into words: runs of letters and digits, with an apostrophe
 * between two letters kept inside the word ("don't").
 */
class ShowWordIterator {

  /**
   * a word's bounds within the text it was split from
   */
  static class Word {
    final int start;
    final int end;

    Word(int start, int end) {
      this.start = start;
      this.end = end;
    }

    String text(String s) {
      return s.substring(start, end);
    }
  }

  static List split(String s) {
    List words = new ArrayList();
    int start = -1;
    for (int i = 0; i <= s.length(); i++) {
      boolean inWord = i < s.length() && (Character.isLetterOrDigit(s.charAt(i))
          || start >= 0 && (s.charAt(i) == '\'' || s.charAt(i) == '\u2019')
             && i + 1 < s.length() && Character.isLetter(s.charAt(i + 1)));
      if (inWord && start < 0) {
        start = i;
      } else if (!inWord && start >= 0) {
        words.add(new Word(start, i));
        start = -1;
      }
    }
    return words;
  }
}
