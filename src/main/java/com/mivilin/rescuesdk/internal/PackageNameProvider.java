/*
 * Gets the package name by binding to PackageNameRetrieverService and blocking until the bound
 * service reports it. get starts the bind and waits on a ConditionVariable. The connection opens
 * that variable once the name is stored, then unbinds itself. If binding is refused, an
 * IllegalStateException asks for the service to be declared in the manifest.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.content.Intent;
import android.os.ConditionVariable;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.mivilin.rescuesdk.internal.app.PackageNameRetrieverService;

import java.util.concurrent.atomic.AtomicReference;

public class PackageNameProvider implements Provider<String> {
   private final Context context;

   @Inject
   public PackageNameProvider(Context context) {
      this.context = context;
   }

   @Override
   public String get() {
      Intent intent = new Intent(context, PackageNameRetrieverService.class);
      // The result holder and condition bridge the callback thread and the waiting caller.
      final AtomicReference<String> result = new AtomicReference<>();
      final ConditionVariable ready = new ConditionVariable();

      PackageNameRetrieverService.RetrieverConnection connection =
              new PackageNameRetrieverService.RetrieverConnection() {

         @Override
         public void onBound(PackageNameRetrieverService.RetrieverBinder service) {
            String name = service.getPackageName();
            result.set(name);
            // The name is stored before opening, so the woken caller always reads it.
            ready.open();
            context.unbindService(this);
         }
      };

      if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
         // Waits with no timeout, so get must run on a thread other than the one delivering
         // onBound, or it never returns.
         ready.block();
         return result.get();
      }

      throw new IllegalStateException ("Failed to bind to service "
              + PackageNameRetrieverService.class.getName() +
              ". Ensure that it is declared in your application's manifest!");
   }
}
