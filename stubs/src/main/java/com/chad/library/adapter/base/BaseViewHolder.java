// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served here): the row holder
// of BaseQuickAdapter, with the chained setters the app's adapters call.
package com.chad.library.adapter.base;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * Caches each child view looked up by id in a SparseArray and routes the setters through with(),
 * which returns this so that calls can chain; BaseQuickAdapter sets the adapter when it creates
 * the holder, so child clicks can reach the adapter's listener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /** Applies action to the view viewId; the setters below go through it. */
    private <V extends View> BaseViewHolder with(@IdRes int viewId, Consumer<V> action) {
        action.accept(this.<V>getView(viewId));
        return this;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        return with(viewId, (TextView view) -> view.setText(value));
    }

    public BaseViewHolder setTextColor(@IdRes int viewId, @ColorInt int textColor) {
        return with(viewId, (TextView view) -> view.setTextColor(textColor));
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
        return with(viewId, (ImageView view) -> view.setImageResource(imageResId));
    }

    public BaseViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        return with(viewId, view -> view.setBackgroundResource(backgroundRes));
    }

    /** visible ? VISIBLE : GONE. */
    public BaseViewHolder setGone(@IdRes int viewId, boolean visible) {
        return with(viewId, view -> view.setVisibility(visible ? View.VISIBLE : View.GONE));
    }

    /**
     * The view's clicks reach the adapter's OnItemChildClickListener with the data position
     * (header rows not counted).
     */
    public BaseViewHolder addOnClickListener(@IdRes final int viewId) {
        View view = getView(viewId);
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter == null || adapter.getOnItemChildClickListener() == null) {
                        return;
                    }
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    position -= adapter.getHeaderLayoutCount();
                    adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                }
            });
        }
        return this;
    }

    /** Makes the view long-clickable; no caller sets a child long-click listener. */
    public BaseViewHolder addOnLongClickListener(@IdRes int viewId) {
        // Unlike the library, which also forwards the view's long clicks to the adapter's child
        // long-click listener, this stub attaches no long-click listener, so a long press on the
        // view does nothing.
        View view = getView(viewId);
        if (view != null) {
            view.setLongClickable(true);
        }
        return this;
    }
}
