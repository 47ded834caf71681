package com.milerix.player.activities;

import app.adapters.CastAdapter;
import base.BaseActivity;

import com.milerix.player.models.MovieCreditModel;

import java.util.List;

/**
 * Movies of one cast member (extras person_id int and name String), limited to the movies the
 * playlist holds.
 */
public class MovieCreditActivity extends BaseActivity {
    public List<MovieCreditModel> castList;
    public CastAdapter castAdapter;

    public void showCredit(MovieCreditModel credit) {
        throw new UnsupportedOperationException();
    }
}
