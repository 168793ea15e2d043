// Stands in for the SIP SDK type Disposable: an object whose native resources are released by dispose().
package com.jaltatia.clientservices.common;

public interface Disposable {
    void dispose();
}
