/*
 * Holds flags that are true only when the device runs exactly Jelly Bean MR2, Ice Cream Sandwich
 * or Gingerbread MR1.
 */
package reuben.android.hospitech;

import android.os.Build;

public class Util {
	static final boolean IS_JBMR2 =Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2;
	static final boolean IS_ISC =Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	static final boolean IS_GINGERBREAD_MR1 =Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1;
}
