// Stand-in for the drawing library: a rule of a page's rule solver.
package com.tf.drawing;

public interface ColorStop {
    int getId();
}
