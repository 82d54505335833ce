/*
 * Creates a show filter from the source of a newly initialized filter provider, then releases that
 * source before returning the filter to the caller.
 */
package com.tf.show.controller.doc;

import com.tf.show.filter.ShowFilter;
import com.tf.showviewer.filter.FilterProvider;
import com.tf.showviewer.filter.FilterSource;

/**
 * A class to create the Show Filters instance.
 */
public class DocumentFilters {

  public static ShowFilter createFilter() {
    FilterProvider dfp = new FilterProvider();
    dfp.init();
    FilterSource fs = dfp.getSource();
    com.tf.show.filter.ShowFilter df = new com.tf.show.filter.ShowFilter(fs, false, true);
    fs.release();
    return df;
  }
}
