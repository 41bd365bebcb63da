/*
 * Lets the user choose and order the main screen cards in a vertical list. onCreate builds
 * cardItems as a header row of type 0, one enabled row per stored card type, a divider row of type
 * -1, then disabled rows for the offered types not yet present. An ItemTouchHelper moves rows in
 * onMove and re-derives each row's enabled flag from whether it sits above or below the divider.
 * clearView, at the end of each drag, rebinds the list and calls saveData, which writes the
 * enabled types in list order to MainCardManager.cardTypes and to stored preferences.
 */
package com.zalroria.step.newver.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalroria.step.R;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.newver.mainCard.EditMainCardListAdapter;

import app.health.AppUtils;
import app.log.StepUtils;
import app.maincard.MainCardManager;
import app.maincard.MainCardType;
import logging.LogUtils;

import java.util.ArrayList;
import java.util.Collections;

public class EditMainCardActivity extends BaseActivity {
    public static final int ZERO_FLAG = 0;
    /**
     * Rows in display order: header, enabled cards, divider, disabled cards. The adapter and
     * saveData both read this list.
     */
    public ArrayList<MainCardType> cardItems;
    public EditMainCardListAdapter cardAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492913);
        {
            View toolbar = findViewById(R.id.tool_bar);
            toolbar.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            ((TextView) findViewById(R.id.title)).setText(StepApplication.getInstance().getString(2131822204));
            findViewById(R.id.finish).setVisibility(View.GONE);
        }
        RecyclerView myGridRecyclerView = findViewById(R.id.card_list);
        // The current saved order; its entries become the enabled section.
        ArrayList<Integer> activeCardType = MainCardManager.getInstance(this).cardTypes;
        cardItems = new ArrayList<>();

        // Header row of type 0; onMove refuses position 0 and the enable pass skips it.
        MainCardType useRecord = new MainCardType();
        useRecord.enabled = false;
        useRecord.setType(0);
        cardItems.add(useRecord);
        // Candidate types for the disabled section; each type that is already active is removed
        // from it below.
        ArrayList<Integer> addCardType = new ArrayList<>();
        addCardType.add(1);
        addCardType.add(2);
        addCardType.add(3);
        addCardType.add(5);
        addCardType.add(6);
        addCardType.add(7);
        addCardType.add(8);
        addCardType.add(9);
        addCardType.add(10);
        for (Integer type : activeCardType) {
            // Types 11, 12 and 4 get no row, and saveData rebuilds cardTypes from rows only, so a
            // save leaves them out.
            if (type == 11 || type == 12 || type == 4) {
                continue;
            }
            // type is an Integer, so remove(Object) drops that value rather than an index:
            // removing 5 takes the value 5 out of the list.
            addCardType.remove(type);
            useRecord = new MainCardType();
            useRecord.enabled = true;
            useRecord.setType(type);
            cardItems.add(useRecord);
        }
        // Divider of type -1: rows above it count as added, rows below it as not added.
        useRecord = new MainCardType();
        useRecord.enabled = false;
        useRecord.setType(-1);
        cardItems.add(useRecord);
        for (Integer type : addCardType) {
            useRecord = new MainCardType();
            useRecord.enabled = false;
            useRecord.setType(type);
            cardItems.add(useRecord);
        }

        // 设置拖拽回调
        ItemTouchHelper itemTouchHelper = new
                ItemTouchHelper(new ItemTouchHelper.Callback() {
                    @Override
                    public boolean isLongPressDragEnabled() {
                        StepUtils.logStepDebug("MainCard isLongPressDragEnabled()");
                        return false; // 不启用长按拖拽
                    }

                    @Override
                    public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                                @NonNull RecyclerView.ViewHolder viewHolder) {
                        StepUtils.logStepDebug("MainCard getMovementFlags");
                        // This screen uses a LinearLayoutManager, so only the up/down branch
                        // applies here; swipe flags are 0, so swiping is off.
                        if (recyclerView.getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager) {
                            return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN, 0);
                        }
                        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                    }

                    @Override
                    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                        StepUtils.logStepDebug("MainCard onMove");
                        int fromPosition = viewHolder.getAdapterPosition();
                        int toPosition = target.getAdapterPosition();
                        // Refusing position 0 keeps the header first.
                        if (toPosition == 0) {
                            return false;
                        }
                        StepUtils.logStepDebug(androidx.activity.result.a.n("fromPosition:",
                                        fromPosition, ",toPosition:",
                                        toPosition,
                                        ",fromIsAdd:")
                                        .append(cardItems.get(fromPosition).enabled)
                                        .append(",toIsAdd:")
                                        .append(cardItems.get(toPosition).enabled).toString());
                        // Adjacent swaps shift every row between the two positions by one, the
                        // same as remove plus insert: moving 2 to 5 swaps 2-3, 3-4, then 4-5.
                        if (fromPosition < toPosition) {
                            for (int i = fromPosition; i < toPosition; i++) {
                                Collections.swap(cardItems, i, i + 1);
                            }
                        } else {
                            for (int i = fromPosition; i > toPosition; i--) {
                                Collections.swap(cardItems, i, i - 1);
                            }
                        }
                        // Reports the same move the list just made so the view animates it.
                        cardAdapter.notifyItemMoved(fromPosition, toPosition);
                        // 分隔项之前的卡片为已添加，之后的为未添加
                        boolean targetStatus = false;
                        // Re-derives flags from the new order. Example: [header, A, divider, B]
                        // with B dragged to 1 becomes [header, B, A, divider], and both B and A
                        // end up enabled.
                        for (MainCardType item : cardItems) {
                            if (item.getType() == 0) {
                                continue;
                            }

                            if (targetStatus) {
                                item.enabled = false;
                            } else {
                                // The divider's own flag is left as it is.
                                if (item.getType() == -1) {

                                } else {
                                    item.enabled = true;
                                }
                            }

                            // Set after the divider's own check so the divider is not switched
                            // off; every later row becomes disabled.
                            if (item.getType() == -1) {
                                targetStatus = true;
                            }
                        }
                        return true;
                    }

                    @Override
                    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                        StepUtils.logStepDebug("Drag finished, direction=" + direction);
                    }

                    @Override
                    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                        super.onSelectedChanged(viewHolder, actionState);
                        // The library passes a non-null holder for non-idle states; the gray
                        // background marks the row being dragged.
                        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                            // 拖拽时改变背景色
                            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                        }
                    }

                    @Override
                    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                        super.clearView(recyclerView, viewHolder);
                        StepUtils.logStepDebug("MainCard clearView");
                        // 恢复 Item 样式
                        viewHolder.itemView.setBackgroundColor(0);
                        // Colour 0 above is transparent and clears the drag highlight; the full
                        // rebind then lets every row show the flags changed during onMove.
                        cardAdapter.notifyDataSetChanged();
                        // Saving here persists the new order after each finished drag.
                        saveData();
                    }
                });
        // The adapter shares cardItems and the helper, so changes made here show on the next
        // notify.
        cardAdapter = new EditMainCardListAdapter(this, cardItems
                , itemTouchHelper, new
                androidx.camera.camera2.internal.compat.workaround.b_2(this, 12));
        myGridRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myGridRecyclerView.setAdapter(cardAdapter);
        itemTouchHelper.attachToRecyclerView(myGridRecyclerView);

    }

    /**
     * Builds a comma list of the selected types, parses it back into manager.cardTypes, then
     * stores that list.
     */
    public void saveData() {
        StringBuilder inputTypes = new StringBuilder();
        ArrayList dataTmp = new ArrayList<Integer>();
        for (MainCardType item : cardItems) {
            // Header and divider rows carry no card.
            if (item.getType() == 0 || item.getType() == -1) {
                //排除占位的
                continue;
            }
            if (!item.enabled) {
                //排除没有选中的
                continue;
            }
            // A duplicate type keeps only its first, higher row; duplicates can come from repeated
            // stored types.
            if (dataTmp.contains(item.getType())) {
                continue;
            }
            // Each type is followed by a comma: enabled rows 3, 1, 3 give "3,1,".
            inputTypes.append(item.getType()).append(",");
            dataTmp.add(item.getType());
        }
        StepUtils.logStepInfo(LogUtils.newBuilder("EditMainCardActivity.saveData: saving data=").append(inputTypes.toString()).toString());
        MainCardManager manager = MainCardManager.getInstance(EditMainCardActivity.this);
        String inputText = inputTypes.toString();
        manager.initialized = true;
        StepUtils.logStepInfo("MainCardManager.saveItemCardData: input types=" + inputText);
        // cardTypes is cleared and then refilled in list order.
        manager.cardTypes.clear();
        // split drops trailing empty strings, so "3,1," gives ["3", "1"]; an empty selection gives
        // one empty string, which the isEmpty check skips, leaving cardTypes empty.
        String[] typeParts = inputText.split(",");
        if (typeParts.length > 0) {
            for (String typePart : typeParts) {
                String trimmed = typePart.trim();
                if (!TextUtils.isEmpty(trimmed)) {
                    try {
                        int cardType = Integer.parseInt(trimmed);
                        // The contains check keeps cardTypes free of duplicates.
                        if (!manager.cardTypes.contains(cardType)) {
                            manager.cardTypes.add(Integer.valueOf(cardType));
                            StepUtils.logStepInfo("MainCardManager.saveItemCardData: added cardType=" + cardType);
                        } else {
                            StepUtils.logStepInfo("MainCardManager.saveItemCardData: skipped duplicate cardType=" + cardType);
                        }
                    } catch (NumberFormatException e) {
                        StepUtils.logStepError("MainCardManager.saveItemCardData: invalid card type=" + trimmed);
                    }
                }
            }
        }
        StringBuilder storeData = new StringBuilder();
        // The stored form keeps a trailing comma: [3, 1] is saved as "3,1," under
        // STEPS_CARD_STORE_KEY.
        for (Integer cardType : (ArrayList<Integer>) manager.cardTypes) {
            storeData.append(cardType);
            storeData.append(",");
        }
        String storeText = storeData.toString();
        AppUtils.putValue(manager.context, "STEPS_CARD_STORE_KEY", storeText);
        StepUtils.logStepInfo("MainCardManager.saveItemCardData: saved data=" + storeText);
        StepUtils.logStepInfo("MainCardManager.saveItemCardData: final cardSet=" + manager.cardTypes);
        StepUtils.logStepInfo("MainCardManager.saveItemCardData: checking health cards - WATER(7)=" + manager.cardTypes.contains(7)
                + ", DIET(8)=" + manager.cardTypes.contains(8) + ", MOOD(9)=" + manager.cardTypes.contains(9)
                + ", SLEEP(10)=" + manager.cardTypes.contains(10) + ", TRAINING(11)=" + manager.cardTypes.contains(11));

        // 调试日志：保存后再次检查 cardSet
        StepUtils.logStepInfo("EditMainCardActivity.saveData: after save, cardSet=" + manager.cardTypes);
        StepUtils.logStepInfo("EditMainCardActivity.saveData: checking health cards - WATER(7)=" + 
            manager.hasCardType(7) + ", DIET(8)=" + manager.hasCardType(8) + 
            ", MOOD(9)=" + manager.hasCardType(9) + ", SLEEP(10)=" + manager.hasCardType(10) +
            ", TRAINING(11)=" + manager.hasCardType(11));
    }
}
