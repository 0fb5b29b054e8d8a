/*
 * Activity built on clientActivity that keeps the screen on and hands itself to Helper and
 * PlatformHelper at creation. It forwards pause, resume, stop and destroy to the SDK and clears
 * Helper's cache on destroy.
 */
package com.solmetro.xuanyuan;

import android.os.Bundle;
import android.view.WindowManager;

public class RegulusActivity extends clientActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				//程式运行时保持屏幕常亮
				   getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				           WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				   
				   Helper.setActivity(this);
				   
				   // SDK初始化 
				   PlatformHelper.onCreate(this);
	}

	@Override
	protected void onPause() {
		// Each lifecycle override calls super first, then forwards to PlatformHelper.
		super.onPause();
		PlatformHelper.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatformHelper.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PlatformHelper.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PlatformHelper.onDestroy();
		//清除缓存
		Helper.clearCache();
	}
}
