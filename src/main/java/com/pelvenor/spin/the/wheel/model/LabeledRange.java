/*
 * Mutable pair of a display label and an integer end, filled through setters; it carries no start
 * value of its own.
 */
package com.pelvenor.spin.the.wheel.model;

/**
 * A scratch box of the box list: its number as the end of the range and its coin text as the
 * label.
 */
public class LabeledRange {
	private String label;
	private int end;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}
}
