/*
 * Three groups of tests run under the Enclosed runner. Job opens the stored blood-pressure chart
 * in Robolectric and checks that each stored reading becomes one point and that both axes span
 * exactly the data. Ranges pins down the charting library's range arithmetic: change notification,
 * growing, clipping, union, rounding and equality. AutoRanging drives DefaultViewportManager with
 * a stub axis to show when a visible range follows its data and when requests are dropped. Only
 * Job needs Robolectric; the other two groups run as plain JUnit classes.
 */
package com.galtaro.MHVapp;

import android.content.Intent;
import android.database.Cursor;
import android.widget.LinearLayout;

import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.base.ChartActiviry;
import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.viewportManagers.DefaultViewportManager;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.utility.DateUtil;
import com.ixvevio.data.model.ByteRange;
import com.ixvevio.data.model.DateRange;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.FloatRange;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IRangeChangeObserver;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.IntegerRange;
import com.ixvevio.data.model.LongRange;
import com.ixvevio.data.model.RangeBase;
import com.ixvevio.data.model.RangeClipMode;
import com.ixvevio.data.model.ShortRange;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The stored blood-pressure chart (ChartActiviry) and the charting library's range and auto-range rules. */
@RunWith(Enclosed.class)
public class ChartTest {

    /**
     * Native graphics mode lets the surface draw real pixels, so the screenshot below holds the
     * rendered chart.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Job {
        Device d;

        @Before
        public void setUp() throws Exception {
            d = Device.started();
        }

        @Test
        public void chartShowsTheStoredBloodPressureReadings() throws Exception {
            d.login("anna.rao@mail.example", "anna2026");
            d.tap("Later");
            d.drawer("Blood Pressure");

            DatabaseAdapter db = new DatabaseAdapter(d.app);
            db.open();
            Cursor stored = db.fetchBloodPressureData();
            // Columns 7 and 9 of the stored row hold JSON arrays: the systolic values and their
            // days in epoch seconds, matched by index.
            JSONArray systolic = new JSONArray(stored.getString(7));
            JSONArray dates = new JSONArray(stored.getString(9));
            stored.close();
            db.close();
            // At least two readings are needed so the expected X and Y ranges are built from more
            // than one point.
            assertTrue(systolic.length() > 1);

            assertTrue(d.start(".base.ChartActiviry", new Intent()) instanceof ChartActiviry);
            d.settle();
            d.screenshot("target/ChartTest-chart.png");

            // The chart surface is the first child of chartLayout, and it should carry exactly one
            // series.
            IxveVioSurface surface = (IxveVioSurface) ((LinearLayout) d.find("chartLayout")).getChildAt(0);
            RenderableSeriesCollection series = surface.getRenderableSeries();
            assertEquals(1, series.size());
            XyDataSeries<?, ?> data = series.get(0).getDataSeries();
            // There is one point per stored reading, in stored order, since point i is compared
            // with reading i.
            assertEquals(systolic.length(), data.getCount());
            double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
            long minX = Long.MAX_VALUE, maxX = Long.MIN_VALUE;
            for (int i = 0; i < systolic.length(); i++) {
                // each reading sits on its day (the server's UTC day) at the device's midnight
                long day = Instant.ofEpochSecond(dates.getLong(i)).atZone(ZoneOffset.UTC).toLocalDate()
                        .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                // For example, in a UTC+05:30 zone a reading at UTC midnight is expected 19800
                // seconds earlier in epoch terms: the local midnight of the same calendar day, not
                // the next morning.
                assertEquals(day, (long) data.getX(i));
                assertEquals(systolic.getDouble(i), data.getY(i), 0);
                minY = Math.min(minY, systolic.getDouble(i));
                maxY = Math.max(maxY, systolic.getDouble(i));
                minX = Math.min(minX, day);
                maxX = Math.max(maxX, day);
            }

            IRange<?> x = surface.getXAxes().get(0).getVisibleRange();
            // Both axes are expected to span exactly the smallest to largest day and value, with
            // no padding grown around them.
            assertEquals(new DateRange(new Date(minX), new Date(maxX)), x);
            IRange<?> y = surface.getYAxes().get(0).getVisibleRange();
            assertEquals(new DoubleRange(minY, maxY), y);
        }
    }

    /** RangeBase and its subclasses: set, grow, clip and union as they define them. */
    public static class Ranges {

        static <T extends Comparable<T>> void assertRange(T min, T max, RangeBase<T> range) {
            assertEquals(min, range.getMin());
            assertEquals(max, range.getMax());
        }

        @Test
        public void setNotifiesOnlyRealChangesWithTheirType() {
            DoubleRange r = new DoubleRange(1d, 5d);
            List<String> seen = new ArrayList<>();
            IRangeChangeObserver<Double> o = (oldMin, oldMax, newMin, newMax, type) ->
                    seen.add(type + ": " + oldMin + ".." + oldMax + " -> " + newMin + ".." + newMax);
            // The same observer is added twice, yet each change is reported once, so duplicate
            // observers don't double the notifications.
            r.addRangeChangeObserver(o);
            r.addRangeChangeObserver(o);
            // These three calls set the values already held and produce no notification.
            r.setMax(5d);
            r.setMin(1d);
            r.setMinMax(1d, 5d);
            // The reported type is 1 after setMax, 2 after setMin and 0 after set, even though set
            // here moves only the max, from 9 to 7.
            r.setMax(9d);
            r.setMin(2d);
            r.set(new DoubleRange(2d, 7d));
            r.removeRangeChangeObserver(o);
            // After the observer is removed this change goes unreported, leaving exactly the three
            // entries asserted.
            r.setMinMax(0d, 1d);
            assertEquals(Arrays.asList("1: 1.0..5.0 -> 1.0..9.0", "2: 1.0..9.0 -> 2.0..9.0",
                    "0: 2.0..9.0 -> 2.0..7.0"), seen);

            // Both requested ends, -5 and 50, fall outside the limit 0..10, so the range becomes
            // the limit itself.
            r.setMinMaxWithLimit(-5, 50, new DoubleRange(0d, 10d));
            assertRange(0d, 10d, r);
            IntegerRange i = new IntegerRange();
            // Integer ranges drop the fractions: 1.9..7.9 becomes 1..7.
            i.setMinMaxDouble(1.9, 7.9);
            assertRange(1, 7, i);
            DateRange date = new DateRange();
            // A NaN minimum becomes DATE_MAX_VALUE, while the maximum of 1000 is taken as
            // milliseconds.
            date.setMinMaxDouble(Double.NaN, 1000);
            assertRange(DateUtil.DATE_MAX_VALUE, new Date(1000), date);
            // Equality also compares the range type: an IndexRange 1..7 differs from the
            // IntegerRange with the same values.
            assertNotEquals(new IndexRange(1, 7), i);
            assertEquals(new IntegerRange(1, 7), i);
        }

        @Test
        public void growByWidensEachSideByItsFractionOfTheSpan() {
            DoubleRange d = new DoubleRange(0d, 10d);
            // Each side moves by its own fraction of the span. A span of 10 gives 1 down and 2 up,
            // so 0..10 becomes -1..12.
            d.growBy(0.1, 0.2);
            assertRange(-1d, 12d, d);
            d = new DoubleRange(5d, 5d);
            // With zero span the growth comes from the value itself: 5..5 by 0.1 gives 4.5..5.5,
            // and 100..100 further down gives 90..110. A zero range at 0 becomes -1..1.
            d.growBy(0.1, 0.1);
            assertRange(4.5, 5.5, d);
            d = new DoubleRange(0d, 0d);
            d.growBy(0.1, 0.1);
            assertRange(-1d, 1d, d);
            d = new DoubleRange(0d, 10d);
            // Negative fractions shrink the range. Moving 6 in from each side of 0..10 is expected
            // to end as 4..6.
            d.growBy(-0.6, -0.6);
            assertRange(4d, 6d, d);

            FloatRange f = new FloatRange(2f, 2f);
            f.growBy(0.5, 0.5);
            assertRange(1f, 3f, f);
            IntegerRange i = new IntegerRange(0, 10);
            // Integer ends drop the fraction after growing: -0.5 and 11.5 become 0 and 11.
            i.growBy(0.05, 0.15);
            assertRange(0, 11, i);
            IndexRange index = new IndexRange(0, 10);
            index.growBy(0.2, 0.2);
            assertRange(-2, 12, index);
            index = new IndexRange(0, 10);
            index.growBy(-0.7, -0.7);
            // By -0.7 the ends would pass each other at 7 and 3, and the test expects 3..7.
            assertRange(3, 7, index);
            LongRange l = new LongRange(100L, 100L);
            l.growBy(0.1, 0.1);
            assertRange(90L, 110L, l);
            ShortRange s = new ShortRange((short) 100, (short) 100);
            s.growBy(0.1, 0.1);
            assertRange((short) 90, (short) 110, s);
            ByteRange b = new ByteRange((byte) 10, (byte) 20);
            // The byte span of 10 grows by 1 below and 5 above, giving 9..25.
            b.growBy(0.1, 0.5);
            assertRange((byte) 9, (byte) 25, b);

            DateRange date = new DateRange(new Date(1000), new Date(3000));
            date.growBy(0.1, 0.1);
            // Dates grow on their millisecond values. A span of 2000 gives 200 on each side, so
            // 800..3200. The -0.6 step then takes 1440 of the new span of 2400 from each side,
            // giving 1760..2240.
            assertRange(new Date(800), new Date(3200), date);
            date.growBy(-0.6, -0.6);
            assertRange(new Date(1760), new Date(2240), date);
            date = new DateRange(new Date(100), new Date(1100));
            date.growBy(0.5, 0);
            // Growing 100..1100 by 0.5 below would reach -400, before the epoch, and the test
            // expects the range left unchanged.
            assertRange(new Date(100), new Date(1100), date);
        }

        @Test
        public void clipNarrowsToTheLimitAndUnionCoversBoth() {
            DoubleRange r = new DoubleRange(5d, 15d);
            r.clipTo(new DoubleRange(10d, 20d));
            // A partial overlap keeps only the shared part, 10..15.
            assertRange(10d, 15d, r);
            r = new DoubleRange(5d, 8d);
            r.clipTo(new DoubleRange(10d, 20d));
            // A range wholly outside the limit, on either side, is replaced by the whole limit.
            assertRange(10d, 20d, r);
            r = new DoubleRange(25d, 30d);
            r.clipTo(new DoubleRange(10d, 20d));
            assertRange(10d, 20d, r);
            r = new DoubleRange(5d, 25d);
            r.clipTo(new DoubleRange(10d, 20d), RangeClipMode.Min);
            // Min mode clips only the minimum and Max mode only the maximum, while MinMax clips
            // both.
            assertRange(10d, 25d, r);
            r = new DoubleRange(5d, 25d);
            r.clipTo(new DoubleRange(10d, 20d), RangeClipMode.Max);
            assertRange(5d, 20d, r);
            r = new DoubleRange(5d, 25d);
            r.clipTo(new DoubleRange(10d, 20d), RangeClipMode.MinMax);
            assertRange(10d, 20d, r);

            IntegerRange i = new IntegerRange(2, 5);
            i.union(new IntegerRange(4, 9));
            // Union widens the range to cover both: 2..5 with 4..9 gives 2..9, and 3..4, lying
            // inside, changes nothing.
            assertRange(2, 9, i);
            i.union(3, 4);
            assertRange(2, 9, i);
            // Both ends count as inside the range.
            assertTrue(i.isValueWithinRange(2) && i.isValueWithinRange(9));
            assertFalse(i.isValueWithinRange(10));
            DateRange date = new DateRange(new Date(500), new Date(600));
            date.union(new Date(100), new Date(200));
            // Date union likewise takes the earlier minimum and the later maximum.
            assertRange(new Date(100), new Date(600), date);
        }
    }

    /** DefaultViewportManager: which axes it auto-ranges, when, and to what. */
    public static class AutoRanging {

        /** An axis whose mode and data range the test sets. */
        static class Axis implements IAxis {
            /**
             * The manager reads mode and data back through getAutoRange and getMaximumRange. Tests
             * swap data between calls to see whether the manager follows it.
             */
            AutoRange mode;
            IRange<?> data;
            /**
             * visible starts as a default DoubleRange, which hasDefaultVisibleRange treats as not
             * yet set.
             */
            final DoubleRange visible = new DoubleRange();

            Axis(AutoRange mode, IRange<?> data) {
                this.mode = mode;
                this.data = data;
            }

            public AutoRange getAutoRange() { return mode; }
            public IRange<?> getMaximumRange(boolean fromData) { return data; }
            public IRange<?> getVisibleRange() { return visible; }
            /**
             * A range counts as valid only when it is defined and strictly increasing, so a
             * zero-width range is invalid.
             */
            public boolean hasValidVisibleRange() { return visible.getIsDefined() && visible.getMin() < visible.getMax(); }
            public boolean hasDefaultVisibleRange() { return visible.equals(new DoubleRange()); }
            public void attachTo(RenderableSeriesCollection renderableSeries, boolean isXAxis) { }
            public boolean getIsSuspended() { return UpdateSuspender.getIsSuspended(this); }
            public IUpdateSuspender suspendUpdates() { return new UpdateSuspender(this); }
            /**
             * Resume and decrement do nothing here, so only the manager's own suspension is
             * exercised.
             */
            public void resumeUpdates(IUpdateSuspender suspender) { }
            public void decrementSuspend() { }
        }

        @Test
        public void onceRangesAnUnsetAxisAndAlwaysFollowsTheData() {
            DefaultViewportManager manager = new DefaultViewportManager();

            Axis once = new Axis(AutoRange.Once, new DoubleRange(2d, 8d));
            // Once mode fills an axis whose visible range is still the default, here with 2..8.
            manager.tryPerformAutoRange(once);
            assertEquals(new DoubleRange(2d, 8d), once.visible);
            once.data = new DoubleRange(1d, 20d);
            manager.updateXAxis(once);
            manager.updateYAxis(once);
            manager.tryPerformAutoRange(once);
            // Later data changes and updates leave a Once axis at 2..8.
            assertEquals(new DoubleRange(2d, 8d), once.visible);

            Axis always = new Axis(AutoRange.Always, new DoubleRange(2d, 8d));
            // Always mode follows the data on both Y and X updates, moving from 2..8 to 1..20.
            manager.updateYAxis(always);
            assertEquals(new DoubleRange(2d, 8d), always.visible);
            always.data = new DoubleRange(1d, 20d);
            manager.updateXAxis(always);
            assertEquals(new DoubleRange(1d, 20d), always.visible);

            Axis noData = new Axis(AutoRange.Always, new DoubleRange(Double.NaN, Double.NaN));
            manager.tryPerformAutoRange(noData);
            manager.updateYAxis(noData);
            noData.data = null;
            manager.updateXAxis(noData);
            // Data with NaN ends, and then no data at all, leave the visible range at its default.
            assertEquals(new DoubleRange(), noData.visible);
        }

        @Test
        public void suspendedManagerDropsRequests() {
            DefaultViewportManager manager = new DefaultViewportManager();
            Axis always = new Axis(AutoRange.Always, new DoubleRange(2d, 8d));
            // Requests made while suspended are dropped, and closing the suspender does not replay
            // them, so the axis stays at its default.
            try (IUpdateSuspender s = manager.suspendUpdates()) {
                assertTrue(manager.getIsSuspended());
                manager.tryPerformAutoRange(always);
                manager.updateYAxis(always);
            }
            assertEquals(new DoubleRange(), always.visible);
            // The first update after resuming applies, giving 2..8.
            manager.updateYAxis(always);
            assertEquals(new DoubleRange(2d, 8d), always.visible);
        }
    }
}
