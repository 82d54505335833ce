package com.tf.show.documentview.note;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The lines the notes page view draws: every kind of break ends a line, and blank lines stay. */
class NoteLineTokenizerTest {

    @Test
    void breaksEndLinesAndBlankLinesStay() {
        NoteLineTokenizer lines = NoteLineTokenizer.create(new StringBuffer("one\r\n\r\ntwo\u000bthree\rfour\n"));
        List<String> result = new ArrayList<>();
        while (lines.hasMoreLines()) {
            result.add(lines.nextLine());
        }
        assertEquals(Arrays.asList("one", "", "two", "three", "four"), result);
    }
}
