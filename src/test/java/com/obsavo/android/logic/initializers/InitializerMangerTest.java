/*
 * Checks two rules of InitializerManger against the saved state it is built with. A single action
 * runs only on first creation, and a fragment is not added again when its tag is already in the
 * FragmentManager.
 */
package com.obsavo.android.logic.initializers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class InitializerMangerTest {

    @Test
    public void singleActionRunsOnlyOnFirstCreation() {
        List<String> log = new ArrayList<>();
        // A null state stands for first creation and a non-null Bundle for re-creation from saved
        // state.
        for (Bundle state : asList(null, new Bundle())) {
            new InitializerManger(state)
                    .addSingleAction(() -> log.add("single"))
                    .addAction(() -> log.add("each"))
                    .initialize();
        }
        // The first pass logs "single" and "each"; the second pass logs only "each".
        assertEquals(asList("single", "each", "each"), log);
    }

    @Test
    public void fragmentIsNotAddedAgainWhenItsTagExists() {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getSupportFragmentManager();
        Fragment first = new Fragment();
        // The factory takes fragments from this list, so the list's size shows how many times the
        // manager asked for a new fragment.
        List<Fragment> created = new ArrayList<>(asList(first, new Fragment()));
        for (int i = 0; i < 2; i++) {
            new InitializerManger(null).addFragment(fm, android.R.id.content, () -> created.remove(0), "TAG").initialize();
            // Commits run later, so pending transactions are executed here; the second pass can
            // find "TAG" only after the first add is done.
            fm.executePendingTransactions();
        }
        assertSame(first, fm.findFragmentByTag("TAG"));
        assertEquals(1, fm.getFragments().size());
        // One fragment left means the second pass never called the factory.
        assertEquals(1, created.size());
    }
}
