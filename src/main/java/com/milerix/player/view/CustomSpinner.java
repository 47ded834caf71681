/*
 * Adds no behaviour to AppCompatSpinner: each of its three constructors passes its arguments
 * straight to the matching superclass one.
 */
package com.milerix.player.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The sort spinner of the movie and series screens.
 */
public class CustomSpinner extends AppCompatSpinner {

    public CustomSpinner(Context context) {
        super(context);
    }

    /**
     * This is the constructor layout inflation calls for a view declared in XML.
     */
    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
