package com.mivilin.rescuesdk.internal.app;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

/**
 * A bound service whose binder tells the package name of the app it runs in. The app must declare
 * it in its manifest.
 */
public class PackageNameRetrieverService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new RetrieverBinder();
    }

    public class RetrieverBinder extends Binder {
        public String getPackageName() {
            return PackageNameRetrieverService.this.getPackageName();
        }
    }

    /**
     * Hands the bound binder to onBound.
     */
    public abstract static class RetrieverConnection implements ServiceConnection {

        public abstract void onBound(RetrieverBinder service);

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            onBound((RetrieverBinder) service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
