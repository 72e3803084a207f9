/*
 * Lazily creates one shared instance whose shouldExit records each click time, so a second call
 * within 2000 ms of the previous one reports exit.
 */
package com.tortarix.support.viewhelper;

public class ExitManager {
  public static ExitManager _exitManager;

  public static ExitManager exitManager() {
      if (_exitManager == null) {
          _exitManager = new ExitManager();
      }
      return _exitManager;
  }

  public long lastClicked = 0;

  public boolean shouldExit() { // 返回是否应该退出：两次调用间隔小于2秒时为true
      long now = System.currentTimeMillis();
      if (now - lastClicked < 2000) {
          return true;
      }
      lastClicked = now;
      return false;
  }
}
