package com.tf.show.filter.poml;

/**
 * Checked, so callers must catch or declare it; the no-argument form leaves the message null.
 */
public class PomlException extends Exception {

  public PomlException() {
  }

  /** 
   * @param message the exception message
   */
  public PomlException(String message) {
    super(message);
  }
}
