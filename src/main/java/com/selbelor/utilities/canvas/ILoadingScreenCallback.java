/*
 * One callback method handing a single String to its implementer.
 */
package com.selbelor.utilities.canvas;

public interface ILoadingScreenCallback {
	void LoadingCanvasCallback(String aData);
}
