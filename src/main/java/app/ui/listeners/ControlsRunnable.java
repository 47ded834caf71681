package app.ui.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.yerseli.player9.R;

import java.util.ArrayList;

/**
 * Posted task for the control layout. Kind 0 hides the controller, 1 starts the hide animator, 2
 * sets ux state 2, and any other value applies the minimal-mode layout.
 */
public final class ControlsRunnable implements Runnable {
    public final int kind;
    public final ControlViewLayoutManager owner;

    public ControlsRunnable(ControlViewLayoutManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        if (kind == 0) {
            owner.hideController();
        } else if (kind == 1) {
            owner.hideAnimator.start();
        } else if (kind == 2) {
            owner.setUxState(2);
        } else {
            ControlViewLayoutManager controls = owner;
            View panel = controls.minimalControls;
            if (panel != null) {
                // INVISIBLE rather than GONE keeps the panel's space in the layout.
                panel.setVisibility(controls.isMinimalMode ? View.VISIBLE : View.INVISIBLE);
            }
            if (controls.timeBar != null) {
                int marginBottom = controls.controlView.getResources().getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
                ViewGroup.MarginLayoutParams timeBarMlp = (ViewGroup.MarginLayoutParams) controls.timeBar.getLayoutParams();
                if (timeBarMlp != null) {
                    // Minimal mode drops the time bar's bottom margin to 0. Otherwise it uses the
                    // dimension resource.
                    timeBarMlp.bottomMargin = controls.isMinimalMode ? 0 : marginBottom;
                    controls.timeBar.setLayoutParams(timeBarMlp);
                }

                View timeBar = controls.timeBar;
                if (timeBar instanceof DefaultTimeBar) {
                    DefaultTimeBar scrubberView = (DefaultTimeBar) timeBar;
                    // Minimal mode and uxState 1 each call d. uxState 3 leaves the scrubber
                    // untouched. Any other state cancels a running animation and redraws.
                    if (controls.isMinimalMode) {
                        scrubberView.d(true);
                    } else if (controls.uxState == 1) {
                        scrubberView.d(false);
                    } else if (controls.uxState != 3) {
                        if (scrubberView.O.isStarted()) {
                            scrubberView.O.cancel();
                        }
                        scrubberView.Q = false;
                        scrubberView.P = 1.f;
                        scrubberView.invalidate(scrubberView.k);
                    }
                }
            }

            // A button becomes INVISIBLE only when minimal mode is on and shouldHideInMinimalMode
            // returns true for it. Every other button is made VISIBLE.
            for (View view : (ArrayList<View>) controls.shownButtons) {
                view.setVisibility(controls.isMinimalMode && controls.shouldHideInMinimalMode(view) ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }
}
