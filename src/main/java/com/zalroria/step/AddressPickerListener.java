/*
 * A click handler that dismisses the owning UserInfoActivity's addressPicker and then writes the
 * picker's selected item into its addressView.
 */
package com.zalroria.step;

import android.view.View;

public final class AddressPickerListener implements View.OnClickListener
{
    public final UserInfoActivity owner;

    public AddressPickerListener(UserInfoActivity activity)
    {
        owner = activity;
    }

    @Override
    public void onClick(View v)
    {
        owner.addressPicker.dismiss();

        owner.addressView.setText(owner.addressPicker.getSelectedItem());
    }
}
