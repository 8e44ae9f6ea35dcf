package com.caldedor.mildred.ui.formatter;

import android.content.Context;
import android.view.View;
import android.widget.Space;

import com.caldedor.core.model.CheckBoxRating;
import com.caldedor.core.model.Item;
import com.caldedor.core.model.RadioRating;
import com.caldedor.core.model.Rating;
import com.caldedor.core.model.SelectRating;
import com.caldedor.mildred.ui.view.CheckBoxRatingView;
import com.caldedor.mildred.ui.view.RadioRatingView;
import com.caldedor.mildred.ui.view.SelectRatingView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Builds the view that displays one rating, picking a CheckBoxRatingView, RadioRatingView or
 * SelectRatingView by the rating's runtime class and passing the caller's flags, listeners and
 * item straight through. A rating of any other class, or a null rating, gets an empty Space
 * instead. The two nested interfaces are the callbacks handed to the created views.
 */
public class InspectionDetailFormatter {

    public static View getViewForRating(Context context, Rating rating, boolean editable, boolean readOnly,
                                        boolean reportRequired, ValueChangeListener listener, Item item) {
        // Short form with no label, an empty immutable properties map and no ItemSelectedListener,
        // so a SelectRating built this way gets a null item-selected listener.
        return getViewForRating(context, rating, null, editable, readOnly, reportRequired, Collections.<String, List<String>>emptyMap(), listener, item, null);
    }

    public static View getViewForRating(Context context, Rating rating, String label, boolean editable,
                                        boolean readOnly, boolean reportRequired, Map<String, List<String>> properties, ValueChangeListener
                                                listener, Item item, ItemSelectedListener itemSelectedListener) {
        if (rating instanceof CheckBoxRating) {
            CheckBoxRating checkBox = (CheckBoxRating) rating;
            return new CheckBoxRatingView(context, checkBox, label, editable, readOnly, reportRequired, properties,
                                          listener, item);
        } else if (rating instanceof RadioRating) {
            RadioRating radioRating = (RadioRating) rating;
            return new RadioRatingView(context, radioRating, label, editable, readOnly, reportRequired, properties,
                                       listener, item);
        } else if (rating instanceof SelectRating) {
            SelectRating selectRating = (SelectRating) rating;
            // Select views take no properties map, and they are the only views given the
            // ItemSelectedListener.
            return new SelectRatingView(context, selectRating, label, editable, readOnly, reportRequired, listener,
                                        itemSelectedListener, item);
        } else {
            return new Space(context);
        }

    }

      /**
       * Passed to every rating view built here; receives a key, a Double value and an item state.
       */
      public static interface ValueChangeListener {

        public void setValue(String key, Double value, int itemState);
    }

    /**
     * Passed only to SelectRatingView; receives the item together with the chosen value and its
     * key.
     */
    public static interface ItemSelectedListener {
        public void itemSelected(Item item, String value, String key);
    }

}
