/*
 * Adapts the UCGameSDK singleton to the ThirdPartPlatform contract. init reads numeric ids and
 * keys from the parameter map, and ucSdkInit then registers a logout listener, sets orientation
 * and login style, and initialises the SDK behind a non-cancelable progress dialog, reporting init
 * success or failure. Login waits for the SDK login window to close, then exchanges the session id
 * with the server through LoginHttpAsyncTask and shows the float button. Payment first requests an
 * order from the server; parseOrderInfo then stores the channel and starts the UC pay screen,
 * whose listener reports the outcome against that stored channel.
 */
package net.lanralor.sdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.HashMap;

import net.lanralor.sdk.CallbackHandler;
import net.lanralor.sdk.GoodSDK;
import net.lanralor.sdk.auth.common.AuthMsgHandler;
import net.lanralor.sdk.charge.common.ChargeMsgHandler;
import net.lanralor.sdk.charge.vo.ChargeChannel;
import net.lanralor.sdk.common.Config;
import net.lanralor.sdk.net.RequestBean;
import net.lanralor.sdk.util.LogUtil;

import org.json.JSONObject;

/**
 * UC平台SDK
 *
 */
public class UCPlatform extends ThirdPartPlatform {
    private Activity mActivity;
    private String mApiKey;
    private int mChannelId;
    private int mCpId;
    /**
     * The ids are parsed once in init and fed to GameParamInfo; mServerId is also put on every
     * PaymentInfo.
     */
    private int mGameId;
    private int mServerId;
    private String mLoginUrl;
    private ChargeChannel mChargeChannel;

    @Override
    public void init(Activity context, HashMap paramMap) {
        mActivity = context;
        // cpId, gameId, channelId and serverId must be present as decimal strings. A missing key
        // or a non-numeric value throws before the SDK is initialised.
        mCpId = Integer.parseInt((String) paramMap.get("cpId"));
        mGameId = Integer.parseInt((String) paramMap.get("gameId"));
        mChannelId = Integer.parseInt((String) paramMap.get("channelId"));
        mServerId = Integer.parseInt((String) paramMap.get("serverId"));
        mApiKey = (String) paramMap.get("apiKey");
        mLoginUrl = (String) paramMap.get("loginUrl");
        // init UC SDK
        ucSdkInit();
    }

    /**
     * UC平台登录
     */
    @Override
    public void doLogin(boolean showWindow) {
        // showWindow is not consulted; every call opens the UC login flow.
        ucSdkLogin();
    }

    @Override
    public void entryUserCenter() {
        ucSdkEnterUserCenter();
    }

    @Override
    public void entryBbs() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // onDestroy and exit both go to ucSdkExit, which ends the process only when the SDK
        // reports -702.
        ucSdkExit();
    }

    @Override
    public void exit(Context context) {
        super.exit(context);
        ucSdkExit();
    }

    private void ucSdkInit() {
        // 创建用户退出回调监听
        if (checkNetwork()) {
            try {
                UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
                    @Override
                    public void callback(int statuscode, String msg) {
                        String s = "游戏接收到用户退出通知。" + msg + statuscode;
                        Log.e("UCGameSDK", s);
                        // Status codes 0, -10 and -11 are all reported as logout success, and -2
                        // as a failure with code -109. Any other code is only logged.
                        if (statuscode == -10) {
                            CallbackHandler.onLogoutSuccess();
                        }
                        if (statuscode == -11) {
                            CallbackHandler.onLogoutSuccess();
                        }
                        if (statuscode == 0) {
                            CallbackHandler.onLogoutSuccess();
                        }
                        if (statuscode == -2) {
                            CallbackHandler.onLogoutFailure(-109, msg);
                        }

                    }
                });
            } catch (UCCallbackListenerNullException e) {
            }

            // 构造GameParamInfo对象
            try {
                // 构造GameParamInfo对象
                GameParamInfo gpi = new GameParamInfo();
                // 设置游戏CPid
                gpi.setCpId(mCpId);
                // 设置游戏Gameid
                gpi.setGameId(mGameId);
                gpi.setServerId(mServerId);

                // 设置功能开关，参数详见FeatureSwitch类
                FeatureSwitch fs = new FeatureSwitch(true, false);
                gpi.setFeatureSwitch(fs);

                // 设置SDK启动横竖屏
                if (GoodSDK.screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
                } else {
                    UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
                }

                // 设置登录界面样式，参数详见UCLoginFaceType类
                UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
                // 对SDK进行初始化，参数为Activity
                final ProgressDialog dialog = ProgressDialog.show(mActivity, "", "正在初始化", true);
                dialog.setCancelable(false);
                // Config.DEBUG is passed to initSDK along with the parameters built above.
                UCGameSDK.defaultSDK().initSDK(mActivity, UCLogLevel.ERROR, Config.DEBUG, gpi,
                        new UCCallbackListener<String>() {
                            @Override
                            public void callback(int code, String msg) {
                                dialog.dismiss();
                                LogUtil.e("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:" + msg + ",code:" + code
                                        + ",debug:false\n");
                                switch (code) {
                                    case 0:
                                        // 初始化成功
                                        CallbackHandler.onInitSuccess();
                                        break;
                                    case -100:
                                        // 初始化失败
                                        CallbackHandler.onInitFailure(code, msg);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            } catch (UCCallbackListenerNullException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when connected. Otherwise it shows a dialog whose positive button opens system
     * settings and whose negative button terminates the process, and it returns false at once
     * without waiting for a choice.
     */
    public boolean checkNetwork() {
        if (!isNetworkAvailable(mActivity)) {
            AlertDialog.Builder ab = new AlertDialog.Builder(mActivity);
            ab.setMessage("网络未连接,请设置网络");
            ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    mActivity.startActivity(intent);
                }
            });
            ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    System.exit(0);
                }
            });
            ab.show();
            return false;
        }
        return true;
    }

    /**
     * Remembers a successful login code until the login window closes. It is reset to -1 after
     * each close so that a later close without success is not taken for a login.
     */
    private int mCode = -1;

    private void ucSdkLogin() {
        try {
            UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
                // 注意参数statusCode、msg、data的使用，详见API文档
                @Override
                public void callback(int code, String msg) {

                    LogUtil.i("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code + ",msg=" + msg);

                    // Success only records the code; the server exchange waits for -600, the
                    // window-closed event, so it runs once per login window.
                    if (code == 0) {
                        mCode = code;
                    }

                    if (code == -10) {
                        // 需要再次调用SDK初始化
                        ucSdkInit();
                    }
                    if (code == -600) {
                        LogUtil.i("登录界面关闭", "登录界面关闭==========");
                        if (mCode == 0) {
                            String sid = UCGameSDK.defaultSDK().getSid();
                            // The sid is passed as both arguments of the login request. The reply
                            // goes through LoginHttpAsyncTask, which sets the current user and
                            // reports the result.
                            RequestBean ucRequestLogin = AuthMsgHandler.createUCLoginRequest(sid, sid);
                            new LoginHttpAsyncTask(mActivity).execute(ucRequestLogin);
                            // The float button is shown as soon as the request is sent, not after
                            // the server confirms the login.
                            ucSdkFloatButton();
                        } else {
                            // Closing the window without a success is reported to the game as a
                            // logout.
                            CallbackHandler.onLogoutSuccess();
                        }
                        mCode = -1;
                    }
                }
            };
            UCGameSDK.defaultSDK().login(mActivity, loginCallbackListener);
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }

    private void ucSdkExit() {

        // Only status -702 acts: destruction of the float button is requested on the UI thread
        // before System.exit ends the process. Other codes leave the game running.
        UCGameSDK.defaultSDK().exitSDK(mActivity, new UCCallbackListener<String>() {

            @Override
            public void callback(int statuscode, String data) {
                if (-702 == statuscode) { // 退出
                    Log.e("UCGameSDK", "退出SDK");
                    ucSdkDestoryFloatButton();
                    System.exit(0);
                }
            }
        });
    }

    private void ucSdkDestoryFloatButton() {
        // Runs the SDK call on the activity's UI thread, whatever thread invokes this method.
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                UCGameSDK.defaultSDK().destoryFloatButton(mActivity);
            }
        });
    }

    private void ucSdkLogout() {
        try {
            // A listener exception is reported as a logout failure with code -109, the same code
            // as the -2 case in the logout listener. A normal logout result arrives through the
            // listener registered in ucSdkInit.
            UCGameSDK.defaultSDK().logout();
        } catch (UCCallbackListenerNullException e) {
            CallbackHandler.onLogoutFailure(-109, e.getMessage());
        }

    }

    private void ucSdkFloatButton() {

        try {
            UCGameSDK.defaultSDK().createFloatButton(mActivity, new UCCallbackListener<String>() {
                // 注意参数statusCode的使用，详见API文档
                @Override
                public void callback(int statuscode, String data) {
                    Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + statuscode + "  data == "
                            + data);
                }
            });
            // The button is created before it is shown. Exceptions from either step are only
            // printed, so login goes on without the button.
            UCGameSDK.defaultSDK().showFloatButton(mActivity, 100.0, 50.0, true);
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        } catch (UCFloatButtonCreateException e) {
            e.printStackTrace();
        }

    }

    private void ucSdkEnterUserCenter() {

        try {
            UCGameSDK.defaultSDK().enterUserCenter(mActivity, new UCCallbackListener<String>() {
                // 注意参数statusCode、data的使用，详见API文档
                @Override
                public void callback(int statuscode, String data) {
                    switch (statuscode) {
                        case -10:
                            // 需要再次调用SDK初始化
                            ucSdkInit();
                            break;
                        case -11:
                            // 需要再次调用SDK登录
                            ucSdkLogin();
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 参数说明:<br>
     * orderId 游戏方订单号
     * money 支付金额，单位：元
     */
    private void ucSdkPay(String orderId, float money) {

        // 构造PaymentInfo对象
        PaymentInfo pInfo = new PaymentInfo();
        // 设置游戏方订单号
        pInfo.setCustomInfo(orderId);
        // 设置SDK定义的服务器ID
        pInfo.setServerId(mServerId);
        // 设置支付金额
        pInfo.setAmount(money);

        try {
            // The result arrives in payResultListener, which reports against mChargeChannel; that
            // is why parseOrderInfo sets that field before calling here.
            UCGameSDK.defaultSDK().pay(mActivity, pInfo, payResultListener);
        } catch (UCCallbackListenerNullException e) {
        }
    }

    /**
     * 支付回掉
     */
    private final UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
        // 注意参数statusCode、orderInfo的使用，详见API文档
        @Override
        public void callback(int statuscode, OrderInfo orderInfo) {
            // Any non-zero status is reported as a charge failure carrying that status and a fixed
            // message.
            if (statuscode == 0) {
                CallbackHandler.onChargeSuccess(mChargeChannel);
            } else {
                CallbackHandler.onChargeFailure(statuscode, "UC支付未完成");
            }
        }
    };

    /**
     * 判断网络是否链接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns false when no network is active or the active one is not fully connected, for
        // example while it is still connecting.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        return info != null && info.getState() == NetworkInfo.State.CONNECTED;
    }


    /**
     * 用户支付
     */
    @Override
    public void doPay(Context context, String roleName, String gameName, double money, String ext) {
        // Builds the channel from the amount and ext, then asks the server for an order for the
        // current user. GoodSDK.currentUser must already be set by a successful login, or
        // getUserId throws.
        ChargeChannel chargeChannel = new ChargeChannel();
        chargeChannel.setGameServerParam(ext);
        chargeChannel.setMoney(money);
        chargeChannel.setChargeType(6);// 设置计费方式
        chargeChannel.setPayType(7);// 设置支付方式
        RequestBean request = ChargeMsgHandler.createThirdPartyOrderRequest(context, GoodSDK.currentUser.getUserId(),
                chargeChannel);
        new ThirdPartyOrderHttpAsyncTask(context, chargeChannel).execute(request);
    }

    @Override
    public void logout(Context context) {
        ucSdkLogout();
    }


    @Override
    public void sendGameData(String gameData) {
        try {
            // gameData must be a JSON object with roleId, roleName, level, zoneId, zoneName and
            // roleCTime. A missing key or a non-numeric roleCTime throws into the catch below, and
            // nothing is submitted.
            JSONObject jsonExData = new JSONObject(gameData);
            /**
             * 拼装SDK所需数据:roleId=角色id,roleName=角色名称,level=角色等级,zoneId=游戏区服id,zoneName=游戏区服名称,roleCTime=角色创建时间
             * 转换JSONObject包含如下数据
             * {"roleId":"角色ID","roleName":"角色名","level":"角色等级","zoneId":"9","zoneName":"区服名",
             * "roleCTime":1407491161,"roleLevelMTime":"-1"}
             */
            JSONObject gameDataToUc = new JSONObject();
            gameDataToUc.put("roleId", jsonExData.getString("roleId"));
            gameDataToUc.put("roleName", jsonExData.getString("roleName"));
            // The game's level key is sent under the name roleLevel.
            gameDataToUc.put("roleLevel", jsonExData.getString("level"));
            gameDataToUc.put("zoneId", jsonExData.getString("zoneId"));
            gameDataToUc.put("zoneName", jsonExData.getString("zoneName"));
            // roleCTime is read as a string, which accepts either a JSON number or a digit string,
            // and is then sent as a long; for example "1407491161" becomes 1407491161L.
            gameDataToUc.put("roleCTime", Long.parseLong(jsonExData.getString("roleCTime")));
            gameDataToUc.put("roleLevelMTime", "-1");

            // 调用SDK接口，提交游戏角色信息
            UCGameSDK.defaultSDK().submitExtendData("loginGameRole", gameDataToUc);

            // Reached only when every step above succeeded.
            Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void parseOrderInfo(ChargeChannel chargeChannel, HashMap orderInfoMap) {
        // Stored first because payResultListener reads it when the pay result arrives. A second
        // order started before the first result arrives replaces it.
        mChargeChannel = chargeChannel;
        // The server reply must hold orderId and money as strings; money is parsed to a float, so
        // "6.00" becomes 6.0f, passed on as the amount in yuan.
        ucSdkPay((String) orderInfoMap.get("orderId"), Float.parseFloat((String) orderInfoMap.get("money")));
    }
}
