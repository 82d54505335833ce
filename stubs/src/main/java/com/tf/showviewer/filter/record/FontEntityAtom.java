// Stand-in for the platform viewer, the font entity atom (4023): written from the editor's calls.
package com.tf.showviewer.filter.record;

public class FontEntityAtom extends com.tf.drawing.filter.RecordAtom {
    /** The face name: up to 32 UTF-16 chars, zero-terminated, at the start of the body. */
    public String getFontName() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; data != null && i + 1 < Math.min(64, data.length); i += 2) {
            char c = (char) (data[i] | data[i + 1] << 8);
            if (c == 0) {
                break;
            }
            s.append(c);
        }
        return s.toString();
    }

    /** Sets the face name (charset 0, variable pitch); the body is the 68 bytes of PPT's layout. */
    public void setFontName(String name) {
        data = new int[68];
        for (int i = 0; i < Math.min(name.length(), 31); i++) {
            data[2 * i] = name.charAt(i) & 0xFF;
            data[2 * i + 1] = name.charAt(i) >> 8;
        }
        data[67] = 0x02;
        setLength(68);
    }
}
