/*
 * Settings screen for the Wi-Fi speed level, which AppSettings stores as a value from 0 to 5.
 * initData places the seek bar at the level times 20. When the user lets go of the bar, its
 * position snaps to the nearest multiple of 20, the matching level is saved, and a toast shows the
 * level counted from one.
 */
package com.talsafen.sfly.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.AppSettings;

/**
 * wifi高速模式设置页面
 * 
 */
public class WifiSpeedActivity extends BaseActivity implements
    SeekBar.OnSeekBarChangeListener {
  private SeekBar seekBar;

  /**
   * Holds the level read in initData; the release handler saves to AppSettings directly and does
   * not update this field.
   */
  private int wifiSpeedLevel = 0;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_wifi_speed;
  }

  @Override
  protected boolean shouldRegisterReceiver() {
    return false;
  }

  @Override
  protected void registerFilters(IntentFilter filter) {
  }

  @Override
  protected void initViews() {
    seekBar = (SeekBar) findViewById(R.id.wifi_speed_seekbar);
    seekBar.setOnSeekBarChangeListener(this);
  }

  @Override
  public String showTitleName() {
    return getResources().getString(R.string.wifi_high);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    wifiSpeedLevel = AppSettings.getInstance().getWifiSpeedLevel();
    // A stored level outside 0 to 5 leaves the bar at its layout default.
    switch (wifiSpeedLevel) {
    case 0:
      seekBar.setProgress(0);
      break;
    case 1:
      seekBar.setProgress(20);
      break;
    case 2:
      seekBar.setProgress(40);
      break;

    case 3:
      seekBar.setProgress(60);
      break;
    case 4:
      seekBar.setProgress(80);
      break;
    case 5:
      seekBar.setProgress(100);
      break;
    default:
      break;
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress,
      boolean fromUser) {

  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

    // Snapping example: a release at 47 falls in the 30 to 49 band, so the bar moves to 40, level
    // 2 is saved and the toast then shows 3.
    int progress = this.seekBar.getProgress();
    if (progress < 10) {
      this.seekBar.setProgress(0);
      AppSettings.getInstance().setWifiSpeedLevel(0);
    } else if (progress>=10 && progress < 30) {
      this.seekBar.setProgress(20);
      AppSettings.getInstance().setWifiSpeedLevel(1);
    } else if (progress>=30 && progress < 50) {
      this.seekBar.setProgress(40);
      AppSettings.getInstance().setWifiSpeedLevel(2);
    } else if (progress>=50 && progress < 70) {
      this.seekBar.setProgress(60);
      AppSettings.getInstance().setWifiSpeedLevel(3);
    } else if (progress>=70 && progress < 90) {
      this.seekBar.setProgress(80);
      AppSettings.getInstance().setWifiSpeedLevel(4);
    } else if (progress >= 90) {
      this.seekBar.setProgress(100);
      AppSettings.getInstance().setWifiSpeedLevel(5);
    }
    // The level is read back from AppSettings so the toast reports what was actually saved,
    // shifted up by one.
    int wifiHighLevel = AppSettings.getInstance().getWifiSpeedLevel()+1;
    Toast.makeText(this,
        getResources().getString(R.string.wifi_speed_high_set, wifiHighLevel),
        Toast.LENGTH_SHORT).show();
  }
}
