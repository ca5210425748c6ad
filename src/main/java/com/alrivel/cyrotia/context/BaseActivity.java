package com.alrivel.cyrotia.context;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alrivel.cyrotia.R;

import java.util.List;

public abstract class BaseActivity extends ActivityGroup implements IBaseActivity
{

	/**
	 * The tag that your project logs to.
	 */
	private static final String TAG = "LOG";

	// 物资ID
	public static int[] sDrawableIDs = { R.drawable.ic_airplane_sport, R.drawable.ic_ancienttemple, R.drawable.ic_atm, R.drawable.ic_atv };

	// 物资名称
	public static int[] sNameIDs = { R.string.air, R.string.plane, R.string.bus, R.string.car };
	/**
	 * The current Intent.
	 */
	private Intent mCurrentIntent;

	public int mOnKeyDownNum = 0;
	private ProgressDialog m_pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mCurrentIntent = getIntent();

		if (getMyApplication() instanceof XRGPSApplication)
		{
			getMyApplication().setActiveContext(this.getClass().getCanonicalName(), this);
		}
	}

	/**
	 * Gets the initialized application.
	 */
	protected XRGPSApplication getMyApplication()
	{
		return XRGPSApplication.getInstance();
	}

	/**
	 * Gets the login name.
	 */
	protected String getLoginUser()
	{
		return getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("USERNAME", null);
	}

	/**
	 * Gets the login password.
	 */
	protected String getLoginPassword()
	{
		return getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("PASSWORD", null);
	}

	/**
	 * Gets the login ID.
	 * 
	 * @return Login ID
	 */
	protected int getLoginID()
	{
		return getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("LOGINID", 0);
	}

	protected String getLoginKey()
	{
		return getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("LOGINKEY", null);
	}

	protected void onCreated(int layout_id)
	{
		setContentView(layout_id);

		try
		{
			populateUI();

			bindUI();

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

	protected void startActivity(Class<?> target)
	{
		Intent intent = new Intent();

		intent.setClass(this, target);

		startActivity(intent);
	}

	protected void startActivity(Class<?> target, Bundle extras)
	{
		Intent intent = new Intent();

		intent.setClass(this, target);

		intent.putExtras(extras);

		startActivity(intent);
	}

	protected void finishActivity(Class<?> target, Bundle extras)
	{
		this.startActivity(target, extras);

		this.finish();
	}

	protected void finishActivity(Class<?> target)
	{
		this.startActivity(target);

		this.finish();
	}

	protected void startActivity(Class<?> clazz, int... flags)
	{
		Intent intent = new Intent(this, clazz);

		if (flags != null && flags.length > 0)
		{
			for (int i = 0; i < flags.length; i++)
				intent.addFlags(flags[i]);
		}

		startActivity(intent);

		finish();
	}

	/**
	 * Sets content to the specified View object.
	 * 
	 * @param resId
	 * the view to set the text on.
	 * @param content
	 * the value of content.
	 */
	protected void setValue(View resId, String content)
	{
		if (resId != null && !TextUtils.isEmpty(content))
		{
			if (resId instanceof TextView)
			{
				((TextView) resId).setText(content);
			}
			else if (resId instanceof Button)
			{
				((Button) resId).setText(content);
			}
		}
	}

	/**
	 * Sets the visibility state of this view.
	 * 
	 * @param resId
	 * the view whose visibility is set.
	 * @param visibility
	 * One of VISIBLE, INVISIBLE, or GONE.
	 */
	protected void setVisible(View resId, int visibility)
	{
		if (resId != null)
		{
			resId.setVisibility(visibility);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	protected void showMessage(String message)
	{
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void showDialog(String message)
	{
		m_pDialog = new ProgressDialog(this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage(message);
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(true);
		m_pDialog.show();
	}

	public void hideDialog()
	{
		if (m_pDialog != null)
		{
			m_pDialog.dismiss();
		}
	}
}
