/*
 * Serializes a tree of presentation records into an OutputStream, building on the drawing record
 * writer it extends. writeContainer is the entry point: it writes the container's header and then
 * each child in array order, choosing a writer by the child's numeric type and recursing into
 * nested containers. Each per-type writer first emits the record header and then the record's
 * fields in a fixed order through the inherited write, writeByte, writeChar and writeShort
 * overloads, so the order of calls here is the order of the output. Several record kinds write
 * only their header here and leave the body to their own writeData method.
 */
package com.tf.show.filter.write;

import com.tf.drawing.filter.BaseRecord;
import com.tf.drawing.filter.DrawingRecordWriter;
import com.tf.drawing.filter.RecordAtom;
import com.tf.drawing.filter.RecordContainer;
import com.tf.drawing.filter.record.AnchorRecord;
import com.tf.drawing.filter.record.ArcRuleRecord;
import com.tf.drawing.filter.record.BlipStoreEntryRecord;
import com.tf.drawing.filter.record.CalloutRuleRecord;
import com.tf.drawing.filter.record.ChildAnchorRecord;
import com.tf.drawing.filter.record.ClientAnchorRecord;
import com.tf.drawing.filter.record.ConnectorRuleRecord;
import com.tf.drawing.filter.record.DataRecord;
import com.tf.drawing.filter.record.DrawingGroupRecord;
import com.tf.drawing.filter.record.DrawingRecord;
import com.tf.drawing.filter.record.GroupShapeRecord;
import com.tf.drawing.filter.record.ShapePropertiesRecord;
import com.tf.drawing.filter.record.ShapeRecord;
import com.tf.drawing.filter.record.SplitMenuColorsRecord;
import com.tf.showviewer.filter.AtomFactory;
import com.tf.showviewer.filter.record.ActionRecord;
import com.tf.showviewer.filter.record.ByteArrayRecord;
import com.tf.showviewer.filter.record.CStringAtom;
import com.tf.showviewer.filter.record.ColorSchemeAtom;
import com.tf.showviewer.filter.record.CustomRecord;
import com.tf.showviewer.filter.record.DocumentAtom;
import com.tf.showviewer.filter.record.EmptyRecord;
import com.tf.showviewer.filter.record.ExMediaAtom;
import com.tf.showviewer.filter.record.ExObjListAtom;
import com.tf.showviewer.filter.record.ExOleObjAtom;
import com.tf.showviewer.filter.record.FlagsRecord;
import com.tf.showviewer.filter.record.FontEntityAtom;
import com.tf.showviewer.filter.record.GuideAtom;
import com.tf.showviewer.filter.record.HeadersFootersAtom;
import com.tf.showviewer.filter.record.InteractiveInfoAtom;
import com.tf.showviewer.filter.record.MultiValueAtom;
import com.tf.showviewer.filter.record.NamedRecord;
import com.tf.showviewer.filter.record.NodeRecord;
import com.tf.showviewer.filter.record.NotesAtom;
import com.tf.showviewer.filter.record.OutlineTextRefAtom;
import com.tf.showviewer.filter.record.PlaceholderAtom;
import com.tf.showviewer.filter.record.SelfWritingRecord;
import com.tf.showviewer.filter.record.SingleValueAtom;
import com.tf.showviewer.filter.record.SlideAtom;
import com.tf.showviewer.filter.record.SlidePersistAtom;
import com.tf.showviewer.filter.record.SlideShowDocInfoAtom;
import com.tf.showviewer.filter.record.SlideShowSlideInfoAtom;
import com.tf.showviewer.filter.record.SlideViewInfoAtom;
import com.tf.showviewer.filter.record.TextBytesAtom;
import com.tf.showviewer.filter.record.TextCharsAtom;
import com.tf.showviewer.filter.record.TextHeaderAtom;
import com.tf.showviewer.filter.record.ValuePairAtom;
import com.tf.showviewer.filter.record.ViewInfoAtom;

import java.io.OutputStream;

public class ShowRecordWriter extends DrawingRecordWriter {

	/**
	 * Writes the header, then three x/y pairs (slide size, notes size, server zoom), the two
	 * master ids and the remaining scalar fields; only firstSlideNumber goes through writeChar,
	 * and the rest use the write overload that Java picks for each field's declared type.
	 */
	private void writeDocument(OutputStream out, DocumentAtom document) {
		write(out, document.getHeader());
		write(out, document.slideSize.x);
		write(out, document.slideSize.y);
		write(out, document.notesSize.x);
		write(out, document.notesSize.y);
		write(out, document.serverZoom.x);
		write(out, document.serverZoom.y);
		write(out, document.notesMasterId);
		write(out, document.handoutMasterId);
		writeChar(out, document.firstSlideNumber);
		write(out, document.slideSizeType);
		write(out, document.saveWithFonts);
		write(out, document.omitTitlePlace);
		write(out, document.rightToLeft);
		write(out, document.showComments);
	}

	/**
	 * Calls writeByte exactly getLength() times after the header, taking bytes from data when it
	 * is present and zeros when it is null, so a length of 64 with null data writes 64 zeros; a
	 * non-null data array shorter than the length throws ArrayIndexOutOfBoundsException.
	 */
	private void writeIntArrayRecord(OutputStream out, FontEntityAtom charRecord) {
		write(out, charRecord.getHeader());
		int length = (int) charRecord.getLength();
		if (charRecord.data != null) {
			for (int i = 0; i < length; i++) {
				writeByte(out, charRecord.data[i]);
			}
		} else {
			for (int i = 0; i < length; i++) {
				writeByte(out, 0);
			}
		}
	}

	/**
	 * Public, unlike most writers here, and reached from writeContainer for type 1021; the two
	 * scale blocks each write x then y as numerator/denominator pairs before view size, origin and
	 * the byte and char flags.
	 */
	public void writeSlide(OutputStream out, ViewInfoAtom slide) {
		write(out, slide.getHeader());
		write(out, slide.currentScale.xNumerator);
		write(out, slide.currentScale.xDenominator);
		write(out, slide.currentScale.yNumerator);
		write(out, slide.currentScale.yDenominator);
		write(out, slide.previousScale.xNumerator);
		write(out, slide.previousScale.xDenominator);
		write(out, slide.previousScale.yNumerator);
		write(out, slide.previousScale.yDenominator);
		write(out, slide.viewSize.x);
		write(out, slide.viewSize.y);
		write(out, slide.origin.x);
		write(out, slide.origin.y);
		writeByte(out, slide.zoomToFit);
		writeByte(out, slide.draftMode);
		writeChar(out, slide.reserved);
	}

	/**
	 * The three flag fields are written as single bytes after the header; writeContainer routes
	 * type 1022 here.
	 */
	private void writeEffectRecord(OutputStream out, SlideViewInfoAtom record) {
		write(out, record.getHeader());
		writeByte(out, record.showGuides);
		writeByte(out, record.snapToGrid);
		writeByte(out, record.snapToShape);
	}

	/**
	 * Both fields are widened to long so that the long overload of write is chosen instead of the
	 * one for their declared type.
	 */
	private void writeLongPairRecord(OutputStream out, GuideAtom record) {
		write(out, record.getHeader());
		write(out, (long) record.guideType);
		write(out, (long) record.position);
	}

	/**
	 * Writes getLength()/2 chars of text, so a header length of 12 emits 6 chars; text must hold
	 * at least that many characters or chars[i] throws ArrayIndexOutOfBoundsException, and
	 * characters past that count are dropped.
	 */
	private void writeCharString(OutputStream out, CStringAtom record) {
		write(out, record.getHeader());
		char[] chars = record.text.toCharArray();
		int length = (int) record.getLength() / 2;
		for (int i = 0; i < length; i++) {
			writeChar(out, chars[i]);
		}
	}

	/**
	 * Header here, body from the record's own writeData; the same split is used for
	 * headers/footers, self-writing, slide-show slide info, action and interactive info records.
	 */
	private void writeCustomRecord(OutputStream out, CustomRecord record) {
		write(out, record.getHeader());
		record.writeData(out);
	}

	/**
	 * Writes exactly eight placeholder ids as single bytes, so placeholderIds must have at least
	 * eight entries; flags is widened to long to pick the long write overload.
	 */
	private void writeTextStyle(OutputStream out, SlideAtom record) {
		write(out, record.getHeader());
		write(out, record.layout);
		for (int i = 0; i < 8; ++i) {
			writeByte(out, record.placeholderIds[i]);
		}
		write(out, record.masterId);
		write(out, record.notesId);
		write(out, (long) record.flags);
	}

	/**
	 * Fields go out in this order through the write overload for each field's type; writeContainer
	 * reaches this for type 1011.
	 */
	private void writeShapeRecord(OutputStream out, SlidePersistAtom record) {
		write(out, record.getHeader());
		write(out, record.persistId);
		write(out, record.flags);
		write(out, record.textCount);
		write(out, record.slideId);
		write(out, record.reserved);
	}

	/**
	 * Always writes exactly eight color values after the header, whatever the header length says;
	 * getColors() must return an array of at least eight.
	 */
	private void writeLongArrayRecord(OutputStream out, ColorSchemeAtom record) {
		write(out, record.getHeader());
		long[] longs = record.getColors();
		for (int i = 0; i < 8; i++) {
			write(out, longs[i]);
		}
	}

	/**
	 * The body of a text header atom is only its textType field.
	 */
	private void writeNameRecord(OutputStream out, TextHeaderAtom record) {
		write(out, record.getHeader());
		write(out, record.textType);
	}

	/**
	 * Same pattern as writeIntArrayRecord but with no null fallback: bytes must be non-null and
	 * hold at least getLength() entries.
	 */
	private void writeIntList(OutputStream out, TextBytesAtom record) {
		write(out, record.getHeader());
		int length = (int) record.getLength();
		for (int i = 0; i < length; i++) {
			writeByte(out, record.bytes[i]);
		}
	}

	/**
	 * The length is halved as in writeCharString, so a length of 8 writes chars[0] through
	 * chars[3].
	 */
	private void writeCharList(OutputStream out, TextCharsAtom record) {
		write(out, record.getHeader());
		int length = (int) record.getLength() / 2;
		for (int i = 0; i < length; i++) {
			writeChar(out, record.chars[i]);
		}
	}

	private void writeSimpleRecord(OutputStream out, OutlineTextRefAtom record) {
		write(out, record.getHeader());
		write(out, record.index);
	}

	/**
	 * Copies getLength() entries of data one writeByte at a time; data must be non-null and at
	 * least that long.
	 */
	private void writeIntArray(OutputStream out, ByteArrayRecord record) {
		write(out, record.getHeader());
		int length = (int) record.getLength();
		for (int i = 0; i < length; i++) {
			writeByte(out, record.data[i]);
		}
	}

	private void writeDelegatedRecord(OutputStream out, HeadersFootersAtom record) {
		write(out, record.getHeader());
		record.writeData(out);
	}

	private void writeSelfRecord(OutputStream out, SelfWritingRecord record) {
		write(out, record.getHeader());
		record.writeData(out);
	}

	/**
	 * The pen color is converted with AtomFactory.toColorValue before writing; showName must
	 * provide at least 32 chars, each written with writeChar, before flags and reserved.
	 */
	private void writeBackground(OutputStream out, SlideShowDocInfoAtom record) {
		write(out, record.getHeader());
		write(out, AtomFactory.toColorValue(record.penColor));
		write(out, record.restartTime);
		writeShort(out, record.startSlide);
		writeShort(out, record.endSlide);
		for (int i = 0; i < 32; i++) {
			writeChar(out, record.showName[i]);
		}
		writeChar(out, record.flags);
		writeChar(out, record.reserved);
	}

	private void writeSlideShowSlideInfo(OutputStream out, SlideShowSlideInfoAtom record) {
		write(out, record.getHeader());
		record.writeData(out);
	}

	private void writeActionRecord(OutputStream out, ActionRecord record) {
		write(out, record.getHeader());
		record.writeData(out);
	}

	/**
	 * Position goes through write, type and size as single bytes, and reserved as a char.
	 */
	private void writeHeaderRecord(OutputStream out, PlaceholderAtom record) {
		write(out, record.getHeader());
		write(out, record.position);
		writeByte(out, record.placeholderType);
		writeByte(out, record.size);
		writeChar(out, record.reserved);
	}

	private void writeInteractiveInfo(OutputStream out, InteractiveInfoAtom record) {
		write(out, record.getHeader());
		record.writeData(out);
	}

	/**
	 * slideId goes through write, while flags and reserved are forced through writeShort.
	 */
	private void writeNotes(OutputStream out, NotesAtom record) {
		write(out, record.getHeader());
		write(out, record.slideId);
		writeShort(out, record.flags);
		writeShort(out, record.reserved);
	}

	private void writeValuePair(OutputStream out, ValuePairAtom record) {
		write(out, record.getHeader());
		write(out, record.firstValue);
		write(out, record.secondValue);
	}

	/**
	 * After the two flag bytes, an optional child record is written inline, header then its data;
	 * when getChildRecord() returns null only the flags follow the header.
	 */
	private void writeFlagsRecord(OutputStream out, FlagsRecord record) {
		write(out, record.getHeader());
		writeByte(out, record.firstFlag);
		writeByte(out, record.secondFlag);
		DataRecord textProperty = record.getChildRecord();
		if (textProperty != null) {
			write(out, textProperty.getHeader());
			write(out, textProperty.getData());
		}
	}

	/**
	 * The body is only the id seed.
	 */
	private void writeExObjList(OutputStream out, ExObjListAtom record) {
		write(out, record.getHeader());
		write(out, record.idSeed);
	}

	/**
	 * The object id is followed by four single-byte fields.
	 */
	private void writeExMedia(OutputStream out, ExMediaAtom record) {
		write(out, record.getHeader());
		write(out, record.objectId);
		writeByte(out, record.loop);
		writeByte(out, record.rewind);
		writeByte(out, record.narration);
		writeByte(out, record.reserved);
	}

	/**
	 * The two reserved halves are written with writeShort; the other five fields use the write
	 * overload for their type.
	 */
	private void writeExOleObj(OutputStream out, ExOleObjAtom record) {
		write(out, record.getHeader());
		write(out, record.drawAspect);
		write(out, record.objectType);
		write(out, record.objectId);
		write(out, record.subType);
		write(out, record.persistId);
		writeShort(out, record.reservedLow);
		writeShort(out, record.reservedHigh);
	}

	/**
	 * The body is a single value after the header.
	 */
	private void writeSingleValue(OutputStream out, SingleValueAtom record) {
		write(out, record.getHeader());
		write(out, record.value);
	}

	/**
	 * Public writer reached for type 4113; the values come from getters rather than fields.
	 */
	public void writeNode(OutputStream out, NodeRecord record) {
		write(out, record.getHeader());
		write(out, record.getFirstValue());
		write(out, record.getSecondValue());
	}

	/**
	 * Seven values are written in order, first through seventh, with no check against the header
	 * length.
	 */
	public void writeMultiValue(OutputStream out, MultiValueAtom record) {
		write(out, record.getHeader());
		write(out, record.first);
		write(out, record.second);
		write(out, record.third);
		write(out, record.fourth);
		write(out, record.fifth);
		write(out, record.sixth);
		write(out, record.seventh);
	}

	/**
	 * Emits nothing, not even a header, so a record passed here adds no bytes to the stream.
	 */
	public void writeEmptyRecord(OutputStream out, EmptyRecord record) {
	}

	/**
	 * Mixed-width layout ending with the name's bytes and lastValue; String.getBytes() without a
	 * charset uses the platform default, so a non-ASCII name can encode differently across
	 * machines, and no byte count for the name is written here.
	 */
	public void writeNamedRecord(OutputStream out, NamedRecord record) {
		write(out, record.getHeader());
		write(out, record.firstValue);
		write(out, (long) record.secondValue);
		write(out, record.thirdValue);
		writeChar(out, record.firstChar);
		writeChar(out, record.secondChar);
		writeByte(out, record.firstByte);
		writeByte(out, record.secondByte);
		writeShort(out, record.shortValue);
		write(out, record.name.getBytes());
		write(out, record.lastValue);
	}

	/**
	 * Type 61456 goes to the client-anchor writer; every other type, including 61455, which
	 * writeContainer also routes here, is cast to ChildAnchorRecord, so a record of another class
	 * throws ClassCastException.
	 */
	protected void writeAnchor(OutputStream out, AnchorRecord record) {
		if (record.getType() == 61456) {
			writeClientAnchor(out, (ClientAnchorRecord)record);
		} else {
			writeChildAnchor(out, (ChildAnchorRecord)record);
		}
	}

	/**
	 * Raw data, when present, is written in place of the four coordinates.
	 */
	private void writeChildAnchor(OutputStream out, ChildAnchorRecord record) {
	    write(out, record.getHeader());
	    // 데이터의 내용에 따라 기록한다.
	    if (record.hasRawData) {
	        write(out, record.rawData);
	    } else {
	        write(out, record.left);
	        write(out, record.top);
	        write(out, record.right);
	        write(out, record.bottom);
	    }
    }

	private void writeClientAnchor(OutputStream out, ClientAnchorRecord record) {
	    write(out, record.getHeader());
	    // 데이터의 내용에 따라 기록한다.
	    if (record.hasRawData) {
	        write(out, record.rawData);
	    } else if (record.getLength() == 16) {
	        write(out, record.left);
	        write(out, record.top);
	        write(out, record.right);
	        write(out, record.bottom);
	    } else {
	        // Any other length writes each coordinate cast to short, which keeps only the low 16
	        // bits, and puts top before left, unlike the branch above; for example, a top of 70000
	        // is written as 4464.
	        write(out, (short)record.top);
	        write(out, (short)record.left);
	        write(out, (short)record.right);
	        write(out, (short)record.bottom);
	    }
    }

	/**
	 * Group bounds go out in left, top, right, bottom order; writeContainer reaches this for type
	 * 61449.
	 */
	private void writeGroupShape(OutputStream out, GroupShapeRecord record) {
	    write(out, record.getHeader());
	    write(out, record.left);
	    write(out, record.top);
	    write(out, record.right);
	    write(out, record.bottom);
    }


	/**
	 * Recursive entry point that writes the header first, then children in index order. The loop
	 * runs to getChildCount() while indexing getChildren(), so the array must hold at least that
	 * many entries. A child whose class does not match the cast for its type throws
	 * ClassCastException out of the whole write.
	 */
	public void writeContainer(OutputStream out, RecordContainer container) {
	    write(out, container.getHeader());
	    BaseRecord[] child = container.getChildren();
	    for (int i = 0; i < container.getChildCount(); i++) {
		    switch(child[i].getType()) {
			    // Type 61446 is shared: a DrawingGroupRecord uses its dedicated write overload,
			    // and anything else falls back to the generic atom writer.
			    case 61446:	if (child[i] instanceof DrawingGroupRecord) {
			    	                write(out, (DrawingGroupRecord)child[i]);
			                    } else {
			                        write(out, (RecordAtom)child[i]);
			                    }
			                    break;
			    // Both anchor types go through writeAnchor, which chooses between the client and
			    // child layouts by the type value.
			    case 61455:
			    case 61456:	writeAnchor(out, (AnchorRecord)child[i]);
                            break;
                // 두 형식 모두 같은 속성 레코드로 처리한다.
			    case 61730: 
			    case 61451:	write(out, (ShapePropertiesRecord)child[i]);
                            break;
				
				// These drawing types reuse write overloads inherited from DrawingRecordWriter;
				// among them only group shapes use the local writeGroupShape.
				case 61448:	write(out, (DrawingRecord) child[i]);
							break;
				case 61458:	write(out, (ConnectorRuleRecord) child[i]);
							break;
				case 61447:	write(out,(BlipStoreEntryRecord) child[i]);
							break;
        		case 61460:	write(out, (ArcRuleRecord) child[i]);
        		            break;
        		case 61449: writeGroupShape(out, (GroupShapeRecord) child[i]);
        		            break;
				case 61450: write(out, (ShapeRecord)child[i]);
      					    break;
        		case 61463: write(out, (CalloutRuleRecord)child[i]);
				            break;
                case 61726: write(out, (SplitMenuColorsRecord)child[i]);
				            break;
                // From here on, each presentation record type maps to exactly one local writer.
                case 4081: writeActionRecord(out, (ActionRecord)child[i]);
				            break;
			    // These four types share the self-writing path, as does 4056 below; the child must
			    // be a SelfWritingRecord.
			    case 4088:
    				case 4090:
				case 4089: 	
    				case 4087: 
                            writeSelfRecord(out, (SelfWritingRecord)child[i]);
                            break;
                case 4058:  writeDelegatedRecord(out, (HeadersFootersAtom)child[i]);
		                    break;
			    case 4023: 	writeIntArrayRecord(out, (FontEntityAtom)child[i]);
			                break;
			    case 4000: 	writeCharList(out, (TextCharsAtom)child[i]);
			                break;
    	        case 3998: 	writeSimpleRecord(out, (OutlineTextRefAtom)child[i]);
     	                    break;
    	        case 3999:
    	        	        writeNameRecord(out, (TextHeaderAtom)child[i]);
    	        	        break;
     	        case 4008: 	writeIntList(out, (TextBytesAtom)child[i]);
    	                    break;
    	        case 3011: 	writeHeaderRecord(out, (PlaceholderAtom)child[i]);
    	                    break;
                case 4083: 	writeInteractiveInfo(out, (InteractiveInfoAtom)child[i]);
    	                    break;
    			case 1009: 	writeNotes(out, (NotesAtom)child[i]);
    			            break;
		    	case 4056: 	writeSelfRecord(out, (SelfWritingRecord)child[i]);
		    	            break;
		    	case 4015: 	writeValuePair(out, (ValuePairAtom)child[i]);
                break;
                case 2041: 	writeFlagsRecord(out, (FlagsRecord)child[i]);
                break;
                case 1034: 	writeExObjList(out, (ExObjListAtom)child[i]);
                break;
                case 3009: 	writeSingleValue(out, (SingleValueAtom)child[i]);
                break;
                case 4113: 	writeNode(out, (NodeRecord)child[i]);
                break;
                case 4035: 	writeExOleObj(out, (ExOleObjAtom)child[i]);
                break;
                case 4045: 	writeExMedia(out, (ExMediaAtom)child[i]);
                break;
                case 12001: writeCustomRecord(out, (CustomRecord)child[i]);
                break;
                case 1001: 	writeDocument(out, (DocumentAtom)child[i]);
                break;
                case 1021: 	writeSlide(out, (ViewInfoAtom)child[i]);
                break;
                case 1025: 	writeBackground(out, (SlideShowDocInfoAtom)child[i]);
                break;
                case 1011:	writeShapeRecord(out, (SlidePersistAtom)child[i]);
                break;
                case 1007:	writeTextStyle(out, (SlideAtom)child[i]);
                break;
                case 2032: 	writeLongArrayRecord(out, (ColorSchemeAtom)child[i]);
                break;
                case 4026: 	writeCharString(out, (CStringAtom)child[i]);
                break;
                case 1019:	writeLongPairRecord(out, (GuideAtom)child[i]);
    	        break;
                case 1022:	writeEffectRecord(out, (SlideViewInfoAtom)child[i]);
                break;
                case 1017: 	writeSlideShowSlideInfo(out, (SlideShowSlideInfoAtom)child[i]);
                break;
                // Type 5003 always recurses, without the isContainer check that the default branch
                // makes.
                case 5003: 	writeContainer(out, (RecordContainer)child[i]);
                break;
			    // Types not listed above recurse if their header marks a container and are
			    // otherwise written as plain atoms. Only this branch catches ClassCastException: a
			    // mismatched child is logged and the exception is rethrown, so it reaches the
			    // caller just as a bad cast in any listed case does.
			    default:
			        try {
        			    if (child[i].getHeader().isContainer()) {
        			        writeContainer(out, (RecordContainer)child[i]);
        			        // This break exits the switch, not the for loop, so the next child is
        			        // still written.
        			        break;
        			    } else {
        			        write(out, (RecordAtom)child[i]);
        			    }			        
			        } catch(ClassCastException e) {
			            // Prints the child's runtime class to standard error before the stack
			            // trace, which identifies the record whose class did not match its cast.
			            System.err.println(child[i].getClass().toString());
			            e.printStackTrace();
			            throw e;
			    	}
			}
		}
	}

}
