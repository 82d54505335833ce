// Stand-in for the drawing library: a shape of the drawing model; Shape2 is its implementation.
package com.tf.drawing;

public interface DrawingShape extends DrawingObject {
    FillFormat getFill();

    double getRotation();

    TextBody getTextBody();

    ShapeModel getTextModel();

    void setTextModel(ShapeContent model);

    void setTextFormat(TextFormat format);
}
