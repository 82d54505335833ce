// Stand-in for the platform library's document summary property set type: a property set that can be written as its OLE stream.
package com.tf.ole.property;

import java.io.IOException;

public interface DocumentProperty {
    byte[] toByteArray() throws IOException;
}
