// Stand-in for the drawing library: connector rule helpers.
package com.tf.drawing.util;

import com.tf.drawing.ConnectorRule;
import com.tf.drawing.ShapeManager;

public class ConnectorUtil {
    /** A new rule in the page's rule list. */
    public static ConnectorRule createRule(ShapeManager page) {
        return page.getConnectorRules().createRule();
    }
}
