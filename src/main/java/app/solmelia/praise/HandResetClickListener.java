/*
 * Click handler that resets the stored praise counter for one list position to zero, under the key
 * "Num_v" plus that position, through AppHelper.saveInt.
 */
package app.solmelia.praise;

import app.helper.AppHelper;

import android.view.View;

public final class HandResetClickListener implements View.OnClickListener {

   public final AppHelper helper;
   public final int position;

   public HandResetClickListener(AppHelper helper, int position) {
      super();
      this.helper = helper;
      this.position = position;
   }

   @Override
   public final void onClick(View it) {
      this.helper.saveInt("Num_v" + this.position, 0);
   }
}
