// Stand-in for the drawing library: a connector rule: which shapes and sites a connector joins.
package com.tf.drawing;

public class ConnectorRule implements GradientStop {
    private final int id;
    private long connectorId, startShapeId, endShapeId;
    private int startSite = -1, endSite = -1;

    public ConnectorRule(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public long getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(long id) {
        connectorId = id;
    }

    public long getStartShapeId() {
        return startShapeId;
    }

    public void setStartShapeId(long id) {
        startShapeId = id;
    }

    public long getEndShapeId() {
        return endShapeId;
    }

    public void setEndShapeId(long id) {
        endShapeId = id;
    }

    public int getStartSite() {
        return startSite;
    }

    public void setStartSite(int site) {
        startSite = site;
    }

    public int getEndSite() {
        return endSite;
    }

    public void setEndSite(int site) {
        endSite = site;
    }

    public long getStartShape() {
        return startShapeId;
    }

    public long getEndShape() {
        return endShapeId;
    }

    public long getConnector() {
        return connectorId;
    }

    public String toString() {
        return "Rule " + id + ": connector " + connectorId + " joins " + startShapeId + "/" + startSite + " to " + endShapeId + "/" + endSite;
    }
}
