// Stand-in for the drawing library: the drawing undo manager with edit recording.
package com.tf.drawing.undo;

public class UndoManager extends javax.swing.undo.UndoManager {
}
