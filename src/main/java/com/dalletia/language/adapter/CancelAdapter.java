/*
 * An empty interface with no methods, so implementing it adds only a type.
 */
package com.dalletia.language.adapter;

public interface CancelAdapter {
}
