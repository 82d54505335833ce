/*
 * SerializableHolder subclass that also keeps a second holder; ShowTransferable's styled text
 * flavor names this class as its representation.
 */
package com.tf.show.common;

import java.io.Serializable;

class SerializableWrapper$StyledTextWrapper extends SerializableHolder {
  private final SerializableHolder holder;
  
  SerializableWrapper$StyledTextWrapper(SerializableHolder paramSerializableHolder, Serializable paramSerializable) {
    super(paramSerializable);
    this.holder = paramSerializableHolder;
  }
}
