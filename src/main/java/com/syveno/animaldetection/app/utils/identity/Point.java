/*
 * Mutable integer x/y pair that collects the coordinates of matching pixels during scans.
 */
package com.syveno.animaldetection.app.utils.identity;

public class Point {
	int X;
	int Y;
	
	public Point(int x, int y) {
		super();
		X = x;
		Y = y;
	}

	public int getX() {
		return X;
	}
	public void setX(int x) {
		X = x;
	}
	public int getY() {
		return Y;
	}
	public void setY(int y) {
		Y = y;
	}
	
	
}
