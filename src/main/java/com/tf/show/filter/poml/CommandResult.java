/*
 * Pairs a command's return value with a type code; the one-argument constructor tags the value
 * TYPE_OBJECT.
 */
package com.tf.show.filter.poml;

public class CommandResult {
  public static final int TYPE_NONE = 0;
  public static final int TYPE_OBJECT = 1;

  /**
   * Shared result with a null value and TYPE_NONE, returned by commands that yield nothing.
   */
  public static final CommandResult EMPTY = new CommandResult(null, TYPE_NONE);

  protected final Object value;
  protected final int type;

  public CommandResult(Object ret) {
    this(ret, TYPE_OBJECT);
  }

  public CommandResult(Object ret, int t) {
    value = ret;
    type = t;
  }

  public int getType() {
    return type;
  }

  public Object getValue() {
    return value;
  }
}
