// Stand-in for the drawing library: a connector rule as seen by the rule solver; ConnectorRule implements it.
package com.tf.drawing;

public interface GradientStop extends ColorStop {
    long getStartShape();

    long getEndShape();

    long getConnector();

    int getStartSite();

    int getEndSite();
}
