package com.talsafen.sfly;

/**
 * Array resource IDs. The values follow the resource table, not name order, so name_Arr has the
 * lowest ID.
 */
public final class R$array {
    public static final int color_charge = 2131034115;
    public static final int name_Arr = 2131034112;
    public static final int road_arr = 2131034113;
    public static final int user_Profile_Arr = 2131034114;
}
