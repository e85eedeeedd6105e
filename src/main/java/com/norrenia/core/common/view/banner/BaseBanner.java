/*
 * A RelativeLayout that fills itself with a ViewPager. On startScroll it installs an adapter over
 * the current slide list and posts a main-thread Runnable that advances the page and reposts
 * itself. The setters return the self type T so calls can be chained on the subclass. delay is
 * only read when startScroll schedules the first move, while period is read again on every step.
 * Paging is cancelled on detach and is restarted from scratch on each startScroll.
 */
package com.norrenia.core.common.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a list of slides; once started it moves to the next slide after the delay and
 * then every period (seconds), wrapping round to the first. Subclasses make each slide's view.
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {
    protected final ViewPager viewPager;
    protected List<E> list = new ArrayList<>();
    /**
     * Both times are in seconds and are multiplied by 1000 when posted to the handler.
     */
    private long delay = 5;
    private long period = 5;
    private OnItemClickL onItemClickL;
    /**
     * The handler is bound to the main looper, so the paging steps run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With zero or one slide the runnable stops without reposting, so if the slides change
            // later, startScroll has to be called again to resume paging.
            if (list.size() > 1) {
                // Example: with 3 slides on page 2, (2 + 1) % 3 gives 0, so it wraps back to the
                // first slide.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % list.size());
                handler.postDelayed(this, period * 1000);
            }
        }
    };

    public interface OnItemClickL {
        void onItemClick(int position);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The view of slide position. */
    public abstract View onCreateItemView(int position);

    @SuppressWarnings("unchecked")
    public T setDelay(long delay) {
        this.delay = delay;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setPeriod(long period) {
        this.period = period;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        this.list = list == null ? new ArrayList<>() : list;
        return (T) this;
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    /** Shows the slides from the first and starts the automatic paging. */
    public void startScroll() {
        // Removing pending steps first keeps repeated calls from stacking several runnables that
        // would page faster than the period.
        handler.removeCallbacks(next);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself, so an identity check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A fresh view is created for each page instantiation; destroyItem removes it
                // again when the ViewPager drops the page.
                View view = onCreateItemView(position);
                // The listener reports the position captured when the page was built, which is the
                // slide this view shows.
                view.setOnClickListener(v -> {
                    if (onItemClickL != null) {
                        onItemClickL.onItemClick(position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The first move waits for delay and every later one for period.
        handler.postDelayed(next, delay * 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the handler would keep stepping a pager that is no longer shown and would
        // keep the banner referenced through the runnable.
        handler.removeCallbacks(next);
    }
}
