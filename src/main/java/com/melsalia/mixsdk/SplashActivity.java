/*
 * Shows a full-screen splash image on a white layout, fading it in over two seconds. onCreate
 * builds the view and calls appendSplashAnimation. When the image resource id is 0, the game
 * activity named in the app meta-data opens at once; otherwise the image and animation are set and
 * SplashAnimationListener is attached. startGameActivity finishes the splash whether or not the
 * launch succeeds.
 */
package com.melsalia.mixsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.utils.JoyTools;
import com.melsalia.mixsdk.utils.ResourceHelper;

public class SplashActivity extends Activity {

	private static final String DEFAULT_IMAGE_NAME = "joy_splash";

	private ImageView mImage = null;

	// 显示闪屏
	final void appendSplashAnimation(String splashImageName) {
		int id = ResourceHelper.getResourceId(this, splashImageName);
		// An id of 0 skips the splash and starts the game immediately.
		if (id == 0) {
			startGameActivity();
			return;
		}
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setRepeatMode(Animation.REVERSE);
		// With a repeat count of 0 the REVERSE mode never applies: the fade runs once, from
		// transparent to opaque, over 2000 ms.
		animation.setRepeatCount(0);
		animation.setDuration(2000);
		mImage.setBackgroundResource(ResourceHelper.getResourceId(this,
				splashImageName));
		mImage.setAnimation(animation);
		animation.setAnimationListener(new SplashAnimationListener(this));
	}

	private void startGameActivity() {
		try {
			String activityName = JoyTools.getMetaData(this,
					Constants.APP_GAME_ACTIVITY);

			// Any failure here, such as a missing meta-data entry or an unknown class name, is
			// only printed; the finally block still closes the splash.
			Class<?> gameStartClass = Class.forName(activityName);
			Intent intent = new Intent(this, gameStartClass);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layout = new RelativeLayout(this);
		layout.setBackgroundColor(0xffffffff);
		mImage = new ImageView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.addView(mImage, params);
		setContentView(layout, params);
		// mImage is created above first, because appendSplashAnimation sets its background and
		// animation.
		appendSplashAnimation(DEFAULT_IMAGE_NAME);
	}

	static int index = 0;
}
