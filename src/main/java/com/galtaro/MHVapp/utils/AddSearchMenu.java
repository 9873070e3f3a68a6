/*
 * Sets up a SearchView with its own behaviour and look. The layout l1 is hidden while the search
 * field is open and shown again when it closes. The framework's inner close button, search button
 * and text field are found by resource name. The two icons are tinted white, and the field gets
 * white text, a light grey small hint and URI-style text input.
 */
package com.galtaro.MHVapp.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.galtaro.MHVapp.R;

public class AddSearchMenu {

    public AddSearchMenu(final View context, SearchView sv, String hint) {
        //search
        sv.setVisibility(View.VISIBLE);
        sv.setDrawingCacheBackgroundColor(Color.WHITE);
        // The layout is found in the view passed as "context", not in the SearchView itself.
        final LinearLayout l1 = (LinearLayout) context.findViewById(R.id.l1);
        sv.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                l1.setVisibility(View.GONE);
            }
        });


        // listen for when the search view is closed
        sv.setOnCloseListener(new SearchView.OnCloseListener() {
            public boolean onClose() {
                l1.setVisibility(View.VISIBLE);
                // Returning false lets SearchView run its default close handling after l1 is shown
                // again.
                return false;
            }
        });

        // These inner ids are looked up by their full "android:id/..." name with null type and
        // package, because they are not public constants. Any name that isn't found gives 0.
        int searchSrcTextId = context.getResources().getIdentifier("android:id/search_src_text", null, null);
        int searchCloseIcon = context.getResources().getIdentifier("android:id/search_close_btn", null, null);
        int searchiconId = context.getResources().getIdentifier("android:id/search_button", null, null);

        ImageView searchClose = (ImageView) sv.findViewById(searchCloseIcon);
        searchClose.setImageDrawable(searchBar(searchClose));

        ImageView imgView = (ImageView) sv.findViewById(searchiconId);
        imgView.setImageDrawable(searchBar(imgView));

        EditText searchEditText = (EditText) sv.findViewById(searchSrcTextId);
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHintTextColor(Color.LTGRAY);
        // The small tags make Html.fromHtml render the hint text at reduced size.
        searchEditText.setHint(Html.fromHtml("<small>"+hint+"<small>"));
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
    }

    /**
     * The drawable is wrapped so that setTint works on every API level. The wrapped copy is then
     * set back on the same ImageView.
     */
    private Drawable searchBar(ImageView img){
        Drawable whiteIcon;
        // getting icon and setting color
        whiteIcon = DrawableCompat.wrap(img.getDrawable());
        DrawableCompat.setTint(whiteIcon, Color.WHITE);
        return  whiteIcon;
    }

}
