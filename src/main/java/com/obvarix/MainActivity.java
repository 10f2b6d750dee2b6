/*
 * Scan screen that needs the image held for at least five seconds. During the hold it plays a
 * looping sound, a pulsing image, a sweeping line and a repeatedly redrawn trace, then it moves
 * on. A random group is picked once in onCreate and passed to HeartCalculateDisplay. onTouch
 * drives everything: ACTION_DOWN starts the media, the animations and two handler loops, and a
 * release either proceeds after 700 ms when the press lasted at least 5000 ms or resets the screen
 * and shows a short hint. The handlers, runnables and id field are shared between the down and up
 * branches and the ad callback.
 */
package com.obvarix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obvarix.utilis.Utils;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.vintexsoftware.obvarix.R;

import java.util.Random;

@SuppressLint("ClickableViewAccessibility")
public class MainActivity extends Activity implements View.OnTouchListener,
		View.OnClickListener {
	ImageView ivscan;
	Animation animationup, mAnimation;
	RelativeLayout rlAnimation;
	AlphaAnimation animation;
	long firstTime = 0, secondTime = 0;
	double diagnostic, systolic;
	long firstAnimationTime = 0;
	LinearLayout llTop;
	int counter = 0;
	Handler delayhandler;
	Runnable scanEndTask;
	Handler handler;
	ImageView ivline;
	int next, next1;

	Runnable traceTask;
	MediaPlayer mp,mpend;
	String group;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		loadAd();
		bindview();
		addListener();
		// MediaPlayer.create returns prepared players, so start can be called on touch without a
		// separate prepare.
		mp = MediaPlayer.create(this,  R.raw.bpscaning);
		mpend = MediaPlayer.create(this, R.raw.bpend);
		// Picks one entry at random; for example, with a length of 4, nextInt(4) returns an index
		// from 0 to 3.
		group = Utils.groups[new Random().nextInt(Utils.groups.length)];
		
		// One PathView is reused for every press. Each down adds it to llTop, and a press that is
		// too short removes it again.
		path_view = new PathView(this);
	}

	private AdDisplayListener adDisplayListener;
	protected int id;
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Set to 5000 on down and 0 on release; only the value it has at down time is used, as the
	 * delay of scanEndTask.
	 */
	private int UPDATE_INTERVAL;

	public void loadAd() {
		startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);

		adDisplayListener = new AdDisplayListener() {

			@Override
			public void adHidden(Ad arg0) {
				switch (id) {

				case 101:
					loadHeartCalculateDisplay();
					break;

				}
			}

			@Override
			public void adDisplayed(Ad arg0) {

			}

			@Override
			public void adClicked(Ad ad) {

			}

			@Override
			public void adNotDisplayed(Ad ad) {

			}

		};
	}

	private void addListener() {
		ivscan.setOnTouchListener(this);
	}

	private void bindview() {
		ivscan = findViewById(R.id.imgYourThumb);
		ivline = findViewById(R.id.ivLine);
		rlAnimation = findViewById(R.id.rlAnimation);
		llTop = findViewById(R.id.llTop);
	}

	PathView path_view;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			UPDATE_INTERVAL = 5000;
			mp.setLooping(true);
			mp.start();

			// A press that is too short removes path_view in the else branch below, so the next
			// down can add it again.
			llTop.addView(path_view);
			path_view.init();
			delayhandler = new Handler();

			// traceTask reposts itself every 2000 ms and restarts the 2000 ms phase animation, so
			// the trace redraws in a loop until release removes it.
			traceTask = new Runnable() {
				@Override
				public void run() {
					delayhandler.postDelayed(this, 2000);
					path_view.init();
				}
			};
			delayhandler.postDelayed(traceTask, 2000);

			// Alpha goes from 0 to 1 over 1000 ms and repeats in reverse, so ivscan pulses once
			// every 2 s.
			animation = new AlphaAnimation(0.0f, 1.0f);

			animation.setDuration(1000);
			animation.setRepeatCount(Animation.INFINITE);
			animation.setRepeatMode(Animation.REVERSE);
			ivscan.startAnimation(animation);

			// Both times are stamped at down; the release branch compares a fresh secondTime
			// against firstTime.
			secondTime = System.currentTimeMillis();
			firstTime = System.currentTimeMillis();

			Log.i("firstTime", "" + firstTime);
			Log.i("secoundtime", "" + secondTime);

			ivline.setVisibility(View.VISIBLE);

			// X stays fixed while Y moves from 0 to one parent height, so the line sweeps from top
			// to bottom in 2000 ms and back in reverse.
			mAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0,
					TranslateAnimation.ABSOLUTE, 0,
					TranslateAnimation.RELATIVE_TO_PARENT, 0,
					TranslateAnimation.RELATIVE_TO_PARENT, 1);
			mAnimation.setDuration(2000);
			mAnimation.setRepeatCount(TranslateAnimation.INFINITE);
			mAnimation.setRepeatMode(TranslateAnimation.REVERSE);

			ivline.startAnimation(mAnimation);
			ivscan.setImageResource(R.drawable.finger_selector);
			ivscan.setScaleType(ImageView.ScaleType.FIT_XY);

			handler = new Handler();
			// If not removed first, scanEndTask fires UPDATE_INTERVAL ms after down, stops the
			// scan sound, plays the end sound and hides the line; it then reposts itself every
			// 5000 ms until release removes it.
			scanEndTask = new Runnable() {
				public void run() {
					handler.postDelayed(this, 5000);
					mp.stop();
					mpend.start();
					mAnimation.cancel();
					ivline.clearAnimation();
					ivscan.clearAnimation();
					ivline.setVisibility(View.GONE);
				}
			};
			handler.postDelayed(scanEndTask, UPDATE_INTERVAL);

		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// A cancelled gesture ends the press like a release. handler and delayhandler are only
			// set on ACTION_DOWN; an UP without a prior DOWN on this view would find them null.
			handler.removeCallbacks(scanEndTask);
			UPDATE_INTERVAL = 0;
		
			mp.pause();
			
			delayhandler.removeCallbacks(traceTask);
			secondTime = System.currentTimeMillis();
			
			// Example: down at t=0 and up at t=5200 gives 5200 >= 5000, so the scan proceeds; up
			// at t=4000 takes the reset branch.
			if ((secondTime - firstTime) >= 5000) {
				ivscan.clearAnimation();
				ivline.clearAnimation();
				ivline.setVisibility(View.GONE);
				ivscan.setImageResource(R.drawable.finger);
				ivscan.setScaleType(ImageView.ScaleType.FIT_XY);

				// Navigation runs 700 ms after release; the isFinishing check skips it if the
				// activity is already finishing by then.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (isFinishing())
							return;
						id = 101;
						if (startAppAd.isReady())
							startAppAd.showAd(adDisplayListener);
						else
							loadHeartCalculateDisplay();
					}
				}, 700);
				
				// A disabled view no longer passes touch events to its OnTouchListener, so a
				// second scan cannot start while navigation is pending.
				ivscan.setEnabled(false);
			} else {
				handler.removeCallbacks(scanEndTask);
				UPDATE_INTERVAL = 0;
				
				mp.pause();
				mAnimation.cancel();
				ivscan.setImageResource(R.drawable.finger);
				ivscan.setScaleType(ImageView.ScaleType.FIT_XY);
				ivscan.clearAnimation();
				ivline.clearAnimation();
				ivline.setVisibility(View.GONE);

				// The toast is cancelled after 900 ms, before LENGTH_SHORT would remove it.
				final Toast toast = Toast.makeText(getApplicationContext(),
						"Scan Required upto 5 seconds", Toast.LENGTH_SHORT);
				toast.show();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						toast.cancel();
					}
				}, 900);
				delayhandler.removeCallbacks(traceTask, 0);
				llTop.removeView(path_view);
			}
		}
		// Returning true consumes every event, so the image keeps receiving the later events of
		// the same press, including UP.
		return true;
	}

	private void loadHeartCalculateDisplay() {
		Intent intent = new Intent(getApplicationContext(),
				HeartCalculateDisplay.class);
		intent.putExtra("group", group);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

}
