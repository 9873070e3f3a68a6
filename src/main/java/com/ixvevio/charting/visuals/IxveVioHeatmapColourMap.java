/*
 * A legend view that draws a colour map as a linear gradient and labels its minimum, midpoint and
 * maximum values. It inflates a horizontal or vertical layout depending on orientation, and
 * rebuilding that layout replaces the gradient view and the three labels. Colour-map changes go
 * through a property listener that redraws the gradient, while minimum, maximum and format changes
 * go through a shared label updater that rewrites all three labels. Theme data is applied to the
 * labels and background, and the theme id is recorded for reuse after the layout is rebuilt.
 */
package com.ixvevio.charting.visuals;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.charting.R;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.renderableSeries.ColorMap;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.drawing.common.FontStyle;

import java.text.DecimalFormat;
import java.text.Format;

public class IxveVioHeatmapColourMap extends RelativeLayout implements IThemeable
{
    /**
     * The default format shows two decimal places, for example 3.14159 becomes "3.14", until
     * setTextFormat replaces it.
     */
    private static final Format defaultTextFormat = new DecimalFormat("0.00");

    private TextView minimumTextView;
    private TextView middleTextView;
    private TextView maximumTextView;
    private View colorMapView;

    private int themeId = ThemeManager.DEFAULT_THEME;
    private int orientation = LinearLayout.VERTICAL;

    /**
     * Each colour-map change repaints the gradient immediately; labels are not affected by the
     * colour map.
     */
    protected final SmartProperty<ColorMap> colorMapProperty = new SmartProperty<>(new SmartProperty.IPropertyChangeListener()
    {
        @Override
        public void onPropertyChanged(final Object oldValue, final Object newValue)
        {
            applyColorMap((ColorMap) newValue);
        }
    });

    /**
     * One listener object is shared by the minimum, maximum and format properties, so a change to
     * any of them rewrites all three labels.
     */
    private final LabelUpdater labelUpdater = new LabelUpdater(this);
    protected final SmartPropertyDouble maximumProperty = new SmartPropertyDouble(labelUpdater);
    protected final SmartPropertyDouble minimumProperty = new SmartPropertyDouble(labelUpdater);
    protected final SmartProperty<Format> textFormatProperty = new SmartProperty<>(labelUpdater, defaultTextFormat);

    public IxveVioHeatmapColourMap(final Context context)
    {
        super(context);

        populateLayout(context);
    }

    public IxveVioHeatmapColourMap(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);

        // The layout is built with the default vertical orientation first; styled attributes may
        // then switch orientation, which inflates the layout again.
        populateLayout(context);
        applyStyledAttributes(context, attrs, 0, 0);
    }

    public IxveVioHeatmapColourMap(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        populateLayout(context);
        applyStyledAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public IxveVioHeatmapColourMap(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        populateLayout(context);
        applyStyledAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void populateLayout(final Context context)
    {
        // Existing children are removed first so that switching orientation never leaves two
        // layouts stacked in this view.
        removeAllViews();

        final LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Any orientation value other than HORIZONTAL, including unexpected integers, falls back
        // to the vertical layout.
        if (orientation == LinearLayout.HORIZONTAL)
        {
            layoutInflater.inflate(R.layout.ixvevio_heatmap_colour_map_horizontal_layout, this, true);
        }
        else
        {
            layoutInflater.inflate(R.layout.ixvevio_heatmap_colour_map_vertical_layout, this, true);
        }

        minimumTextView = (TextView)findViewById(R.id.minimumTextView);
        middleTextView = (TextView)findViewById(R.id.middleTextView);
        maximumTextView = (TextView)findViewById(R.id.maximumTextView);

        colorMapView = findViewById(R.id.colorMapView);

        // The new colour-map view starts without a background, so the current colour map is
        // redrawn onto it.
        applyColorMap(colorMapProperty.getValue());
    }

    private void applyColorMap(final ColorMap colorMap)
    {
        Drawable colorMapDrawable = null;

        // With a null colour map the drawable stays null, and setting it as the background clears
        // any previous gradient.
        if (colorMap != null)
        {
            final PaintDrawable paintDrawable = new PaintDrawable();
            paintDrawable.setShaderFactory(orientation == LinearLayout.HORIZONTAL ? new ShapeDrawable.ShaderFactory()
            {
                @Override
                public Shader resize(int width, int height)
                {
                    // The gradient runs left to right across the full width, so the first colour
                    // sits at the left edge and colours beyond the end stops are clamped.
                    return new LinearGradient(0, 0, width, 0,
                            colorMap.colors,
                            colorMap.stops,
                            Shader.TileMode.CLAMP);
                }
            } : new ShapeDrawable.ShaderFactory()
            {
                @Override
                public Shader resize(int width, int height)
                {
                    // The gradient runs from the bottom edge up to the top, so the first colour,
                    // usually the lowest value, is drawn at the bottom, matching a vertical axis.
                    return new LinearGradient(0, height, 0, 0,
                            colorMap.colors,
                            colorMap.stops,
                            Shader.TileMode.CLAMP);
                }
            });
            paintDrawable.setShape(new RectShape());
            colorMapDrawable = paintDrawable;
        }

        // The gradient view may be absent from the inflated layout, in which case no background is
        // set.
        if (colorMapView != null)
            colorMapView.setBackground(colorMapDrawable);
    }

    private void applyStyledAttributes(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
    {
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.IxveVioHeatmapColourMap, defStyleAttr, defStyleRes);
        try
        {
            // A missing orientation attribute yields -1 and is skipped, keeping the current
            // orientation.
            final int orientationValue = styledAttributes.getInt(R.styleable.IxveVioHeatmapColourMap_android_orientation, -1);
            if (orientationValue >= 0)
            {
                setOrientation(orientationValue);
            }
        }
        finally
        {
            styledAttributes.recycle();
        }

        // The default theme is applied after the attributes are read, so it styles the text views
        // of whichever layout the orientation produced.
        ThemeManager.applyDefaultTheme(this, context);
    }

    public final void setOrientation(final int orientation)
    {
        // Setting the current orientation again returns early, avoiding a needless re-inflation
        // that would reset label text.
        if (this.orientation == orientation)
            return;

        this.orientation = orientation;

        populateLayout(getContext());

        // The new text views start from layout defaults, so labels and theme are applied again.
        labelUpdater.refreshLabels();
        ThemeManager.applyTheme(this, themeId, getContext());
    }

    public final void setColorMap(final ColorMap colorMap)
    {
        colorMapProperty.setStrongValue(colorMap);
    }

    public final ColorMap getColorMap()
    {
        return colorMapProperty.getValue();
    }

    public final void setMinimum(final double minimum)
    {
        minimumProperty.setStrongValue(minimum);
    }

    public final double getMinimum()
    {
        return minimumProperty.getValue();
    }

    public final void setMaximum(final double maximum)
    {
        maximumProperty.setStrongValue(maximum);
    }

    public final double getMaximum()
    {
        return maximumProperty.getValue();
    }

    public final void setTextFormat(final Format textFormat)
    {
        textFormatProperty.setStrongValue(textFormat);
    }

    public final Format getTextFormat()
    {
        return textFormatProperty.getValue();
    }

    public final void setTheme(@StyleRes final int themeId)
    {
        // Only the theme id recorded by applyThemeProvider is compared here, so requesting the
        // theme already applied is skipped; this method does not assign themeId itself.
        if (this.themeId == themeId)
            return;

        ThemeManager.applyTheme(this, themeId, getContext());
    }

    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider)
    {
        // The id is stored so setOrientation can reapply the same theme to the newly inflated
        // labels.
        this.themeId = themeProvider.getThemeId();

        final FontStyle defaultLabelTextStyle = themeProvider.getDefaultLabelTextStyle();
        defaultLabelTextStyle.initTextView(minimumTextView);
        defaultLabelTextStyle.initTextView(middleTextView);
        defaultLabelTextStyle.initTextView(maximumTextView);

        setBackgroundResource(themeProvider.getLegendBackground());
    }

    /**
     * Implements both the object and double listener interfaces, so one instance can be passed to
     * SmartProperty and SmartPropertyDouble alike.
     */
    private static class LabelUpdater implements SmartProperty.IPropertyChangeListener, SmartPropertyDouble.IPropertyChangeListener
    {
        private final IxveVioHeatmapColourMap heatmap;

        public LabelUpdater(final IxveVioHeatmapColourMap heatmap)
        {
            this.heatmap = heatmap;
        }

        @Override
        public void onPropertyChanged(final Object oldValue, final Object newValue)
        {
            refreshLabels();
        }

        @Override
        public void onPropertyChanged(final double oldValue, final double newValue)
        {
            refreshLabels();
        }

        /**
         * Called by property changes and directly by setOrientation, so it must run only once the
         * three text views exist.
         */
        private void refreshLabels()
        {
            final Format textFormat = heatmap.getTextFormat();
            final double minimum = heatmap.getMinimum();
            final double maximum = heatmap.getMaximum();

            heatmap.minimumTextView.setText(textFormat.format(minimum));
            heatmap.maximumTextView.setText(textFormat.format(maximum));
            // The middle label is the arithmetic mean, for example a minimum of 0 and a maximum of
            // 10 give "5.00" with the default format.
            heatmap.middleTextView.setText(textFormat.format((minimum + maximum) * 0.5));
        }
    }
}
