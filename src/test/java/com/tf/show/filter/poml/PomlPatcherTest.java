/*
 * Writes a blank presentation to a temporary file before each test, then patches it with POML
 * markup through PomlConverter or PomlPatcher and reads it back with extract. A patch takes a
 * markup stream, a source path and a destination path and returns a status code. The tests compare
 * the extracted markup with what went in, allowing for the slide id the patch assigns.
 */
package com.tf.show.filter.poml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tf.show.controller.doc.DocumentController;
import com.tf.show.controller.doc.DocumentFilters;
import com.tf.show.filter.ShowFilter;
import com.tf.show.filter.write.PresentationWriter;
import com.tf.show.filter.write.ShowWriter;
import com.tf.showviewer.doc.DocumentModel;

/** POML: a presentation patched with POML markup extracts as that markup again. */
class PomlPatcherTest {

    /**
     * Two slides: a title slide with id 256, and a text slide with id 999 whose body holds a level
     * 0 and a level 1 paragraph.
     */
    private static final String TWO_SLIDES = "<presentation>"
        + "<slide id=\"256\" type=\"title\" hasobj=\"false\"><text type=\"centertitle\"><para level=\"0\"><![CDATA[Hello]]></para></text>"
        + "<text type=\"centerbody\"><para level=\"0\"><![CDATA[World]]></para></text></slide>"
        + "<slide id=\"999\" type=\"text\" hasobj=\"false\"><text type=\"title\"><para level=\"0\"><![CDATA[Agenda]]></para></text>"
        + "<text type=\"body\"><para level=\"0\"><![CDATA[One]]></para><para level=\"1\"><![CDATA[Two]]></para></text></slide>"
        + "</presentation>";

    /**
     * A new directory for each test, so files never carry over between tests.
     */
    @TempDir
    Path dir;

    private String source;

    /**
     * Builds the default presentation through the filter and saves it as source.ppt, giving each
     * test a fresh file to patch.
     */
    @BeforeEach
    void newPresentation() throws Throwable {
        ShowFilter filter = DocumentFilters.createFilter();
        filter.parse();
        filter.finishParse();
        DocumentModel model = filter.getDocumentModel();
        source = dir.resolve("source.ppt").toString();
        PresentationWriter writer = new PresentationWriter();
        new ShowWriter(new DocumentController(model)).save(source, writer.buildDocument(model), writer.getOutputStream());
    }

    private static InputStream poml(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void patchedSlidesExtractAsTheirPoml() {
        String dest = dir.resolve("patched.ppt").toString();
        PomlConverter converter = new PomlConverter();
        // Status 1 is the result for a patch that went through.
        assertEquals(1, converter.convertStream(poml(TWO_SLIDES), source, dest));
        // the new slide gets the next free slide id
        assertEquals(TWO_SLIDES.replace("999", "257"), converter.extract(dest));
    }

    @Test
    void slidesLeftOutOfThePomlAreDeleted() {
        String dest = dir.resolve("patched.ppt").toString();
        PomlPatcher patcher = new PomlPatcher();
        assertEquals(1, patcher.patch(poml(TWO_SLIDES), source, dest));
        // The lazy .*? stops at the first closing slide tag, so only slide 256 is cut, and the
        // remaining slide already has the id 257 written by the first patch.
        String second = TWO_SLIDES.replaceFirst("<slide id=\"256\".*?</slide>", "").replace("999", "257");
        // The file written by the first call is both source and destination here.
        assertEquals(1, patcher.patch(poml(second), dest, dest));
        assertEquals(second, new PomlExtractor().extract(dest));
    }

    @Test
    void failedStepsGiveTheirStatus() {
        String dest = dir.resolve("patched.ppt").toString();
        // A cut-off document gives status 2, and a source file that does not exist gives status 3.
        assertEquals(2, new PomlPatcher().patch(poml("<presentation><slide>"), source, dest));
        assertEquals(3, new PomlPatcher().patch(poml(TWO_SLIDES), dir.resolve("missing.ppt").toString(), dest));
    }

    @Test
    void extraParagraphsAreRemoved() {
        String dest = dir.resolve("patched.ppt").toString();
        PomlPatcher patcher = new PomlPatcher();
        // Adds a level 0 paragraph Three after Two, so the first patch writes a body of three
        // paragraphs.
        String three = TWO_SLIDES.replace("<![CDATA[Two]]></para>", "<![CDATA[Two]]></para><para level=\"0\"><![CDATA[Three]]></para>");
        assertEquals(1, patcher.patch(poml(three), source, dest));
        // Keeps only paragraph One, so patching with this markup must drop both Two and Three.
        String one = TWO_SLIDES.replace("<para level=\"1\"><![CDATA[Two]]></para>", "").replace("999", "257");
        assertEquals(1, patcher.patch(poml(one), dest, dest));
        assertEquals(one, new PomlExtractor().extract(dest));
    }
}
