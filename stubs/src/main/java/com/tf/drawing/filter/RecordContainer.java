// Stand-in for the drawing library: a container record.
package com.tf.drawing.filter;

public class RecordContainer extends ContainerRecord {
}
