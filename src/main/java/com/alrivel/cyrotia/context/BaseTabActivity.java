package com.alrivel.cyrotia.context;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;

import java.util.List;

public abstract class BaseTabActivity extends TabActivity implements IBaseActivity
{
	/**
	 * The tag that your project logs to.
	 */
	private static final String TAG = "LOG";

	/**
	 * The current Intent.
	 */
	private Intent mCurrentIntent;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mCurrentIntent = getIntent();

		XRGPSApplication application = XRGPSApplication.getInstance();

		if (application instanceof XRGPSApplication)
		{
			application.setActiveContext(this.getClass().getCanonicalName(), this);
		}

	}

	protected void onCreated(int layout_id)
	{
		setContentView(layout_id);

		try
		{
			findView();

			bindView();

			bindListener();
		}
		catch (Exception e)
		{
			// If this is an exception, I need to see it.
			Log.d(TAG, getPackageName(), e);
		}
	}

	/**
	 * @see android.app.Activity#onNewIntent(android.content.Intent)
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		mCurrentIntent = intent;
	}

	/**
	 * 
	 * @see IBaseActivity#isLandscapeMode()
	 */
	@Override
	public boolean isLandscapeMode()
	{
		int rotation = getWindowManager().getDefaultDisplay().getOrientation();
		return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
	}

	/**
	 * 
	 * @see IBaseActivity#isPortraitMode()
	 */
	@Override
	public boolean isPortraitMode()
	{
		return !isLandscapeMode();
	}

	/**
	 * 
	 * @see IBaseActivity#getCurrentIntent()
	 */
	@Override
	public Intent getCurrentIntent()
	{
		return mCurrentIntent;
	}

	/**
	 * Checks to see if the application has been pushed into the background.
	 * 
	 * @see IBaseActivity#isApplicationBroughtToBackground()
	 */
	@Override
	public boolean isApplicationBroughtToBackground()
	{
		return BaseActivityHelper.isApplicationBroughtToBackground(this);
	}

	/**
	 * Creates a new {@link AlertDialog} meant to show the user error messages as a pop-up.
	 * 
	 * @param title_resouce_id
	 * The title the of the dialog.
	 * @param message_resouce_id
	 * The message of the dialog
	 * @return A new {@link AlertDialog} with the parameters set.
	 * @see IBaseActivity#newAlertDialog(int, int)
	 */
	@Override
	public AlertDialog newAlertDialog(int title_resouce_id, int message_resouce_id)
	{
		return BaseActivityHelper.newMessageDialog(this, getString(title_resouce_id), getString(message_resouce_id), android.R.drawable.ic_dialog_alert);
	}

	/**
	 * Creates a new {@link AlertDialog} meant to show the user a informative messages as a pop up.
	 * 
	 * @param title_resouce_id
	 * The title a of the dialog.
	 * @param message_resouce_id
	 * The message of the dialog.
	 * @return A new {@link AlertDialog} with the parameters set.
	 * @see IBaseActivity#newInfoDialog(int, int)
	 */
	@Override
	public AlertDialog newInfoDialog(int title_resouce_id, int message_resouce_id)
	{
		return BaseActivityHelper.newMessageDialog(this, getString(title_resouce_id), getString(message_resouce_id), android.R.drawable.ic_dialog_info);
	}

	/**
	 * Creates a new {@link AlertDialog} containing a list to show the user a and that interfaces with the passed in
	 * {@link BaseActivityHelper.DialogClickListener}.
	 * 
	 * @see BaseActivityHelper#newListDialog
	 */
	@Override
	public <T> Dialog newListDialog(final String title, final List<T> listItems, final BaseActivityHelper.DialogClickListener<T> dialogClickListener, final boolean closeOnSelect)
	{
		return BaseActivityHelper.newListDialog(this, title, listItems, dialogClickListener, closeOnSelect);
	}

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
	 * @see IBaseActivity#newYesNoDialog(int, int,
	 * android.content.DialogInterface.OnClickListener)
	 */
	@Override
	public AlertDialog newYesNoDialog(int title_resouce_id, int message_resouce_id, DialogInterface.OnClickListener onClickListener)
	{
		return BaseActivityHelper.newYesNoDialog(this, getString(title_resouce_id), getString(message_resouce_id), android.R.drawable.ic_dialog_info, onClickListener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		BaseActivityHelper.handleApplicationClosing(this, keyCode);

		return false;
	}

	/**
	 * This is where we populate the UI.
	 */
	public abstract void findView();

	/**
	 * The implementation should do everything that usually occurs in onCreate but after the UI is populated.
	 */
	public abstract void bindView();

	/**
	 * In this function we populate all the interactions. It is usually done once we have found the UI component.
	 */
	@Override
	public abstract void bindListener();

}
