package com.solmetro.xuanyuan;

import static com.solmetro.xuanyuan.GameTestSupport.*;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

	@Before
	public void setUp() throws Exception {
		resetSdk();
		startUserCenter(PUBLIC_KEY);
	}

	@After
	public void tearDown() {
		stopUserCenter();
	}

	@Test
	public void launchInitialisesTheSdk() throws Exception {
		launch(RegulusActivity.class);
		assertEquals("OnSdkInit 0", awaitMessage("OnSdkInit"));
	}
}
