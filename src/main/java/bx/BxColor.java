/*
 * Seven colour ints, color_a to color_g, are computed once when the class loads. Each string
 * returned by StringDecryptor.decrypt is parsed by Color.parseColor. A string that parseColor
 * rejects throws IllegalArgumentException, and that exception fails the class's initialization.
 */
package bx;

import android.graphics.Color;

import protect.strings.codec.runtime.support.internal.StringDecryptor;

public class BxColor {

    /**
     * The fields are public and not final, so other code can reassign any of them after load.
     */
    public static int color_a = Color.parseColor(StringDecryptor.decrypt("ScKit-5659202621dfeeed451e78d0121a71b7", "ScKit-c9f3951d8bad665c"));//color 1

    public static int color_b = Color.parseColor(StringDecryptor.decrypt("ScKit-a4db7c59807e99e5fbe5cd088f4a7703", "ScKit-c9f3951d8bad665c"));//color 2

    public static int color_c = Color.parseColor(StringDecryptor.decrypt("ScKit-35fa29a94f66a40e8daa5ac9a359aef8", "ScKit-c9f3951d8bad665c"));//color 3

    public static int color_d =Color.parseColor(StringDecryptor.decrypt("ScKit-d853b0c643a7e9f466e4f0c621f0ba82", "ScKit-c9f3951d8bad665c"));//color 4

    public static int color_e = Color.parseColor(StringDecryptor.decrypt("ScKit-2f00944823c6b4edb52afbcb5d72a99d", "ScKit-c9f3951d8bad665c"));//color 5

    public static int color_f =Color.parseColor(StringDecryptor.decrypt("ScKit-0a9019f5ceea55ffbd929db76e5b1302", "ScKit-c9f3951d8bad665c"));//color 6

    public static int color_g =Color.parseColor(StringDecryptor.decrypt("ScKit-98103da1359212d4a0fb4076fa28d8e8", "ScKit-c9f3951d8bad665c"));//color 7
}
