/*
 * Builds a call-log column projection: the base columns, plus three more on API level 21 and
 * above.
 */
package app.core;

import android.os.Build;

class CallLogColumns extends BaseCallLogColumns {
  private static final String[] projection;

  static {
    String[] ret = BaseCallLogColumns.PROJECTION;
    if (Build.VERSION.SDK_INT >= 21) {
      ret = ArrayUtils.concat(ret, new String[] { "normalized_number", "features", "subscription_component_name" });
    }
    projection = ret;
  }
}
