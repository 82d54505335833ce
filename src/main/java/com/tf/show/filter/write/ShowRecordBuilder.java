/*
 * Assembles presentation container records from slides and images, relying on ShowFilterWriter for
 * escher and text records. createSlideContainer returns a tagged container whose inner binary
 * record is empty, and setPayload fills it later, so setPayload needs a container of that shape.
 * writeSlideText appends a header and a text record for each formatted placeholder, and
 * createImageRecords builds one picture record per image list entry.
 */
package com.tf.show.filter.write;

import com.tf.common.imageutil.ImageEntry;
import com.tf.drawing.filter.FilterRecord;
import com.tf.drawing.filter.FilterRecordBase;
import com.tf.drawing.filter.RecordGroup;
import com.tf.drawing.filter.record.EscherRecord;
import com.tf.showviewer.doc.LayoutKind;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.filter.AtomFactory;
import com.tf.showviewer.filter.record.BinaryRecord;
import com.tf.showviewer.filter.record.BinaryRecordBase;
import com.tf.showviewer.filter.record.PictureRecord;
import com.tf.showviewer.filter.record.SlideTextRecord;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.util.DrawingUtils;
import com.tf.showviewer.util.ImageList;

/**
 * PPT Record builder.
 */
public class ShowRecordBuilder {

	// ***********************************************************
	// * Record Create Methods
	// ***********************************************************

	/**
	 * Creates the container holding the "___PPT9" binary tag.
	 */
	public RecordGroup createSlideContainer() {
		// Nesting: 5000 holds 5002, which holds the tag record followed by an empty 5003 binary
		// record.
		RecordGroup slideContainerGroup = (RecordGroup) AtomFactory
				.create(5000);
		RecordGroup slideGroup = (RecordGroup) AtomFactory
				.create(5002);

		BinaryRecordBase binRec = (BinaryRecordBase) AtomFactory
				.create(4026);
		binRec.text = new String("___PPT9");
		binRec.setLength(14L);
		BinaryRecord subGroup = (BinaryRecord) AtomFactory
				.create(5003);

		slideGroup.add(binRec);
		slideGroup.add(subGroup);
		slideContainerGroup.add(slideGroup);
		return slideContainerGroup;
	}

	/**
	 * Set payload to the record.
	 */
	public void setPayload(RecordGroup container, FilterRecord payload) {
		// Expects the layout built by createSlideContainer; without a 5002 or 5003 child, the
		// lookups return nothing to cast.
		RecordGroup ppdrawingGroup = (RecordGroup) container
				.findChild(5002);
		BinaryRecord imagePayload = (BinaryRecord) ppdrawingGroup
				.findChild(5003);
		imagePayload.setPayload(payload);
	}

	/**
	 * Writes the text records of the slide's placeholders.
	 */
	public void writeSlideText(Slide slide, RecordGroup container,
			ShowFilterWriter filterHelper) {
		// Counts placeholders only, in layout order, and is stored in the header options shifted
		// left by four bits.
		int sequenceNumberForSlide = 0;

		LayoutKind layout = slide.getLayout();
		for (int i = 0; i < layout.getCount(); i++) {
			if (DrawingUtils.isPlaceholder(layout.getShape(i))) {
				StyleSheet styled = slide.getStyleSheet(i);
				if (styled != null && styled.getLength() != 0) {
					FilterRecordBase textRecord = filterHelper
							.buildTextRecord(styled);

					if (textRecord != null) {
						SlideTextRecord record = (SlideTextRecord) AtomFactory
								.create(4015);
						// Each header carries the slide's persist id and the style sheet's text
						// type, and is followed directly by its text record.
						record.persistId = slide.getPersistId();
						record.textType = styled.getTextType();
						record.getHeader().setOptions(
								sequenceNumberForSlide << 4);

						container.add(record);
						container.add(textRecord);
					}
				}
				// every placeholder takes a sequence number, with or without text
				sequenceNumberForSlide++;
			}
		}
	}

	public RecordGroup createImageRecords(ImageList imageList,
			ShowFilterWriter filter) {
		// A null or empty list yields null rather than an empty container.
		if ((imageList == null) || (imageList.getCount() == 0)) {
			return null;
		}

		RecordGroup imageSet = (RecordGroup) AtomFactory
				.create(2040);

		for (int i = 0; i < imageList.getCount(); i++) {
			ImageEntry entry = imageList.getImage(i);

			PictureRecord record = null;
			if (entry != null) {
				record = createPictureRecord(entry.getType(), entry.getData(), filter);
				// The image's index in the list goes into the options shifted left four bits; a
				// null entry leaves record null, and null is still added in its place.
				record.getHeader().setOptions(i << 4);

			}

			imageSet.add(record);
		}

		return imageSet;
	}

	/**
	 * Creates a picture record for the image.
	 */
	private PictureRecord createPictureRecord(int blipType, byte[] image,
			ShowFilterWriter filter) {
		// The blip is built through createRawRecord, so the writer's buffer and lastOffset are not
		// touched.
		PictureRecord pictureRecord = (PictureRecord) AtomFactory
				.create(2041);
		EscherRecord child = filter.createRawRecord(blipType, image);
		pictureRecord.setBlip(child);
		// Maps the blip type to two type codes; types outside the listed cases leave both at their
		// factory values.
		switch (blipType) {
		case 0:
		case 3:
		case 4:
		case 9:
			pictureRecord.winBlipType = 6;
			pictureRecord.macBlipType = 6;
			break;
		case 1:
			pictureRecord.winBlipType = 5;
			pictureRecord.macBlipType = 5;
			break;
		case 2:
			pictureRecord.winBlipType = 3;
			pictureRecord.macBlipType = 4;
			break;
		case 6:
			pictureRecord.winBlipType = 7;
			pictureRecord.macBlipType = 7;
			break;
		case 7:
			pictureRecord.winBlipType = 2;
			pictureRecord.macBlipType = 4;
			break;
		case 8:
		case 10:
			pictureRecord.winBlipType = 3;
			pictureRecord.macBlipType = 4;
			break;
		default:
			break;
		}

		// Fixed 10 added to the blip's own length: for a 1000-byte blip record, 1010.
		pictureRecord.setLength(8L + 2L + child.getLength());

		return pictureRecord;
	}
}
