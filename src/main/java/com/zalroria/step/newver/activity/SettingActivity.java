/*
 * Settings screen. It controls the step-counting service, links to document pages, handles logout
 * and account cancellation, sets summary and reminder switches, and exports records as CSV. The
 * service switch stores the enabled flag and then either starts the service or asks for
 * permission. A permission result under request code 10001 either starts the service through
 * updateStepService or turns the flag back off. Export goes in two steps: chooseExportFile opens
 * the system document picker with request code 2001 for body records or 2002 for step records.
 * onActivityResult then builds the CSV text for that code and writeExportFile writes it to the
 * chosen location.
 */
package com.zalroria.step.newver.activity;

import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.StepServices;
import com.zalroria.step.YSXYActivity;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.BodyRecordModel;
import com.zalroria.step.database.StepsCountModel;
import com.zalroria.step.newver.service.SportReminderService;
import com.zalroria.step.newver.view.SwitchButton;

import logging.LogUtils;
import account.UserManager;
import app.click.handlers.MultiDialogClickListener;
import app.dialog.MessageDialog;
import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;
import app.listeners.ReminderSwitchListener;
import app.listeners.ReminderTimeSetListener;
import app.listeners.SettingSwitchListener;
import app.listeners.SwitchStatusUpdater;
import app.log.StepUtils;
import permission.PermissionChecker;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;

    public final void showReminderTimePicker(final SportReminderService service) {
        // The picker opens on the service's current reminder time. The first element is the hour
        // and the second the minute.
        int[] defaultTime = service.getReminderTime();
        int hour = defaultTime[0];
        int minute = defaultTime[1];

        // The final true selects a 24-hour clock. The chosen time goes to ReminderTimeSetListener
        // together with the same service.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
                new ReminderTimeSetListener(this, service), hour, minute, true);
        timePickerDialog.setTitle(2131822358);
        timePickerDialog.show();
    }

    public final void updateStepService() {
        // The service runs only when both the database check and the stored enabled flag pass. If
        // either fails, any running service is stopped.
        if (AppUtils.isDatabaseAvailable(this) && AppUtils.isStepServiceEnabled(this)) {
            // When permission is missing, nothing changes: a running service is not stopped
            // either.
            if (!PermissionChecker.hasPermission(this)) {
                // 权限未授予，静默返回
                return;
            }
            Intent intent = new Intent(this, StepServices.class);
            // From Android 8.0 (API 26), a service started in this way must use
            // startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        } else {
            Intent intent = new Intent(this, StepServices.class);
            stopService(intent);
        }
    }

    public final void updateReminderText(SportReminderService service) {
        TextView reminderText = findViewById(R.id.reminder_text);
        // Reads the reminder's enabled flag straight from the service's preferences.
        boolean enabled = service.prefs.getBoolean("enabled", false);
        if (enabled) {
            int[] time = service.getReminderTime();
            // Zero-pads both parts, so hour 7 and minute 5 show as "07:05".
            String selected = String.format("%02d:%02d", time[0], time[1]);
            reminderText.setText(selected);
        } else {
            androidx.activity.result.a.t(2131822352, reminderText);
        }
    }

    /** Returns "" for null, and quotes the value when it holds a comma, quote or line break. */
    private static String csvField(Object value) {
        // Examples: a,b becomes "a,b" in quotes, and say "hi" becomes "say ""hi""" with each inner
        // quote doubled, as the CSV format requires.
        if (value == null) return "";
        String s = String.valueOf(value);
        if (s.contains(",") || s.contains("\"") || s.contains("\n") || s.contains("\r")) {
            return "\"" + s.replace("\"", "\"\"") + "\"";
        }
        return s;
    }

    /** Lets the user pick where the CSV goes; the result comes back under requestCode. */
    public final void chooseExportFile(int requestCode, String fileName) {
        // ACTION_CREATE_DOCUMENT lets the user create a new file through the system picker.
        // EXTRA_TITLE only suggests its name.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/csv");
        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        startActivityForResult(intent, requestCode);
    }

    public final void writeExportFile(Uri uri, String content, String successMsg) {
        // try-with-resources closes the stream even when writing throws.
        try (OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
            // A content resolver can return null for a URI it cannot open. That case gets its own
            // toast and no exception.
            if (outputStream == null) {
                Toast.makeText(this, 2131823551, Toast.LENGTH_SHORT).show();
                return;
            }
            // Writes as UTF-8, so non-ASCII titles and notes survive in the file.
            OutputStreamWriter writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
            writer.write(content);
            writer.flush();
            writer.close();
            outputStream.close();
            Toast.makeText(this, successMsg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
            // Any failure, including an unreadable URI or an I/O error, is logged and its message
            // shown in a toast. The user gets no success toast.
            Toast.makeText(this, getString(2131820860, e.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, missing data or missing URI ends here quietly, and no file is
        // written.
        if (resultCode != RESULT_OK) return;
        if (data == null) return;
        Uri uri = data.getData();
        if (uri == null) return;
        if (requestCode == 2001) {
            // 导出身体记录
            StepApplication application = StepApplication.getInstance();
            StepDatabaseHelper dbHelper = application.getStatsHelper();
            // Without the stats helper, neither export can run. The user gets a toast and no file
            // is written.
            if (dbHelper == null) {
                Toast.makeText(this, 2131823597, Toast.LENGTH_SHORT).show();
                return;
            }
            ArrayList<BodyRecordModel> models = new ArrayList<>();
            // If the database check fails or getDatabase returns null, models stays empty and the
            // file gets only its header row.
            if (AppUtils.isDatabaseAvailable(application)) {
                SQLiteDatabase database = dbHelper.getDatabase();
                if (database == null) {
                    models = new ArrayList<>();
                } else {
                    // Newest records come first because rows are sorted by target_time descending.
                    Cursor cursor = database.rawQuery("SELECT * FROM boday_record ORDER BY target_time DESC", null);
                    while (cursor != null && cursor.moveToNext()) {
                        BodyRecordModel model = new BodyRecordModel();
                        model.readFromCursor(cursor);
                        models.add(model);
                    }
                    // Closes the cursor after the loop so the query's resources are released.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            StringBuilder content = LogUtils.newBuilder("id,time,type,title,data,unit\n");
            for (BodyRecordModel model : models) {
                // Timestamps are written in a fixed, sortable form such as 2024-01-31 08:05:00.
                String date = StepUtils.formatDate(model.timestamp, "yyyy-MM-dd HH:mm:ss");
                String title = BodyRecordModel.getTypeName(model.type);
                content.append(model.id).append(",")
                        .append(date).append(",")
                        .append(model.type).append(",")
                        .append(title).append(",")
                        .append(model.value).append(",")
                        .append(model.unit).append("\n");
            }
            writeExportFile(uri, content.toString(), getString(2131820895));
        } else if (requestCode == 2002) {
            // 导出步数记录
            StepApplication application = StepApplication.getInstance();
            StepDatabaseHelper dbHelper = application.getStatsHelper();
            if (dbHelper == null) {
                Toast.makeText(this, 2131823597, Toast.LENGTH_SHORT).show();
                return;
            }
            List<StepsCountModel> allSteps = dbHelper.getAllRecords();
            // Header columns must stay in the same order as the appends below. A reordering would
            // shift values under the wrong names.
            StringBuilder content = LogUtils.newBuilder("id,startTime,useTime,steps,type,subType,distance,cal,status\n");
            for (StepsCountModel model : allSteps) {
                String startTime = StepUtils.formatDate(model.startTime, "yyyy-MM-dd HH:mm:ss");
                content.append(model.id).append(",")
                        .append(startTime).append(",")
                        .append(model.duration).append(",")
                        .append(model.count).append(",")
                        .append(model.type).append(",")
                        .append(model.recordType).append(",")
                        .append(csvField(model.distanceText)).append(",")
                        .append(csvField(model.calories)).append(",")
                        .append(csvField(model.note)).append("\n");
            }
            writeExportFile(uri, content.toString(), getString(2131820896));
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492938);

        View topBarLayout = findViewById(R.id.top_bar_layout);
        // Replaces all padding with just the status bar height on top, so the bar clears the
        // status bar.
        topBarLayout.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        findViewById(R.id.back_top_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });

        TextView titleTextView = findViewById(androidx.loader.R.id.title);
        StepApplication application = StepApplication.getInstance();
        titleTextView.setText(application.getString(2131821238));

        final SwitchButton serviceSwitch = findViewById(R.id.switch_service);
        serviceSwitch.setOnColor(getResources().getColor(2131100292));
        serviceSwitch.setOffColor(getResources().getColor(2131100292));
        // The stored flag is applied in a posted runnable, so it takes effect after this setup
        // pass on the UI thread.
        serviceSwitch.post(new Runnable() {
            @Override
            public final void run() {
                boolean async = AppUtils.isStepServiceEnabled(SettingActivity.this);
                serviceSwitch.setCurStatus(async ? SwitchButton.SwitchState.OPEN : SwitchButton.SwitchState.CLOSE);
            }
        });
        serviceSwitch.setOnCheckedChangeListener(new SwitchButton.CheckedChangeListener() {
            @Override
            public final void onCheckedChanged(boolean isChecked) {
                // The flag is saved before the permission check. A later denial resets it in
                // onRequestPermissionsResult.
                AppUtils.setStepServiceEnabled(SettingActivity.this, isChecked);
                if (isChecked) {
                    // 检查权限，如果没有权限则先请求权限
                    if (!PermissionChecker.hasPermission(SettingActivity.this)) {
                        // The service is not started here. It starts from
                        // onRequestPermissionsResult once every permission is granted.
                        PermissionChecker.requestPermissions(SettingActivity.this);
                    } else {
                        updateStepService();
                    }
                } else {
                    // Turning the switch off stops the service directly, with no permission check.
                    Intent intent = new Intent(SettingActivity.this, StepServices.class);
                    stopService(intent);
                }
            }
        });

        findViewById(R.id.item_explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, ExplainActivity.class));
            }
        });

        findViewById(R.id.item_manual).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The same document screen serves four rows and is told which one to show through
                // the "type" extra: 2, 1, 3 and 4 below.
                Intent intent = new Intent(SettingActivity.this, YSXYActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });

        findViewById(R.id.item_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, YSXYActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        findViewById(R.id.item_data_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, YSXYActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });

        findViewById(R.id.item_third_data_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, YSXYActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
            }
        });

        findViewById(R.id.item_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Copies a fixed plain-text value to the clipboard and confirms with a toast.
                // Failures are only logged.
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", "demo-account");
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(SettingActivity.this,
                            getResources().getString(2131820777),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
                }
            }
        });

        TextView versionText = findViewById(R.id.text_version);
        // Shows the version name with a leading "V".
        versionText.setText(LogUtils.newBuilder("V").append(AppUtils.getVersionName(this)).toString());
        findViewById(R.id.item_userinfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Logs out right away with no confirmation, then closes settings.
                UserManager.getInstance().logout(SettingActivity.this);
                finish();
            }
        });
        findViewById(R.id.item_collection_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Unlike plain logout, this row asks first. Logout and finish happen only from the
                // dialog's confirm listener, which also dismisses the dialog.
                final MessageDialog messageDialog = new MessageDialog(SettingActivity.this, true);
                messageDialog.showDimmed();
                messageDialog.showDetails(
                        StepApplication.getInstance().getString(2131823107),
                        getString(2131821144),
                        new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                messageDialog.dismiss();
                                UserManager.getInstance().logout(SettingActivity.this);
                                finish();
                            }
                        }
                );
            }
        });

        SwitchButton dailySwitch = findViewById(R.id.switch_daily_summary);
        dailySwitch.setOnColor(getResources().getColor(2131100292));
        dailySwitch.setOffColor(getResources().getColor(2131100292));
        SwitchButton weeklySwitch = findViewById(R.id.switch_weekly_summary);
        // The weekly switch may be absent from the layout, so it is null-checked. The daily switch
        // is used without a check.
        if (weeklySwitch != null) {
            weeklySwitch.setOnColor(getResources().getColor(2131100292));
            weeklySwitch.setOffColor(getResources().getColor(2131100292));
            // Each switch's state is applied in a posted runnable, as for the service switch. The
            // last argument picks which setting SwitchStatusUpdater reads.
            weeklySwitch.post(new SwitchStatusUpdater(this, weeklySwitch, 0));
            weeklySwitch.setOnCheckedChangeListener(new SettingSwitchListener(this, 0));
        }
        dailySwitch.post(new androidx.camera.video.internal.audio.c_2(this, dailySwitch, 3));
        dailySwitch.setOnCheckedChangeListener(new SettingSwitchListener(this, 1));

        // The export rows ask for a file to write; onActivityResult writes the CSV to it.
        findViewById(R.id.exportfile_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                chooseExportFile(2001, "body_records.csv");
            }
        });
        findViewById(R.id.exportstepfile_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                chooseExportFile(2002, "step_records.csv");
            }
        });

        // One service instance is shared by the reminder label and the reminder row's click
        // listener.
        SportReminderService service = new SportReminderService(this);
        updateReminderText(service);
        findViewById(R.id.item_reminder).setOnClickListener(new MultiDialogClickListener(this, service, 8));

        SwitchButton reminderSwitch1 = findViewById(R.id.switch_reminder_1);
        reminderSwitch1.setOnColor(getResources().getColor(2131100292));
        reminderSwitch1.setOffColor(getResources().getColor(2131100292));
        reminderSwitch1.post(new SwitchStatusUpdater(this, reminderSwitch1, 1));
        // The two reminder switches share a listener class. The second argument picks which switch
        // it handles: 1 here, 0 below.
        reminderSwitch1.setOnCheckedChangeListener(new ReminderSwitchListener(this, 1));

        SwitchButton reminderSwitch2 = findViewById(R.id.switch_reminder_2);
        reminderSwitch2.setOnColor(getResources().getColor(2131100292));
        reminderSwitch2.setOffColor(getResources().getColor(2131100292));
        reminderSwitch2.post(new SwitchStatusUpdater(this, reminderSwitch2, 2));
        reminderSwitch2.setOnCheckedChangeListener(new ReminderSwitchListener(this, 0));

        UserManager userManager = UserManager.getInstance();
        // Guests cannot log out or cancel, so both rows are hidden for them and shown otherwise.
        if (userManager.isGuest()) {
            findViewById(R.id.item_collection_cancel).setVisibility(View.GONE);
            findViewById(R.id.item_userinfo).setVisibility(View.GONE);
        } else {
            findViewById(R.id.item_collection_cancel).setVisibility(View.VISIBLE);
            findViewById(R.id.item_userinfo).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Any non-granted result turns the stored flag back off, shows a toast and returns
            // without starting the service. If every result is granted, the service starts. An
            // empty result array counts as all granted.
            case 10001: {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        AppUtils.setStepServiceEnabled(this, false);
                        Toast.makeText(this, getResources().getString(2131820882), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                updateStepService();
                break;
            }
        }
    }
}
