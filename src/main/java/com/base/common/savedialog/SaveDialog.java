/*
 * Builds, but does not show, an AlertDialog in which the user picks an image quality and a file
 * format before saving; the caller shows the dialog field. Two buttons each open a drop-down
 * PopupWindow, built on the first click and toggled afterwards, whose rows write the chosen title
 * into the button text. Pressing save maps that text back to a QualityOption, fills a SaveOption,
 * dismisses the dialog and calls the listener's onSave or onCancel. Dismissing the dialog drops
 * both popups so they are rebuilt the next time.
 */
package com.base.common.savedialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.common.R;

import java.io.File;
import java.util.ArrayList;

public final class SaveDialog {

	// save path
	private String savePath;
	// format
	private String defaultFormat;
	// quality
	private String defaultQuality;

	/**
	 * The only list size for which the quality popup labels are filled from qualityOptions.
	 */
	private final int qualityCount = 3;

	private final int formatCount = 2;

	/**
	 * Pixel offsets converted from 7dp and 3dp; each popup opens this far left of and above the
	 * button's bottom-left corner. At density 2.0 they are 14 and 6.
	 */
	int offsetX;

	int offsetY;
	/**
	 * Cleared when the not-show-again box is ticked, and passed to onSave.
	 */
	boolean showAgain = true;
	public SaveOptionListener listener;
	/**
	 * Stays null when construction returns early, so callers must check it before showing.
	 */
	public AlertDialog dialog;
	/**
	 * Created on the first press of save and reused on later presses.
	 */
	SaveOption selectedOption;
	Button formatButton;
	Button qualityButton;

	PopupWindow formatPopup;

	PopupWindow qualityPopup;

	public SaveDialog(final Context context, String defaultQuality, String defaultFormat, final String savePath,
	                  final ArrayList<QualityOption> qualityOptions, SaveOptionListener listener) {
		this.defaultQuality = defaultQuality;
		this.defaultFormat = defaultFormat;
		this.savePath = savePath;
		offsetX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7,
				context.getResources().getDisplayMetrics());

		offsetY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				context.getResources().getDisplayMetrics());
		this.listener = listener;

		// With no quality options the listener gets onCancel at once and no dialog is built.
		if (context == null || qualityOptions == null || qualityOptions.size() == 0) {
			if (this.listener != null) {
				this.listener.onCancel();
			}
			dialog = null;
			return;
		}

		// Format names come from resources; the jpg row uses index 0 and the png row index 1, so
		// the array needs at least two entries.
		final String[] formats = context.getResources()
				.getStringArray(R.array.save_format_options);

		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
		LayoutInflater inflater = LayoutInflater.from(context);
		View parent = inflater.inflate(R.layout.dialog_save_options_layout, null);

		qualityButton = (Button) parent.findViewById(R.id.save_quality);
		formatButton = (Button) parent.findViewById(R.id.save_format);

		final TextView savePathTextView = (TextView) parent.findViewById(R.id.tv_save_path);
		final CheckBox notShowCheckBox = (CheckBox) parent.findViewById(R.id.cb_not_show);
		final Button saveButton = (Button) parent.findViewById(R.id.save);

		qualityButton.setText(this.defaultQuality);
		formatButton.setText(this.defaultFormat);
		qualityButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Three states: an existing hidden popup is shown, a showing popup is dismissed,
				// and a missing popup is built and then shown.
				if (qualityPopup != null && !qualityPopup.isShowing()) {
					qualityPopup.showAsDropDown(qualityButton, -offsetX, -offsetY);
				} else if (qualityPopup != null && qualityPopup.isShowing()) {
					qualityPopup.dismiss();
				} else {
					qualityPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					View rootView = LayoutInflater.from(context)
							.inflate(R.layout.layout_save_size_options_popup_window, null);
					qualityPopup.setContentView(rootView);
					// Outside-touchable and focusable, so the popup receives the outside touches
					// that the interceptor below handles.
					qualityPopup.setOutsideTouchable(true);
					qualityPopup.setFocusable(true);
					qualityPopup.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.layerlist_save_option_popup_window_background));
					final TextView qualityOption1TV = (TextView) rootView.findViewById(R.id.quality1);
					final TextView qualityOption2TV = (TextView) rootView.findViewById(R.id.quality2);
					final TextView qualityOption3TV = (TextView) rootView.findViewById(R.id.quality3);

					final TextView resolution1TV = (TextView) rootView.findViewById(R.id.original_resolution);
					final TextView resolution2TV = (TextView) rootView.findViewById(R.id.middle_resolution);
					final TextView resolution3TV = (TextView) rootView.findViewById(R.id.low_resolution);

					// The labels keep their layout text unless exactly three options are given;
					// the row listeners still read from the list.
					if (qualityOptions != null && qualityOptions.size() == qualityCount) {
						qualityOption1TV.setText(qualityOptions.get(0).title);
						qualityOption2TV.setText(qualityOptions.get(1).title);
						qualityOption3TV.setText(qualityOptions.get(2).title);
						resolution1TV.setText(qualityOptions.get(0)
								.getResolution());
						resolution2TV.setText(qualityOptions.get(1)
								.getResolution());
						resolution3TV.setText(qualityOptions.get(2)
								.getResolution());
					}
					LinearLayout originalLayout = (LinearLayout) rootView.findViewById(R.id.ll_original);
					LinearLayout middleLayout = (LinearLayout) rootView.findViewById(R.id.ll_middle);
					LinearLayout lowLayout = (LinearLayout) rootView.findViewById(R.id.ll_low);
					originalLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (qualityOptions != null) {
								QualityOption qualityOption = qualityOptions.get(0);
								qualityButton.setText(qualityOption.title);
							}
							if (qualityPopup != null) {
								qualityPopup.dismiss();
							}
						}
					});
					middleLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The size guard keeps a short list from throwing; the popup is
							// dismissed either way.
							if (qualityOptions != null && qualityOptions.size() > 1) {
								QualityOption qualityOption = qualityOptions.get(1);
								qualityButton.setText(qualityOption.title);
							}
							if (qualityPopup != null) {
								qualityPopup.dismiss();
							}
						}
					});
					lowLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (qualityOptions != null && qualityOptions.size() > 2) {
								QualityOption qualityOption = qualityOptions.get(2);
								qualityButton.setText(qualityOption.title);
							}
							if (qualityPopup != null) {
								qualityPopup.dismiss();
							}
						}
					});
					// An outside touch dismisses the popup and is consumed.
					qualityPopup.setTouchInterceptor(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
								qualityPopup.dismiss();
								return true;
							} else {
								return false;
							}
						}
					});

					qualityPopup.showAsDropDown(qualityButton, -offsetX, -offsetY);
				}
			}
		});

		formatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (formatPopup != null && !formatPopup.isShowing()) {
					formatPopup.showAsDropDown(formatButton, -offsetX, -offsetY);
				} else if (formatPopup != null && formatPopup.isShowing()) {
					formatPopup.dismiss();
				} else {
					formatPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					View rootView = LayoutInflater.from(context)
							.inflate(R.layout.layout_save_format_options_popup_window, null);
					formatPopup.setContentView(rootView);

					formatPopup.update();
					formatPopup.setOutsideTouchable(true);
					formatPopup.setFocusable(true);
					formatPopup.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.layerlist_save_option_popup_window_background));
					LinearLayout jpgLayout = (LinearLayout) rootView.findViewById(R.id.ll_jpg_format);
					LinearLayout pngLayout = (LinearLayout) rootView.findViewById(R.id.ll_png_format);

					jpgLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (formats != null) {
								String format = formats[0];
								formatButton.setText(format);
							}
							if (formatPopup != null) {
								formatPopup.dismiss();
							}
						}
					});
					pngLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (formats != null) {
								String format = formats[1];
								formatButton.setText(format);
							}
							if (formatPopup != null) {
								formatPopup.dismiss();
							}
						}
					});
					// Outside touches are consumed here without a call to dismiss, unlike the
					// quality popup.
					formatPopup.setTouchInterceptor(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
								return true;
							} else {
								return false;
							}
						}
					});

					formatPopup.showAsDropDown(formatButton, -offsetX, -offsetY);
				}
			}
		});

		notShowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				showAgain = !isChecked;
			}
		});

		// Shows the directory part of savePath, so a path ending in /Pictures/a.jpg shows
		// everything up to /Pictures. savePath must contain File.separator, or substring(0, -1)
		// throws.
		savePathTextView.setText(this.savePath.substring(0, this.savePath.lastIndexOf(File.separator)));
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String qualityText = qualityButton.getText()
						.toString();
				String formatText = formatButton.getText()
						.toString();
				if (selectedOption == null) {
					selectedOption = new SaveOption();
				}
				// Looks for the option whose title equals the button text. If titles repeat, the
				// last match wins; if none matches, the quality set on an earlier press is kept.
				for (int i = 0; i < qualityOptions.size(); i++) {
					QualityOption qualityOption = qualityOptions.get(i);
					if (qualityOption != null && qualityText.equals(qualityOption.title)) {
						selectedOption.quality = qualityOption;
					}
				}
				selectedOption.format = formatText;
				// The dialog is closed before the listener is called, whatever the outcome.
				if (dialog != null) {
					dialog.dismiss();
				}
				if (SaveDialog.this.listener != null) {
					// onSave needs a non-empty format and a matched quality; for example, a
					// default quality text that equals no option title on the first press leads to
					// onCancel.
					if (selectedOption != null && !TextUtils.isEmpty(selectedOption.format) && selectedOption.quality != null) {
						SaveDialog.this.listener.onSave(selectedOption, showAgain);
					} else {
						SaveDialog.this.listener.onCancel();
					}
				}
			}
		});

		builder.setView(parent);
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Clearing the popups makes the next button click build them again from scratch.
				qualityPopup = null;
				formatPopup = null;
			}
		});
		dialog = builder.create();
	}
}
