package com.tf.show.filter.poml;

import java.io.InputStream;

/**
 * POM converter.
 */
public class PomlConverter {
  
  /** POML extractor */
  protected PomlExtractor pomlExtractor;
  
  /** POML patcher */
  protected PomlPatcher pptParser;

  /**
   * Extracts the presentation at the given path as POML.
   */
  public String extract(String path) {
    // Created on first use and reused by later calls.
    if (pomlExtractor == null) pomlExtractor = new PomlExtractor();
    return pomlExtractor.extract(path);
  }

  /**
   * Converts the stream, passing the same string for both arguments of the patcher.
   */
  public int convert(InputStream is, String pomlStr) {
    return convertStream(is, pomlStr, pomlStr);
  }

  /**
   * Converts the stream with the patcher.
   */
  public int convertStream(InputStream is, String primary, String secondary) {
    if (pptParser == null) pptParser = new PomlPatcher();    
    // The patcher's return code is passed back unchanged.
    return pptParser.patch(is, primary, secondary);
  }
}
