/*
 * Interface with no methods; implementing it adds no behavior.
 */
package com.sytarix.tool.listener;

public interface MarkerCallback {
}
