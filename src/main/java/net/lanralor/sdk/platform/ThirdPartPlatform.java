/*
 * Defines the contract every third-party platform adapter implements, plus two shared async tasks
 * that turn server replies into CallbackHandler events. Subclasses supply init, login, pay, logout
 * and lifecycle handling. The optional features default to doing nothing or returning null or
 * false. For payment, a subclass sends an order request through ThirdPartyOrderHttpAsyncTask,
 * which hands a successful reply to the subclass's parseOrderInfo to start the platform's own pay
 * flow.
 */
package net.lanralor.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Set;

import net.lanralor.sdk.CallbackHandler;
import net.lanralor.sdk.GoodSDK;
import net.lanralor.sdk.auth.vo.UserInfo;
import net.lanralor.sdk.charge.vo.ChargeChannel;
import net.lanralor.sdk.net.HttpAsyncTask;
import net.lanralor.sdk.util.LogUtil;
import net.lanralor.sdk.util.SPUtil;

/**
 * 第三方平台抽象类。
 */
public abstract class ThirdPartPlatform {

	/**
	 * Posts a login request and, on a non-null UserInfo, makes it the SDK-wide current user before
	 * reporting success. A null result means the request failed, so its error code and message are
	 * reported instead.
	 */
	protected class LoginHttpAsyncTask extends HttpAsyncTask<UserInfo> {
		private Context mContext;
		public LoginHttpAsyncTask(Context context) {
			super(context);
			mContext = context;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(UserInfo result) {
			super.onPostExecute(result);
			if (result == null) {
				CallbackHandler.onLoginFailure(this.getErrorCode(), getErrorMsg());
			} else {
				// 保存用户数据
				LogUtil.iT("用户登陆sdk验证结果result", "" + result.toString());
				// Set before the success callback so code reacting to onLoginSuccess already sees
				// the new user; the user id is also persisted under the UserId key.
				GoodSDK.currentUser = result;
				SPUtil.set(mContext,"UserId",result.getUserId());
				CallbackHandler.onLoginSuccess(result.getUserId(), result.getUserName(),
						result.getToken());
			}
		}
	}

	/**
	 * Keeps the ChargeChannel built for the order so that parseOrderInfo receives it together with
	 * the server's order map. A null reply reports a charge failure instead.
	 */
	protected class ThirdPartyOrderHttpAsyncTask extends HttpAsyncTask<HashMap> {
		private final ChargeChannel mChargeChannel;
		public ThirdPartyOrderHttpAsyncTask(Context context,ChargeChannel chargeChannel) {
			super(context);
			mChargeChannel = chargeChannel;
		}

		@Override
		protected void onPostExecute(HashMap result) {
			super.onPostExecute(result);
			if (result == null) {
				CallbackHandler.onChargeFailure(this.getErrorCode(), getErrorMsg());
			} else {
				parseOrderInfo(mChargeChannel, result);
			}
		}
	}

	public abstract void init(Activity context, HashMap paramMap);

	public abstract void doLogin(boolean justLogin);

	public abstract void entryUserCenter();

	public abstract void entryBbs();

	public abstract void onCreate();

	public abstract void onResume();

	public abstract void onStop();

	public abstract void onDestroy();

	public abstract void doPay(Context context, String roleName, String gameName, double money, String ext);

	public abstract void logout(Context context);

	protected abstract void parseOrderInfo(ChargeChannel chargeChannel, HashMap orderInfoMap);

	public void onPause() { }

	public void onNewIntent(Intent intent) { }

	public void onActivityResult(int requestCode, int resultCode, Intent data) { }

	public void more(Context context) { }

	public void exit(Context context) { }

	public void sendGameData(String gameData) { }

	public void doLoginSecond(boolean justLogin) { }
	
	public void setAlias(String alias) { }
	
	public void setTagsAndAlias(String alias, Set<String> tags) { }
	
	public String getRegisterId() { return null; }
	
	public String getAppId() { return null; }

    public void CSCenter() { }

	public void share(String message) { }

	public void bindGuestUser() {}

	public void changeService(CallbackHandler.onChangeServiceSucessListener callback) {}

	public void checkServiceState(CallbackHandler.onCheckedResultListener callback) {}

	public boolean isBind() {return  false;}
	public void setOnBindAccountSucessListener(CallbackHandler.OnBindAccountSucessListener listener){}




}
