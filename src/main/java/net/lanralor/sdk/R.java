package net.lanralor.sdk;

public final class R {
  public static final class string {
    public static final int goodsdk_common_loading=0x7f030001;
    public static final int goodsdk_confirm=0x7f030002;
    public static final int goodsdk_continue_download=0x7f030003;
    public static final int goodsdk_download_cancle_ack=0x7f030004;
    public static final int goodsdk_download_fail=0x7f030005;
    public static final int goodsdk_init_tip=0x7f030006;
    public static final int goodsdk_json_error=0x7f030007;
    public static final int goodsdk_pause_download=0x7f030008;
    public static final int goodsdk_server_error=0x7f030009;
  }
}
