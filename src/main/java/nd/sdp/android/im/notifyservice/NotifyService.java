/*
 * Runs as a started Android service that takes notification bundles from start intents and hands
 * each one to the processor NotifyProcessorFactory picks for it. Processors that report
 * isSingleThread run one at a time, in submission order, on a single-thread executor. All other
 * processors share a five-thread pool and may run at the same time. When created, the service
 * tries to hold foreground state by API level, with help from InnerService on some levels. Both
 * executors are shut down in onDestroy, and binding returns null.
 */
package nd.sdp.android.im.notifyservice;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.crossprocess.notification.INotificationProcessor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nd.sdp.android.im.core.crossprocess.notification.NotifyProcessorFactory;

/**
 *
 * 通知监听Serivice
 *
 */
public class NotifyService extends Service {

    public static final String TAG = "NotifyService";
    /**
     * Shared with InnerService, so both services post their foreground notification under the same
     * id.
     */
    private final static int NOTIFY_NOTIFICATION_ID = 888;
    /**
     * Runs processors that do not need ordering; up to five bundles can be processed at the same
     * time.
     */
    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(5);
    /**
     * Runs processors that report isSingleThread, one task after another in the order
     * onStartCommand submitted them.
     */
    private ExecutorService mSingleThreadPool = Executors.newSingleThreadExecutor();

    public NotifyService() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setServiceForeground();
    }

    private void setServiceForeground() {
        // API below 18 only calls startForeground. API 18 to 24 also starts InnerService now and
        // again after two seconds. API 25 and above only logs and stays a plain background
        // service.
        if (Build.VERSION.SDK_INT >= 18) {
            if(Build.VERSION.SDK_INT >= 25) {
                Log.d(TAG, "Not Set Service Foreground in " + Build.VERSION.SDK_INT);
            }else {
                startForeground(NOTIFY_NOTIFICATION_ID, new Notification());
                // InnerService posts a foreground notification with the same id and then stops
                // itself at once.
                InnerService.actionStart(this);
                startDelayedInnerService();
            }
        } else {
            startForeground(NOTIFY_NOTIFICATION_ID, new Notification());
        }
    }
    
    
    
    /**
     * 启动innerservice，然后结束
     */
    private void startDelayedInnerService() {
        TransportLogUtils.UploadLogE(TAG, "startDelayedInnerService");
        // The no-argument Handler binds to the calling thread's Looper; onCreate runs on the main
        // thread, so the delayed start also runs there.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InnerService.actionStart(NotifyService.this);
            }
        }, 2*1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without extras, carries nothing to process and falls through to
        // the default start result.
        if (intent != null && intent.getExtras() != null) {
        	final Bundle bundle = intent.getExtras();
            final INotificationProcessor processor = NotifyProcessorFactory.getInstance().getProcessor(bundle);
            // A bundle that no processor claims is dropped without any work being queued.
            if (processor == null) {
            	return super.onStartCommand(intent, flags, startId);
            }
            
            // The same bundle object is captured by the task, so the processor reads it later on a
            // worker thread, not during this call.
            if(processor.isSingleThread()){
            	mSingleThreadPool.execute(new Runnable() {
                	
                    public void run() {
                    	processor.procNotification(bundle);
                    }
                });
            }
            else {
            	fixedThreadPool.execute(new Runnable() {
                	
                    public void run() {
                    	processor.procNotification(bundle);
                    }
                });
			}
            return super.onStartCommand(intent, flags, startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets tasks already queued finish but rejects new ones, so processing may
        // continue after the service is destroyed.
        fixedThreadPool.shutdown();
        mSingleThreadPool.shutdown();
        TransportLogUtils.E("Transport Service Destoryed");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 启动service
     * @param context 上下文
     */
    public static void startService(Context context) {
        // A null context is ignored and no service is started.
        if (context != null) {
            Intent iStartor = new Intent(context, NotifyService.class);
            context.startService(iStartor);
        }
    }

    /**
     * 停止service
     * @param context 上下文
     */
    public static void stopService(Context context) {
        if (context != null) {
            Intent iStartor = new Intent(context, NotifyService.class);
            context.stopService(iStartor);
        }
    }


    /**
     * Helper service that on each start calls startForeground with NOTIFY_NOTIFICATION_ID and then
     * stopSelf.
     */
    public static class InnerService extends Service {

        public InnerService() {
        }

        public static void actionStart(Context context) {
            context.startService(new Intent(context, InnerService.class));
        }

        @Override
        public IBinder onBind(Intent intent) {
            // Binding is not supported and throws instead of returning null.
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(NOTIFY_NOTIFICATION_ID, new Notification());
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }

}
