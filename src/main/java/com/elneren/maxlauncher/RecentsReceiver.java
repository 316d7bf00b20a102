/*
 * Handles the sidebar control broadcasts LauncherService registers when the sidebar is enabled,
 * acting directly on the service's overlay, settings and handle flag. Show and hide are guarded by
 * isShowing so repeats do nothing, while toggle flips the state.
 */
package com.elneren.maxlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RecentsReceiver extends BroadcastReceiver {
   final LauncherService service;

   public RecentsReceiver(LauncherService service) {
      this.service = service;
   }

   private void showSidebar() {
      this.service.sidebarOverlay.show();
   }

   final void hideSidebar() {
      this.service.sidebarOverlay.hide();
   }

   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if(LauncherService.DEBUG) {
         String message = "onReceive " + action;
      }

      if("com.mm.launcher.toucher.ACTION_SHOW_OVERLAY".equals(action)) {
         if(!this.service.sidebarOverlay.isShowing()) {
            if(LauncherService.DEBUG) {
               String message = "ACTION_SHOW_OVERLAY " + System.currentTimeMillis();
            }

            this.showSidebar();
         }
      } else if("com.mm.launcher.toucher.ACTION_HIDE_OVERLAY".equals(action)) {
         if(this.service.sidebarOverlay.isShowing()) {
            this.hideSidebar();
         }
      } else if("com.mm.launcher.toucher.ACTION_HANDLE_SHOW".equals(action)) {
         this.service.handleVisible = true;
         // handleVisible records the request even when the settings keep the handle disabled.
         if(this.service.sidebarSettings.handleEnabled) {
            this.service.sidebarOverlay.getHandle().show();
         }
      } else if("com.mm.launcher.toucher.ACTION_HANDLE_HIDE".equals(action)) {
         this.service.handleVisible = false;
         this.service.sidebarOverlay.getHandle().hide();
      } else if("com.mm.launcher.toucher.ACTION_TOGGLE_OVERLAY".equals(action)) {
         if(this.service.sidebarOverlay.isShowing()) {
            this.hideSidebar();
         } else {
            this.showSidebar();
         }
      } else if("android.intent.action.ACTION_SHUTDOWN".equals(action)) {
         ;
      } else if("android.intent.action.SCREEN_OFF".equals(action)) {
         // Screen off re-broadcasts the hide action, which reaches this receiver again and hides
         // the overlay only if it is showing.
         Intent hideIntent = new Intent("com.mm.launcher.toucher.ACTION_HIDE_OVERLAY");
         this.service.sendBroadcast(hideIntent);
      }

   }
}
