/*
 * Observer whose onChanged behaviour is picked by the action code given at construction, and which
 * casts both the stored source and the incoming data to match that code. Action 0 copies a unit
 * string into an AddSportRecordActivity label. Action 1 reacts to a save result on the same
 * activity. Every other code rebuilds the sections of an achievement tab fragment's adapter from a
 * list of achievement entries. Each branch casts without checking, so the source object and the
 * data type must agree with the action.
 */
package app.listeners;

import android.app.Activity;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import activity.Achievement;
import com.zalroria.step.R;
import com.zalroria.step.newver.activity.AchievementsActivity;
import com.zalroria.step.newver.activity.AddSportRecordActivity;
import com.zalroria.step.newver.adapter.AchievementSectionAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * action selects the branch in onChanged. source is cast per branch, so it must be an
 * AddSportRecordActivity for 0 and 1 and an AchievementTabFragment for any other code.
 */
public final class AchievementsObserver implements Observer {
    public final int action;
    public final Object source;
    public AchievementsObserver(Object source, int action) {
        this.action = action; this.source = source;
    }
    @Override
    public final void onChanged(Object data) {
        switch (this.action) {
            case 0: {
                AddSportRecordActivity activity = (AddSportRecordActivity) this.source;
                String unitString = (String) data;
                activity.unitLabelText.setText(unitString);
                break;
            }
            case 1: {
                AddSportRecordActivity activity = (AddSportRecordActivity) this.source;
                Boolean success = (Boolean) data;
                // Only a true result does anything; false leaves the activity open and shows no
                // message.
                if (success) {
                    // A recordId of -1 means a new record was added, so RESULT_OK is set for the
                    // caller. An edit shows a different toast and sets no result before finishing.
                    if (activity.recordId == -1) {
                        Toast.makeText(activity, R.string.add_success_simple, Toast.LENGTH_SHORT).show();
                        activity.setResult(Activity.RESULT_OK);
                    } else {
                        Toast.makeText(activity, R.string.update_success, Toast.LENGTH_SHORT).show();
                    }
                    activity.finish();
                }
                break;
            }
            default: {
                AchievementsActivity.AchievementTabFragment fragment = (AchievementsActivity.AchievementTabFragment) this.source;
                List<Achievement.AchievementInfo> list = (List<Achievement.AchievementInfo>) data;
                AchievementSectionAdapter sectionAdapter = fragment.adapter;
                // If the fragment has no adapter yet, the update is dropped and the old sections
                // are left untouched.
                if (sectionAdapter != null) {
                    // Sections are cleared before the null check, so a null list still empties
                    // what the adapter shows.
                    sectionAdapter.sections.clear();
                    if (list == null) {
                        sectionAdapter.notifyDataSetChanged();
                    } else {
                        // Group by category: known categories first in their fixed order, then any others
                        Map<Integer, List<Achievement.AchievementInfo>> groupedData = new LinkedHashMap<Integer, List<Achievement.AchievementInfo>>();
                        // Seeding keys in sectionTitles order fixes the LinkedHashMap order for
                        // known types. Unknown categories are appended in order of first
                        // appearance.
                        for (int typeId : AchievementSectionAdapter.sectionTitles) {
                            groupedData.put(typeId, new ArrayList<Achievement.AchievementInfo>());
                        }
                        for (Achievement.AchievementInfo achievementInfo : list) {
                            int type = achievementInfo.category;
                            if (!groupedData.containsKey(type)) {
                                groupedData.put(type, new ArrayList<Achievement.AchievementInfo>());
                            }
                            groupedData.get(type).add(achievementInfo);
                        }
                        // remainingTypeIds starts with every key, known and unknown. Each known
                        // type that yields a section is removed, so the second loop sees only
                        // unknown categories plus known ones whose list was empty, and it skips
                        // the empty ones again.
                        ArrayList<Integer> remainingTypeIds = new ArrayList<Integer>(groupedData.keySet());
                        for (int typeId : AchievementSectionAdapter.sectionTitles) {
                            List<Achievement.AchievementInfo> sectionItems = groupedData.get(typeId);
                            // Empty categories produce no section. For example, if sectionTitles
                            // were {1,2} and categories arrived as 2,9,1, the sections would come
                            // out as 1,2,9.
                            if (sectionItems != null && !sectionItems.isEmpty()) {
                                // unlockedCount is the number of entries with unlocked set. For
                                // example, three entries with two unlocked give 2.
                                int unlockedCount = 0;
                                for (Achievement.AchievementInfo achievementInfo : sectionItems) {
                                    if (achievementInfo.unlocked) unlockedCount++;
                                }
                                sectionAdapter.sections.add(new AchievementSectionAdapter.AchievementSection(typeId, unlockedCount, sectionItems));
                                // Integer.valueOf makes this remove(Object), which removes by
                                // value; a plain int would be taken as a list index.
                                remainingTypeIds.remove(Integer.valueOf(typeId));
                            }
                        }
                        for (int typeId : remainingTypeIds) {
                            List<Achievement.AchievementInfo> sectionItems = groupedData.get(typeId);
                            if (sectionItems != null && !sectionItems.isEmpty()) {
                                int unlockedCount = 0;
                                for (Achievement.AchievementInfo achievementInfo : sectionItems) {
                                    if (achievementInfo.unlocked) unlockedCount++;
                                }
                                sectionAdapter.sections.add(new AchievementSectionAdapter.AchievementSection(typeId, unlockedCount, sectionItems));
                            }
                        }
                        sectionAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }
}
