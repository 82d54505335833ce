/*
 * Empty class; ControlSyncListener takes an instance of it in its package-visible constructor.
 */
package com.tf.show.ui;

class Placeholder {}
