// Stand-in for the drawing library: the connector rules of a page.
package com.tf.drawing;

import java.util.ArrayList;
import java.util.List;

public class ConnectorRuleList {
    private final List<ConnectorRule> rules = new ArrayList<>();

    /** A new rule with the next free id, added to the list. */
    public ConnectorRule createRule() {
        int id = 1;
        for (ConnectorRule r : rules) {
            id = Math.max(id, r.getId() + 1);
        }
        ConnectorRule r = new ConnectorRule(id);
        rules.add(r);
        return r;
    }

    /** The rule of the connector shape, or null. */
    public ConnectorRule findRule(long connectorId) {
        for (ConnectorRule r : rules) {
            if (r.getConnectorId() == connectorId) {
                return r;
            }
        }
        return null;
    }

    public ColorStop[] getRules() {
        return rules.toArray(new ColorStop[0]);
    }
}
