/*
 * Mutable holder for red, green and blue integers; the setters store any value, so callers clamp
 * to 0..255 themselves.
 */
package com.syveno.animaldetection.app.utils.identity;

public class RGB {
	int R;
	int G;
	int B;
	public RGB(int r, int g, int b) {
		R = r;
		G = g;
		B = b;
	}
	
	public RGB() {
	}
	
	public int getR() {
		return R;
	}
	public void setR(int r) {
		R = r;
	}
	public int getG() {
		return G;
	}
	public void setG(int g) {
		G = g;
	}
	public int getB() {
		return B;
	}
	public void setB(int b) {
		B = b;
	}
	
	
}
