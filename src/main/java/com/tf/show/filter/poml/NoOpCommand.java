package com.tf.show.filter.poml;

/**
 * Fallback for unknown operation codes: does nothing and returns EMPTY.
 */
public class NoOpCommand extends PomlCommand {
  protected NoOpCommand() {}

  public CommandResult run() {
    return CommandResult.EMPTY;
  }
}
