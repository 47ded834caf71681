/*
 * Routes a (position, flag) pair from a list adapter back to the dialog that created it. kind
 * chooses the dialog: 0 a resolution list, 1 a hide-categories list, 2 a language list, and any
 * other value a live sort list. Each branch casts owner to the class its kind implies, so a
 * dispatcher built with a mismatched kind fails with a ClassCastException. Only the resolution
 * branch reaches past its dialog into a player activity. Every branch returns null.
 */
package app.dialogs;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.callbacks.SeriesPlayerOverlayTimer;
import app.functions.BiCallback;
import app.listeners.ActionDispatcher;
import app.tasks.TaskRunnable;
import utils.DeviceUtils;

import com.milerix.player.activities.MoviePlayerActivity;
import com.milerix.player.activities.SeriesPlayerActivity;

import java.util.Collections;

public final class ResultDispatcher implements BiCallback
{
    /**
     * Fixed at construction; it picks the branch in invoke and the class that owner is cast to.
     */
    public final int kind;
    public final DialogFragment owner;
    
    public ResultDispatcher(final DialogFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public Object invoke(final Object first, final Object second) {
        // first must be an Integer position and second a Boolean; a null second would throw when
        // it is unboxed.
        switch (this.kind) {
            case 2: {
                final LanguageFragment languageFragment = (LanguageFragment)this.owner;
                final Integer position = (Integer)first;
                final Boolean checked = (Boolean)second;
                // A false flag is ignored, so only a checked row changes the language index.
                if (checked) {
                    languageFragment.selectedIndex = position;
                }
                return null;
            }
            case 1: {
                final HideCategoriesFragment clearRecentFragment = (HideCategoriesFragment)this.owner;
                final Integer position = (Integer)first;
                final Boolean checked = (Boolean)second;
                // A true flag removes every copy of the entry name and a false flag adds it
                // once. keptNames therefore holds the names whose flag is false.
                if (checked) {
                    // The position indexes entryNames, so it must lie within that array.
                    if (clearRecentFragment.keptNames.contains(clearRecentFragment.entryNames[position])) {
                        clearRecentFragment.keptNames.removeAll(Collections.singletonList(clearRecentFragment.entryNames[position]));
                    }
                }
                else if (!clearRecentFragment.keptNames.contains(clearRecentFragment.entryNames[position])) {
                    clearRecentFragment.keptNames.add(clearRecentFragment.entryNames[position]);
                }
                return null;
            }
            case 0: {
                final ResolutionFragment resolutionFragment = (ResolutionFragment)this.owner;
                final Integer position = (Integer)first;
                final Boolean checked = (Boolean)second;
                // Only a checked row acts. The dialog is closed first, and then the pick is
                // recorded and applied.
                if (checked) {
                    resolutionFragment.dismiss();
                    final int index = position;
                    resolutionFragment.selectedIndex = index;
                    final ActionDispatcher actionDispatcher = (ActionDispatcher)resolutionFragment.callback;
                    // Type 10 targets a movie player. Every other type is treated as a series
                    // player, and the same steps are applied to that activity.
                    switch (actionDispatcher.type) {
                        case 10: {
                            final MoviePlayerActivity moviePlayerActivity = (MoviePlayerActivity)actionDispatcher.target;
                            moviePlayerActivity.resolutionIndex = index;
                            // The same index reads the display name from
                            // DeviceUtils.getResolutionNames(), so that list and the cases below
                            // must stay in the same order.
                            final String name = DeviceUtils.getResolutionNames().get(index);
                            float ratio = 0.0f;
                            int mode;
                            // Index 0 uses mode 3 with no ratio. Indexes 2 to 5 fix the frame to
                            // 16:9, 16:10, 4:3 and 3:2 with mode 2. Index 1 and any index above 5
                            // fall to mode 0 with ratio 0. For example, a pick of 4 sets
                            // 1.3333334, which is 4 divided by 3.
                            switch (index) {
                                case 0: {
                                    mode = 3;
                                    break;
                                }
                                case 2: {
                                    ratio = 1.7777778f;
                                    mode = 2;
                                    break;
                                }
                                case 3: {
                                    ratio = 1.6f;
                                    mode = 2;
                                    break;
                                }
                                case 4: {
                                    ratio = 1.3333334f;
                                    mode = 2;
                                    break;
                                }
                                case 5: {
                                    ratio = 1.5f;
                                    mode = 2;
                                    break;
                                }
                                default: {
                                    mode = 0;
                                    break;
                                }
                            }
                            moviePlayerActivity.aspectRatioFrame.setAspectRatio(ratio);
                            moviePlayerActivity.playerView.setResizeMode(mode);
                            moviePlayerActivity.resolutionText.setText(name);
                            moviePlayerActivity.resolutionText.setVisibility(View.VISIBLE);
                            // Any posted run of the old overlay task is removed before the new one
                            // is made, so only the new timer drives the label. The new task is run
                            // at once, with overlaySeconds set to 2.
                            moviePlayerActivity.handler.removeCallbacks(moviePlayerActivity.overlayTask);
                            moviePlayerActivity.overlaySeconds = 2;
                            (moviePlayerActivity.overlayTask = new TaskRunnable(moviePlayerActivity, 13)).run();
                            break;
                        }
                        default: {
                            // Mirrors the movie branch but stores a SeriesPlayerOverlayTimer as
                            // the overlay task.
                            final SeriesPlayerActivity seriesPlayerActivity = (SeriesPlayerActivity)actionDispatcher.target;
                            seriesPlayerActivity.resolutionIndex = index;
                            final String name = DeviceUtils.getResolutionNames().get(index);
                            float ratio = 0.0f;
                            int mode;
                            switch (index) {
                                case 0: {
                                    mode = 3;
                                    break;
                                }
                                case 2: {
                                    ratio = 1.7777778f;
                                    mode = 2;
                                    break;
                                }
                                case 3: {
                                    ratio = 1.6f;
                                    mode = 2;
                                    break;
                                }
                                case 4: {
                                    ratio = 1.3333334f;
                                    mode = 2;
                                    break;
                                }
                                case 5: {
                                    ratio = 1.5f;
                                    mode = 2;
                                    break;
                                }
                                default: {
                                    mode = 0;
                                    break;
                                }
                            }
                            seriesPlayerActivity.aspectRatioFrame.setAspectRatio(ratio);
                            seriesPlayerActivity.playerView.setResizeMode(mode);
                            seriesPlayerActivity.resolutionText.setText(name);
                            seriesPlayerActivity.resolutionText.setVisibility(View.VISIBLE);
                            seriesPlayerActivity.handler.removeCallbacks(seriesPlayerActivity.overlayTask);
                            seriesPlayerActivity.overlaySeconds = 2;
                            (seriesPlayerActivity.overlayTask = new SeriesPlayerOverlayTimer(seriesPlayerActivity, 1)).run();
                            break;
                        }
                    }
                }
                return null;
            }
            default: {
                final LiveSortFragment liveSortFragment = (LiveSortFragment)this.owner;
                final Integer position = (Integer)first;
                final Boolean checked = (Boolean)second;
                // As in the language branch, an unchecked row leaves the sort index as it was.
                if (checked) {
                    liveSortFragment.selectedIndex = position;
                }
                return null;
            }
        }
    }
}
