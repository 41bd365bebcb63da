/*
 * Shows the page for one sport type. newInstance stores a type code in the arguments, onCreate
 * copies it into sportType, and initView uses it to choose the display name, sum the recorded
 * distance for that type, fill the title and goal labels and style the start button. The distance
 * target lives in targetValue and is shown in targetText. onActivityResult replaces that target
 * when a result with request code 10001 arrives and renders it by the same rule as initView.
 */
package com.zalroria.step.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.database.StepsCountModel;

import app.dialog.CountdownPopup;

import app.fragment.listeners.StepSportClickListener;
import app.fragment.listeners.SportTargetClickListener;

import activity.ActivityCatalog;

import app.health.AppUtils;

public class StepSubFragment extends BaseFragment {


    public static final int INITIAL_TYPE = 0;

    public int sportType;

    /**
     * The type travels in the arguments bundle under "type" rather than through a constructor, so
     * it is still there when the system recreates the fragment.
     */
    public static StepSubFragment newInstance(int sportType) {
        StepSubFragment stepSubFragment = new StepSubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", sportType);
        stepSubFragment.setArguments(bundle);
        return stepSubFragment;
    }

    /**
     * Shown divided by 1000; 0 means no target and shows the default text.
     */
    public int targetValue = 0;

    public TextView title;
    public TextView countView;
    public TextView targetText;
    public TextView hintView;
    public CountdownPopup stepRecord;
    public View footerView;

    public TextView goalText;

    public View targetView;

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.step_sub_fragment_layout, viewGroup, false);
    }

    @Override
    public final void initView(View view) {
        title = (TextView) view.findViewById(R.id.title);
        countView = (TextView) view.findViewById(R.id.count);
        hintView = (TextView) view.findViewById(R.id.hint);
        view.findViewById(R.id.target_text);
        goalText = (TextView) view.findViewById(R.id.goal);
        targetView = view.findViewById(R.id.target_layout);
        footerView = view.findViewById(R.id.footer);
        String sportTypeName = "";
        // Codes 1 to 7 map to fixed names; any other code, including 0, is looked up through
        // ActivityCatalog.getName.
        switch (sportType) {
            case 1:
                sportTypeName = "室外跑";
                break;
            case 2:
                sportTypeName = "室内跑";
                break;
            case 3:
                sportTypeName = "健走";
                break;
            case 4:
                sportTypeName = "徒步";
                break;
            case 5:
                sportTypeName = "登山";
                break;
            case 6:
                sportTypeName = "游泳";
                break;
            case 7:
                sportTypeName = "骑行";
                break;
            default:
                sportTypeName = ActivityCatalog.getName(sportType);
                break;
        }

        String amount = "";
        // Without a stats helper the amount shows "0.0". With one, the distance of every record of
        // this type is summed into an int: a sum of 0 shows "0.00" and anything else goes through
        // AppUtils.formatDistance.
        if (StepApplication.getInstance().getStatsHelper() == null) {
            amount = "0.0";
        } else {
            int a = 0;
            for (StepsCountModel model : StepApplication.getInstance().getStatsHelper().getRecordsByType(sportType)) {
                a += model.distance;
            }
            if (a == 0){
                amount = "0.00";
            }else {
                amount = AppUtils.formatDistance(a);
            }
        }
        countView.setText(amount);
        title.setText(StepApplication.getInstance().getString(R.string.step_time) + sportTypeName + StepApplication.getInstance().getString(R.string.step_intent));
        goalText.setText(sportTypeName + StepApplication.getInstance().getString(R.string.step_goal));
        if (hintView != null)
            hintView.setText("按当前运动类型快速开练，并持续累计你的训练成果。");
        footerView.setVisibility(View.GONE);

        // Runs after the generic labels are set, so for type 0 these fixed texts replace them.
        if (sportType == 0) {
            title.setText(R.string.step_all_time);
            goalText.setText(R.string.step_settings_title);
        }

        targetView.setOnClickListener(new StepSportClickListener(this));

        rootView.findViewById(R.id.target_btn_layout).setOnClickListener(new SportTargetClickListener(this));
        targetText = (TextView) rootView.findViewById(R.id.step_target);

        // A target of 5000 is shown through step_target with "5.0"; 0 keeps the default text.
        if (targetValue == 0) {
            targetText.setText(R.string.step_target_default);
        } else {
            targetText.setText(getString(R.string.step_target, String.valueOf(targetValue / 1000F)));
        }
        // The start button is transparent only when the channel is not "huawei", location
        // permission is held and the GPS provider is enabled; in every other case it gets the
        // rounded background drawable.
        if (!AppUtils.getChannel(StepApplication.getInstance()).equals
                ("huawei")){
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean providerEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (AppUtils.hasLocationPermission(getActivity()) && providerEnabled){
                view.findViewById(R.id.startbtn).setBackgroundColor(Color.TRANSPARENT);
            }else{
                view.findViewById(R.id.startbtn).setBackgroundResource(R.drawable.shape_5a9d92_corner_btn);
            }
        }else {
            view.findViewById(R.id.startbtn).setBackgroundResource(R.drawable.shape_5a9d92_corner_btn);
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent leaves the current target untouched, even when the request code matches.
        if (data == null) return;
        if (requestCode == 10001) {
            // The extra defaults to 0, so a result without it resets the display to the default
            // target text.
            targetValue = data.getIntExtra("set_sport_target_type", 0);
            if (targetValue == 0) {
                targetText.setText(R.string.step_target_default);
            } else {
                targetText.setText(getString(R.string.step_target, String.valueOf(targetValue / 1000F)));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The current sportType is the fallback, so without a "type" entry the field stays 0.
            sportType = bundle.getInt("type", sportType);
        }
    }

}
