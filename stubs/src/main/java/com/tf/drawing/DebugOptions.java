// Stand-in for the drawing library: debug switches and dumps.
package com.tf.drawing;

public class DebugOptions {
    /** Switched on by the system property tf.drawing.debug. */
    public static boolean enabled = Boolean.getBoolean("tf.drawing.debug");
    public static boolean showShapeDump = enabled;
    public static boolean showRuleDump = enabled;

    public static void dumpShape(Shape2 shape) {
        System.err.println(shape + " fill=" + shape.getFill() + " line=" + shape.getLine() + " rotation=" + shape.getRotation());
    }

    public static void dumpRules(ConnectorRuleList rules) {
        if (rules != null) {
            for (ColorStop r : rules.getRules()) {
                System.err.println(r);
            }
        }
    }
}
