package com.tf.show.filter.write;

import com.tf.common.manager.UserManager;
import com.tf.drawing.filter.DrawingContainer;
import com.tf.drawing.filter.DrawingRecord;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.ole.compound.CompoundFileWriter;
import com.tf.show.controller.doc.DocumentController;
import com.tf.showviewer.filter.AtomFactory;
import com.tf.showviewer.filter.record.CurrentUserAtom;
import com.tf.showviewer.filter.record.DocumentContainer;
import com.tf.showviewer.filter.record.UserEditAtom;
import com.tf.showviewer.util.ProgressInfo;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;

/**
 * This class writes a ShowDocument to a CompoundFile.
 * 
 */
public class ShowWriter implements ProgressInfo 
{
	
	/**
	 * Shape count.
	 */
	protected int shapeCount;
	
	/**
	 * ShowRecord count.
	 */
	protected int recordCount;

    /**
     * This class uses a ByteArrayOutputStream for all output
     */
    protected ByteArrayOutputStream body = null;

    /**
     * Outputstream of pictures.
     */
    protected ByteArrayOutputStream pictures = null;

    /**
     * Document to be written.
     */
    protected DocumentController docController;

    /**
     * UserEditAtom offset
     */
    long persistOffset = 0;

	/**
	 * Creates a writer for the given document. Also creates a
	 * ByteArrayOutputStream for the document body.
	 */
	public ShowWriter(DocumentController docController) 
	{
		this.docController = docController;
		// the remaining state is initialized in save()
		body = new ByteArrayOutputStream();
	}

	/**
	 * Save a presentation in a file.
	 * 
	 * @param filename  the filename of the new presentation
	 * @param data  the translated data to be written
	 * @param pictures  the ByteArrayOutputStream with the pictures
	 * @exception  Throwable 
	 */
	public void save(String filename, DrawingContainer data, ByteArrayOutputStream pictures) throws Throwable
	{
		recordCount = 0;
		// Includes the document container at child 0.
		shapeCount = data.getChildCount();
		this.pictures = pictures;
		// write the file
		writeDocument(data);
		// write into a file
		saveToPath(filename);
	}

	/**
	 * Save a presentation in a file.
	 * 
	 * @param filename  not used
	 * @param xfile  the XFile of the new presentation
	 * @param data  the translated data to be written
	 * @param pictures  the ByteArrayOutputStream with the pictures
	 * @exception  Throwable 
	 */
	public void save(String filename, XFile xfile, DrawingContainer data, ByteArrayOutputStream pictures) throws Throwable
	{
		recordCount = 0;
		shapeCount = data.getChildCount();
		this.pictures = pictures;
		// write the file
		writeDocument(data);
		// write into a xfile
		saveToFile(xfile);
	}

    /**
     * Writes the document records into the body buffer.
     * 
     * @param data
     *            the translated data to be written
     */
    protected void writeDocument(DrawingContainer data)
    {
		try 
		{
			// The writer's output is accumulated only in memory. The file is opened later, in
			// saveToPath or saveToFile.
			ShowRecordWriter rw = new ShowRecordWriter();
	
			int countRecord = data.getChildCount();
			// Index 0 stays unused, so the persist ids start at 1. Index 1 holds the document
			// container and later indexes follow body order.
			long[] offsets = new long[countRecord + 1];
			int offsetsIdx = 1;
			
		    offsets[offsetsIdx] = body.size();
		    DocumentContainer documentContainer = (DocumentContainer) data
		            .getChildByType(1000);
		    rw.writeRecord(body, documentContainer);
		    
			// write slides and design templates
			DrawingRecord[] slides = data.getChildren();
		    // Child 0 is skipped and only containers get an offset, but every other child is
		    // counted in recordCount.
		    for (int cnt = 1; cnt < countRecord; cnt++)
		    {
			    if (slides[cnt] instanceof DrawingContainer)
			    {
				    offsetsIdx++;
		            offsets[offsetsIdx] = body.size();
				    rw.writeRecord(body, (DrawingContainer) slides[cnt]);
			    }
			    this.recordCount++;
		    }
			
			// Taken before the directory header so that the UserEditAtom can locate the directory.
			long oldSize = body.size();
			// PersistDirectoryAtom record header
			writeShort(0);
			writeShort(6002);
			// Record length is 4 bytes of PersistDirEntry header plus 4 per offset. For 5 records
			// it is (5 + 1) * 4 = 24.
			writeLong((countRecord + 1) * 4);
			    
		    // PersistDirectoryAtom
		    /*
		     * struct PersistDirEntry { unsigned int persistId : 20; unsigned int
		     * cTotalPersist : 12; PersistOffset rgPersistOffset[cTotalPersist]; }
		     * struct PersistDirectoryAtom { RecordHeader rh; PersistDirEntry
		     * rgPersistDirEntry[]; }
		     */
		    writeShort((short) 1);
		    // The low word holds persistId 1 and this high word holds cTotalPersist in its top 12
		    // bits, hence the shift by 4. For 5 records it is 0x0050, giving the entry 0x00500001.
		    // Counts above 4095 do not fit.
		    writeShort((short) (countRecord << 4));
		    
		    // offsets[0] not used
		    countRecord += 1;
		    for (int j = 1; j < countRecord; j++)
		    {
		    	writeLong(offsets[j]);
		    }
			    
		    // write UserEditAtom
		    /*
		     * struct UserEditAtom { RecordHeader rh; unsigned int lastSlideIdRef;
		     * unsigned int version : 16; unsigned int minorVersion : 8; unsigned
		     * int majorVersion : 8; signed int offsetLastEdit; signed int
		     * offsetPersistDirectory; unsigned int docPersistIdRef; unsigned int
		     * persistIdSeed; unsigned short lastView; unsigned short
		     * unused; }
		     */
		    persistOffset = body.size();
		    
		    UserEditAtom userEdit = (UserEditAtom) AtomFactory
		            .createAtom(4085);
		    userEdit.lastSlideIdRef=(0x0100);
		    userEdit.version=(0x03001070L);
		    userEdit.offsetLastEdit=(0);
		    // Points back to the PersistDirectoryAtom header written at oldSize.
		    userEdit.offsetPersistDirectory=(oldSize);
		    userEdit.docPersistIdRef=(0x01);
		    userEdit.persistIdSeed=(countRecord);
		    userEdit.lastView=(0x00620001);
		    rw.writeRecord(body, userEdit);
            
		} 
		catch (Exception e) 
		{
			// Failures are printed and passed on, so save() does not write a partial body.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
    }
    
    /**
     * This method saves a document in a CompoundFile.
     * @exception  Throwable 
     */
    protected void saveToPath(String absolutePath)
    	throws java.lang.Throwable
    {
        XFile xfile = new XFile(absolutePath);
        byte[] bytes = body.toByteArray();
        // write to xfile
        OutputStream os = XFUtil.getOutputStream(xfile);
        try {
        CompoundFileWriter cf = new CompoundFileWriter(os);
        cf.addStream("PowerPoint Document", bytes);
        cf.addStream("Current User", buildCurrentUserAtom());
        // The Pictures stream is left out when there are no picture bytes, so the file then holds
        // only two streams.
        if(this.pictures != null && this.pictures.size() != 0)
        	cf.addStream("Pictures", this.pictures.toByteArray());            
        
        if (cf != null)
        {
            cf.save();
        }
        } finally {
            //close streams
            os.close();
        }
    }
    
    /**
     * This method saves a document in a CompoundFile.
     * @exception  Throwable 
     */
    protected void saveToFile(XFile xfile)
    	throws java.lang.Throwable
    {
        byte[] bytes = body.toByteArray();
        // write to xfile
        OutputStream os = XFUtil.getOutputStream(xfile);
        try {
        CompoundFileWriter cf = new CompoundFileWriter(os);
        cf.addStream("PowerPoint Document", bytes);
        cf.addStream("Current User", buildCurrentUserAtom());
        if(this.pictures != null && this.pictures.size() != 0)
        	cf.addStream("Pictures", this.pictures.toByteArray());            
        
        if (cf != null)
        {
            cf.save();
        }
        } finally {
            os.close();
        }
    }
    
    /**
     * Build the byte array for the CurrentUserAtom.
     * @return the byte array
     */
    protected byte[] buildCurrentUserAtom()
    {
        // write CurrentUserAtom
        /*
         * struct CurrentUserAtom { RecordHeader rh; unsigned int size; PST
         * headerToken; unsigned char unicodeFlag; unsigned char nameSize;
         * unsigned short releaseVersion; wchar usernameAtom[]; unsigned int
         * docFileVersion; unsigned char majorVersion; unsigned char
         * minorVersion; unsigned short unused; }
         */
    	CurrentUserAtom cua = (CurrentUserAtom) AtomFactory
                .createAtom(4086);
    	cua.size=(20);
    	cua.currentEditOffset=persistOffset;
    	cua.userName=UserManager.getInstance().getUserName();
        // Counts the bytes of the name in the platform default charset, not its characters. A null
        // user name throws here.
        cua.userNameLength=Array.getLength(cua.userName.getBytes());
        cua.docFileVersion=8;
        // Record length is the 24 fixed bytes plus the name bytes.
        cua.setRecordLength(24 + cua.userNameLength);
        ByteArrayOutputStream rs = new ByteArrayOutputStream();
        new ShowRecordWriter().writeRecord(rs, cua);
        return rs.toByteArray();
    }
    
    /** writes a long to the buffer
     *@param l long to write
     */
    private final void writeLong(long l)
    {
        try {
            // Only the low 32 bits are written, least significant byte first.
            // ByteArrayOutputStream.write keeps just the low 8 bits of each call, so offsets past
            // 4 GB wrap.
            body.write((int) l);
            body.write(((int) l) >> 8);
            body.write(((int) l) >> 16);
            body.write(((int) l) >> 24);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** writes a int to the buffer
     *@param i int to write
     */
    protected final void writeInt(int i) {
        try {
            body.write(i);
            body.write(i >> 8);
            body.write(i >> 16);
            body.write(i >> 24);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** writes the low two bytes of an int to the buffer
     *@param i int to write
     */
    protected final void writeShort(int i) 
    {
        try {
            // Little-endian. The upper two bytes of i are dropped.
            body.write(i);
            body.write(i >> 8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** writes a unsigned short to the buffer
     *  @param us int which represents a unsigned short to write
     */
    protected final void writeUnsignedShort(int us) 
    {
        try 
        {
            body.write(us & 0xFF);
            body.write((us >> 8) & 0xFF);
        } 
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes a short to the buffer
     * 
     * @param i
     *            short to write
     */
    protected final void writeShort(short i) {
        try {
            // The sign-extended shift gives the same two bytes as the unsigned form.
            body.write(i);
            body.write(i >> 8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes a byte (8bits) to the buffer
     * 
     * @param i
     *            byte to write
     */
    private final void writeByte(int i) {
        try {
            body.write(i);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Writes a byte (8bits) to the buffer
     * 
     * @param i
     *            byte to write
     */
    private final void writeByte(short i) {
        try {
            body.write(i);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes a boolean to the buffer
     * 
     * @param b
     *            boolean to write
     */
    private final void writeBoolean(boolean b) {
        try {
            if (b == true)
                body.write(1);
            else
                body.write(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes a string (with 16-Bit chars) to the buffer
     * 
     * @param s
     *            string to write
     */
    private final void writeChars(char[] s) {
        try {
            for (int i = 0; i < s.length; i++)
                writeShort(s[i]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes a byte-array to the buffer
     * 
     * @param data
     *            byte-array to write
     */
    private final void writeBytes(byte[] data) {
        body.write(data, 0, Array.getLength(data));
    }

    private final long currentOffset() {
        try {
            return body.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // -1 is returned only when size() throws.
        return -1;
    }
    
	/**
     * Always returns 0.
     */
	public int getVersion()
	{
		return 0;
	}

	/**
	 * Return the real shape count.
	 */
	public int getShapeCount()
	{
		return shapeCount;
	}

	/**
	 * Return the real record count.
	 */
	public int getRecordCount()
	{
		return recordCount;
	}

	/**
	 * Always returns true.
	 */
	public boolean isAvailable()
	{
		return true;
	}

 }
