/*
 * Clears FixJumpActivity's static showing flag and then finishes the activity it holds, in that
 * order, when run.
 */
package unnamed;

import com.application.functions.ui.FixJumpActivity;

public class FinishActivityRunnable implements Runnable {
   public final FixJumpActivity activity;

   public FinishActivityRunnable(FixJumpActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      FixJumpActivity.setShowing(false);
      activity.finish();
   }
}
