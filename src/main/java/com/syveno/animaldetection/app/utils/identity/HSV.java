/*
 * Mutable holder for hue in degrees and for saturation and value as fractions, as filled by
 * ColorUtils.RGB2HSV.
 */
package com.syveno.animaldetection.app.utils.identity;

public class HSV
{
	float H, S, V;
	public HSV(float h, float s, float v)
	{
		this.H = h;
		this.S = s;
		this.V = v;
	}
	public float getH()
	{
		return H;
	}
	public void setH(float h)
	{
		H = h;
	}
	public float getS()
	{
		return S;
	}
	public void setS(float s)
	{
		S = s;
	}
	public float getV()
	{
		return V;
	}
	public void setV(float v)
	{
		V = v;
	}
}
