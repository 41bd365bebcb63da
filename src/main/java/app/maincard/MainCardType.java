/*
 * Describes one entry of the card editing list: a type code, its Chinese display title, and an
 * enabled flag kept alongside.
 */
package app.maincard;

public final class MainCardType {
    public boolean enabled;
    public String title;
    public int type;

    public int getType() {
        return this.type;
    }

    /**
     * Codes 0 and -1 give section header titles (shown cards, more cards to add), and 1 to 12 give
     * card titles. Any other code keeps the previous title, but type is stored in every case.
     */
    public final void setType(int i) {
        if (i == 0) {
            this.title = "已显示的健康卡片";
        } else if (i == -1) {
            this.title = "可添加的更多卡片";
        } else if (i == 1) {
            this.title = "步行距离";
        } else if (i == 2) {
            this.title = "消耗热量";
        } else if (i == 3) {
            this.title = "运动记录";
        } else if (i == 4) {
            this.title = "运动计时";
        } else if (i == 5) {
            this.title = "身体数据";
        } else if (i == 6) {
            this.title = "体重记录";
        } else if (i == 7) {
            this.title = "喝水记录";
        } else if (i == 8) {
            this.title = "饮食记录";
        } else if (i == 9) {
            this.title = "心情记录";
        } else if (i == 10) {
            this.title = "睡眠记录";
        } else if (i == 11) {
            this.title = "训练计划";
        } else if (i == 12) {
            this.title = "正念冥想";
        }
        this.type = i;
    }
}
