/*
 * Clipboard Transferable holding at most one slide list, styled text, HTML text, plain text, shape
 * list and image. The constructors sort each given object into its field by type and record that
 * kind's DataFlavor in transferItems, which alone decides the flavors offered and the support
 * check. The six flavors sit in the static flavors array indexed by the FLAVOR_ constants; the
 * slide list and styled text ones are JVM-local object reference flavors naming the two wrapper
 * classes.
 */
package com.tf.show.common;

import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeTransfer;
import com.tf.showviewer.text.StyleSheet;
import com.tf.showviewer.util.AppLog;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Vector;

public final class ShowTransferable implements Transferable {
  /**
   * Flavors offered, in the order objects were added; a second object of the same kind replaces
   * its field and lists the flavor again.
   */
  private Vector transferItems = new Vector();
  
  Vector slideList = null;
  
  StyleSheet styledText = null;
  
  String plainText = null;
  
  IShapeList shapeList = null;
  
  Image image = null;
  
  String htmlText = null;
  
  public static final int FLAVOR_SLIDE_LIST = 0;
  
  public static final int FLAVOR_SHAPE_LIST = 1;
  
  public static final int FLAVOR_STYLED_TEXT = 2;
  
  public static final int FLAVOR_HTML = 3;
  
  public static final int FLAVOR_PLAIN_TEXT = 4;
  
  public static final int FLAVOR_IMAGE = 5;
  
  /**
   * Class objects loaded on first use by the static initializer through loadClass and then reused.
   */
  static Class slideListClass;
  
  static Class ownClass;
  
  static Class styledTextClass;
  
  // indexed by the FLAVOR_* constants
  public static DataFlavor[] flavors = null;
  
  static {
    try {
      flavors = new DataFlavor[] { 
          new DataFlavor(String.valueOf(String.valueOf("application/x-java-jvm-local-objectref; class=")).concat(String.valueOf(((slideListClass == null) ? (slideListClass = 
                loadClass("com.tf.show.common.SerializableWrapper$SlideListWrapper")) : slideListClass).getName())), "TFO Show SlideList Clipboard Data", ((ownClass == null) ? (ownClass = loadClass("com.tf.show.common.ShowTransferable")) : ownClass)
              .getClassLoader()), 
          ShapeTransfer.SHAPE_LIST_FLAVOR, 
          new DataFlavor(String.valueOf(String.valueOf("application/x-java-jvm-local-objectref; class=")).concat(String.valueOf(((styledTextClass == null) ? (styledTextClass = 
                loadClass("com.tf.show.common.SerializableWrapper$StyledTextWrapper")) : styledTextClass).getName())), "TFO Show StyledText Clipboard Data", ((ownClass == null) ? (ownClass = loadClass("com.tf.show.common.ShowTransferable")) : ownClass)
              .getClassLoader()), 
          new DataFlavor("text/html; document=all; charset=utf-8; class=java.lang.String", "Html Text"), DataFlavor.stringFlavor, DataFlavor.imageFlavor };
    } catch (Exception exception) {
      // If building the array throws, flavors stays null and every flavor getter would then fail.
      exception.printStackTrace();
    } 
  }
  
  public ShowTransferable(Vector paramVector) {
    addData(paramVector);
  }
  
  public ShowTransferable(Object[] paramArrayOfObject) {
    for (int i = 0; i < paramArrayOfObject.length; i++)
      addData(paramArrayOfObject[i]); 
  }
  
  /**
   * Objects of no listed type are ignored; Vector is tested first, so any Vector counts as a slide
   * list.
   */
  private void addData(Object paramObject) {
    if (paramObject instanceof Vector) {
      AppLog.log(AppLog.getLogger(), "SlideList");
      this.slideList = (Vector)paramObject;
      this.transferItems.add(getSlideListFlavor());
    } else if (paramObject instanceof StyleSheet) {
      AppLog.log(AppLog.getLogger(), "SyltedText");
      this.styledText = (StyleSheet)paramObject;
      this.transferItems.add(getStyledTextFlavor());
    } else if (paramObject instanceof String) {
      int htmlFlag = 0;
      // HTML only when longer than five characters and starting with <html in any case:
      // <HTML><body> is HTML, while <html alone, at five characters, is plain text.
      if (((String)paramObject).length() > 5 && ((String)paramObject).substring(0, 5).equalsIgnoreCase("<html"))
        htmlFlag = 1; 
      if (htmlFlag != 0) {
        AppLog.log(AppLog.getLogger(), "HtmlText");
        this.htmlText = (String)paramObject;
        this.transferItems.add(getHtmlFlavor());
      } else {
        AppLog.log(AppLog.getLogger(), "PlainText");
        this.plainText = (String)paramObject;
        this.transferItems.add(getPlainTextFlavor());
      } 
    } else if (paramObject instanceof IShapeList) {
      AppLog.log(AppLog.getLogger(), "ShapeList");
      this.shapeList = (IShapeList)paramObject;
      this.transferItems.add(getShapeListFlavor());
    } else if (paramObject instanceof Image) {
      AppLog.log(AppLog.getLogger(), "Image");
      this.image = (Image)paramObject;
      this.transferItems.add(getImageFlavor());
    } 
  }
  
  /**
   * Copies transferItems into a new array, so callers cannot change the stored list through it.
   */
  public synchronized DataFlavor[] getTransferDataFlavors() {
    int i = this.transferItems.size();
    DataFlavor[] arrayOfDataFlavor = new DataFlavor[i];
    int j;
    for (j = 0; j < i; j++)
      arrayOfDataFlavor[j] = (DataFlavor)this.transferItems.elementAt(j); 
    return arrayOfDataFlavor;
  }
  
  public boolean isDataFlavorSupported(DataFlavor paramDataFlavor) {
    int i = this.transferItems.size();
    for (int j = 0; j < i; j++) {
      if (((DataFlavor)this.transferItems.elementAt(j)).equals(paramDataFlavor))
        return true; 
    } 
    return false;
  }
  
  public static DataFlavor getSlideListFlavor() {
    return flavors[0];
  }
  
  public static DataFlavor getStyledTextFlavor() {
    return flavors[2];
  }
  
  public static DataFlavor getPlainTextFlavor() {
    return flavors[4];
  }
  
  public static DataFlavor getShapeListFlavor() {
    return flavors[1];
  }
  
  public static DataFlavor getImageFlavor() {
    return flavors[5];
  }
  
  public static DataFlavor getHtmlFlavor() {
    return flavors[3];
  }
  
  /**
   * A null flavor returns null. Matching uses all six static flavors rather than transferItems, so
   * a known flavor whose kind was never added returns its null field; only other flavors throw.
   */
  public synchronized Object getTransferData(DataFlavor paramDataFlavor) throws UnsupportedFlavorException, IOException {
    if (paramDataFlavor == null)
      return null; 
    if (paramDataFlavor.equals(flavors[0]))
      return this.slideList; 
    if (paramDataFlavor.equals(flavors[2]))
      return this.styledText; 
    if (paramDataFlavor.equals(flavors[4]))
      return this.plainText; 
    if (paramDataFlavor.equals(flavors[1]))
      return this.shapeList; 
    if (paramDataFlavor.equals(flavors[5]))
      return this.image; 
    if (paramDataFlavor.equals(flavors[3]))
      return this.htmlText; 
    throw new UnsupportedFlavorException(paramDataFlavor);
  }
  
  /**
   * Turns a missing class into NoClassDefFoundError, an Error that the static initializer's catch
   * of Exception does not catch.
   */
  static Class loadClass(String paramString) {
    try {
      return Class.forName(paramString);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new NoClassDefFoundError(classNotFoundException.getMessage());
    } 
  }
}
