/*
 * Static flag that starts false; ThemeAppTest expects it true once loading ends.
 */
package com.lornetro.pushon.common.state;

/*IconLoadState tells whether IconLoaderTask has stored every icon category*/
public final class IconLoadState {
    public static boolean iconsLoaded;
}
