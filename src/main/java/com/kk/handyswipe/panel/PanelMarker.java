/*
 * Marker interface with no methods; implementers only declare the type.
 */
package com.kk.handyswipe.panel;

public interface PanelMarker {
}
