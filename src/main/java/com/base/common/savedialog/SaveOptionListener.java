/*
 * Receives the save dialog's result: the chosen option with the show-again choice, or a cancel.
 */
package com.base.common.savedialog;

public interface SaveOptionListener {

	void onSave(SaveOption saveOption, boolean showAgain);

	void onCancel();
}
