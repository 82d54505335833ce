/*
 * Base for the editing commands: execute maps an OP_ code to a command through create, stores the
 * params array, and returns what run gives. Each subclass reads its arguments from params at its
 * own ARG_ positions, so the array's order and element types must match the chosen command, or run
 * fails on a cast or index. Any code with no case, negatives included, yields NoOpCommand.
 * toString renders the command as a trace line.
 */
package com.tf.show.filter.poml;

import com.tf.drawing.Shape2;
import com.tf.showviewer.doc.drawingmodel.PlaceholderObject;
import com.tf.showviewer.util.DrawingUtils;

/**
 * POM command.
 */
public abstract class PomlCommand {

  /**
   * Each code needs a matching case in create; a code without one falls to NoOpCommand.
   */
  public static final int OP_INSERT_SLIDE = 0;
  public static final int OP_DELETE_SLIDE = 1;
  public static final int OP_CHANGE_SLIDE = 2;
  public static final int OP_CREATE_PLACEHOLDER = 3;
  public static final int OP_CONVERT_SHAPE = 4;
  public static final int OP_INSERT_PARAGRAPH = 5;
  public static final int OP_DELETE_TEXT = 6;
  public static final int OP_REPLACE_PARAGRAPH = 7;
  
  /**
   * Executes a Command.
   * @param command
   * @param params
   * @return the result of the Command.
   */
  public static CommandResult execute(int command, Object[] params) {
    PomlCommand op = create(command);
    // Must come before run: commands from create start with params null, since their constructors
    // reach this(null).
    op.setParams(params);

    return op.run();
  }

  /** 
   * Creates the command for the given operation code.
   * @param command
   */
  public static PomlCommand create(int command) {
    PomlCommand ret;

    switch (command) {
    case OP_INSERT_SLIDE:
      ret = new InsertSlideCommand();
      break;
    case OP_DELETE_SLIDE:
      ret = new DeleteSlideCommand();
      break;
    case OP_CHANGE_SLIDE:
      ret = new ChangeSlideCommand();
      break;
    case OP_CREATE_PLACEHOLDER:
      ret = new CreatePlaceholderCommand();
      break;
    case OP_CONVERT_SHAPE:
      ret = new ConvertShapeCommand();
      break;
    case OP_INSERT_PARAGRAPH:
      ret = new InsertParagraphCommand();
      break;
    case OP_DELETE_TEXT:
      ret = new DeleteTextCommand();
      break;
    case OP_REPLACE_PARAGRAPH:
      ret = new ReplaceParagraphCommand();
      break;
      default:
        ret = new NoOpCommand();
    }
    return ret;
  }

  protected Object[] params;

  public PomlCommand() {
    this(null);
  }

  public PomlCommand(Object[] p) {
    setParams(p);
  }

  public abstract CommandResult run();

  protected void setParams(Object[] p) {
    params = p;
  }

  /** 
   * toString
   */
  public String toString() {
    // compute op
    String op;
    // Keeps the name after the last '$'; for a top-level class lastIndexOf gives -1, so idx is 0
    // and the full name stays, e.g. com.tf.show.filter.poml.NoOpCommand.
    int idx = getClass().getName().lastIndexOf('$') + 1;
    op = getClass().getName().substring(idx);

    // compute param string
    StringBuffer param = new StringBuffer();
    // user info
    param.append("$" + System.getProperty("user.name") + "> ");
    // add op to params
    param.append(op.toLowerCase());

    // add params to params
    if (params != null) {
      param.append(" -params");

      for (int i = 0; i < params.length; i++) {
        String str;

        if (params[i] != null) {
          // Placeholder params are described by their placeholder fields instead of their
          // toString.
          if (params[i] instanceof PlaceholderObject) {
            Shape2 shape = (Shape2)params[i];

            int style = DrawingUtils.getPlaceholderType(shape);
            int size = DrawingUtils.getPlaceholderSize(shape);
            int index = DrawingUtils.getPlaceholderIndex(shape);
            int txType = DrawingUtils.getTextType(shape);

            str = "placeholder(" +
                  "type=" + style +
                  "/size=" + size +
                  "/index=" + index +
                  "/txType=" + txType + 
                  ")";
          }
          else {
            str = params[i].toString();
            // Cuts a default toString such as "com.x.Slide@1a2b" down to "Slide". With no '@',
            // atSymbol is -1, substring throws and str stays whole; the same happens if '@' comes
            // before the last '.'.
            int lastPeriod = str.lastIndexOf('.') + 1;
            int atSymbol = str.lastIndexOf('@');
            try {
              str = str.substring(lastPeriod, atSymbol);
            } catch (IndexOutOfBoundsException ex) {
              // leave str unchanged otherwise
            }
          }
        } else {
          str = "null";
        }
            
        param.append(" " + str);
      }
    }
    return param.toString();
  }
}
