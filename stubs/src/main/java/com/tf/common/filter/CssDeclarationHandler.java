// Stand-in for the platform library's CSS declaration callback: told each property (lower case, with its colon) and then its value.
package com.tf.common.filter;

public interface CssDeclarationHandler {
    void setProperty(String property);

    void setValue(String value);
}
