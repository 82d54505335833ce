package com.tf.show.documentview.note;

/**
 * Splits the note text into its lines. A line ends at '\n', '\r', "\r\n" or a vertical tab (a soft
 * break); an empty line between two breaks is returned as "".
 */
class NoteLineTokenizer
{
    private final String text;

    private int position;

    private NoteLineTokenizer(String text)
    {
        this.text = text;
    }

    public static NoteLineTokenizer create(CharSequence text)
    {
        return new NoteLineTokenizer(text.toString());
    }

    public boolean hasMoreLines()
    {
        return position < text.length();
    }

    public String nextLine()
    {
        int end = position;
        while (end < text.length() && "\r\n\u000b".indexOf(text.charAt(end)) < 0)
        {
            end++;
        }
        String line = text.substring(position, end);
        position = end + (text.startsWith("\r\n", end) ? 2 : 1);
        return line;
    }
}
