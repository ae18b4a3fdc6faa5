/*
 * Names two device kinds, phone and tablet, nothing more.
 */
package com.fenneza.core.models.enums;

public enum EDevice {
    PHONE,
    TABLET
}
