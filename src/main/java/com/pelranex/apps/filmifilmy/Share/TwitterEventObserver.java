/*
 * Shows short toasts for Twitter sign-in, post publishing and logout events reported through
 * TwitterEvents. registerListeners keeps a weak reference to an activity and adds the three
 * listeners. Each listener callback passes a string resource to showToastOnUIThread, which posts
 * the toast to that activity's UI thread. unregisterListeners clears the reference and removes the
 * listeners; calls to the two should be paired, because the listeners stay added to TwitterEvents
 * until removed.
 */
package com.pelranex.apps.filmifilmy.Share;

import android.app.Activity;
import android.widget.Toast;

import com.nostra13.socialsharing.common.AuthListener;
import com.nostra13.socialsharing.common.LogoutListener;
import com.nostra13.socialsharing.common.PostListener;
import com.nostra13.socialsharing.twitter.TwitterEvents;
import com.pelranex.apps.filmifilmy.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class TwitterEventObserver
{

	private AuthListener authListener = new AuthListener()
	{

		@Override
		public void onAuthSucceed()
		{
			showToastOnUIThread(R.string.toast_twitter_auth_success);
		}

		@Override
		public void onAuthFail(String error)
		{
			showToastOnUIThread(R.string.toast_twitter_auth_fail);
		}
	};

	private PostListener postListener = new PostListener()
	{

		@Override
		public void onPostPublishingFailed()
		{
			showToastOnUIThread(R.string.twitter_post_publishing_failed);
		}

		@Override
		public void onPostPublished()
		{
			showToastOnUIThread(R.string.twitter_post_published);
		}
	};

	private LogoutListener logoutListener = new LogoutListener()
	{

		@Override
		public void onLogoutComplete()
		{
			showToastOnUIThread(R.string.twitter_logged_out);
		}
	};

	/**
	 * Starts empty, so events arriving before registerListeners show nothing; being weak, it does
	 * not keep a finished activity alive.
	 */
	private Reference<Activity> context = new WeakReference<Activity>(null);

	/**
	 * Private, so instances come only from newInstance.
	 */
	private TwitterEventObserver()
	{
	}

	public static TwitterEventObserver newInstance()
	{
		return new TwitterEventObserver();
	}

	private void showToastOnUIThread(final int textRes)
	{
		final Activity curActivity = context.get();
		// With no activity held, the event is dropped silently.
		if (curActivity != null)
		{
			// Posting through runOnUiThread shows the toast on the UI thread whatever thread
			// delivered the event.
			curActivity.runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					Toast.makeText(curActivity, textRes, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public void registerListeners(Activity context)
	{
		this.context = new WeakReference<Activity>(context);
		TwitterEvents.addAuthListener(authListener);
		TwitterEvents.addPostListener(postListener);
		TwitterEvents.addLogoutListener(logoutListener);
	}

	public void unregisterListeners()
	{
		// The reference is cleared first, so any event delivered while the listeners are being
		// removed shows no toast.
		context.clear();
		TwitterEvents.removeAuthListener(authListener);
		TwitterEvents.removePostListener(postListener);
		TwitterEvents.removeLogoutListener(logoutListener);
	}
}
