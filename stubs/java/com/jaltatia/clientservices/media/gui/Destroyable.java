// Stands in for the SIP SDK's "has resources to release" interface.
package com.jaltatia.clientservices.media.gui;

public interface Destroyable {
    void destroy();
}
