/*
 * Forwards the title, message, channel and script extras it was started with as a broadcast inside
 * this app, and posts no notification itself.
 */
package com.zalvovik.app.manager.project.opening.main.RunWeb;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 获取从Intent传递的参数
        String title = intent.getStringExtra("title");
        // Missing extras come back as null and are forwarded as null.
        String message = intent.getStringExtra("message");
        String channelId = intent.getStringExtra("CHANNEL_ID");
        String channelName = intent.getStringExtra("CHANNEL_NAME");
        String jscode = intent.getStringExtra("jscode");

        // 创建广播Intent，包含参数
        Intent broadcastIntent = new Intent("com.zalvovik.app.manager.project.opening.main.RunWeb.WebsApp.NotificationService");
        // Receivers must register for exactly this action string and read the same extra keys.
        // Only this app receives it.
        broadcastIntent.setPackage(getPackageName());
        broadcastIntent.putExtra("title", title);
        broadcastIntent.putExtra("message", message);
        broadcastIntent.putExtra("CHANNEL_ID", channelId);
        broadcastIntent.putExtra("CHANNEL_NAME", channelName);
        broadcastIntent.putExtra("jscode", jscode);

        // 发送广播
        sendBroadcast(broadcastIntent);

        // With START_NOT_STICKY the system does not restart the service with a null intent after
        // killing its process.
        return START_NOT_STICKY;
    }
}
