// Stand-in for the web desktop host's page interface: the items of one page and their attributes.
package com.tf.common.api;

import java.util.ArrayList;

public interface PageApi {
    void setItems(ArrayList items);

    int getItemCount();

    ArrayList getItems();

    boolean updateItems(ArrayList values);

    void setName(int index, String name);

    String getName(int index);

    void setAttribute(int shapeIndex, int attribute, String value);

    void applyAttribute(int attribute, int shape, int range);

    void removeAttribute(int attribute, int shape, int range);
}
