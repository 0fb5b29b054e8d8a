/*
 * A serializable value object that describes one charge channel: its node id, name, leaf flag,
 * icon, pay and charge types, amount, phone, remark and game-server parameter, each with a getter
 * and setter. Next to the fields sits a set of int constants that label channels as *_PAY or
 * *_CHAR_TYPE codes, plus three ICON_ codes. The values are not unique across the set, so code
 * that compares payType or chargeType must know which group a value belongs to. The class does not
 * check that the fields hold any of these constants.
 */
package net.lanralor.sdk.charge.vo;

import java.io.Serializable;

/**
 * 充值渠道
 */
public class ChargeChannel implements Serializable {
	/**
	 * Static constants are not part of the serialized state; only the instance fields below are
	 * written.
	 */
	public final static int SHENZHOU 			= 2;
	public static final int ALIPAY 				= 1;
	public static final int MO9_PAY 			= 4;
	public static final int TENCENT_PAY 		= 5;
	public static final int UC_PAY 				= 6;
	public static final int NINE_ONE_PAY 		= 7;
	public static final int QIHOO_PAY 			= 8;
	public static final int WAN_DOU_JIA_PAY 	= 10;
	public static final int DUO_KU_PAY 			= 11;
	public static final int BAI_FU_BAO 			= 12;
	public static final int AN_ZHI_PAY 			= 13;
	public static final int DANG_LE_PAY 		= 14;
	public static final int KINGSOFT_PAY 		= 15;
	public static final int IAPPPAY_PAY 		= 85;
	public static final int ANFENG_PAY 		    = 89;
	/**
	 * Most pairs declared with literal values give the char type as the pay value plus 6, for
	 * example ANFENG 89 and 95 or KUGOU 94 and 100.
	 */
	public static final int AnFENG_CHAR_TYPE 	= 95;
	
	public static final int GUOPAN_PAY			= 90;
	public static final int GUOPAN_CHAR_TYPE 	= 96;
	
	/**
	 * 96 is also GUOPAN_CHAR_TYPE, so a single switch cannot list both as case labels.
	 */
	public static final int IYUWAN_PAY			= 96;
	public static final int IYUWAN_CHAR_TYPE	= 102;
	
	public static final int LESHI_PAY			= 97;
	public static final int LESHI_CHAR_TYPE 	= 103;
	
	/**
	 * Pairs with Bilibili_PAY 78 at a gap of 5 rather than 6, and 83 is also EFUNFUN_PAY.
	 */
	public static final int BILIBILI_CHAR_TYPE 	= 83;
	public static final int ZHUOYOU_PAY			= 98;
	public static final int ZHUOYOU_CHAR_TYPE 	= 104;
	
	public static final int MUMAYI_CHAR_TYPE 	= 98;
	public static final int MUMAYI_PAY 			= 92;

	public static final int EFUNFUN_CHAR_TYPE 	= 89;
	public static final int EFUNFUN_PAY 		= 83;
	
	public static final int M4399_CHAR_TYPE 	= 90;
	public static final int M4399_PAY 			= 84;
	
	public static final int KAOPUZHUSHOU_CHAR_TYPE 	= 99;
	public static final int KAOPUZHUSHOU_PAY 		= 93;
	
	public static final int KUGOU_CHAR_TYPE 	= 100;
	public static final int KUGOU_PAY 			= 94;
	
	public static final int SY07073_PAY			= 88;
	public static final int SY07073_CHAR_TYPE 	= 94;
	
	public static final int DIANDIANWAN_CHAR_TYPE 	= 97;
	public static final int DIANDIANWAN_PAY 	= 91;
	
	/**
	 * 85 plus 6 matches IAPPPAY_PAY, and 91 is also DIANDIANWAN_PAY.
	 */
	public static final int IAPPPAY_CHAR_TYPE 	= 91;
	
	public static final int TSTORE_CHAR_TYPE	= 106;
	public static final int TSTORE_PLAY 		= 100;

	public static final int JIUDU_CHAR_TYPE 	= 105;
	public static final int JIUDU_PAY 			= 99;
	
	public static final int NSTORE_CHAR_TYPE	= 107;
	public static final int NSTORE_PLAY 		= 101;

	public static final int MEIZU_FLYME_CHAR_TYPE 	= 101;
	public static final int MEIZU_FLYME_PAY 	= 95;
	
	
	public static final int SHAREJOY_CHAR_TYPE	= 87;
	public static final int SHAREJOY_PAY 		= 81;
	public static final int BOYAKENUO_PAY 		= 19;
	
	public static final int GIONEE_PAY 		= 52;
	public static final int YOULONG_PAY 		= 67;
	public static final int YOUKU_PAY 			= 86;

	public static final int BAIDUMOBILE_PAY 	= 65;
	public static final int SOUGOU_PAY 			= 58;
	public static final int WONIU_PAY 			= 64;
	public static final int SHUIZHU_PAY 		= 62;
	public static final int YIWAN_PAY 			= 54;
	public static final int MUZHIWAN_PAY 		= 51;
	public static final int LENOVO_PAY 			= 24;
	public static final int NDUO_PAY 			= 22;
	public static final int XIAOMI_PAY 			= 16;
	public static final int HUAWEI_PAY 			= 21;
	public static final int CHINA_MOBILE_MM_PAY = 25;
	public static final int GOOGLEPLAY_PLAY 	= 34;
	public static final int COOLPAD_PAY 		= 60;
	public static final int FG_PAY 				= 33;
	public static final int YOUMI_PAY 			= 61;
	public static final int OPPO_PAY 			= 47;
	public static final int CHINA_TELECOM_PAY 	= 27;
	public static final int CHINA_UNICOM_PAY 	= 28;
	public static final int CMCC_BASE_PAY 		= 26;
	public static final int VIVO_PAY 			= 57;
	public static final int SCOINGAME_PAY 		= 76;
	public static final int MEIZU_PAY 		    = 55;
	
	/**
	 * Equal to TSTORE_CHAR_TYPE, which is 106 as well.
	 */
	public static final int CC_PAY 		        = 106;
	
	/**
	 * Another name for GOOGLEPLAY_PLAY, so it is 34.
	 */
	public static final int GOOGLE_PAY 		    = GOOGLEPLAY_PLAY;
	/**
	 * 34 + 7 = 41, a gap of 7 rather than the usual 6.
	 */
	public static final int GOOGLEPLAY_CHAR_TYPE = GOOGLEPLAY_PLAY+7;
	public static final int GFAN_PAY 			= 23;
	/**
	 * 26 + 1 = 27, the same value as CHINA_TELECOM_PAY.
	 */
	public static final int CMCC_BASE_CHAR_TYPE = CMCC_BASE_PAY + 1;
	public static final int YOU49_PAY 			= 59;
	public static final int TUITUI_PAY 			= 77;
	/**
	 * The ICON_ codes form their own numbering: ICON_SHENZHOU is 3 while SHENZHOU is 2, and
	 * ICON_UNION_PAY is 2 while UNION_PAY is 3.
	 */
	public static final int ICON_ALIXPAY        = 1;
    public static final int ICON_UNION_PAY      = 2;
    public static final int ICON_SHENZHOU       = 3;
    public static final int PIPA_PAY 			= 70;
    public static final int SHOUMENG_PAY 		= 69;
    public static final int WABAO_PAY 			= 68;
    public static final int PAOJIAO_PAY 		= 71;
    public static final int PPTV_PAY 			= 72;
    public static final int SSQ_PAY 			= 74;
    public static final int PPS_PAY 			= 73;
    public static final int YOUKU_CHAR_TYPE 	= 92;
    public static final int Bilibili_PAY 		= 78;
    public static final int APP_CHINA_PAY 		= 17;
    public static final int UNION_PAY   		= 3;
    public static final int GAMEVIEW_PAY 		= 75;
    /**
     * 100 + 7 = 107, which equals NSTORE_CHAR_TYPE, and SINA_CHAR_TYPE then becomes 107 + 7 = 114.
     */
    public static final int SINA_PAY 			= TSTORE_PLAY+7;
    public static final int SINA_CHAR_TYPE 		= SINA_PAY+7;
	
	public int getNodeId() {
		return nodeId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Until a setter is called, the int fields are 0, money is 0.0 and the strings are null, and
	 * the getters return these values unchanged.
	 */
	private int nodeId;
	private String name;
	private int isLeaf;
	private int icon;
	private int payType;
	private int chargeType;
	private String info;
	/**
	 * Stored as a double, so amounts such as 0.1 are held as binary approximations.
	 */
	private double money;
	private String phone;
	private String remark;
	private String gameServerParam;
	
	public String getGameServerParam() {
		return gameServerParam;
	}

	public void setGameServerParam(String gameServerParam) {
		this.gameServerParam = gameServerParam;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(int isLeaf) {
		this.isLeaf = isLeaf;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public int getChargeType() {
		return chargeType;
	}

	public void setChargeType(int chargeType) {
		this.chargeType = chargeType;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
