// Stand-in for the platform library's auto-correct: a replacement list read from a word list file (tf.autocorrect) applied to the word just typed.
package com.tf.xcom.autocorrect;

import com.tf.common.manager.ConfigManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class AutoCorrectManager {
    private static final String DELIMITERS = " \t\n\r\u000b`~!@#$%^&*()-_=+\\|[{}];:'\"<>,./?";
    private static AutoCorrectManager instance;
    private final Map<String, String> replacements = new LinkedHashMap<>();
    private final File file;

    private AutoCorrectManager() {
        file = new File(System.getProperty("tf.autocorrect", new File(ConfigManager.getHome(), "autocorrect.txt").getPath()));
        try (InputStream in = file.isFile() ? Files.newInputStream(file.toPath()) : AutoCorrectManager.class.getResourceAsStream("autocorrect.txt")) {
            if (in != null) {
                BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                for (String line; (line = r.readLine()) != null; ) {
                    int tab = line.indexOf('\t');
                    if (tab > 0 && !line.startsWith("#")) {
                        replacements.put(line.substring(0, tab), line.substring(tab + 1));
                    }
                }
            }
        } catch (IOException e) {
            System.err.println("AutoCorrectManager: cannot read " + file + ": " + e);
        }
    }

    public static synchronized AutoCorrectManager getInstance() {
        if (instance == null) {
            instance = new AutoCorrectManager();
        }
        return instance;
    }

    public boolean isEnabled() {
        return Boolean.parseBoolean(ConfigManager.getInstance().get("autoCorrect", "true"));
    }

    public void setEnabled(boolean enabled) {
        ConfigManager.getInstance().set("autoCorrect", String.valueOf(enabled));
    }

    /** The replacement list (typed word to replacement), changed in place by the options dialog. */
    public Map<String, String> getReplacements() {
        return replacements;
    }

    /** Writes the replacement list to the word list file. */
    public void save() throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer w = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, String> e : replacements.entrySet()) {
                w.write(e.getKey() + "\t" + e.getValue() + "\n");
            }
        }
    }

    /**
     * Corrects the last word of the text. The word is complete when a delimiter follows it: either
     * the last character of the text, or one typed after it (precedesDelimiter). Returns the text
     * with the word replaced, or null when there is nothing to correct.
     */
    public String correct(String text, boolean precedesDelimiter) {
        String tail = "";
        String body = text;
        if (!precedesDelimiter) {
            char last = text.charAt(text.length() - 1);
            if (DELIMITERS.indexOf(last) < 0) {
                return null;
            }
            body = text.substring(0, text.length() - 1);
            tail = String.valueOf(last);
        }
        int start = body.length();
        while (start > 0 && !Character.isWhitespace(body.charAt(start - 1)) && body.charAt(start - 1) != '\u000b') {
            start--;
        }
        String token = body.substring(start);
        String replacement = lookup(token);
        if (replacement == null) {
            int a = 0, b = token.length();
            while (a < b && DELIMITERS.indexOf(token.charAt(a)) >= 0) a++;
            while (b > a && DELIMITERS.indexOf(token.charAt(b - 1)) >= 0) b--;
            String core = lookup(token.substring(a, b));
            if (core == null || a == b) {
                return null;
            }
            replacement = token.substring(0, a) + core + token.substring(b);
        }
        return body.substring(0, start) + replacement + tail;
    }

    private String lookup(String word) {
        if (word.isEmpty()) {
            return null;
        }
        String r = replacements.get(word);
        if (r == null && Character.isUpperCase(word.charAt(0))) {
            r = replacements.get(word.toLowerCase());
            if (r != null && !r.isEmpty()) {
                r = Character.toUpperCase(r.charAt(0)) + r.substring(1);
            }
        }
        return r;
    }
}
