/*
 * Shows the road modes from ConfManager for one app, chosen by the launching intent's extras, and
 * returns the choice through setResult. The first mode goes into a separate header row with its
 * own check icon. The others become AppRoadBean rows, except those matching five entries of a
 * string array, and the row equal to the passed road is marked. Confirm, while selectedPosition is
 * still -1, returns the first mode with the item index, posts PortPackagePair(2, mode) on the
 * event bus and finishes; otherwise it clears the marked row and resets selectedPosition.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.config.ConfManager;
import com.talsafen.sfly.data.adapter.AppRoadAdapter;
import com.talsafen.sfly.data.bean.AppRoadBean;
import com.talsafen.sfly.model.EventBusManager;
import com.talsafen.sfly.model.PortPackagePair;
import com.talsafen.sfly.utils.FileLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改流量走向界面的类，
 * 用于确认选择后修改流量走向
 *
 */
public class AppRoadSetActivity extends BaseActivity implements View.OnClickListener{

    private ListView roadListView;
    AppRoadAdapter roadAdapter;
    private RelativeLayout confirmLayout;
    private TextView selectedRoadText;
    ImageView checkIcon;
    List<AppRoadBean> roads = new ArrayList<>();
    private String appName = "";
    int itemIndex = 0;
    /**
     * -1 means no list row is picked. Nothing in this class sets it to anything else, so a row
     * index must come from outside the class.
     */
    int selectedPosition = -1;

    /**
     * Static, so it is shared by every instance and is replaced from ConfManager each time
     * initViews runs.
     */
    static private String[] roadNames;//可以切换的mode
    /**
     * appName is read here because BaseActivity.onCreate calls getLayoutId before showTitleName,
     * so the title already sees the app name.
     */
    protected int getLayoutId() {

        appName = getIntent().getStringExtra("key_app_name");
        return R.layout.activity_app_road_set;
    }

    public String showTitleName() {
        return appName;
    }

    protected void initViews() {
        roadListView = (ListView) findViewById(R.id.list_app_dialog);
        checkIcon = (ImageView) findViewById(R.id.iv_road_selected);
        confirmLayout = (RelativeLayout) findViewById(R.id.rl_app_road_confirm);
        confirmLayout.setOnClickListener(this);
        selectedRoadText = (TextView) findViewById(R.id.tv_sf_mode);
        roadNames = ConfManager.getInstance().roadModes;

        String[] modeArray = getResources().getStringArray(R.array.global_mode_without_cernet);
        // The launching intent must carry key_app_road: equals is called on this value without a
        // null check.
        String mode = getIntent().getStringExtra("key_app_road");
        for (String m: roadNames) {
            // Matching is by string equality, so any entry equal to roadNames[0] also lands in the
            // header row, not the list.
            if(m.equals(roadNames[0])) {
                selectedRoadText.setText(m);
                if(mode.equals(roadNames[0]))
                    checkIcon.setVisibility(View.VISIBLE);
            }
            else {
                AppRoadBean roadBean = new AppRoadBean();
                roadBean.roadName = m;
                if (mode.equals(m))
                    roadBean.selectIconVisible = true;
                // modeArray needs at least nine entries, since indices up to 8 are read. Modes
                // equal to entries 2, 5, 6, 7 or 8 are left out of the list, although their check
                // mark was already computed.
                if(!(modeArray[2].equals(m) || modeArray[7].equals(m) || modeArray[5].equals(m)
                        || modeArray[6].equals(m) || modeArray[8].equals(m)))
                roads.add(roadBean);
            }
        }

        roadAdapter = new AppRoadAdapter(this, roads);
        roadListView.setAdapter(roadAdapter);
        roadListView.setOnItemClickListener(new RoadItemClickListener2(this));
    }

    protected void initData(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is absent; it is only echoed back in the result.
        itemIndex = getIntent().getIntExtra("key_item_index", 0);
    }

    protected boolean shouldRegisterReceiver() {
        return false;
    }

    protected void registerFilters(IntentFilter filter) {

    }

    /**
     * 流量走向选择确定后更改流量走向
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_app_road_confirm:
                if(-1 == selectedPosition){
                    checkIcon.setVisibility(View.INVISIBLE);

                    //返回选中的流量走向和位置
                    Intent intent = new Intent();
                    FileLogger.logD("read==" + roadNames[0] + "||" + itemIndex);
                    intent.putExtra("key_app_road", roadNames[0]);
                    intent.putExtra("key_item_index", itemIndex);

                    setResult(RESULT_OK, intent);

                    //发送修改流量走向的事件
                    EventBusManager.getInstance().getEventBus().post(
                            new PortPackagePair(2, roadNames[0]));
                    finish();
                }
                else{
                    checkIcon.setVisibility(View.VISIBLE);
                    // The bounds check keeps a stale or out-of-range position from throwing when
                    // the row mark is cleared.
                    if (selectedPosition >= 0 && selectedPosition < roads.size()){
                        roads.get(selectedPosition).selectIconVisible = false;
                        roadAdapter.notifyDataSetChanged();
                    }
                    selectedPosition = -1;
                }
                break;
        }
    }

}
