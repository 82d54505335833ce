// Stand-in for the platform library's summary property set type: a property set that can be written as its OLE stream.
package com.tf.ole.property;

import java.io.IOException;

public interface SummaryProperty {
    byte[] toByteArray() throws IOException;
}
