package adas2;

import com.renvenix.x431pro.activity.GDApplication;

import event.EventListener;

public final class AdasShortcutListener implements EventListener {
   public final AdasFragment fragment;

   public AdasShortcutListener(AdasFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onEvent(Object sender, int id, Object... objects) {
      // On event 10066325 this clicks the calibration tile where it takes clicks: its icon in
      // maxlite builds, the whole tile otherwise.
      if(id == 10066325) {
         if(GDApplication.maxlite) {
            this.fragment.calibrationButton.iconView.performClick();
         } else {
            this.fragment.calibrationButton.rootView.performClick();
         }
      }	
   }
}
