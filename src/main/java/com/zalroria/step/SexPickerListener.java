/*
 * A click handler that dismisses the owning UserInfoActivity's sexPicker and then writes the
 * picker's selected item into its sexView.
 */
package com.zalroria.step;

import android.view.View;

public final class SexPickerListener implements View.OnClickListener
{
    public final UserInfoActivity owner;

    public SexPickerListener(UserInfoActivity activity)
    {
        owner = activity;
    }

    @Override
    public void onClick(View v)
    {
        owner.sexPicker.dismiss();

        owner.sexView.setText(owner.sexPicker.getSelectedItem());
    }
}
