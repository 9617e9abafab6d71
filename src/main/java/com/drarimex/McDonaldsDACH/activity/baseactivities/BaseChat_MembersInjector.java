/*
 * Static setters that the Dagger component calls to fill each @Inject field of a BaseChat
 * instance. Each method writes one field directly, which works because the fields are protected
 * and this class is in the same package. The annotation records which field each setter fills.
 */
package com.drarimex.McDonaldsDACH.activity.baseactivities;

import android.content.SharedPreferences;

import com.drarimex.McDonaldsDACH.client.GenesysChatController;
import com.drarimex.McDonaldsDACH.data.api.CallbackServiceManager;

import dagger.internal.InjectedFieldSignature;

public final class BaseChat_MembersInjector {
  @InjectedFieldSignature("com.drarimex.McDonaldsDACH.activity.baseactivities.BaseChat.sharedPreferences")
  public static void injectSharedPreferences(BaseChat instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  @InjectedFieldSignature("com.drarimex.McDonaldsDACH.activity.baseactivities.BaseChat.controller")
  public static void injectController(BaseChat instance, GenesysChatController controller) {
    instance.controller = controller;
  }

  @InjectedFieldSignature("com.drarimex.McDonaldsDACH.activity.baseactivities.BaseChat.callbackServiceManager")
  public static void injectCallbackServiceManager(BaseChat instance,
      CallbackServiceManager callbackServiceManager) {
    instance.callbackServiceManager = callbackServiceManager;
  }
}
