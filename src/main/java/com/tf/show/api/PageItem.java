package com.tf.show.api;

import com.tf.common.api.PageApi;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.Slide;

import java.util.ArrayList;

/**
 * Provides access to a page in the document
 */
public class PageItem implements PageApi {
    /**
     * Both fields are set only by the public constructor and are never reassigned here.
     */
    private IShowApplication app;
    private Slide page;

    /**
     * Creates a new PageItem
     */
    private PageItem() {}

    /**
     * Creates a new PageItem
     * @param app the application
     * @param page the page for the page item to represent
     */
    public PageItem(IShowApplication app, Slide page) {
        this.app = app;
        // page is stored as given; ShowApi.indexOf reads it back through getSlide.
        this.page = page;
    }

    // overrides PageApi
    public void setItems(ArrayList items) {
        // not supported
    }

    // overrides PageApi
    public int getItemCount() {
        // not supported
        return 0;
    }

    // overrides PageApi
    public ArrayList getItems() {
        // not supported
        return null;
    }

    // overrides PageApi
    public boolean updateItems(ArrayList values) {
        // not supported
        return false;
    }

    // overrides PageApi
    public void setName(int index, String name) {
        // not supported
    }

    // overrides PageApi
    public String getName(int index) {
        // not supported
        return null;
    }

    // overrides PageApi
    public void setAttribute(int shapeIndex, int attribute, String value) {
        // not supported
    }

    // overrides PageApi
    public void applyAttribute(int attribute, int shape, int range) {
        // not supported
    }

    // overrides PageApi
    public void removeAttribute(int attribute, int shape, int range) {
        // not supported
    }

    /**
     * Returns the page this item represents
     * @return the page this item represents
     */
    public Slide getSlide() {
        // Returns the same Slide reference passed to the constructor, so it can be located in the
        // slide list.
        return page;
    }
}
