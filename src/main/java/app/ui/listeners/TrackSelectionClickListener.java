package app.ui.listeners;

import android.view.View;

import collect.ImmutableList;
import core.Player;
import source.TrackGroup;
import trackselection.TrackSelectionOverride;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;

import java.util.Objects;

/**
 * Applies the track chosen in the menu as an override for its track type.
 */
public final class TrackSelectionClickListener implements View.OnClickListener {
    public final StyledPlayerControlView.TrackSelectionAdapter trackSelector;
    public final Player player;
    public final TrackGroup trackGroups;
    public final StyledPlayerControlView.TrackInformation selection;

    public TrackSelectionClickListener(StyledPlayerControlView.TrackSelectionAdapter trackSelector, Player player, TrackGroup trackGroups,
                                       StyledPlayerControlView.TrackInformation selection) {
        this.trackSelector = trackSelector;
        this.player = player;
        this.trackGroups = trackGroups;
        this.selection = selection;
    }

    @Override
    public void onClick(View view) {
        StyledPlayerControlView.TrackSelectionAdapter selector = this.trackSelector;
        Player player = this.player;
        TrackGroup trackGroups = this.trackGroups;
        StyledPlayerControlView.TrackInformation selection = this.selection;
        // Only the adapter is null-checked. The player is dereferenced without a check and must
        // not be null.
        Objects.requireNonNull(selector);

        // Without command 29 the click does nothing, and the menu stays open.
        if (player.isCommandAvailable(29)) {
            // setOverrideForType replaces any existing override of the same type. The type is
            // re-enabled, so a track type turned off earlier plays again.
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setOverrideForType(new TrackSelectionOverride(trackGroups, ImmutableList.of(selection.b))).setTrackTypeDisabled(selection.a.mediaTrackGroup.type, false).build());

            selector.m(selection.c);
            selector.this$0$.u.dismiss();
        }
    }
}
