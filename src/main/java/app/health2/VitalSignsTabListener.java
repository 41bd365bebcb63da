/*
 * Keeps VitalSignsActivity's vitalSignType in step with the selected tab and shows the matching
 * input section; reselecting a tab or leaving one does nothing.
 */
package app.health2;

import com.google.android.material.tabs.TabLayout;
import com.zalroria.step.activities.VitalSignsActivity;

public final class VitalSignsTabListener implements TabLayout.OnTabSelectedListener {
    public final VitalSignsActivity activity;

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    public VitalSignsTabListener(VitalSignsActivity vitalSignsActivity) {
        this.activity = vitalSignsActivity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used directly as the type, so the tab order must match the 0, 1 and
        // 2 types that the save listener validates.
        this.activity.vitalSignType = tab.getPosition();
        VitalSignsActivity vitalSignsActivity = this.activity;
        vitalSignsActivity.updateSectionVisibility(vitalSignsActivity.vitalSignType);
    }
}
