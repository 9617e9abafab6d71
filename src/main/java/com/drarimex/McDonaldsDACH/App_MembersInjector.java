/*
 * Static helpers that each assign one @Inject service-manager field of App, marked with
 * InjectedFieldSignature to name the field they fill. They write App's package-private fields
 * directly, so the class has to sit in App's package.
 */
package com.drarimex.McDonaldsDACH;

import com.drarimex.McDonaldsDACH.data.api.CallbackServiceManager;
import com.drarimex.McDonaldsDACH.data.api.ChatServiceManager;

import dagger.internal.InjectedFieldSignature;

public final class App_MembersInjector {
	@InjectedFieldSignature("com.drarimex.McDonaldsDACH.App.callbackServiceManager")
	public static void injectCallbackServiceManager(App instance,
													CallbackServiceManager callbackServiceManager) {
		instance.callbackServiceManager = callbackServiceManager;
	}

	@InjectedFieldSignature("com.drarimex.McDonaldsDACH.App.chatServiceManager")
	public static void injectChatServiceManager(App instance,
												ChatServiceManager chatServiceManager) {
		instance.chatServiceManager = chatServiceManager;
	}
}
