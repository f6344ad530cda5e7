package com.talsafen.sfly;

/**
 * Style IDs. MyDialogStyle has a lower value than AppTheme although it sorts after it by name, so
 * the order of this list says nothing about the IDs.
 */
public final class R$style {
    public static final int AppBaseTheme = 2131165184;
    public static final int AppTheme = 2131165186;
    public static final int MyCheckBox = 2131165187;
    public static final int MyDialog = 2131165188;
    public static final int MyDialog1 = 2131165189;
    public static final int MyDialogStyle = 2131165185;
    public static final int PopupAnimation = 2131165190;
    public static final int PopupFromRightAnimation = 2131165191;
    public static final int ProgressBar_Mini = 2131165192;
    public static final int SFlyTransparent = 2131165193;
    public static final int Wifi_SeekBar = 2131165194;
    public static final int WishDialogStyle = 2131165195;
    public static final int dialog = 2131165196;
    public static final int loading_dialog = 2131165197;
    public static final int translucent = 2131165198;
}
