/*
 * Popup holding a non-cyclic string wheel picker. createContentView inflates the layout and styles
 * the picker with an empty list. loadItems then fills it with either two leaderboard labels or the
 * pager_items array and sets the title, and getSelectedItem reads the current choice. loadItems
 * and setOkClickListener use rootView and picker, so createContentView must have run first.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.view.WheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 滚轮选择器
 */
public final class WheelPickerDialog extends BasePopup {

    /** 构造函数
     * @param context 上下文
     */
    public WheelPickerDialog(Context context) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final View createContentView(Context context, LayoutInflater inflater) {
        // rootView is kept so that loadItems and setOkClickListener can find the title and the
        // confirm button later.
        rootView = inflater.inflate(R.layout.dialog_picker_wheel, null);

        picker = rootView.findViewById(R.id.wheel_picker);
        picker.setCyclic(false);

        List<String> data = new ArrayList<>();
        // Because the list starts empty, getSelectedItem returns an empty string until loadItems
        // supplies data.
        picker.setDataList(data);

        // 设置各种样式
        int color = Color.TRANSPARENT;
        picker.setCurtainBorderColor(color);
        picker.setSelectedItemTextColor(Color.BLACK);
        picker.setSelectedItemTextSize(90);
        picker.setItemHeightSpace(60);
        picker.setHalfVisibleItemCount(1);
        picker.setCurtainColor(color);

        // Cancel only dismisses, and confirm has no handler until setOkClickListener is called.
        rootView.findViewById(R.id.picker_button_cancel).setOnClickListener(v -> dismiss());

        return rootView;
    }

    /** 获取当前滚轮项目
     * @return 当前项目文字
     */
    public final String getSelectedItem() {
        if (picker != null && picker.getDataList() != null && !picker.getDataList().isEmpty()) {
            int index = picker.getCurrentPosition();
            // An out-of-range position falls back to the first item; for example, position 5 with
            // two items returns item 0.
            if (index < 0 || index >= picker.getDataList().size()) {
                index = 0;
            }
            return picker.getDataList().get(index);
        }
        return "";
    }

    /** 加载项目
     * @param type 列表类型，1 为排行榜类型，其他为页面列表
     */
    public final void loadItems(int type) {
        List<String> data = new ArrayList<>();
        int msgId;
        if (1 == type) {
            data.add(StepApplication.getInstance().getString(R.string.action_home));
            data.add(StepApplication.getInstance().getString(R.string.action_global));

            msgId = R.string.leaderboard_type;
            androidx.activity.result.a.t(msgId, (TextView) rootView.findViewById(androidx.loader.R.id.title));
        }
        else {
            String[] dataArray = context.getResources().getStringArray(R.array.pager_items);
            // Arrays.asList gives a fixed-size list backed by the resource array, so items cannot
            // be added to it or removed from it later.
            data = Arrays.asList(dataArray);

            msgId = R.string.pref_category_pages;
            androidx.activity.result.a.t(msgId, (TextView) rootView.findViewById(androidx.loader.R.id.title));
        }

        picker.setDataList(data);
    }

    /** 设置确认按钮监听器
     * @param listener 点击监听器
     */
    public void setOkClickListener(View.OnClickListener listener) {
        View btnConfirm = rootView.findViewById(R.id.picker_button_confirm);
        btnConfirm.setOnClickListener(listener);
    }

    // 成员变量
    /** 主视图 */
    public View rootView;
    /** 主选取器 */
    public WheelPicker<String> picker;
}
