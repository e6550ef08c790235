/*
 * Binds the launcher's desktop in steps on the main looper. Each message type calls a static
 * Launcher method that binds all apps, a chunk of items or a chunk of queued widgets, and each
 * call receives this handler as an argument. The constructor orders the widgets so that those on
 * the current workspace screen come first. Every message is dropped once cancelled is set or the
 * Launcher has been collected; only a weak reference to the Launcher is held.
 */
package com.sytanor.launcher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

class BindHandler extends Handler implements MessageQueue.IdleHandler {
  static final int MSG_BIND_ITEMS = 1;
  static final int MSG_BIND_QUEUE = 2;
  static final int MSG_BIND_HANDLER = 3;
  static final int MSG_RESERVED = 6;
  /**
   * Public and unsynchronized. Once it is set, messages already in the queue still arrive but
   * return at once without binding.
   */
  public boolean cancelled = false;
  private final LinkedList queue;
  private final ArrayList items;
  /**
   * A weak reference, so queued messages do not keep a destroyed Launcher in memory.
   */
  private final WeakReference launcherRef;
  private final AppListAdapter model;

  /**
   * Requires launcher.workspace to be set. The items list is stored by reference, while the
   * widgets are copied into the queue.
   */
  BindHandler(Launcher launcher, ArrayList items, ArrayList widgets, AppListAdapter model) {
    this.launcherRef = new WeakReference(launcher);
    this.items = items;
    this.model = model;
    int currentScreen = launcher.workspace.getCurrentScreen();
    int count = widgets.size();
    this.queue = new LinkedList();
    // Items on the current screen are bound first
    for (int i = 0; i < count; i++) {
      DragInfo widget = (DragInfo)widgets.get(i);
      // addFirst reverses the order of current-screen widgets: if widgets A and B are both on the
      // current screen, the queue holds B, A ahead of all others, and the others keep their list
      // order.
      if (widget.screen == currentScreen)
        this.queue.addFirst(widget);
      else
        this.queue.addLast(widget);
    }
  }

  public void sendItemsBind() {
    // arg1 is 0 and arg2 is the item count at the time of sending; handleMessage passes both
    // unchanged to bindItemsChunk.
    obtainMessage(MSG_BIND_ITEMS, 0, this.items.size()).sendToTarget();
  }

  public void sendHandlerBind() {
    obtainMessage(MSG_BIND_HANDLER).sendToTarget();
  }

  public void scheduleIdleBind() {
    // Looper.myQueue is the calling thread's queue, so this must run on the thread whose looper
    // this handler uses, or the queue step fires on another thread's idle time.
    Looper.myQueue().addIdleHandler(this);
  }

  public void sendQueueBind() {
    obtainMessage(MSG_BIND_QUEUE).sendToTarget();
  }

  public void handleMessage(Message msg) {
    Launcher launcher = (Launcher)this.launcherRef.get();
    if ((launcher == null) || (this.cancelled))
      return;
    // Unknown codes, MSG_RESERVED among them, are ignored.
    switch (msg.what)
    {
    default:
      return;
    case MSG_BIND_HANDLER:
      Launcher.bindAllApps(launcher, this, this.model);
      return;
    case MSG_BIND_ITEMS:
      Launcher.bindItemsChunk(launcher, this, this.items, msg.arg1, msg.arg2);
      return;
    case MSG_BIND_QUEUE:
      Launcher.bindWidgetsChunk(launcher, this, this.queue);
      return;
    }
  }

  public boolean queueIdle() {
    sendQueueBind();
    // Returning false unregisters the idle handler after a single run, so each scheduleIdleBind
    // yields exactly one MSG_BIND_QUEUE.
    return false;
  }
}
