/*
 * Handles a tap on a road in AppRoadSetActivity's list: it moves the selection mark to the tapped
 * row, returns the chosen road name and the activity's itemIndex as the result, posts the road
 * name on the event bus and closes the activity.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talsafen.sfly.model.EventBusManager;
import com.talsafen.sfly.model.PortPackagePair;

class RoadItemClickListener2 implements AdapterView.OnItemClickListener {
    final AppRoadSetActivity activity;

    RoadItemClickListener2(AppRoadSetActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int pos,
                            long id) {
        this.activity.checkIcon.setVisibility(View.INVISIBLE);
        // Clearing is skipped when the previous index is negative or past the list's end.
        if (this.activity.selectedPosition >= 0 && this.activity.selectedPosition < this.activity.roads.size()) {
            this.activity.roads.get(this.activity.selectedPosition).selectIconVisible = false;
        }
        this.activity.roads.get(pos).selectIconVisible = true;
        this.activity.selectedPosition = pos;
        this.activity.roadAdapter.notifyDataSetChanged();
        Intent localIntent = new Intent();
        localIntent.putExtra("key_app_road", this.activity.roads.get(pos).roadName);
        localIntent.putExtra("key_item_index", this.activity.itemIndex);
        // -1 is the value of Activity.RESULT_OK, so the caller sees a successful result.
        this.activity.setResult(-1, localIntent);
        EventBusManager.getInstance().getEventBus()
                .post(new PortPackagePair(2, this.activity.roads.get(pos).roadName));
        this.activity.finish();
    }
}
