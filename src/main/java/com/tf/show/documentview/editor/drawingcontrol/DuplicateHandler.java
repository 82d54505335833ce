/*
 * Copies shapes in two steps: cacheCopy records one copy per original, and commitCopies turns
 * those entries into shapes on the slide. Tables are cached only as a holder of cloned geometry
 * and are duplicated at commit time, after which the map points at the real copy. Commit places
 * every copy above the slide's highest z-order and moves the selection from the originals to the
 * copies. It then rebuilds connector rules so copied connectors attach to copied shapes, and fires
 * one event for the added group.
 */
package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.CloneableGeometry;
import com.tf.drawing.ConnectorRule;
import com.tf.drawing.ConnectorRuleList;
import com.tf.drawing.GenericShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Shape2;
import com.tf.drawing.ShapeCollection;
import com.tf.drawing.ShapeGeometry;
import com.tf.drawing.ShapeManager;
import com.tf.drawing.handler.CopyHandler;
import com.tf.drawing.handler.HandlerHost;
import com.tf.drawing.handler.ShapeEvent;
import com.tf.drawing.util.ConnectorUtil;
import com.tf.drawing.util.ShapeTypes;
import com.tf.drawing.util.ShapeUtil;
import com.tf.show.table.TableShape;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.util.AppLog;
import com.tf.showviewer.util.ZOrderUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DuplicateHandler extends CopyHandler
{
  public DuplicateHandler()
  {
    super();
  }
  
  public DuplicateHandler(HandlerHost aView)
  {
    super(aView);
  }
  
    /**
     * Adds a copy of the original shape to the copy map.
     * 
     * @param aShape original shape
     */
    protected void cacheCopy(Shape2 aShape)
    {
        // Each original is cached once; later calls for the same shape keep the first copy.
        Map copyMap = copies;
        if (!copyMap.containsKey(aShape))
        {
            if (aShape instanceof TableShape)
            {
                // A table is not copied here; a plain shape of type 1 keeps a clone of its
                // geometry, which commitCopies later applies to a duplicate of the table.
                GenericShape cacheShape = new GenericShape(1);
                cacheShape.setGeometry((ShapeGeometry) ((CloneableGeometry) aShape.getGeometry()).clone());
                copyMap.put(aShape, cacheShape);
            }
            else
                copyMap.put(aShape, AppLog.copyShape(aShape));
        }
    }

    /**
     * Adds the copies in the copy map to the slide and reconnects
     * copied connectors.
     */
    protected void commitCopies()
    {
        resetShapes();
        ShapeManager manager = getHost().getManager();
        IShapeList shapeList = manager.getShapeList();
        ConnectorRuleList groupMan = manager.getConnectorRules();
        ShapeCollection ghostGroup = new ShapeCollection();
        Shape2 copy = null, original = null;
        Map tableCopies = new HashMap();
        Iterator itr = copies.keySet().iterator();
        while (itr.hasNext())
        {
            original = (Shape2) itr.next();
            // a table is copied and takes the cached geometry
            if (original instanceof TableShape)
            {
                copy = original.duplicate();
                Shape2 tableSd = (Shape2) copies.get(original);
                copy.setGeometry(tableSd.getGeometry());
                // Table copies are collected apart and merged after the loop, so the map is not
                // written while its keys are being iterated.
                tableCopies.put(original, copy);
            }
            else
            {
                copy = (Shape2) copies.get(original);
            }
            // Each copy is bound to the manager and registered before it joins the shape list, and
            // the collection gathers the copies for z-ordering and the final event.
            copy.setManager(manager);
            ShapeUtil.register(manager, copy);
            shapeList.add(copy);
            ghostGroup.add(copy);
            original.setSelected(false);
            copy.setSelected(true);
        }
        // After the merge, each table key maps to its added copy instead of the geometry holder,
        // which the connector pass relies on.
        copies.putAll(tableCopies);

        // All copies share one order, one above the slide's current maximum, placing them over
        // every existing shape; this requires the manager to be a Slide.
        ZOrderUtil.setOrder(ghostGroup, ZOrderUtil.getMaxOrder((Slide) manager) + 1);
        itr = copies.keySet().iterator();
        while (itr.hasNext())
        {
            original = (Shape2) itr.next();
            // For a table this is the added copy; only connectors go
            // past the next check.
            copy = (Shape2) copies.get(original);
            if (!ShapeTypes.isConnectorType(original.getShapeType()))
                continue;
            // A new rule is made for each copied connector, and each end is remapped only when the
            // original end was attached (nonzero id). A connector from A to B with both copied
            // links A's copy to B's copy at the same sites; if only A was copied, the end gets id
            // 0 and site -1.
            ConnectorRule origGeom = groupMan.findRule(original.getShapeId());
            ConnectorRule cassptGeom = ConnectorUtil.createRule(manager);
            cassptGeom.setConnectorId(copy.getShapeId());
            
            // Set connected start
            if (origGeom.getStartShapeId() != 0)
            {
                Shape2 startDest = manager.findShape(origGeom.getStartShapeId());
                Shape2 startCopy = (Shape2) copies.get(startDest);
                if (startCopy != null)
                {
                    cassptGeom.setStartShapeId(startCopy.getShapeId());
                    cassptGeom.setStartSite(origGeom.getStartSite());
                }
                else
                {
                    // The connected shape was not copied, so the copy stays unconnected.
                    cassptGeom.setStartShapeId(0L);
                    cassptGeom.setStartSite(-1);
                }
            }

            // Set connected end
            if (origGeom.getEndShapeId() != 0)
            {
                Shape2 endDest = manager.findShape(origGeom.getEndShapeId());
                Shape2 endCopy = (Shape2) copies.get(endDest);
                if (endCopy != null)
                {
                    cassptGeom.setEndShapeId(endCopy.getShapeId());
                    cassptGeom.setEndSite(origGeom.getEndSite());
                }
                else
                {
                    cassptGeom.setEndShapeId(0L);
                    cassptGeom.setEndSite(-1);
                }
            }

        }
        // The selection model is refreshed after the selected flags changed on originals and
        // copies.
        getHost().getSelectionModel().refresh();
        getHost().getSelectionModel().update();

        // Notify listeners of the added shapes.
        getHost().getEventSupport().fireShapeEvent(new ShapeEvent(this, manager, ghostGroup, 4));        
        
    }
}
