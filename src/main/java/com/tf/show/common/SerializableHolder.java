/*
 * Holds one Serializable value given at construction and returns it; there is no setter.
 */
package com.tf.show.common;

import java.io.Serializable;

public class SerializableHolder {
  private Serializable value;
  
  public SerializableHolder(Serializable paramSerializable) {
    this.value = paramSerializable;
  }
  
  public Serializable getValue() {
    return this.value;
  }
}
