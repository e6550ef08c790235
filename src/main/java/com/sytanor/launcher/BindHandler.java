package com.sytanor.launcher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Drives binding in steps through messages; once cancelled is set or the Launcher has been
 * collected, every message is ignored.
 */
class BindHandler extends Handler implements MessageQueue.IdleHandler {
  static final int MSG_BIND_ITEMS = 1;
  static final int MSG_BIND_QUEUE = 2;
  static final int MSG_BIND_HANDLER = 3;
  static final int MSG_RESERVED = 6;
  public boolean cancelled = false;
  private final LinkedList queue;
  private final ArrayList items;
  /**
   * Weak, so queued messages do not keep the Launcher alive.
   */
  private final WeakReference launcherRef;
  private final AppListAdapter model;

  BindHandler(Launcher paramLauncher, ArrayList paramArrayList, ArrayList paramArrayList1, AppListAdapter paramAppDrawerAdapter) {
    this.launcherRef = new WeakReference(paramLauncher);
    this.items = paramArrayList;
    this.model = paramAppDrawerAdapter;
    int i = paramLauncher.workspace.getCurrentScreen();
    int j = paramArrayList1.size();
    this.queue = new LinkedList();
    // Items on the current screen are bound first
    for (int k = 0; k < j; k++) {
      DragInfo localItemInfo = (DragInfo)paramArrayList1.get(k);
      if (localItemInfo.screen == i)
        this.queue.addFirst(localItemInfo);
      else
        this.queue.addLast(localItemInfo);
    }
  }

  public void sendItemsBind() {
    obtainMessage(1, 0, this.items.size()).sendToTarget();
  }

  public void sendHandlerBind() {
    obtainMessage(3).sendToTarget();
  }

  public void scheduleIdleBind() {
    Looper.myQueue().addIdleHandler(this);
  }

  public void sendQueueBind() {
    obtainMessage(2).sendToTarget();
  }

  public void handleMessage(Message paramMessage) {
    Launcher localLauncher = (Launcher)this.launcherRef.get();
    if ((localLauncher == null) || (this.cancelled))
      return;
    switch (paramMessage.what)
    {
    default:
      return;
    case 3:
      Launcher.access$2100(localLauncher, this, this.model);
      return;
    case 1:
      Launcher.access$2200(localLauncher, this, this.items, paramMessage.arg1, paramMessage.arg2);
      return;
    case 2:
      Launcher.access$2300(localLauncher, this, this.queue);
      return;
    }
  }

  public boolean queueIdle() {
    sendQueueBind();
    // Returning false removes this idle handler, so each scheduleIdleBind posts the queue bind
    // once.
    return false;
  }
}
