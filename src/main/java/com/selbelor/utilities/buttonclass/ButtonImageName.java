/*
 * Plain holder of two public, mutable strings naming the normal and pressed button images.
 */
package com.selbelor.utilities.buttonclass;

public class ButtonImageName {
	public String mButtonNormalImg;
	public String mButtonPressedImg;
}
