/*
 * Creates a NotificationChannel by passing the given ID, name and importance to its constructor
 * unchanged.
 */
package app.tools;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {
  public static NotificationChannel create(String id, CharSequence name, int importance) {
    return new NotificationChannel(id, name, importance);
  }
}
