// Stand-in for the platform viewer, a custom record (12001): written from the editor's calls.
package com.tf.showviewer.filter.record;

public class CustomRecord extends SelfWritingRecord {
}
