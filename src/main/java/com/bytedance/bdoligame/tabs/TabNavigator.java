/*
 * Switches between tab fragments in one container by hiding the current fragment and then showing
 * or adding the target, so each tab's fragment stays alive once created. copyTags supplies the
 * table from index to class name. Each class name, made absolute if it starts with a dot, serves
 * as both the fragment tag and the cache key. saveState and restoreState carry the current tag
 * across recreation, and restoreState needs to run before navigateTo so the restored fragment is
 * the one hidden.
 */
package com.bytedance.bdoligame.tabs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

public class TabNavigator {
    private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;
    private Fragment currentFragment;
    /**
     * Maps a tab index to a fragment class name, which may be relative to the app package.
     */
    private SparseArray<String> fragmentTags = new SparseArray<>();
    /**
     * Maps a resolved tag to its fragment; navigateTo fills it lazily and nothing here removes
     * entries.
     */
    private HashMap<String, Fragment> fragmentCache = new HashMap<>();

    public TabNavigator(Context context, FragmentManager fragmentManager, int containerId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void copyTags(SparseArray<String> tags) {
        // Replaces rather than merges: existing entries are cleared before copying.
        if (fragmentTags.size() > 0) {
            fragmentTags.clear();
        }

        for (int i = 0; i < tags.size(); i++) {
            fragmentTags.put(tags.keyAt(i), tags.valueAt(i));
        }
    }

    public void saveState(Bundle outState) {
        if (currentFragment != null) {
            outState.putString("cur_fragment", currentFragment.getTag());
        }
    }

    public Fragment instantiateFragment(Context context, FragmentManager fragmentManager,
                                        String className, @Nullable Bundle arguments) {
        // The arguments parameter is not used here; navigateTo sets the arguments afterwards with
        // setArguments.
        return fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), className);
    }

    public boolean navigateTo(int index, @Nullable Bundle args) {
        // Committing after the state is saved would throw, so the call is refused and returns
        // false.
        if (fragmentManager.isStateSaved()) {
            Log.i("TabNavigator", "Ignoring navigate() call: FragmentManager has already"
                    + " saved its state");
            return false;
        }

        String tag = fragmentTags.get(index);
        if (TextUtils.isEmpty(tag)) {
            return false;
        } else {
            // A leading dot means the class name is relative to the app package.
            if (tag.charAt(0) == '.') {
                // For example, ".home.HomeFragment" in package com.example.app becomes
                // com.example.app.home.HomeFragment.
                tag = context.getPackageName() + tag;
            }
        }

        boolean isNew = false;
        if (!fragmentCache.containsKey(tag)) {
            // After recreation the manager may still hold a fragment under this tag, so it is
            // reused and shown instead of being added a second time.
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = instantiateFragment(context, fragmentManager, tag, args);
                isNew = true;
            }
            fragmentCache.put(tag, fragment);
        }

        Fragment fragment = fragmentCache.get(tag);
        // Arguments are replaced on every navigation, even when args is null.
        fragment.setArguments(args);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        currentFragment = fragment;
        if (isNew) {
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.show(fragment);
        }

        transaction.setReorderingAllowed(true);
        transaction.commit();
        return true;
    }

    public void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String currentFragmentTag = (String) savedInstanceState.get("cur_fragment");
            if (!TextUtils.isEmpty(currentFragmentTag)) {
                this.currentFragment = fragmentManager.findFragmentByTag(currentFragmentTag);
            }
        }
    }


}
