/*
 * SerializableHolder subclass that also keeps a second holder; ShowTransferable's slide list
 * flavor names this class as its representation.
 */
package com.tf.show.common;

import java.io.Serializable;

class SerializableWrapper$SlideListWrapper extends SerializableHolder {
  private final SerializableHolder holder;
  
  SerializableWrapper$SlideListWrapper(SerializableHolder paramSerializableHolder, Serializable paramSerializable) {
    super(paramSerializable);
    this.holder = paramSerializableHolder;
  }
}
