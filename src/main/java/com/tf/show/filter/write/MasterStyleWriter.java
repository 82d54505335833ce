/*
 * Serializes a presentation's master text styles into binary record atoms. createMasterStyleAtom
 * routes the title, body, notes and other types to createParentAtom, and the outline, title-only,
 * not-defined and half-body types to createChildAtom. Both read per-level ParagraphStyle entries
 * named "level0", "level1" and so on from a StyleSheet, write fields through RecordWriter into a
 * CharArrayWriter, and copy the result into a record 4003 atom whose instance is the style type
 * times 0x10. createExAtom writes a separate record 4013 atom of extended bullet values for the
 * same levels. Four private helpers turn a style's properties into the presence masks and bit
 * values that decide which fields each level carries.
 */
package com.tf.show.filter.write;

import com.tf.drawing.filter.RecordAtom;
import com.tf.drawing.filter.RecordWriter;
import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.DocumentStyles;
import com.tf.showviewer.filter.AtomFactory;
import com.tf.showviewer.filter.FlagUtil;
import com.tf.showviewer.text.ParagraphProperties;
import com.tf.showviewer.text.ParagraphStyle;
import com.tf.showviewer.text.PropertySet;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.util.ValueConverter;

import java.io.CharArrayWriter;

public class MasterStyleWriter {

    /**
     * Master style types written as parent atoms
     */
    private static final int STYLE_TITLE = 0;

    /**
     * Types 0, 1, 2 and 4 go to createParentAtom; type 3 matches no case in createMasterStyleAtom
     * and yields null.
     */
    private static final int STYLE_BODY = 1;
    private static final int STYLE_NOTES = 2;
    /**
     * The only parent type whose StyleSheet comes from DocumentModel.getOtherStyleSheet rather
     * than DocumentStyles.getStyleSheet.
     */
    private static final int STYLE_OTHER = 4; // read from the document model

    /**
     * Master style types written as child atoms
     */
    protected static final int STYLE_OUTLINE = 5;
    /**
     * createChildAtom writes a single level for this type, and createExAtom does the same for this
     * type and for STYLE_TITLE.
     */
    private static final int STYLE_TITLE_ONLY = 6;
    /**
     * In createExAtom this type and STYLE_HALF_BODY take their levels from the body style sheet
     * (index 1) instead of their own.
     */
    private static final int STYLE_NOT_DEFINED = 7;
    private static final int STYLE_HALF_BODY = 8;

    /**
     * Picks the writer by style type: parent types go to createParentAtom and child types to
     * createChildAtom. Any other value, for example 3 or a negative number, matches the default
     * case and returns null, so callers must allow for a null atom.
     */
    public RecordAtom createMasterStyleAtom(DocumentModel model, DocumentStyles styles, int styleType) {
        RecordAtom styleAtom = null;
        
        switch(styleType) {
            case STYLE_TITLE:
            case STYLE_BODY:
            case STYLE_NOTES:
            case STYLE_OTHER:
                styleAtom = createParentAtom(model, styles, styleType);
                break;
            case STYLE_OUTLINE:
            case STYLE_TITLE_ONLY:
            case STYLE_NOT_DEFINED:
            case STYLE_HALF_BODY:
                styleAtom = createChildAtom(model, styles, styleType);
                break;
            default:
                break;
        }

        return styleAtom;
    }

    /**
     * Builds a parent atom. Level 0 is written in a fixed layout with constant masks. Levels 1 to
     * length-1 are written in a variable layout, where a mask is followed only by the fields whose
     * bits it sets.
     */
    private RecordAtom createParentAtom(DocumentModel model, DocumentStyles styles, int styleType) {

        StyleSheet st = null;

        // STYLE_OTHER reads its sheet from the model; the other parent types index DocumentStyles
        // by their own type number.
        if (styleType == STYLE_OTHER) {
            st = model.getOtherStyleSheet(); 
            
        } else {
            st = styles.getStyleSheet(styleType);
        }
        
        // length is the number of indent levels written. A title gets one level and every other
        // type five, so a title atom holds only the fixed level0 block.
        int length = 5;
        if (styleType == STYLE_TITLE || styleType == STYLE_TITLE_ONLY) {
            length = 1;
        }

        ParagraphStyle para = st.getStyle("level0");

        CharArrayWriter caw = new CharArrayWriter();

        // The level count comes first, before any level data.
        RecordWriter.writeShort(caw, length);

        // The first level has a fixed layout. Constant masks are written instead of presence
        // flags, and every field follows whether or not the style sets it. The 16 fields after
        // this mask, through the sameSize value, must stay in this order.
        int flags = 0x003ffdff;
        RecordWriter.writeInt(caw, flags);

        // Despite its name, this value holds the four bullet on/off bits from getAlignmentFlags,
        // each set only when the style both contains the property and it is true.
        int charAlign = getAlignmentFlags(para);
        RecordWriter.writeShort(caw, charAlign);

        int indent = ParagraphProperties.getBulletChar(para);
        RecordWriter.writeShort(caw, indent);

        indent = ParagraphProperties.getBulletFont(para);
        RecordWriter.writeShort(caw, indent);

        indent = ParagraphProperties.getBulletSize(para);
        RecordWriter.writeShort(caw, indent);

        RecordWriter.writeInt(caw, AtomFactory.convertColor(ParagraphProperties.getBulletColor(para)));

        int fontSize = ParagraphProperties.getAlignment(para);
        RecordWriter.writeShort(caw, fontSize);

        RecordWriter.writeShort(caw, ParagraphProperties.getLineSpacing(para));

        RecordWriter.writeShort(caw, ParagraphProperties.getSpaceBefore(para));

        RecordWriter.writeShort(caw, ParagraphProperties.getSpaceAfter(para));

        // Left margin and indent are the only level0 values passed through ValueConverter.convert;
        // the bullet and spacing values are written as the getters return them.
        int interval = ValueConverter.convert(ParagraphProperties.getLeftMargin(para));
        RecordWriter.writeShort(caw, interval);

        int offsety = ValueConverter.convert(ParagraphProperties.getIndent(para));
        RecordWriter.writeShort(caw, offsety);

        // Written as a constant in the twelfth slot, whatever the style holds.
        RecordWriter.writeShort(caw, 576);
 
        int indentLevel = 0;
        // indentLevel, defaultTabWidth and buLevel are written as the fixed values 0, 0 and 5, not
        // read from the style.
        RecordWriter.writeShort(caw, indentLevel);
 
        int defaultTabWidth = 0;
        RecordWriter.writeShort(caw, defaultTabWidth);

        int buLevel = 5;
		RecordWriter.writeShort(caw, buLevel);
 
        boolean sameSize = false;
        // sameSize is false here, so this short is always 0.
        RecordWriter.writeShort(caw, sameSize ? 0xffffffff : 0);

        // This is the second fixed mask for level0. The eight fields after it, ending with the
        // trailing zero, complete this level; symbol font and position are not part of it.
        flags = 0x00efffff;
        RecordWriter.writeInt(caw, flags);

        flags = getParagraphFlags(para);
        RecordWriter.writeShort(caw, flags);

        flags = ParagraphProperties.getFont(para);
        RecordWriter.writeShort(caw, flags);

        flags = ParagraphProperties.getEastAsianFont(para);
        RecordWriter.writeShort(caw, flags);

        flags = ParagraphProperties.getAnsiFont(para);
        RecordWriter.writeShort(caw, flags);

        boolean isDefaultTabWidth = true;
        // isDefaultTabWidth is true, so 0xffff is written and the 1906 branch is never taken.
        RecordWriter.writeShort(caw, isDefaultTabWidth ? 0xffff : 1906);

        flags = ParagraphProperties.getFontSize(para);
        RecordWriter.writeShort(caw, flags);

        flags = ParagraphProperties.getColor(para);
        // Text colour and bullet colour both go through AtomFactory.convertColor before being
        // written as an int.
        RecordWriter.writeInt(caw, AtomFactory.convertColor(flags));

        RecordWriter.writeShort(caw, 0x00);

        // Starts at level 1 because level0 has already been written. For a title (length 1) the
        // loop body does not run.
        for (int i = 1; i < length; i++) {
            ParagraphStyle childSet = st.getStyle("level"+i);
            if( childSet == null) {
                // A missing level is reported on standard error and skipped, so no bytes are
                // written for it.
                System.err.println("MasterStyle.createParentMasterStyleAtom() --> style for level "+i+" is null");
            } else {
                // Unlike level0, these masks come from the style: getCharacterFlags sets one bit
                // per bullet or spacing property the style contains, and getExtraFlags does the
                // same for text style and font properties.
                flags = getCharacterFlags(childSet);
                int paraFlags = getExtraFlags(childSet);

                RecordWriter.writeInt(caw, flags);

                // paragraph char properties
                if ( (flags & 0x0000000f) != 0) {
                    // Any of the four low bits (0x1 to 0x8) causes one combined short to be
                    // written, which carries the true/false values of those bullet settings.
                    charAlign = getAlignmentFlags(childSet);
                    RecordWriter.writeShort(caw, charAlign);
                }
                // Fields follow as bullet char, bullet font, bullet size, bullet color, alignment,
                // line spacing, space before, space after, left margin, indent. This is not
                // ascending bit order, so keep it when adding fields.
                if (FlagUtil.isSet(flags, 0x00000080)) {
                    indent = ParagraphProperties.getBulletChar(childSet);
                    RecordWriter.writeShort(caw, indent);
                }
                if (FlagUtil.isSet(flags, 0x00000010)) {
                    indent = ParagraphProperties.getBulletFont(childSet);
                    RecordWriter.writeShort(caw, indent);
                }
                if (FlagUtil.isSet(flags, 0x00000040)) {
                    indent = ParagraphProperties.getBulletSize(childSet);
                    RecordWriter.writeShort(caw, indent);
                }
                if (FlagUtil.isSet(flags, 0x00000020)) {
                    RecordWriter.writeInt(caw, AtomFactory.convertColor(ParagraphProperties.getBulletColor(childSet)));
                }
                if (FlagUtil.isSet(flags, 0x00000800)) {
                    fontSize = ParagraphProperties.getAlignment(childSet);
                    RecordWriter.writeShort(caw, fontSize);
                }
                if (FlagUtil.isSet(flags, 0x00001000)) {
                    RecordWriter.writeShort(caw, ParagraphProperties.getLineSpacing(childSet));
                }
                if (FlagUtil.isSet(flags, 0x00002000)) {
                    RecordWriter.writeShort(caw, ParagraphProperties.getSpaceBefore(childSet));
                }
                if (FlagUtil.isSet(flags, 0x00004000)) {
                    RecordWriter.writeShort(caw, ParagraphProperties.getSpaceAfter(childSet));
                }
                if (FlagUtil.isSet(flags, 0x00000100)) {
                    interval = ValueConverter.convert(ParagraphProperties.getLeftMargin(childSet));
                    RecordWriter.writeShort(caw, interval);
                }
    
                if (FlagUtil.isSet(flags, 0x00000400)) {
                    offsety = ValueConverter.convert(ParagraphProperties.getIndent(childSet));
                    RecordWriter.writeShort(caw, offsety);
                }

                // The second mask for this level precedes the text-run fields and is written even
                // when it is zero.
                RecordWriter.writeInt(caw, paraFlags);

                // Only the low 16 bits decide whether the style-bits short is written.
                if ( (paraFlags & 0x0000ffff) != 0) {
                    flags = getParagraphFlags(childSet);
                    RecordWriter.writeShort(caw, flags);
                }

                // Fields follow as font, east Asian font, ANSI font, symbol font, font size,
                // colour, position. As with the first mask this is not ascending bit order
                // (0x10000, 0x200000, 0x400000, 0x800000, 0x20000, 0x40000, 0x80000), so a reader
                // must follow this sequence.
                if (FlagUtil.isSet(paraFlags, 0x00010000)) {
                    flags = ParagraphProperties.getFont(childSet);
                    RecordWriter.writeShort(caw, flags);
                }
                if (FlagUtil.isSet(paraFlags, 0x00200000)) {
                    flags = ParagraphProperties.getEastAsianFont(childSet);
                    RecordWriter.writeShort(caw, flags);
                }
                if (FlagUtil.isSet(paraFlags, 0x00400000)) {
                    flags = ParagraphProperties.getAnsiFont(childSet);
                    RecordWriter.writeShort(caw, flags);
                }
                if (FlagUtil.isSet(paraFlags, 0x00800000)) {
                    flags = ParagraphProperties.getSymbolFont(childSet);
                    RecordWriter.writeShort(caw, flags);
                }
               if (FlagUtil.isSet(paraFlags, 0x00020000)) {
                    flags = ParagraphProperties.getFontSize(childSet);
                    RecordWriter.writeShort(caw, flags);
                }
                if (FlagUtil.isSet(paraFlags, 0x00040000)) {
                    flags = ParagraphProperties.getColor(childSet);
                    RecordWriter.writeInt(caw, AtomFactory.convertColor(flags));
                }
                if (FlagUtil.isSet(paraFlags, 0x00080000)) {
                    flags = ParagraphProperties.getPosition(childSet);
                    RecordWriter.writeShort(caw, flags);
                }
            } // End of else
        }   // End of for loop

        // attach header
        int currentInstance = styleType*0x10;
        int recType = 4003;
        // Record type 4003 is shared with createChildAtom; only the instance tells the style types
        // apart.
        RecordAtom atom = (RecordAtom) AtomFactory.createAtom(recType);
        atom.getHeader().setInstance(currentInstance);
        // Each char produced by the CharArrayWriter becomes one element of the atom's int data,
        // and the atom length is that char count.
        int[] receiveByte = new int[caw.size()];
        char[] src = caw.toCharArray();
        for (int i = 0; i < caw.size(); i++) {
            receiveByte[i] = src[i];
        }
        atom.data = receiveByte;
        atom.setLength(caw.size());

        return atom;
    }

    /*
     * Create child text master style
     */
    private RecordAtom createChildAtom(DocumentModel model,
                                       DocumentStyles styles, int styleType) {

        // Builds a child atom. Every level, starting at level 0, uses the variable masked layout,
        // and its data is preceded by the level index as a short. A null level is reported and
        // skipped with no bytes written, so an index missing from the sequence marks the gap.
        StyleSheet st = styles.getStyleSheet(styleType);
        int length = 5;
 
        // Type 6 (title-only) writes one level; every other child type writes five.
        if (styleType == 6) {
            length = 1;
        }

        CharArrayWriter caw = new CharArrayWriter();

        RecordWriter.writeShort(caw, length);

        for (int i = 0; i < length; i++) {
            ParagraphStyle childSet = st.getStyle("level"+i);
            if(childSet == null) {
                System.err.println("MasterStyle.createChildMasterStyleAtom() --> style for level "+i+" is null");
            } else {

                // The same presence mask the parent atom uses for its levels 1 and up.
                int flags = getCharacterFlags(childSet);
                // outline style: a lone 0x400 value is written in the 0x100 slot
                if (styleType == 5 && !FlagUtil.isSet(flags, 256) && FlagUtil.isSet(flags, 1024)) { 
                    flags |= 256; 
                    flags -= 1024; 
            }
 
                // Computed from the original style, so the outline remap above has no effect on
                // the second mask.
                int paraFlags = getExtraFlags(childSet);
                // level index
                RecordWriter.writeShort(caw, i);

                // paragraph char flags
                RecordWriter.writeInt(caw, flags);

                int charAlign, indent, fontSize, offsety, interval;

                // paragraph char properties
                if ( (flags & 0x0000000f) != 0) {
                    charAlign = getAlignmentFlags(childSet);
                    RecordWriter.writeShort(caw, charAlign);
                }
                if (FlagUtil.isSet(flags, 0x00000080)) {
                    indent = ParagraphProperties.getBulletChar(childSet);
                    RecordWriter.writeShort(caw, indent);
                }
                if (FlagUtil.isSet(flags, 0x00000010)) {
                    indent = ParagraphProperties.getBulletFont(childSet);
                    RecordWriter.writeShort(caw, indent);
                }
                if (FlagUtil.isSet(flags, 0x00000040)) {
                    indent = ParagraphProperties.getBulletSize(childSet);
                    RecordWriter.writeShort(caw, indent);
                }
                if (FlagUtil.isSet(flags, 0x00000020)) {
                    RecordWriter.writeInt(caw, AtomFactory.convertColor(ParagraphProperties.getBulletColor(childSet)));
                }
                if (FlagUtil.isSet(flags, 0x00000800)) {
                    fontSize = ParagraphProperties.getAlignment(childSet);
                    RecordWriter.writeShort(caw, fontSize);
                }
                if (FlagUtil.isSet(flags, 0x00001000)) {
                    RecordWriter.writeShort(caw, ParagraphProperties.getLineSpacing(childSet));
                }
                if (FlagUtil.isSet(flags, 0x00002000)) {
                    RecordWriter.writeShort(caw, ParagraphProperties.getSpaceBefore(childSet));
                }
                if (FlagUtil.isSet(flags, 0x00004000)) {
                    RecordWriter.writeShort(caw, ParagraphProperties.getSpaceAfter(childSet));
                }

				// For an outline level whose final mask has 0x100 without 0x400, the left-margin
				// slot carries the converted indent value. This holds whether the bits were
				// remapped above or the style only contained a left margin.
				if (styleType == 5 && FlagUtil.isSet(flags, 256) &&  !FlagUtil.isSet(flags, 1024)) {
                	 offsety = ValueConverter.convert(ParagraphProperties.getIndent(childSet));
                	 RecordWriter.writeShort(caw, offsety);
				} else {
                   // Every other case writes left margin and indent each under its own bit, in
                   // that order, as createParentAtom does.
                   if (FlagUtil.isSet(flags, 0x00000100)) {
                       interval = ValueConverter.convert(ParagraphProperties.getLeftMargin(childSet));
                       RecordWriter.writeShort(caw, interval);
                   }
                   if (FlagUtil.isSet(flags, 0x00000400)) {
                       offsety = ValueConverter.convert(ParagraphProperties.getIndent(childSet));
                       RecordWriter.writeShort(caw, offsety);
                   }
               }

                // paragraph flags
                RecordWriter.writeInt(caw, paraFlags);

                // Only the low 16 bits (bold, italic, underline, shadow, emboss presence) control
                // the style-bits short; the font, size, colour and position bits are checked one
                // by one below.
                if ( (paraFlags & 0x0000ffff) != 0) {
                    flags = getParagraphFlags(childSet);
                    RecordWriter.writeShort(caw, flags);
                }

                if (FlagUtil.isSet(paraFlags, 0x00010000)) {
                    flags = ParagraphProperties.getFont(childSet);
                    RecordWriter.writeShort(caw, flags);
                }
                if (FlagUtil.isSet(paraFlags, 0x00200000)) {
                    flags = ParagraphProperties.getEastAsianFont(childSet);
                    RecordWriter.writeShort(caw, flags);
                }
                if (FlagUtil.isSet(paraFlags, 0x00400000)) {
                    flags = ParagraphProperties.getAnsiFont(childSet);
                    RecordWriter.writeShort(caw, flags);
                }
                if (FlagUtil.isSet(paraFlags, 0x00800000)) {
                    flags = ParagraphProperties.getSymbolFont(childSet);
                    RecordWriter.writeShort(caw, flags);
                }
               if (FlagUtil.isSet(paraFlags, 0x00020000)) {
                    flags = ParagraphProperties.getFontSize(childSet);
                    RecordWriter.writeShort(caw, flags);
                }
                if (FlagUtil.isSet(paraFlags, 0x00040000)) {
                    flags = ParagraphProperties.getColor(childSet);
                    RecordWriter.writeInt(caw, AtomFactory.convertColor(flags));
                }
                if (FlagUtil.isSet(paraFlags, 0x00080000)) {
                    flags = ParagraphProperties.getPosition(childSet);
                    RecordWriter.writeShort(caw, flags);
                }
            } // End of else
        } // End of for loop

        // attach header
        int currentInstance = styleType* 0x10;
        int recType = 4003;
        RecordAtom atom = (RecordAtom) AtomFactory.createAtom(recType);
        atom.getHeader().setInstance(currentInstance);
        int[] receiveByte = new int[caw.size()];
        char[] src = caw.toCharArray();
        for (int i = 0; i < caw.size(); i++) {
            receiveByte[i] = src[i];
        }
        atom.data = receiveByte;
        atom.setLength(caw.size());

        return atom;
    }
    
    /*
     * Create EX text master style
     */
    public RecordAtom createExAtom(DocumentModel model, DocumentStyles styles,
                                      int styleType) {

        // Builds the extended bullet atom (record 4013). Each level written holds an int mask from
        // FlagUtil.getExFlags, then the optional bullet size, colour and font, then a trailing int
        // 0. It returns null when no level set any mask bit.
        StyleSheet st = styles.getStyleSheet(styleType);
        // Not-defined (7) and half-body (8) take their levels from style sheet 1, overriding the
        // lookup just made for their own type.
        if (styleType == 7 || styleType == 8) { 
            st = styles.getStyleSheet(1);
        }
        int length = 5;
        // Title (0) and title-only (6) have one level here; all other types have five.
        if (styleType == 0 || styleType == 6) {
            length = 1;
        }

        CharArrayWriter caw = new CharArrayWriter();

        RecordWriter.writeShort(caw, length);


        // totalFlags ORs together every level's mask so the method can tell afterwards whether any
        // level carried extended data.
        int totalFlags = 0x00;
        for (int i = 0; i < length; i++) {
            ParagraphStyle childSet = st.getStyle("level"+i);
            if(childSet == null) {
                System.err.println("MasterStyle.createExMasterStyleAtom() --> style for level "+i+" is null");
            } else {

                int flags = FlagUtil.getExFlags(childSet);
                // The mask is written for every present level, even when it is zero, so a level
                // without extended data still takes space in the stream.
                RecordWriter.writeInt(caw, flags);

                totalFlags |= flags;
                int bulletSize = ParagraphProperties.getExtBulletSize(childSet);
                int bulletColor = ParagraphProperties.getExtBulletColor(childSet);
                int bulletFont = ParagraphProperties.getExtBulletFont(childSet);

                if (childSet.contains(ParagraphProperties.EXT_BULLET_SIZE)) {
                    // A size property that is present but not flagged as set is written as -1,
                    // keeping the field present.
                    if (ParagraphProperties.hasExtBulletSize(childSet)) {
                        RecordWriter.writeShort(caw, bulletSize);
                    } else {
                        RecordWriter.writeShort(caw, -1);
                    }
                }
                if (childSet.contains(ParagraphProperties.EXT_BULLET_COLOR)) {
                    // This bullet colour is written as the getter returns it, without
                    // AtomFactory.convertColor.
                    RecordWriter.writeInt(caw, bulletColor);
                }
                // When no bullet font is present but a colour is, 1 is written in the font slot,
                // so a colour is always followed by a font short.
                if (childSet.contains(ParagraphProperties.EXT_BULLET_FONT)) {
                    RecordWriter.writeShort(caw, bulletFont);
                } else if (childSet.contains(ParagraphProperties.EXT_BULLET_COLOR)) {
                    RecordWriter.writeShort(caw, 1);
                }
                RecordWriter.writeInt(caw, 0);
            }
        }
        // Returns null when every present level had a zero mask, or when every level was null.
        // Everything written to caw so far is then dropped.
        if (totalFlags == 0x00) {
            return null;
        }

        // attach header
        int currentInstance = styleType* 0x10;
        RecordAtom atom = (RecordAtom) AtomFactory.createAtom(4013);
        atom.getHeader().setInstance(currentInstance);
        atom.setLength(caw.size());
        atom.data = new int[caw.size()];
        char[] src = caw.toCharArray();
        for (int i = 0; i < caw.size(); i++) {
            atom.data[i] = src[i];
        }

         return atom;
    }
    
    /**
     * Returns the values of the four bullet switches: 0x01 has bullet, 0x02 bullet has font, 0x04
     * bullet has colour, 0x08 bullet has size. A bit is set only when the property is present and
     * true. For example, has-bullet true and has-size present but false gives 0x01, while
     * getCharacterFlags for the same style gives 0x09.
     */
    private int getAlignmentFlags(PropertySet par) {
        int flags = 0;
        if (par.contains(ParagraphProperties.HAS_BULLET)) { 
            if (ParagraphProperties.hasBullet(par)) {
                flags |= 0x01;
            }
        }
        if (par.contains(ParagraphProperties.BULLET_HAS_FONT)) { 
            if (ParagraphProperties.bulletHasFont(par))
                flags |= 0x02;
        }
        if (par.contains(ParagraphProperties.BULLET_HAS_SIZE)) {
            if (ParagraphProperties.bulletHasSize(par))
                flags |= 0x08;
        }
        if (par.contains(ParagraphProperties.BULLET_HAS_COLOR)) { 
            if (ParagraphProperties.bulletHasColor(par)) {
                flags |= 0x04;
            }
        }
        return flags;
    }

    /**
     * Returns the text style values: 0x01 bold, 0x02 italic, 0x04 underline, 0x10 shadow, 0x200
     * emboss. A bit is set only when the property is present and true.
     */
    private int getParagraphFlags(PropertySet par) {
        int flags = 0x000000;
        if (par.contains(ParagraphProperties.BOLD)) {
            if (ParagraphProperties.isBold(par)) {
                flags |= 0x01;
            }
        }
        if (par.contains(ParagraphProperties.ITALIC)) {
            if (ParagraphProperties.isItalic(par)) {
                flags |= 0x02;
            }
        }
        if (par.contains(ParagraphProperties.UNDERLINE)) {
            if (ParagraphProperties.isUnderline(par)) {
                flags |= 0x04;
            }
        }
        if (par.contains(ParagraphProperties.SHADOW)) {
            if (ParagraphProperties.isShadow(par)) { 
                flags |= 0x10;
            }
        }
        if (par.contains(ParagraphProperties.EMBOSS)) {
            if (ParagraphProperties.isEmboss(par)) {
                flags |= 0x200;
            }
        }
        // Keeps only bits within 0x02ff and then sets 0x80 in every result. For example, bold and
        // emboss give 0x201, which becomes 0x281; a style with none of these gives 0x80.
        flags &= 0x02ff; 
        flags |= 0x000080; 
        return flags;
    }


    /**
     * Builds the first presence mask from which properties the style contains, regardless of their
     * values. Bits 0x01 to 0x08 mark the bullet switches, and 0x10 to 0x4000 mark bullet font,
     * colour, size, char, left margin, indent, alignment and spacing. The writers emit a field
     * only when its bit is set here.
     */
    private int getCharacterFlags(PropertySet par) {
        int flags = 0x000000;
        if (par.contains(ParagraphProperties.HAS_BULLET)) {
            flags |= 0x01;
        }
        if (par.contains(ParagraphProperties.BULLET_HAS_FONT)) {
            flags |= 0x02;
        }
        if (par.contains(ParagraphProperties.BULLET_HAS_SIZE)) {
            flags |= 0x08;
        }
        if (par.contains(ParagraphProperties.BULLET_HAS_COLOR)) {
            flags |= 0x04;
        }
        if (par.contains(ParagraphProperties.BULLET_CHAR)) {
            flags |= 0x80;
        }
        if (par.contains(ParagraphProperties.BULLET_FONT)) {
            flags |= 0x10;
        }
        if (par.contains(ParagraphProperties.BULLET_SIZE)) {
            flags |= 0x40;
        }
        if (par.contains(ParagraphProperties.BULLET_COLOR)) {
            flags |= 0x20;
        }
        if (par.contains(ParagraphProperties.ALIGNMENT)) {
            flags |= 0x800;
        }
        if (par.contains(ParagraphProperties.LINE_SPACING)) {
            flags |= 0x1000;
        }
        if (par.contains(ParagraphProperties.SPACE_BEFORE)) {
            flags |= 0x2000;
        }
        if (par.contains(ParagraphProperties.SPACE_AFTER)) {
            flags |= 0x4000;
        }
        if (par.contains(ParagraphProperties.LEFT_MARGIN)) {
            flags |= 0x100;
        }
        if (par.contains(ParagraphProperties.INDENT)) {
            flags |= 0x400;
        }
        return flags;
    }

    /**
     * Builds the second presence mask. The low 16 bits (0x01, 0x02, 0x04, 0x10, 0x200) mark which
     * text style switches are present. The high bits mark font (0x10000), size (0x20000), colour
     * (0x40000), position (0x80000), east Asian font (0x200000), ANSI font (0x400000) and symbol
     * font (0x800000).
     */
    private int getExtraFlags(PropertySet par) {
        int flags = 0x000000;
        if (par.contains(ParagraphProperties.BOLD)) {
            flags |= 0x01;
        }
        if (par.contains(ParagraphProperties.ITALIC)) {
            flags |= 0x02;
        }
        if (par.contains(ParagraphProperties.UNDERLINE)) {
            flags |= 0x04;
        }
        if (par.contains(ParagraphProperties.SHADOW)) {
            flags |= 0x10;
        }
        if (par.contains(ParagraphProperties.EMBOSS)) {
            flags |= 0x200;
        }
        if (par.contains(ParagraphProperties.FONT)) {
            flags |= 0x10000;
        }
        if (par.contains(ParagraphProperties.EAST_ASIAN_FONT)) {
            flags |= 0x200000;
        }
        if (par.contains(ParagraphProperties.ANSI_FONT)) {
            flags |= 0x400000;
        }
        if (par.contains(ParagraphProperties.SYMBOL_FONT)) {
            flags |= 0x800000;
        }
        if (par.contains(ParagraphProperties.FONT_SIZE)) {
            flags |= 0x20000;
        }
        if (par.contains(ParagraphProperties.COLOR)) {
            flags |= 0x40000;
        }
        if (par.contains(ParagraphProperties.POSITION)) {
            flags |= 0x80000;
        }
        return flags;
    }
 }
