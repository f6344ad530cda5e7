/*
 * Builds and shows platform AlertDialogs for alerts and confirmations, a percentage progress
 * dialog for downloads, and a reflection helper for a dialog's showing flag. Each text-based
 * variant goes through createBuilder for title and message and then adds its buttons. Each
 * resource-ID overload only resolves its strings with context.getText and delegates to the text
 * version.
 */
package com.talsafen.sfly.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.talsafen.sfly.R;

import java.lang.reflect.Field;

public class DialogUtils {

	/**
	 * Button listener of Confirm in two methods: the positive button calls onLeftClick, the
	 * negative one onRightClick.
	 */
	public static abstract class TransitionListener implements DialogInterface.OnClickListener {
		public abstract void onLeftClick();

		public abstract void onRightClick();

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Other button codes, such as the neutral button, call neither method.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				onLeftClick();
			} else if (which == DialogInterface.BUTTON_NEGATIVE) {
				onRightClick();
			}
		}
	}
	
	/**
	 * Only a positive button is added; its handler runs on click and the platform then dismisses
	 * the dialog, so a null handler just closes it.
	 */
	public static void Alert(Context context, CharSequence title, CharSequence message, CharSequence okBtnText,
			final DialogInterface.OnClickListener okHandler) {
		AlertDialog.Builder builder = createBuilder(context, title, message);
		builder.setPositiveButton(okBtnText,  okHandler);
		
		AlertDialog dialog=builder.create();
		dialog.show();
	}
	
	public static void Alert(Context context, int title, int message, int okBtn,
			final DialogInterface.OnClickListener okHandler) {
		Alert(context, 
				context.getText(title), 
				context.getText(message), 
				context.getText(okBtn),  
				okHandler);
	}
	
	/**
	 * The positive button maps to okHandler and the negative to cancelHandler, the same
	 * BUTTON_POSITIVE and BUTTON_NEGATIVE codes that TransitionListener splits.
	 */
	public static void Confirm(Context context, CharSequence title, CharSequence message,
			CharSequence okBtnText,  final DialogInterface.OnClickListener okHandler,
			CharSequence cancelBtnText,  final DialogInterface.OnClickListener cancelHandler) {
		AlertDialog.Builder builder = createBuilder(context, title, message);
		builder.setPositiveButton(okBtnText,  okHandler);
		builder.setNegativeButton(cancelBtnText,  cancelHandler);
		
		AlertDialog dialog=builder.create();
		dialog.show();	
	}
	
	public static void Confirm(Context context, int title, int message,
			int okBtn,  final DialogInterface.OnClickListener okHandler,
			int cancelBtn,  final DialogInterface.OnClickListener cancelHandler) {
		Confirm(context, context.getText(title), 
				context.getText(message), 
				context.getText(okBtn), okHandler, 
				context.getText(cancelBtn),  cancelHandler);
	}

	/**
	 * Shows the horizontal progress dialog of an update download. Its range is 0 to 100, so
	 * reported progress values are read as percentages; it shows before the download starts,
	 * because progress updates are dropped while no dialog is showing.
	 */
	public static ProgressDialog showDownloadProgress(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		// Touches outside leave it open, but setCancelable is untouched, so the back key can still
		// cancel it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage(context.getText(R.string.dialog_title_download));
		dialog.setIndeterminate(false);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMax(100);
		dialog.setProgress(0);
		dialog.show();
		return dialog;
	}

	private static AlertDialog.Builder createBuilder(Context context, CharSequence title, CharSequence message) {
		AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
		builder.setMessage(message);
		// A null title leaves the dialog without a title; the message is set either way.
		if (title != null)
			builder.setTitle(title);
		
		return builder;
	}
	
	public static void ViewDialog(Context context, CharSequence title, View cardView, CharSequence btnOk, final DialogInterface.OnClickListener okHandler,
			CharSequence btnCancel, final DialogInterface.OnClickListener cancelHandler) {
	}

	/**
	 * Resolves the title and both button labels from resource IDs and hands them, with the view
	 * and handlers, to the text overload.
	 */
	public static void ViewDialog(Context context, int title,
                                  View cardView, int btnOk, final DialogInterface.OnClickListener okHandler,
                                  int btnCancel, final DialogInterface.OnClickListener cancelHandler) {
		ViewDialog(context, 
				context.getText(title), 
				cardView, 
				context.getText(btnOk),
				okHandler,
                context.getText(btnCancel), 
                cancelHandler);
	}

	/**
	 * Writes the private mShowing field declared in the superclass of the dialog's runtime class,
	 * such as Dialog for an AlertDialog; if the lookup or write fails, the exception is only
	 * printed and nothing changes.
	 */
	public static void SetDialogShowing(DialogInterface dialog, boolean isShowing){
		try {
			Field field = dialog.getClass().getSuperclass().
			getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, isShowing);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
