/*
 * Declares two no-argument callbacks, Ok and Cancel, for implementers.
 */
package com.selbelor.utilities.canvas;

public interface IAlertCallback {
	void Ok();
	
	void Cancel();
}
