/*
 * Click listener shared by four mood level views. It maps the clicked view to a level from 0 to 3,
 * stores it in index 0 of the holder array and asks RecordDialogs to highlight the matching view.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

/**
 * 选项卡选择监听器
 */
public final class TabSelectClickListener implements View.OnClickListener {

    /** 构造函数
     * @param moodLevelHolder 心情等级持有者
     * @param levelView1      等级显示 1
     * @param levelView2      等级显示 2
     * @param levelView3      等级显示 3
     * @param levelView4      等级显示 4
     */
    public TabSelectClickListener(int[] moodLevelHolder, TextView levelView1, TextView levelView2, TextView levelView3, TextView levelView4) {
        this.moodLevelHolder = moodLevelHolder;
        this.levelView1 = levelView1;
        this.levelView2 = levelView2;
        this.levelView3 = levelView3;
        this.levelView4 = levelView4;
    }

    @Override
    public final void onClick(View v) {
        int[] moodLevelHolder = this.moodLevelHolder;
        TextView levelView1 = this.levelView1;
        TextView levelView2 = this.levelView2;
        TextView levelView3 = this.levelView3;
        TextView levelView4 = this.levelView4;

        // Views are compared by identity, and any view other than the first three, including one
        // outside the four, maps to level 3.
        int level = (v==levelView1) ? 0 : (v==levelView2) ? 1 : (v==levelView3) ? 2 : 3;
        // Writing into the caller's array instead of a field lets code outside this listener read
        // the chosen level after the click.
        moodLevelHolder[0] = level;
        RecordDialogs.highlightSelected(levelView1, levelView2, levelView3, levelView4, moodLevelHolder[0]);
    }

    // 成员变量
    /** 心情等级 */
    public final int[] moodLevelHolder;
    /** 心情等级 1 */
    public final TextView levelView1;
    /** 心情等级 2 */
    public final TextView levelView2;
    /** 心情等级 3 */
    public final TextView levelView3;
    /** 心情等级 4 */
    public final TextView levelView4;
}
