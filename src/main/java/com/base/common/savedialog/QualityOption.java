package com.base.common.savedialog;

/**
 * One save quality: its title and the picture size it saves at.
 */
public final class QualityOption {
	public String title;

	public int width;

	public int height;

	public QualityOption(String title, int width, int height) {
		this.title = title;
		this.width = width;
		this.height = height;
	}

	/**
	 * The size as width x height, e.g. 1920x1080.
	 */
	public CharSequence getResolution() {
		return width + "x" + height;
	}
}
