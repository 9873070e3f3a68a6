/*
 * Callback mapping a count of days to an integer position.
 */
package com.galtaro.MHVapp.adapters;

public interface SelectedDateCallback {
	int getPosition(int days);
}
