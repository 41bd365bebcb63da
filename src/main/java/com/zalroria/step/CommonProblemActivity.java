/*
 * Shows a static page of common questions: the common_questions string array is joined into one
 * text block, each entry followed by a blank line, under a title bar whose back arrow closes the
 * activity.
 */
package com.zalroria.step;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.health.AppUtils;

import com.zalroria.step.common.BaseActivity;

public class CommonProblemActivity extends BaseActivity {

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);

        View backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Closing the activity returns to whatever screen opened it.
                finish();
            }
        });

        TextView textView = findViewById(R.id.title);
        textView.setText(getResources().getString(R.string.str_common_problem));

        View topView = findViewById(R.id.top_bar);
        // 设置顶部View的间距
        topView.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);


        // 获取资源
        Resources resources = this.getResources();
        // 获取字符串数组
        String[] questions = resources.getStringArray(R.array.common_questions);
        String displayText = "";
        for (String question : questions) {
            // Entries "A" and "B" give "A\n\nB\n\n", so the text also ends with a blank line.
            displayText =  displayText + question + "\n\n";
        }

        // 将格式化的字符串设置到 TextView
        TextView questionsTextView = findViewById(R.id.questions);
        questionsTextView.setText(displayText);


    }
}
