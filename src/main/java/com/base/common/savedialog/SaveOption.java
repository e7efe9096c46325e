/*
 * Holds the format text and the quality option chosen in the save dialog.
 */
package com.base.common.savedialog;

public final class SaveOption {
	public String format;

	public QualityOption quality;
}
