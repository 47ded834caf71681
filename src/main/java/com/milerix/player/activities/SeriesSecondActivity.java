package com.milerix.player.activities;

import base.BaseActivity;

/**
 * Series of one category (extra category_pos, an index in the full category list).
 */
public class SeriesSecondActivity extends BaseActivity {
}
