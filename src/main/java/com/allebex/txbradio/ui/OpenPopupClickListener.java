/*
 * Opens PopupChannelActivity for a result with request code 0; the pick comes back through
 * ChannelSelectListener's setResult and finish.
 */
package com.allebex.txbradio.ui;

import android.content.Intent;
import android.view.View;

/**
 * 显示频道列表弹层
 * 
 */
class OpenPopupClickListener implements View.OnClickListener {

  final MainActivity mainActivity;

  OpenPopupClickListener(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(mainActivity, PopupChannelActivity.class);
    mainActivity.startActivityForResult(intent, 0);
  }

}
