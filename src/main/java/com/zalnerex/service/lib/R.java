package com.zalnerex.service.lib;

public final class R {
  private R() {}

  public static final class string {
    public static final int app_name = 2131689522;

    private string() {}
  }

  public static final class style {
    public static final int XmDialog = 2131755533;

    private style() {}
  }

  public static final class mipmap {
    public static final int ic_control_diglog_forbid = 2131558441;
    public static final int ic_control_diglog_night = 2131558442;

    private mipmap() {}
  }

  public static final class layout {
    public static final int control_dialog_view = 2131492950;

    private layout() {}
  }

  public static final class id {
    public static final int control_dialog_content_tv = 2131296407;
    public static final int control_dialog_exit_btn = 2131296408;
    public static final int control_dialog_iv = 2131296409;
    public static final int control_dialog_sure_btn = 2131296410;
    public static final int control_dialog_title_tv = 2131296411;
    public static final int update_dialog_bottom_ll = 2131296915;
    public static final int update_dialog_center_ll = 2131296916;

    private id() {}
  }

  public static final class drawable {
    public static final int control_dialog_bg = 2131230877;
    public static final int control_dialog_btn = 2131230878;

    private drawable() {}
  }
}
