package com.zalroria.step.fragment;

import androidx.fragment.app.Fragment;

/**
 * Task page whose sign-in request goes through a reward ad (NewTaskSignCallback). signEnabled lets
 * one request through at a time: it is cleared when the ad screen opens and set again when the
 * callback resumes.
 */
public class NewTaskFragment extends Fragment {
    public boolean signEnabled = true;
}
