/*
 * Helpers that fill the item list of a Section with header rows and ordinary rows, plus lookups
 * that turn small integer codes into localized strings. Every string is resolved at call time
 * through the application instance, so text follows the locale current at that moment.
 */
package activity;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;

import java.util.ArrayList;

/**
 * 列表构建器 — 构建分组列表的辅助工具
 */
public final class ActivityLists {

    /**
     * 分区数据
     * <p> 代表列表中的一个区块
     */
    public static final class Section {
        /** 区块标题 */
        public String title;
        /** 区块说明 */
        public String subtitle;
        /** 条目集合 */
        public ArrayList items;
        /** 尾部备注 */
        public String footer;
    }

    /**
     * 列表中的单个条目定义
     * <p> 其中包含文本标签、提示语、类型以及键等字段
     */
    public static final class Item {
        /** 主标签文本 */
        public String label;
        /** 副提示文本 */
        public String hint;
        /** 条目键 */
        public String key;
        /** 条目类型或状态码 */
        public int kind;
        /** 关联等级 */
        public int level;
        /** 是否标题项 */
        public boolean isHeader;
        /** 展示备注 */
        public String detail;

        /** 创建列表项 */
        public Item(String key) {
            // Only the key is set here; the builder methods set the other fields after
            // construction.
            this.key = key;
        }
    }

    // ═══════════════════════════════════════════════════════════════
    //                        分区构建
    // ═══════════════════════════════════════════════════════════════

    /** 添加分组标题 */
    public static void addHeader(Section section, String sectionKey) {
        // A header row carries only its key and a detail text. label stays null and kind and level
        // stay 0. The row is appended to section.items, which the caller must have created
        // beforehand.
        Item item = new Item(sectionKey);
        item.isHeader = true;
        item.detail = resolveString(R.string.empty_list);
        section.items.add(item);
    }

    /** 添加普通条目 */
    public static void addItem(Section section, String key,
                               int kind, String label, int level, String detail) {
        Item item = new Item(key);
        item.kind = kind;
        item.label = label;
        item.level = level;
        // Every ordinary row gets the same update_after_save hint, whatever the arguments are.
        // Only kind, label, level and detail come from the caller.
        item.hint = resolveString(R.string.update_after_save);
        item.detail = detail;
        section.items.add(item);
    }

    /** 获取类型标签 */
    public static String getTypeLabel(int type) {
        // Codes 1 to 4 each map to their own string; any other code, including 0 and negative
        // values, gets the range_today string.
        switch (type) {
            case 1: return StepApplication.getInstance().getString(R.string.type_sleep);
            case 2: return StepApplication.getInstance().getString(R.string.exercise);
            case 3: return StepApplication.getInstance().getString(R.string.type_meeting);
            case 4: return StepApplication.getInstance().getString(R.string.type_workout);
            default: return StepApplication.getInstance().getString(R.string.range_today);
        }
    }

    /** 获取分组标签 */
    public static String getGroupLabel(int group) {
        // Code 1 and the default branch return the same common_ok string, so only codes 2 and 3
        // give distinct labels.
        switch (group) {
            case 1: return StepApplication.getInstance().getString(R.string.common_ok);
            case 2: return StepApplication.getInstance().getString(R.string.readme_title);
            case 3: return StepApplication.getInstance().getString(R.string.report_steps);
            default: return StepApplication.getInstance().getString(R.string.common_ok);
        }
    }

    /** 从资源 ID 获取本地化字符串 */
    public static String resolveString(int resId) {
        // Looks the resource up at each call and caches nothing, so repeated calls reflect the
        // current configuration.
        return StepApplication.getInstance().getString(resId);
    }
}
