// Stand-in for the platform viewer, the current user atom (4086): written from the editor's calls.
package com.tf.showviewer.filter.record;

import java.io.OutputStream;

public class CurrentUserAtom extends com.tf.drawing.filter.RecordAtom {
    public int size = 20;
    public long currentEditOffset;
    public String userName = "";
    public int userNameLength;
    /** The release version (8 or 9) written after the name. */
    public int docFileVersion = 8;

    public void setRecordLength(int length) {
        setLength(length);
    }

    /** Size, header token, edit offset, name length, 0x03F4, version 3.0, the name, release version. */
    public void writeData(OutputStream out) {
        Rec.i32(out, size);
        Rec.i32(out, 0xE391C05FL);
        Rec.i32(out, currentEditOffset);
        Rec.u16(out, userNameLength);
        Rec.u16(out, 0x03F4);
        Rec.u8(out, 3);
        Rec.u8(out, 0);
        Rec.u16(out, 0);
        byte[] name = userName.getBytes();
        for (int i = 0; i < userNameLength; i++) {
            Rec.u8(out, i < name.length ? name[i] : 0);
        }
        Rec.i32(out, docFileVersion);
    }

    public void readData(byte[] b, int off, int len) {
        size = Rec.i32(b, off);
        currentEditOffset = Rec.i32(b, off + 8) & 0xFFFFFFFFL;
        userNameLength = Rec.u16(b, off + 12);
        userName = new String(b, off + 20, Math.max(0, Math.min(userNameLength, len - 20)));
        docFileVersion = Rec.i32(b, off + 20 + userNameLength);
    }
}
