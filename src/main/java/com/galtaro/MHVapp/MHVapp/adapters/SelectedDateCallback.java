/*
 * Contract for a callback that takes a position and returns an int.
 */
package com.galtaro.MHVapp.MHVapp.adapters;

public interface SelectedDateCallback {
    public int getPosition(int position);
}
