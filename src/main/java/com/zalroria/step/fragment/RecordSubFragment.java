/*
 * Lists body-measurement records of one record type in a RecyclerView, reading and writing them
 * through the stats helper held by the application. initView finds the views and the helper, shows
 * the add button only for type 2, and then calls loadRecords, which builds a new adapter on every
 * call. For type 0 it shows a fixed seven-row summary of the latest value per measurement, and the
 * row action inserts a new record and patches that row in place. For any other type it lists every
 * stored record of that type, where a click edits the value and delete asks for confirmation
 * first. recordDao must be set before loadRecords runs, and each adapter listener is attached
 * right after setAdapter.
 */
package com.zalroria.step.fragment;

import app.log.StepUtils;

import logging.LogUtils;

import text.TextFormatter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.adapter.BodyRecordAdapter;
import com.zalroria.step.database.BodyRecordModel;

import app.exercise.StepDatabaseHelper;

import app.dialog.BodyDialog;
import app.dialog.MessageDialog;

import app.fragment.listeners.RecordAddClickListener;

import java.util.ArrayList;
import java.util.List;

public class RecordSubFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Selects the screen mode: 0 gives the summary rows, 2 also gets the add button, and any other
     * value lists the stored records of that type.
     */
    public final int type;
    /**
     * Stays null until initView runs, and loadRecords does nothing while it is null.
     */
    public StepDatabaseHelper recordDao;

    public RecyclerView recyclerView;
    public ImageView emptyView;
    public FloatingActionButton addButton;

    /**
     * Used only in list mode, as part of the edit dialog heading.
     */
    public final String title;

    public RecordSubFragment(int type, String title) {
        this.type = type;
        this.title = title;
    }

    @Override
    public final void initView(View rootView) {
        recordDao = StepApplication.getInstance().getStatsHelper();
        recyclerView = rootView.findViewById(R.id.records);
        emptyView = rootView.findViewById(R.id.empty_view);
        addButton = rootView.findViewById(R.id.fab_add_record);
        // The add button is optional in the layout, so it is null-checked; with type 2 its dialog
        // opens a ruler titled with the weight string in mode 2.
        if (type == 2 && addButton != null) {
            addButton.setVisibility(View.VISIBLE);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BodyDialog dialog = new BodyDialog(getActivity());
                    dialog.setupRuler(StepApplication.getInstance().getString(R.string.weight), 2, new RecordAddClickListener(RecordSubFragment.this, dialog));
                    dialog.showAtBottom();
                }
            });
        } else {
            if (addButton != null) {
                addButton.setVisibility(View.GONE);
            }
        }
        // Runs last so that recyclerView and emptyView are already assigned when loadRecords uses
        // them.
        loadRecords();
    }

    /**
     * Can be called again to refresh the screen, because it replaces the layout manager and
     * adapter each time.
     */
    public final void loadRecords() {
        if (recordDao == null) {
            return;
        }

        if (type == 0) {
            final List<BodyRecordModel> infosData = new ArrayList<>();
            // getLatestRecord returns null when no record of that type exists; a new model then
            // carries the localized label as its value, so the row still shows a name.
            BodyRecordModel height = recordDao.getLatestRecord(1);
            if (height == null) {
                height = new BodyRecordModel();
                height.type = 1;
                height.value = StepApplication.getInstance().getString(R.string.height);
            }
            BodyRecordModel bust = recordDao.getLatestRecord(3);
            if (bust == null) {
                bust = new BodyRecordModel();
                bust.type = 3;
                bust.value = StepApplication.getInstance().getString(R.string.bust_line);
            }
            BodyRecordModel waist = recordDao.getLatestRecord(4);
            if (waist == null) {
                waist = new BodyRecordModel();
                waist.type = 4;
                waist.value = StepApplication.getInstance().getString(R.string.waist_line);
            }
            BodyRecordModel hip = recordDao.getLatestRecord(5);
            if (hip == null) {
                hip = new BodyRecordModel();
                hip.type = 5;
                hip.value = StepApplication.getInstance().getString(R.string.hip_line);
            }
            BodyRecordModel thigh = recordDao.getLatestRecord(6);
            if (thigh == null) {
                thigh = new BodyRecordModel();
                thigh.type = 6;
                thigh.value = StepApplication.getInstance().getString(R.string.thigh_line);
            }
            BodyRecordModel upperArm = recordDao.getLatestRecord(7);
            if (upperArm == null) {
                upperArm = new BodyRecordModel();
                upperArm.type = 7;
                upperArm.value = StepApplication.getInstance().getString(R.string.upper_arm_line);
            }
            BodyRecordModel head = recordDao.getLatestRecord(8);
            if (head == null) {
                head = new BodyRecordModel();
                head.type = 8;
                head.value = StepApplication.getInstance().getString(R.string.head_line);
            }
            // The add order fixes the row order: positions 0 to 6 hold types 1, 3, 4, 5, 6, 7, 8,
            // so position 2 is the waist row of type 4.
            infosData.add(height);
            infosData.add(bust);
            infosData.add(waist);
            infosData.add(hip);
            infosData.add(thigh);
            infosData.add(upperArm);
            infosData.add(head);
            final BodyRecordAdapter adapter = new BodyRecordAdapter(getActivity(), infosData, 0);
            // In summary mode the list is always shown and the empty view is always hidden,
            // because the seven rows exist even with no stored data.
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            adapter.listener = new BodyRecordAdapter.BodyRecordActionListener() {
                @Override
                public void onItemClick(BodyRecordModel model, int position) {
                }

                @Override
                public void onItemAction(final BodyRecordModel model, final int position) {
                    StepUtils.logStepInfo("onAddClick:" + position);
                    final BodyDialog dialog = new BodyDialog(getActivity());
                    // The ruler title comes from getTypeName and its mode from the row's type, so
                    // each measurement gets its own scale.
                    dialog.setupRuler(BodyRecordModel.getTypeName(model.getType()), model.type, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Builds a new record from the current time, the ruler's selected
                            // value and the unit for that type, leaving the shown model untouched
                            // until the insert succeeds.
                            BodyRecordModel toAdd = new BodyRecordModel();
                            toAdd.timestamp = System.currentTimeMillis();
                            toAdd.value = String.valueOf(dialog.selectedValue);
                            toAdd.type = model.type;
                            toAdd.unit = BodyRecordModel.getUnit(model.type);
                            // insertRecord returns a row id, and the code treats any r of 0 or
                            // more as success.
                            long r = StepApplication.getInstance().getStatsHelper().insertRecord(toAdd.toContentValues());
                            if(r >= 0)
                            {
                                Toast.makeText(getActivity(),R.string.record_exist,Toast.LENGTH_SHORT).show();
                                // Copies the stored fields and the new id into the row model, so
                                // the summary shows the latest value without reloading from the
                                // database.
                                model.timestamp = toAdd.timestamp;
                                model.value = toAdd.value;
                                model.unit = toAdd.unit;
                                model.id = (int) r;
                                adapter.notifyItemChanged(position, model);
                            }
                            // The dialog is dismissed whether or not the insert succeeded.
                            dialog.dismiss();
                        }
                    });
                    dialog.showAtBottom();
                }

                @Override
                public void onItemDelete(BodyRecordModel model, int position) {
                }
            };
        } else {
            // A null or empty result both lead to the empty view instead of a list.
            List<BodyRecordModel> records = recordDao.getBodyRecords(type);
            if (records == null || records.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(manager);
                final BodyRecordAdapter adapter = new BodyRecordAdapter(getActivity(), records, type);
                recyclerView.setAdapter(adapter);
                adapter.listener = new BodyRecordAdapter.BodyRecordActionListener() {
                    @Override
                    public void onItemClick(final BodyRecordModel model, final int position) {
                        // The dialog is shown before setupRuler is called on it, so its content is
                        // set up while it is already visible.
                        final BodyDialog dialog = new BodyDialog(getActivity());
                        dialog.showAtBottom();
                        StringBuilder builder = new StringBuilder();
                        // The heading joins the edit_weight string, the fragment title and the
                        // literal " record".
                        TextFormatter.appendString(R.string.edit_weight, builder);
                        dialog.setupRuler(LogUtils.concat(builder, title, " record"), type, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Overwrites the value on the existing model and updates the row
                                // by its id, so the record keeps its timestamp and unit.
                                model.value = ""+dialog.selectedValue;
                                StepApplication.getInstance().getStatsHelper().updateBodyRecord(model.toContentValues(), model.id);
                                adapter.notifyItemChanged(position, model);
                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onItemAction(BodyRecordModel model, int position) {
                    }

                    @Override
                    public void onItemDelete(final BodyRecordModel model, final int position) {
                        // Nothing is removed until the confirm button of the message dialog is
                        // pressed.
                        final MessageDialog dialog = new MessageDialog(getActivity(), false);
                        dialog.showDetails(StepApplication.getInstance().getString(R.string.delete_record), "Delete this record?", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Removes the item from the adapter's own list and notifies the
                                // removal before deleting the database row by its id.
                                adapter.records.remove(position);
                                adapter.notifyItemRemoved(position);
                                StepApplication.getInstance().getStatsHelper().deleteBodyRecord(model.id);
                                dialog.dismiss();
                            }
                        });
                        dialog.showAtCenter();
                    }
                };
            }
        }
    }

    public int getType() {
        return type;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_records, null);
    }

}
