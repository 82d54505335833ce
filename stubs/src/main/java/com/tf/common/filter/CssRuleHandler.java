// Stand-in for the platform library's CSS rule callback: told the selector text of each rule the parser reads.
package com.tf.common.filter;

public interface CssRuleHandler {
    void setSelector(String selectors);
}
