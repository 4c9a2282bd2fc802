package com.bytedance.android.gaia.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments.
 */
public class AbsFragment extends Fragment {
}
