package com.alrivel.cyrotia.context;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.List;

public interface IBaseActivity
{

	/**
	 * The boolean checking to see if the device is in landscape mode.
	 * 
	 * @return True if landscape mode, false otherwise.
	 */
	public boolean isLandscapeMode();

	/**
	 * The boolean checking to see if the device is in portrait mode.
	 * 
	 * @return True if portrait mode, false otherwise.
	 */
	public boolean isPortraitMode();

	/**
	 * Gets the current {@link Intent} for the activity this interface is bound to.
	 * 
	 * @return The current {@link Intent}.
	 */
	public Intent getCurrentIntent();

	/**
	 * Checks to see if the application has been brought back into foreground, or pushed into the background.
	 * 
	 * @return True if pushed into the background, false otherwise.
	 */
	public boolean isApplicationBroughtToBackground();

	/**
	 * Creates a new {@link AlertDialog} meant to show the user error messages as a pop-up.
	 * 
	 * @param title_resouce_id
	 * The title the of the dialog.
	 * @param message_resouce_id
	 * The message of the dialog
	 * @return A new {@link AlertDialog} with the parameters set.
	 */
	public AlertDialog newAlertDialog(int title_resouce_id, int message_resouce_id);

	/**
	 * Creates a new {@link AlertDialog} meant to show the user a informative messages as a pop up.
	 * 
	 * @param title_resouce_id
	 * The title a of the dialog.
	 * @param message_resouce_id
	 * The message of the dialog.
	 * @return A new {@link AlertDialog} with the parameters set.
	 */
	public AlertDialog newInfoDialog(int title_resouce_id, int message_resouce_id);

	/**
	 * Creates a new {@link AlertDialog} containing a list for use and which interfaces with the passed in
	 * {@link BaseActivityHelper.DialogClickListener}.
	 * 
	 * @param title
	 * The title of the dialog.
	 * @param listItems
	 * A {@link List} of items to choose from.
	 * @param dialogClickListener
	 * A {@link BaseActivityHelper.DialogClickListener} you interface with.
	 * @param closeOnSelect
	 * True if the dialog should close once an item is selected, false otherwise.
	 * @return A new {@link AlertDialog} with the parameters set.
	 */
	public <T> Dialog newListDialog(final String title, final List<T> listItems, final BaseActivityHelper.DialogClickListener<T> dialogClickListener, final boolean closeOnSelect);

	/**
	 * Creates a new {@link AlertDialog} set up to ask the user a Yes or No question.
	 * 
	 * @param title_resouce_id
	 * The title a of the dialog.
	 * @param message_resouce_id
	 * The message of the dialog.
	 * @param onClickListener
	 * The {@link DialogInterface.OnClickListener} which handles the Yes or No events.
	 * @return A new {@link AlertDialog} with the parameters set.
	 */
	public AlertDialog newYesNoDialog(int title_resouce_id, int message_resouce_id, final DialogInterface.OnClickListener onClickListener);

	/**
	 * This is where we populate the UI.
	 */
	public abstract void populateUI();

	/**
	 * The implementation should do everything that usually occurs in onCreate but after the UI is populated.
	 */
	public abstract void bindUI();

	/**
	 * In this function we populate all the interactions. It is usually done once we have found the UI component.
	 */
	public abstract void bindListener();

}
